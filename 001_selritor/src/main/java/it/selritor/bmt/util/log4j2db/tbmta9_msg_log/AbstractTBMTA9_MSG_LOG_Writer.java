package it.selritor.bmt.util.log4j2db.tbmta9_msg_log;

import it.selritor.commonlibs.log4j2db.BufferedDBWriter;
import it.selritor.commonlibs.log4j2db.MsgInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Writes buffered log messages as rows of BMTA.TBMTA9_MSG_LOG, one row per message, with texts cut
 * to the column limits held here.
 */
public abstract class AbstractTBMTA9_MSG_LOG_Writer 
	extends BufferedDBWriter
{
	protected Logger log=Logger.getLogger(this.getClass());
	
	private int maxBufferSize = 10;

	private String pgm;
	private int pgmMaxLength = 15;
	private int desLvlMaxLength = 15;
	private int msgMaxLength = 2000;
	
	// l'appender gia' contiene la funzione per ritornare il calendario correttto
	private AbstractTBMTA9_MSG_LOG_Appender appender;
	
	

	public AbstractTBMTA9_MSG_LOG_Writer(AbstractTBMTA9_MSG_LOG_Appender appender){super();this.appender=appender;}
	
    protected abstract Connection getConnection() throws SQLException;

    public int getMaxBufferSize() {
		return maxBufferSize;
	}




	public void setMaxBufferSize(int maxBufferSize) {
		this.maxBufferSize = maxBufferSize;
	}

    protected PreparedStatement getInsertStatement(Connection conn) throws SQLException
    {
    	return conn.prepareStatement(
    			"INSERT INTO BMTA.TBMTA9_MSG_LOG \n"+
    			"	(C_PGM,C_LVL_EQV,T_DES_LVL,T_MSG,D_ORA_MSG) \n"+
    			"	VALUES(?,?,?,?,?)"
    		);
    }	
	
	/**
	 * Opens one connection per batch, inserts each message and commits once after the last insert.
	 * Any failure ends the batch. Its text is passed to the appender as a message to skip, so
	 * logging the error does not try to write it to the database again in a loop.
	 */
	@Override
	public void write2DB(Collection<? extends MsgInfo> messages)
	{
		// questo e' il metodo che scrive eventualmente sul db
		if (messages==null || messages.isEmpty()) return;
		
		Connection conn=null; 		
		try
		{
			conn=getConnection();
			PreparedStatement pStatement = getInsertStatement(conn);

			Iterator<? extends MsgInfo> it = messages.iterator();
	        while (it.hasNext())
	        {
	        	MsgInfo msgInfo = it.next();
	    		int idx=1;
	        	pStatement.setString(idx++, getPgm());
	    		pStatement.setInt(idx++, msgInfo.getLevel().toInt());
	            String desLvl = msgInfo.getLevel().toString();
	        	// The level name is cut to desLvlMaxLength, 15 by default.
	        	if (desLvl.length()>this.getDesLvlMaxLength()) desLvl=desLvl.substring(0,this.getDesLvlMaxLength());
	        	pStatement.setString(idx++, desLvl);
	            String msg = msgInfo.getMessage();
	        	// With the default limit of 2000, a 2500 char message keeps only its first 2000
	        	// chars.
	        	if (msg.length()>this.getMsgMaxLength()) msg=msg.substring(0,this.getMsgMaxLength());
	        	pStatement.setString(idx++, msg);
	        	// The appender's calendar decides the time zone the timestamp is stored in.
	        	pStatement.setTimestamp(idx++, msgInfo.getMsgDate(), getCalendar());
	            pStatement.executeUpdate();
	        }
	        // mark changes as persistent
	        conn.commit();  
		}
    	catch (Exception e)
		{
			// skip this messages in the next append calls to avoid loops
    		String msg=e.getMessage();
			appender.setMessageToSkip(msg);
			log.error(msg);
		}
		// if I could not write messages to db I stop. Really it might happens that a 
		// the log message triggers another log message due to exceptions or other mishaps,
		// which trigger another log message ...
		finally
		{
            // The connection is closed on success and failure alike, and a close error is handled
            // like a write error.
            try
            {
            	if (conn!=null) conn.close();
            }
        	catch (SQLException e)
    		{
    			// skip this messages in the next append calls to avoid loops
        		String msg=e.getMessage();
				appender.setMessageToSkip(msg);
				log.error(msg);
    		}
		}
	}

	/**
	 * questo metodo restituisce il calendario gestito dall'appender
	 * @return
	 */
	public Calendar getCalendar()
	{
		return this.appender.getCalendar();
	}


	/**
	 * pgm must not be null. With the default limit of 15, a 20 char name keeps its first 15 chars.
	 * The limit in force at this call applies, so set pgmMaxLength first.
	 */
	public void setPgm(String pgm)
	{
    	if (pgm.length()>this.getPgmMaxLength()) pgm=pgm.substring(0,this.getPgmMaxLength());
		this.pgm=pgm;
	}

	public String getPgm()
	{
		return this.pgm;
	}

	public int getPgmMaxLength() {
		return pgmMaxLength;
	}

	public int getDesLvlMaxLength() {
		return desLvlMaxLength;
	}

	public int getMsgMaxLength() {
		return msgMaxLength;
	}

	public void setPgmMaxLength(int pgmMaxLength) {
		this.pgmMaxLength = pgmMaxLength;
	}

	public void setDesLvlMaxLength(int desLvlMaxLength) {
		this.desLvlMaxLength = desLvlMaxLength;
	}

	public void setMsgMaxLength(int msgMaxLength) {
		this.msgMaxLength = msgMaxLength;
	}
}
