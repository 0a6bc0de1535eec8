/*
 * Tests Parametri grouping command-line values under the flag before them, with leading values
 * under a default parameter and null for a flag never given.
 */
package it.selritor.bmt.util.paraminputmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ParametriTest {

	@Test
	public void raggruppaIValoriPerFlag() {
		// "file.txt" comes before any flag, so it belongs to the default parameter; each flag
		// collects the values up to the next flag.
		Parametri p = Parametri.getParametri(new String[] {"file.txt", "-WARN", "primo", "secondo", "-ERROR", "terzo"});
		assertEquals("file.txt", p.getDefaultParametro().getFirstValue());

		Parametro warn = p.getParametro("-WARN");
		assertEquals("primo", warn.getFirstValue());
		assertEquals(2, warn.size());
		List<String> valori = new ArrayList<String>();
		for (String v : warn)
			valori.add(v);
		assertEquals(List.of("primo", "secondo"), valori);

		assertEquals("terzo", p.getParametro("-ERROR").getFirstValue());
		// A flag missing from the arguments gives null, not an empty parameter.
		assertNull(p.getParametro("-INFO"));
	}
}
