/*
 * Byte return codes for acquisition runs, with zero for success and each error kind a multiple of
 * ten.
 */
package it.selritor.bmt.util.acquisizione;

public class ValoriRitornoAcquisizione {
	public static final byte OK = 0;
	public static final byte GENERIC_ERROR = 10;
	public static final byte CONFIG_ERROR = 20;
	public static final byte IO_ERROR = 30;
	public static final byte SQL_ERROR = 40;
	public static final byte PARSE_ERROR = 50;
}
