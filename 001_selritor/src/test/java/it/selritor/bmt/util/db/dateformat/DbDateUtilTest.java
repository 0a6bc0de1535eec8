/*
 * Epoch zero formatting one hour past midnight shows gmt1DateFormat applies a one-hour offset from
 * UTC.
 */
package it.selritor.bmt.util.db.dateformat;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class DbDateUtilTest {

	@Test
	public void formatoGmt1() {
		assertEquals("01-01-1970 01:00:00", DbDateUtil.gmt1DateFormat.format(new Date(0)));
	}
}
