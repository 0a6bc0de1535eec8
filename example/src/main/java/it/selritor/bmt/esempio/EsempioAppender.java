/*
 * Connects a log4j appender for the TBMTA9_MSG_LOG table to the BMT_DB connections from
 * GestoreConnessioni, through a nested writer that the appender creates once and returns from
 * getDBWriter.
 */
package it.selritor.bmt.esempio;

import it.selritor.bmt.util.connection.GestoreConnessioni;
import it.selritor.bmt.util.log4j2db.tbmta9_msg_log.AbstractTBMTA9_MSG_LOG_Appender;
import it.selritor.bmt.util.log4j2db.tbmta9_msg_log.AbstractTBMTA9_MSG_LOG_Writer;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Appender log4j che scrive su BMTA.TBMTA9_MSG_LOG con le connessioni del JNDI
 */
public class EsempioAppender extends AbstractTBMTA9_MSG_LOG_Appender
{
	/**
	 * Built while the appender is constructed, passing this, so the writer is bound to its own
	 * appender.
	 */
	private AbstractTBMTA9_MSG_LOG_Writer writer = new Writer(this);

	public AbstractTBMTA9_MSG_LOG_Writer getDBWriter()
	{
		return writer;
	}

	private static class Writer extends AbstractTBMTA9_MSG_LOG_Writer
	{
		public Writer(AbstractTBMTA9_MSG_LOG_Appender appender)
		{
			super(appender);
		}

		protected Connection getConnection() throws SQLException
		{
			// A connection is requested afresh on each call.
			return GestoreConnessioni.getConnection(GestoreConnessioni.BMT_DB);
		}
	}
}
