package it.selritor.bmt.esempio;

import it.selritor.bmt.util.connection.GestoreConnessioni;
import it.selritor.bmt.util.log4j2db.tbmta9_msg_log.AbstractTBMTA9_MSG_LOG_Writer;
import it.selritor.bmt.util.log4jutil.Log4jConfigurazione;
import it.selritor.bmt.util.paraminputmanager.Parametri;
import it.selritor.bmt.util.paraminputmanager.Parametro;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Scrive su BMTA.TBMTA9_MSG_LOG i messaggi dati sulla riga di comando e stampa le righe della tabella.<br>
 * Uso: -WARN "primo" -ERROR "secondo" (i messaggi senza livello vanno a INFO)
 */
public class Esempio
{
	public static void main(String[] args) throws Exception
	{
		// Going through the URI decodes escaped characters in the path. new File needs a file:
		// URI, so the resource must not sit inside a jar.
		Log4jConfigurazione.propertiesConfig(new File(Esempio.class.getResource("log4j.properties").toURI()).getPath());
		// The table must exist before the first message is logged, because the appender writes
		// into it.
		creaTabella();

		Logger log = Logger.getLogger(Esempio.class);
		// Each Parametro is a flag with its values. The name without "-" is read as a level, and
		// anything that is not a log4j level falls back to INFO.
		for (Parametro livello : Parametri.getParametri(args))
		{
			for (String messaggio : livello)
				log.log(Level.toLevel(livello.getName().replace("-", ""), Level.INFO), messaggio);
		}
		// la chiusura di log4j chiude l'appender, che scrive i messaggi rimasti nel buffer
		LogManager.shutdown();

		ResultSet rs = GestoreConnessioni.getReadStatement(GestoreConnessioni.BMT_DB).executeQuery(
				"SELECT C_PGM, C_LVL_EQV, T_DES_LVL, T_MSG, D_ORA_MSG FROM BMTA.TBMTA9_MSG_LOG ORDER BY D_ORA_MSG");
		while (rs.next())
			System.out.println(rs.getString(1) + " | " + rs.getInt(2) + " | " + rs.getString(3) + " | " + rs.getString(4) + " | " + rs.getTimestamp(5));
		// Closing the statement also closes its result set.
		rs.getStatement().close();
	}

	/**
	 * Crea la tabella dallo schema della libreria
	 */
	private static void creaTabella() throws Exception
	{
		try (InputStream schema = AbstractTBMTA9_MSG_LOG_Writer.class.getResourceAsStream("TBMTA9_MSG_LOG.sql");
				Connection conn = GestoreConnessioni.getConnection(GestoreConnessioni.BMT_DB);
				Statement st = conn.createStatement())
		{
			st.execute(new String(schema.readAllBytes(), "UTF-8"));
			// The commit makes the DDL visible to the writer's separate connection when autocommit
			// is off.
			conn.commit();
		}
	}
}
