package it.selritor.bmt.util.files;

import java.io.File;
import java.util.Comparator;

/**
 * Ordina i file per data di ultima modifica, dal piu' recente al piu' vecchio.
 */
public class FileDateComparator implements Comparator<File> {

	public int compare(File f1, File f2) {
		return Long.compare(f2.lastModified(), f1.lastModified());
	}
}
