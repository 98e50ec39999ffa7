/*
 * Checks the two DateDiff helpers against expiries built from the clock: whether an expiry lies
 * ahead, and how the time left splits into years, months, days, hours, minutes and seconds. Both
 * tests build their strings with expires.
 */
package com.dratetro.metaedit.metatool.ui.enhancementdialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/** The time left until an expiry, in the form the dialog's "Expires in" lists take */
public class DateDiffTest
{
	private static String expires(LocalDateTime oDate)
	{
		// Gives, for example, 20301231T235959 for the last second of 2030, with fractions of a
		// second dropped.
		return oDate.format(DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"));
	}

	@Test
	public void onlyAnExpiryAheadIsCounted()
	{
		assertTrue(DateDiff.dateBeforeCurrentDate(expires(LocalDateTime.now().plusMinutes(5))));
		// Five minutes either way keeps each case clear of the time spent between formatting and
		// checking.
		assertFalse(DateDiff.dateBeforeCurrentDate(expires(LocalDateTime.now().minusMinutes(5))));
	}

	@Test
	public void theDifferenceIsSplitIntoEachUnit()
	{
		String strDiff = DateDiff.calculateDateDiff(expires(LocalDateTime.now().plusYears(1).plusMonths(2).plusDays(3).plusHours(4).plusMinutes(5).plusSeconds(30)));
		// Time passes between building the date and the subtraction, so the seconds may read 28 or
		// 29 instead of 30.
		assertTrue(strDiff, strDiff.matches("00010203T04052[89]|00010203T040530"));
	}
}
