/*
 * Holds one log message with its level and its creation time. The timestamp is read from the
 * system clock in the constructor and can be replaced through the setter.
 */
package it.selritor.commonlibs.log4j2db;

import java.sql.Timestamp;

import org.apache.log4j.Level;

class DefaultMsgInfo implements MsgInfo {

	private Level level;
	private String message;
	private Timestamp msgDate;

	protected DefaultMsgInfo(Level level, String message) {
		super();
		this.level = level;
		this.message = message;
		msgDate = new Timestamp(System.currentTimeMillis());
	}

	public Level getLevel() {
		return level;
	}

	public String getMessage() {
		return message;
	}

	public Timestamp getMsgDate() {
		return msgDate;
	}

	public void setMsgDate(Timestamp msgDate) {
		this.msgDate = msgDate;
	}

}
