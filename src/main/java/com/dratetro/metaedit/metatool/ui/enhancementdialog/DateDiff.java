package com.dratetro.metaedit.metatool.ui.enhancementdialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Time left until an expiry date of the form yyyyMMddTHHmmss
 */
public class DateDiff
{
	private static final DateTimeFormatter EXPIRES = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss");
	
	/** Whether the current date is before the expiry date */
	public static boolean dateBeforeCurrentDate(String strExpires)
	{
		return LocalDateTime.now().isBefore(LocalDateTime.parse(strExpires, EXPIRES));
	}
	
	/** The time from now until the expiry date, as years, months, days, hours, minutes and seconds: yyyyMMddTHHmmss */
	public static String calculateDateDiff(String strExpires)
	{
		LocalDateTime oExpires = LocalDateTime.parse(strExpires, EXPIRES);
		LocalDateTime oFrom = LocalDateTime.now().withNano(0);
		ChronoUnit[] oUnits = { ChronoUnit.YEARS, ChronoUnit.MONTHS, ChronoUnit.DAYS, ChronoUnit.HOURS, ChronoUnit.MINUTES, ChronoUnit.SECONDS };
		long[] lDiff = new long[oUnits.length];
		for(int iCount = 0; iCount < oUnits.length; iCount++)
		{
			lDiff[iCount] = oFrom.until(oExpires, oUnits[iCount]);
			oFrom = oFrom.plus(lDiff[iCount], oUnits[iCount]);
		}
		return String.format("%04d%02d%02dT%02d%02d%02d", lDiff[0], lDiff[1], lDiff[2], lDiff[3], lDiff[4], lDiff[5]);
	}
}
