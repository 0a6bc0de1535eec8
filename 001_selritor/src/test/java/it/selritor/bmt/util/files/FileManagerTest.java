/*
 * Tests FileManager writing text, lines and streams in UTF-8, renaming files and moving them
 * between directories, with or without a new name, and failing when the source is missing.
 */
package it.selritor.bmt.util.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileManagerTest {

	/**
	 * Every line written by WriteFile ends with the platform separator, so the expected text is
	 * built with it.
	 */
	private static final String A_CAPO = System.getProperty("line.separator");

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	private final FileManager fm = new FileManager();

	/**
	 * Reads the whole file as UTF-8 so the accented text can be compared exactly.
	 */
	private String leggi(String nomeFile) throws Exception {
		return new String(Files.readAllBytes(Paths.get(nomeFile)), "UTF-8");
	}

	@Test
	public void scriveRinominaESposta() throws Exception {
		String dir = cartella.getRoot().getPath() + File.separator;
		String altra = cartella.newFolder("altra").getPath() + File.separator;

		// The "\n" inside the string splits it into two lines, each ending with the platform
		// separator.
		assertTrue(fm.WriteFile("riga uno\nriga due", dir + "testo.txt"));
		assertEquals("riga uno" + A_CAPO + "riga due" + A_CAPO, leggi(dir + "testo.txt"));
		// With true each element becomes its own line; with false the elements are joined and a
		// single separator closes them.
		assertTrue(fm.WriteFile(List.of("a", "b"), dir + "righe.txt", true));
		assertEquals("a" + A_CAPO + "b" + A_CAPO, leggi(dir + "righe.txt"));
		assertTrue(fm.WriteFile(List.of("a", "b"), dir + "unite.txt", false));
		assertEquals("ab" + A_CAPO, leggi(dir + "unite.txt"));
		// A null stream makes WriteFile return false rather than create the file.
		assertFalse(fm.WriteFile((InputStream) null, dir + "nullo.txt"));
		assertTrue(fm.WriteFile("perché", dir + "accenti.txt"));
		assertEquals("perché" + A_CAPO, leggi(dir + "accenti.txt"));

		// Arguments are directory, old name and new name; the content must survive the rename.
		assertTrue(fm.RinominaFile(dir, "testo.txt", "rinominato.txt"));
		assertFalse(new File(dir + "testo.txt").exists());
		assertEquals("riga uno" + A_CAPO + "riga due" + A_CAPO, leggi(dir + "rinominato.txt"));

		assertTrue(fm.SpostaFile("rinominato.txt", dir, altra));
		assertFalse(new File(dir + "rinominato.txt").exists());
		assertEquals("riga uno" + A_CAPO + "riga due" + A_CAPO, leggi(altra + "rinominato.txt"));
		// The four-argument form moves and renames in one step.
		assertTrue(fm.SpostaFile("righe.txt", "spostate.txt", dir, altra));
		assertFalse(new File(dir + "righe.txt").exists());
		assertEquals("a" + A_CAPO + "b" + A_CAPO, leggi(altra + "spostate.txt"));
	}

	/**
	 * Moving a file that does not exist must throw FileNotFoundException.
	 */
	@Test(expected = FileNotFoundException.class)
	public void sorgenteMancante() throws Exception {
		String dir = cartella.getRoot().getPath() + File.separator;
		fm.SpostaFile("manca.txt", dir, dir);
	}
}
