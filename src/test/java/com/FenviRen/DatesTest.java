/*
 * Checks the app's date helpers against fixed inputs: formatting, weekday lookup, parsing strings
 * made by the platform's own DateFormat, locale strings by numeric code, the zone offset and
 * UTF-16 decoding. Tests that change the default locale or time zone restore it in a finally
 * block, so later tests see the original defaults.
 */
package com.FenviRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class DatesTest extends RFAppTest {
	// 2024-01-15 13:45:30 in the old Date constructor's terms (years from 1900, months from 0)
	@SuppressWarnings("deprecation")
	private static final Date WHEN = new Date(124, 0, 15, 13, 45, 30);

	@Test
	public void formatsDatesAndDaysOfWeek() {
		// formatDateTime takes the year as years since 1900 and a zero-based month, like WHEN, so
		// 124 and 0 come out as 2024-01.
		assertEquals("2024-01-15 13:45:30", mApp.formatDateTime("yyyy-MM-dd HH:mm:ss", 124, 0, 15, 13, 45, 30));
		// getDayOfWeek takes the full year but still a zero-based month, so 2023, 11, 31 is the
		// last day of December.
		assertEquals(Calendar.MONDAY, mApp.getDayOfWeek(2024, 0, 15));
		assertEquals(Calendar.SUNDAY, mApp.getDayOfWeek(2023, 11, 31));
	}

	@Test
	public void parsesTheLocalesDateAndTimeStrings() {
		// parseDate gives the month one-based (1 for January) and zeros for the time of a
		// date-only string.
		int[] zDate = {2024, 1, 15, 0, 0, 0, 0};
		int[] zDateTime = {2024, 1, 15, 13, 45, 30, 0};
		assertArrayEquals(zDate, mApp.parseDate(DateFormat.getDateInstance(DateFormat.SHORT).format(WHEN)));
		assertArrayEquals(zDate, mApp.parseDate(DateFormat.getDateInstance(DateFormat.LONG).format(WHEN)));
		assertArrayEquals(zDateTime, mApp.parseDate(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(WHEN)));
		assertArrayEquals(zDateTime, mApp.parseDate(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(WHEN)));
		assertNull(mApp.parseDate("soon"));

		// a time alone is told apart where the dates' dividers are not in it
		Locale oLocale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			// With only a time, the date part falls back to 1970-01-01.
			assertArrayEquals(new int[] {1970, 1, 1, 13, 45, 30, 0}, mApp.parseDate(DateFormat.getTimeInstance(DateFormat.LONG).format(WHEN)));
		} finally {
			Locale.setDefault(oLocale);
		}
	}

	@Test
	public void givesLocaleInfoForEachCode() {
		String[][] zInfo = {{"3", "English"}, {"14", "."}, {"15", ","}, {"28", " "}, {"29", "/"}, {"30", ":"}, {"31", "M/d/yy"},
			{"32", "MMMM d, y"}, {"40", "AM"}, {"41", "PM"}, {"42", "Monday"}, {"47", "Saturday"}, {"48", "Sunday"}, {"49", "Mon"},
			{"54", "Sat"}, {"55", "Sun"}, {"56", "January"}, {"57", "February"}, {"67", "December"}, {"68", "Jan"}, {"69", "Feb"}, {"79", "Dec"}, {"4099", "h:mm:ss a"}, {"5", ""}};
		Locale oLocale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.US);
			for (String[] zPair : zInfo) {
				assertEquals("code " + zPair[0], zPair[1], mApp.getLocaleInfo(Integer.parseInt(zPair[0])).replace('\u202f', ' '));
			}
		} finally {
			Locale.setDefault(oLocale);
		}
	}

	@Test
	public void utcOffsetAndWideStrings() {
		TimeZone oZone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
			// The offset is in minutes east of UTC: the zone's +5:30 gives 5 × 60 + 30 = 330.
			assertEquals(330, mApp.getUtcOffset());
		} finally {
			TimeZone.setDefault(oZone);
		}
		// The flag picks the byte order: true decodes big-endian UTF-16, false little-endian.
		assertEquals("A\u00e9\u20ac", mApp.getUTF8FromWideString("A\u00e9\u20ac".getBytes(StandardCharsets.UTF_16BE), true));
		assertEquals("A\u00e9\u20ac", mApp.getUTF8FromWideString("A\u00e9\u20ac".getBytes(StandardCharsets.UTF_16LE), false));
	}
}
