package it.selritor.bmt.util.log4jutil;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogStackTrace 
{
	/**
	 * passa ad un logger uno stack trace dato
	 * @param log
	 * @param level
	 * @param stackTrace 
	 */
	public static void log2StackTrace(Logger log,Level level,StackTraceElement[] stackTrace)
	{
		// si deve fare solo se ci sono le impostazioni
	    if (!log.isTraceEnabled()) return;
		// Lines are written only when TRACE is enabled on the logger, whatever level is passed,
		// with one log call per frame.
		for (int s=0;s<stackTrace.length;s++) log.log(level,stackTrace[s].toString());
	}

	
	/**
	 * passa ad un logger uno stack trace dato usando il livello TRACE
	 * @param log
	 * @param stackTrace 
	 */
	public static void traceStackTrace(Logger log,StackTraceElement[] stackTrace)
	{
		log2StackTrace(log,Level.TRACE,stackTrace);
	}
}
