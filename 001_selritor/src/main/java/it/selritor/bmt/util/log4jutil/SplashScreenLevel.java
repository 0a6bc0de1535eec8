/*
 * Defines a custom log4j level named SPLASH_SCREEN that reuses FATAL's numeric value and syslog
 * equivalent, exposed as one shared instance.
 */
package it.selritor.bmt.util.log4jutil;

import org.apache.log4j.Level;

public class SplashScreenLevel extends Level {

	private static final long serialVersionUID = -5555247340365846269L;

	public static final SplashScreenLevel SPLASH_SCREEN=new SplashScreenLevel();

	protected SplashScreenLevel()
	{
          // very high level, same value as FATAL
		super(FATAL_INT,"SPLASH_SCREEN", FATAL.getSyslogEquivalent());
	}
}
