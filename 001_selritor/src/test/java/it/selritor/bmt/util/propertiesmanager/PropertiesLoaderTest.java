/*
 * Tests PropertiesLoader reading a properties file from a path and throwing IOException when the
 * file is absent.
 */
package it.selritor.bmt.util.propertiesmanager;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesLoaderTest {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@Test
	public void caricaIlFile() throws Exception {
		File file = cartella.newFile("prova.properties");
		// The comment line is skipped and spaces around "=" are trimmed, leaving two entries.
		Files.write(file.toPath(), "# commento\nnome = valore\naltro=2\n".getBytes("UTF-8"));
		Properties p = PropertiesLoader.loadPropertiesFromFile(file.getPath());
		assertEquals(2, p.size());
		assertEquals("valore", p.getProperty("nome"));
		assertEquals("2", p.getProperty("altro"));
	}

	/**
	 * A missing file must raise IOException rather than yield empty properties.
	 */
	@Test(expected = IOException.class)
	public void fileMancante() throws Exception {
		PropertiesLoader.loadPropertiesFromFile(new File(cartella.getRoot(), "manca.properties").getPath());
	}
}
