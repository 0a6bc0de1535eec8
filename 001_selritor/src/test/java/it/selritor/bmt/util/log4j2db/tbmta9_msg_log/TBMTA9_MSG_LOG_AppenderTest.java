/*
 * Tests the TBMTA9_MSG_LOG appender end to end: log4j builds it from Properties, its writer gets
 * connections by JNDI name, and buffered events are written as rows. The second case points the
 * writer at an unknown JNDI name and counts write2DB calls, checking that a failed write does not
 * cause further writes.
 */
package it.selritor.bmt.util.log4j2db.tbmta9_msg_log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import it.selritor.bmt.util.connection.GestoreConnessioni;
import it.selritor.commonlibs.log4j2db.MsgInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TBMTA9_MSG_LOG_AppenderTest {

	/** Appender come quello dell'esempio: il writer prende la connessione dal JNDI */
	public static class AppenderDiProva extends AbstractTBMTA9_MSG_LOG_Appender {
		/**
		 * Not final, so a test can point the writer at a JNDI name that fails.
		 */
		String jndi = GestoreConnessioni.BMT_DB;
		/**
		 * Counts the calls to write2DB, including those that fail.
		 */
		int scritture = 0;
		/**
		 * The writer is given the appender itself, and getDBWriter returns this one instance every
		 * time.
		 */
		private AbstractTBMTA9_MSG_LOG_Writer writer = new AbstractTBMTA9_MSG_LOG_Writer(this) {
			protected Connection getConnection() throws SQLException {
				return GestoreConnessioni.getConnection(jndi);
			}

			// Counts the call before delegating, so a write that throws is still counted.
			public void write2DB(Collection<? extends MsgInfo> messages) {
				scritture++;
				super.write2DB(messages);
			}
		};

		public AbstractTBMTA9_MSG_LOG_Writer getDBWriter() {
			return writer;
		}
	}

	private AppenderDiProva appender;

	@Before
	public void configura() {
		// Root logger at INFO; msgMaxLength 10 cuts messages, a buffer of 100 means two events
		// never fill it, and the %m layout stores the bare message.
		Properties p = new Properties();
		p.setProperty("log4j.rootLogger", "INFO, DB");
		p.setProperty("log4j.appender.DB", AppenderDiProva.class.getName());
		p.setProperty("log4j.appender.DB.pgm", "PROGRAMMA_DI_PROVA");
		p.setProperty("log4j.appender.DB.msgMaxLength", "10");
		p.setProperty("log4j.appender.DB.maxBufferSize", "100");
		p.setProperty("log4j.appender.DB.layout", "org.apache.log4j.PatternLayout");
		p.setProperty("log4j.appender.DB.layout.ConversionPattern", "%m");
		PropertyConfigurator.configure(p);
		// Fetches the instance log4j created, so the tests can reach its fields.
		appender = (AppenderDiProva) Logger.getRootLogger().getAppender("DB");
	}

	@After
	public void ripristina() {
		// Removes the appender between tests, so events from one test do not reach another.
		LogManager.resetConfiguration();
	}

	@Test
	public void scriveUnaRigaPerEvento() throws Exception {
		// Creates the table from the SQL script shipped as a resource beside the writer.
		Connection conn = GestoreConnessioni.getConnection(GestoreConnessioni.BMT_DB);
		conn.createStatement().execute(new String(AbstractTBMTA9_MSG_LOG_Writer.class
				.getResourceAsStream("TBMTA9_MSG_LOG.sql").readAllBytes(), "UTF-8"));
		conn.close();

		Logger log = Logger.getLogger("prova");
		log.warn("primo messaggio");
		log.error("secondo");
		// DEBUG is below the INFO threshold, so this event never reaches the appender.
		log.debug("sotto la soglia");
		// The buffer never filled, so close is what writes the two events.
		appender.close();

		ResultSet rs = GestoreConnessioni.getReadStatement(GestoreConnessioni.BMT_DB).executeQuery(
				"SELECT * FROM BMTA.TBMTA9_MSG_LOG ORDER BY C_LVL_EQV");
		assertTrue(rs.next());
		// The program name is stored cut to 15 characters.
		assertEquals("PROGRAMMA_DI_PR", rs.getString("C_PGM"));
		assertEquals(30000, rs.getInt("C_LVL_EQV"));
		assertEquals("WARN", rs.getString("T_DES_LVL"));
		// "primo messaggio" is cut to msgMaxLength 10, giving "primo mess"; "secondo" is shorter
		// and stays whole.
		assertEquals("primo mess", rs.getString("T_MSG"));
		assertNotNull(rs.getTimestamp("D_ORA_MSG"));
		assertTrue(rs.next());
		assertEquals(40000, rs.getInt("C_LVL_EQV"));
		assertEquals("ERROR", rs.getString("T_DES_LVL"));
		assertEquals("secondo", rs.getString("T_MSG"));
		assertFalse(rs.next());
	}

	@Test
	public void ilMessaggioDiErroreDelWriterNonVieneRiscritto() throws Exception {
		appender.jndi = "jdbc/Sconosciuto";
		Logger.getLogger("prova").warn("non scrivibile");
		// Gives the background flusher time to try the write and fail.
		Thread.sleep(300);
		appender.close();
		// Exactly one write2DB call is expected although the write failed, so any error reported
		// by the writer is not fed back into another write.
		assertEquals(1, appender.scritture);
	}
}
