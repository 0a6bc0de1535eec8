/*
 * Holds a shared GMT+1 time zone, calendar and date formatter, all built once in the static block.
 * The GMT+1 formatter prints day first with seconds. defaultLocaleDateFormat puts the time first
 * and keeps the JVM default zone.
 */
package it.selritor.bmt.util.db.dateformat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DbDateUtil  
{
	public static final TimeZone gmt1TimeZone;
	public static final Calendar gmt1Calendar;
	public static final SimpleDateFormat gmt1DateFormat;
	public static final SimpleDateFormat defaultLocaleDateFormat;

	private DbDateUtil()
	{
		
	}
	
	private static SimpleDateFormat createGmtDateFormat(){
	
		SimpleDateFormat sdf = new SimpleDateFormat( "dd-MM-yyyy HH:mm:ss" );
		sdf.setTimeZone( gmt1TimeZone );
				
		return sdf;
	}

	static {
		gmt1TimeZone = TimeZone.getTimeZone( "GMT+1" );
		gmt1Calendar =  Calendar.getInstance( gmt1TimeZone );
        // This must follow the time zone assignment, because createGmtDateFormat reads
        // gmt1TimeZone.
        gmt1DateFormat = createGmtDateFormat();
        defaultLocaleDateFormat = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy");
    }
}
