/*
 * Connecting to port 1 on localhost is expected to end in an SQLException.
 */
package it.selritor.bmt.util.db;

import java.sql.SQLException;

import org.junit.Test;

public class OracleConnectorTest {

	@Test(expected = SQLException.class)
	public void portaChiusa() throws Exception {
		OracleConnector.connect("jdbc:oracle:thin:@//localhost:1/XE", "utente", "password");
	}
}
