/*
 * Trims directories down to a maximum number of entries by deleting files. cleanDir lists a
 * directory and sorts the entries with FileDateComparator. It then deletes from the end of the
 * sorted array until enough deletions succeed or the array runs out. Subdirectories and names
 * ending in dtd are never removed. cleanDirs applies the same limit to each listed directory in
 * turn.
 */
package it.selritor.bmt.util.filesystem;

import it.selritor.bmt.util.files.FileDateComparator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class DirectoryCleaner {

	private static Logger log = Logger.getLogger("DirectoryCleaner");
	
	/**
	 * Throws FileNotFoundException without a message when dir is not a readable directory; the
	 * limit counts every entry, subdirectories and DTD files included.
	 */
	public static void cleanDir(final String dir, final int nMaxFilesInDir) throws SecurityException, FileNotFoundException{		

		File cartella = new File(dir);
		File[] filesInDir = null;

		if(cartella.isDirectory() && cartella.canRead()) {
			
			try{
				filesInDir = cartella.listFiles();
			}
			catch(SecurityException e){
				log.error("Errore durante la pulizia della directory "+ dir + "...");
				throw e;
			}

			if(filesInDir.length > 0){
				int i = 1;
				log.trace("===========FILES PRESENTI NELLA DIRECTORY "+dir+" PRIMA ORDINAMENTO======");
				for( File file : filesInDir )
				{
					log.trace( i + ")" + file.getName() + " [Ultima modifica " + new Date(file.lastModified()) + "]");
					i++;
				}

				FileDateComparator fdc = new FileDateComparator();

				// For 12 entries and a limit of 10 this is 2; a limit at or above the entry count
				// gives zero or less, and nothing is deleted.
				int filesToDelete = filesInDir.length - nMaxFilesInDir;

				log.trace("Files da cancellare: " + filesToDelete);

				if(filesToDelete > 0){
					log.info("Necessaria pulizia directory " + dir + "... (Files presenti: "+ filesInDir.length + " - Massimi concessi: " + nMaxFilesInDir + ")" );
					
					Arrays.sort(filesInDir, fdc);

					log.trace("======FILES PRESENTI NELLA DIRECTORY " + dir + " DOPO ORDINAMENTO======");
					i = 0;
					for( File file : filesInDir )
					{
						log.trace( i + ")" + file.getName() + " [Ultima modifica " + new Date(file.lastModified()) + "]");
						i++;
					}

					i = 0;

					if(filesToDelete > 0)
						log.info("File da cancellare " + filesToDelete);

					// Cancella partendo dalla fine dell'array ordinato, saltando directory e file DTD
					while(filesToDelete > 0 && i < filesInDir.length){
						log.trace("File rimanenti da cancellare " + filesToDelete);
						try{
							// With i at 0 this is the last element of the sorted array; i rises by
							// one for each entry examined, whether it was deleted, skipped or
							// failed to delete.
							if(filesInDir[filesInDir.length-i-1].isFile()){
								if(!getExtension(filesInDir[filesInDir.length-i-1]).equals("dtd")){
									if(filesInDir[filesInDir.length-i-1].delete()){
										log.info("File " + filesInDir[filesInDir.length-i-1].getName() + " cancellato correttamente...");
										filesToDelete--;
									}
									else
										log.warn("Impossibile cancellare il file " + filesInDir[filesInDir.length-i-1].getName() + "...");
								}
								else
									log.trace("File " + filesInDir[filesInDir.length-i-1].getName() + " <DTD> trovato...");
							}
							else
								log.trace("File " + filesInDir[filesInDir.length-i-1].getName() + " non \u00e8 un file...");

							// A failed delete does not lower filesToDelete, so the loop can reach
							// the start of the array with fewer files removed than needed.
							i++;
						}
						catch(SecurityException e){
							log.warn("Impossibile cancellare il file " + filesInDir[filesInDir.length - i - 1].getName() + "...");
							log.warn(e.getMessage());
							throw e;
						}
					}
				}
				else{
					log.info("La directory " + dir + " non necessita di pulizia (Files presenti: "+ filesInDir.length + " - Massimi concessi: " + nMaxFilesInDir + ")" );
				}
			}
			else{
				log.info("La directory " + dir + " non necessita di pulizia (Files presenti: "+ filesInDir.length + " - Massimi concessi: " + nMaxFilesInDir + ")" );
			}
		}
		else{
			log.fatal("La directory "+dir+" non esiste!");
			throw new FileNotFoundException();
		}
	}

	/**
	 * Stops at the first directory that throws, so later directories in the list are not cleaned.
	 */
	public static void cleanDirs(final List<String> dirs, final int nMaxFilesInDir) throws SecurityException, FileNotFoundException{
		for(String dir:dirs){
			try{
				cleanDir(dir, nMaxFilesInDir);
			}
			catch(SecurityException e){
				log.error(e.getMessage());
				throw e;
			}
			catch(FileNotFoundException e){
				log.error(e.getMessage());
				throw e;
			}
		}
	}

	// Restituisce gli ultimi tre caratteri del nome del file
	private static String getExtension (File file){
		// For report.dtd this yields dtd; names shorter than three characters are returned whole,
		// and the match needs no dot.
		return file.getName().substring(Math.max(0, file.getName().length()-3), file.getName().length());
	}
}
