/*
 * Tests that GestoreConnessioni hands back the same read connection while it stays open, and fails
 * with SQLException for an unknown JNDI name.
 */
package it.selritor.bmt.util.connection;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Test;

public class GestoreConnessioniTest {

	@Test
	public void riusaLaConnessioneFinCheRisponde() throws Exception {
		Connection prima = GestoreConnessioni.getReadStatement(GestoreConnessioni.BMT_DB).getConnection();
		assertSame(prima, GestoreConnessioni.getReadStatement(GestoreConnessioni.BMT_DB).getConnection());
		// Closing the connection forces the next request to open a new one.
		prima.close();
		assertNotSame(prima, GestoreConnessioni.getReadStatement(GestoreConnessioni.BMT_DB).getConnection());
	}

	@Test(expected = SQLException.class)
	public void nomeJndiSconosciuto() throws Exception {
		GestoreConnessioni.getConnection("jdbc/Sconosciuto");
	}
}
