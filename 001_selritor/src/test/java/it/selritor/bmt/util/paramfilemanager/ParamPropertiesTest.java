/*
 * Tests ParamProperties reading a parameters file of name="value" lines: comments are skipped,
 * quotes are required, and escaped quotes inside a value are unescaped.
 */
package it.selritor.bmt.util.paramfilemanager;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.text.ParseException;

import org.junit.Test;

public class ParamPropertiesTest {

	private ParamProperties carica(String testo) throws Exception {
		ParamProperties p = new ParamProperties();
		p.loadFromParametersFile(new ByteArrayInputStream(testo.getBytes("UTF-8")));
		return p;
	}

	@Test
	public void caricaParametri() throws Exception {
		// Four entries: the comment line is skipped, \" inside a value becomes a quote, and a
		// backslash before any other character stays as written, as in C:\dir\file.
		ParamProperties p = carica("# commento = \"no\"\n"
				+ "nome = \"valore con spazi\"\n"
				+ "citazione=\"dice \\\"ciao\\\"\"\n"
				+ "percorso=\"C:\\dir\\file\"\n"
				+ "altro=\"fine\"\n");
		assertEquals(4, p.size());
		assertEquals("valore con spazi", p.getProperty("nome"));
		assertEquals("dice \"ciao\"", p.getProperty("citazione"));
		assertEquals("C:\\dir\\file", p.getProperty("percorso"));
		assertEquals("fine", p.getProperty("altro"));
	}

	/**
	 * A value without quotes must fail with ParseException.
	 */
	@Test(expected = ParseException.class)
	public void valoreSenzaVirgolette() throws Exception {
		carica("nome = valore\n");
	}
}
