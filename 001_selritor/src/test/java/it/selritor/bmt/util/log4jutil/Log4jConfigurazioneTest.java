/*
 * Tests Log4jConfigurazione configuring log4j from a properties file or an XML file, and falling
 * back to a console appender when the file is missing.
 */
package it.selritor.bmt.util.log4jutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Log4jConfigurazioneTest {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	@After
	public void ripristina() {
		// Resetting drops the appenders added by each test, so one test cannot see another's
		// setup.
		LogManager.resetConfiguration();
	}

	/**
	 * Writes the text as UTF-8 into a new file in the temporary folder and returns its path for
	 * the configure call.
	 */
	private String file(String nome, String testo) throws Exception {
		File f = cartella.newFile(nome);
		Files.write(f.toPath(), testo.getBytes("UTF-8"));
		return f.getPath();
	}

	@Test
	public void configuraDaProperties() throws Exception {
		// The appender named PROVA is found only if the file was actually read.
		Log4jConfigurazione.propertiesConfig(file("log4j.properties",
				"log4j.rootLogger=INFO, PROVA\nlog4j.appender.PROVA=org.apache.log4j.varia.NullAppender\n"));
		assertNotNull(Logger.getRootLogger().getAppender("PROVA"));
	}

	@Test
	public void configuraDaXml() throws Exception {
		// The same check as the properties case, with the appender declared in XML.
		Log4jConfigurazione.xmlConfig(file("log4j.xml",
				"<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">"
				+ "<appender name=\"PROVA\" class=\"org.apache.log4j.varia.NullAppender\"/>"
				+ "<root><appender-ref ref=\"PROVA\"/></root></log4j:configuration>"));
		assertNotNull(Logger.getRootLogger().getAppender("PROVA"));
	}

	@Test
	public void senzaFileUsaLaConsole() {
		String manca = new File(cartella.getRoot(), "manca").getPath();
		// A missing file leaves a ConsoleAppender as the root's first appender.
		Log4jConfigurazione.propertiesConfig(manca);
		assertTrue(Logger.getRootLogger().getAllAppenders().nextElement() instanceof ConsoleAppender);
		// Resets between the two calls, so the console appender from the properties fallback
		// cannot satisfy the XML check.
		LogManager.resetConfiguration();
		Log4jConfigurazione.xmlConfig(manca);
		assertTrue(Logger.getRootLogger().getAllAppenders().nextElement() instanceof ConsoleAppender);
	}
}
