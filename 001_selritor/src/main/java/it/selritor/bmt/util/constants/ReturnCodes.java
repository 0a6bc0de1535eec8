/*
 * Byte return codes, with zero for success and the consecutive values five to nine for error
 * kinds.
 */
package it.selritor.bmt.util.constants;

public class ReturnCodes {
	public static final byte OK = 0;
	public static final byte SQL_ERROR = 5;
	public static final byte IO_ERROR = 6;
	public static final byte PARSE_ERROR = 7;
	public static final byte FTP_ERROR = 8;
	public static final byte GENERIC_ERROR = 9;
}
