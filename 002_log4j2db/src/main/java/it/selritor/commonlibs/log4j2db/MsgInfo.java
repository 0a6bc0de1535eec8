/*
 * Read-only view of a buffered log message: its level, text and timestamp.
 */
package it.selritor.commonlibs.log4j2db;

import java.sql.Timestamp;

import org.apache.log4j.Level;

public interface MsgInfo {

	public abstract Level getLevel();

	public abstract String getMessage();

	public abstract Timestamp getMsgDate();

}
