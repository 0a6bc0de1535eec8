/*
 * Tests DirectoryCleaner.cleanDir deleting the oldest files in a directory while sparing the .dtd
 * file, and failing on a directory that does not exist.
 */
package it.selritor.bmt.util.filesystem;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryCleanerTest {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@Test
	public void cancellaIPiuVecchiTranneIlDtd() throws Exception {
		String[] nomi = {"vecchio.dtd", "f1.txt", "f2.txt", "f3.txt", "f4.txt"};
		// Timestamps one minute apart make vecchio.dtd the oldest and f4.txt the newest.
		for (int i = 0; i < nomi.length; i++)
			cartella.newFile(nomi[i]).setLastModified(1000000000000L + i * 60000L);

		// With a limit of 3, the two oldest .txt files go while the .dtd stays though it is
		// oldest, leaving three files.
		DirectoryCleaner.cleanDir(cartella.getRoot().getPath(), 3);

		assertEquals(new HashSet<String>(Arrays.asList("vecchio.dtd", "f3.txt", "f4.txt")),
				new HashSet<String>(Arrays.asList(cartella.getRoot().list())));
	}

	/**
	 * A missing directory must raise FileNotFoundException.
	 */
	@Test(expected = FileNotFoundException.class)
	public void directoryInesistente() throws Exception {
		DirectoryCleaner.cleanDir(new File(cartella.getRoot(), "manca").getPath(), 1);
	}
}
