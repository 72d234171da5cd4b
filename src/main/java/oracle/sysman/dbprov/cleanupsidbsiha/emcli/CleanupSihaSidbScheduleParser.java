/*
 * Turns the emcli schedule string into a Schedule. parseSchedule splits the text into key:value
 * pairs, checks start_time and end_time through getDate along with tz and grace_period, and builds
 * a one-time schedule. It replaces that with a repeating one when frequency names a known kind.
 * Errors are printed through the resource bundle, and the method either returns null or throws, so
 * callers must handle both.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.io.PrintStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class CleanupSihaSidbScheduleParser
{
	// Date Format to be used; SimpleDateFormat is not thread-safe, so parses synchronize on it.
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm");

	protected static Schedule parseSchedule(String schedule, ResourceBundle rb, PrintStream err, Logger m_log) throws Exception
	{

		Schedule result = null;
		// Pairs split at the first colon only, so "start_time:25-01-01 10:30;frequency:daily"
		// gives start_time="25-01-01 10:30"; a piece with no colon or a leading colon is dropped,
		// and a repeated key keeps its last value.
		StringTokenizer st = new StringTokenizer(schedule, ";");
		HashMap map = new HashMap();

		while (st.hasMoreTokens()) {
			String str = st.nextToken();
			int i = str.indexOf(":");
			if (i > 0) {
				map.put(str.substring(0, i), str.substring(i + 1));
			}
		}

		String start_time = (String) map.get("start_time");
		if (start_time != null) {
			Date d = getDate(start_time, rb, err, m_log);
			if (d == null) {
				return null;
			}
			TimeZoneInfo tzinfo = new TimeZoneInfo();
			String tz = (String) map.get("tz");
			// TimeZone.getTimeZone falls back to GMT for an unknown ID, so comparing the returned
			// ID with the input rejects unknown or differently-cased names; without tz the default
			// TimeZoneInfo is kept.
			if (tz != null) {
				TimeZone zone = TimeZone.getTimeZone(tz);
				if (zone != null) {
					if (!tz.equals(zone.getID())) {
						err.print(rb.getString("ERROR"));
						err.println(rb.getString("INVALID_TIMEZONE"));
						return null;
					}
					else {
						tzinfo = new TimeZoneInfo(tz);
					}
				}
			}
			String grace_period = (String) map.get("grace_period");

			int grace_period_int = -1;
			if (grace_period != null) {
				try {
					grace_period_int = Integer.parseInt(grace_period);
				}
				catch (NumberFormatException nfe) {
					err.print(rb.getString("ERROR"));
					err.println(rb.getString("INVALID_GRACE_PERIOD"));
					m_log.warning(rb.getString("ERROR"), rb.getString("INVALID_GRACE_PERIOD"), nfe);
					return null;
				}
			}

			result = new Schedule(new java.sql.Timestamp(d.getTime()), tzinfo);

			result.setStartGracePeriod(grace_period_int);

			String frequency = (String) map.get("frequency");
			if (frequency != null) {
				String end_time = (String) map.get("end_time");
				Timestamp endTimestamp = null;
				int years = 0;
				// An empty end_time counts as no end; years is the difference in calendar years,
				// e.g. start 25-03-01 and end 27-06-01 give 2.
				if (end_time != null && !end_time.isEmpty()) {
					Date endDate = getDate(end_time, rb, err, m_log);
					if (endDate == null) {
						return null;
					}
					endTimestamp = new java.sql.Timestamp(endDate.getTime());
					years = endDate.getYear() - d.getYear();
				}

				// A frequency matching none of these branches leaves the one-time schedule built
				// above.
				if ("yearly".equalsIgnoreCase(frequency)) {
					int count = years;
					if (count == 0) {
						count = 1;
					}
					// getIntArray splits its argument, so a missing days or months value raises an
					// exception that leaves this method.
					String days = (String) map.get("days");
					int[] daysArray = getIntArray(days);
					String months = (String) map.get("months");
					int[] monthsArray = getIntArray(months);
					result = new Schedule(6, count, new java.sql.Timestamp(d.getTime()), endTimestamp, daysArray, monthsArray,
							tzinfo);
				}
				else if ("monthly".equalsIgnoreCase(frequency) || "weekly".equalsIgnoreCase(frequency)) {
					String days = (String) map.get("days");
					int[] daysArray = getIntArray(days);
					if ("monthly".equalsIgnoreCase(frequency)) {
						result = new Schedule(5, new java.sql.Timestamp(d.getTime()), endTimestamp, daysArray, tzinfo);
					}
					if ("weekly".equalsIgnoreCase(frequency)) {
						result = new Schedule(4, new java.sql.Timestamp(d.getTime()), endTimestamp, daysArray, tzinfo);
					}
				}
				else if ("daily".equalsIgnoreCase(frequency)) {
					result = new Schedule(3, 1, new java.sql.Timestamp(d.getTime()), endTimestamp, tzinfo);
				}
				else if ("interval".equalsIgnoreCase(frequency)) {
					// A missing repeat also reaches the catch, because Integer.parseInt(null)
					// throws NumberFormatException.
					String intervalMinutesString = (String) map.get("repeat");
					int intervalMinutes = -1;
					try {
						intervalMinutes = Integer.parseInt(intervalMinutesString);
					}
					catch (NumberFormatException nfe) {
						err.print(rb.getString("ERROR"));
						err.println(rb.getString("INVALID_INTERVAL_PERIOD"));
						m_log.warning(rb.getString("ERROR"), rb.getString("INVALID_INTERVAL_PERIOD"), nfe);
						return null;
					}

					result = new Schedule(2, intervalMinutes, new java.sql.Timestamp(d.getTime()), endTimestamp, tzinfo);
				}

			}
		}
		else {
			// A schedule without start_time is rejected by an exception with no message rather
			// than by null.
			throw new Exception();
		}

		return result;
	}

	/**
	 * Parses "yy-MM-dd HH:mm", then rechecks the fields by hand because the parser is lenient by
	 * default and would roll 10:75 over to 11:15. Returns null only for an out-of-range hour or
	 * minute; any other failure is logged and rethrown with the INVALID_DATE text.
	 */
	private static Date getDate(String date, ResourceBundle rb, PrintStream err, Logger m_log) throws Exception
	{
		Date d;
		try {
			synchronized (DATE_FORMAT) {
				d = DATE_FORMAT.parse(date);
			}
			String[] tokens = null;
			String splitPattern = " ";
			tokens = date.split(splitPattern);
			// Hour and minute are read at fixed positions, so "9:05" fails here and goes to the
			// catch.
			int hValue = new Integer(tokens[1].substring(0, 2)).intValue();
			int mValue = new Integer(tokens[1].substring(3, 5)).intValue();

			if (hValue > 23 || mValue > 59 || hValue < 0 || mValue < 0) {
				err.print(rb.getString("ERROR"));
				err.println(rb.getString("INVALID_TIME"));
				return null;
			}
			splitPattern = "-";
			String[] dateTokens = tokens[0].split(splitPattern);
			int yearValue = new Integer(dateTokens[0]).intValue();
			int monthValue = new Integer(dateTokens[1]).intValue();
			int dayValue = new Integer(dateTokens[2]).intValue();
			int leapyear = 0;

			// The leap test uses the two-digit year as written: "24" is leap, "25" is not, and
			// "00" is leap since 0 % 400 is 0.
			if ((monthValue == 2)
					&& (((yearValue % 400 == 0) || (yearValue % 100 != 0 && yearValue % 4 == 0)))) {
				leapyear = 1;
			}
			// Months 1 to 7 allow 31 days when odd and 30 when even, February allows 28 or 29, and
			// from 8 on even months allow 31 and odd ones 30; so "25-02-29 10:30" and "25-09-31
			// 10:30" both throw.
			if ((monthValue <= 0 || dayValue <= 0) || (monthValue > 12) || (monthValue <= 7 && dayValue > 31 && (monthValue % 2 == 1))
					|| (monthValue <= 7 && dayValue > 30 && (monthValue % 2 == 0))
					|| ((monthValue == 2) && ((leapyear == 1 && dayValue > 29) || (leapyear == 0 && dayValue > 28)))
					|| (monthValue >= 8 && dayValue > 31 && (monthValue % 2 == 0))
					|| ((monthValue >= 8) && (dayValue > 30) && (monthValue % 2 == 1))) {
				throw new Exception();
			}

		}
		catch (Exception e) {

			err.print(rb.getString("ERROR"));
			m_log.warning(rb.getString("ERROR"), rb.getString("INVALID_DATE"), e);
			throw new Exception(rb.getString("INVALID_DATE"));
		}

		return d;
	}

	/**
	 * Splits on commas and trims each item, so "1, 15,28" gives {1, 15, 28}; a non-numeric item
	 * throws NumberFormatException, and null input fails at split.
	 */
	public static int[] getIntArray(String stringValues)
	{
		String[] stringArray = stringValues.split(",");
		int[] intArray = new int[stringArray.length];
		int i = 0;
		for (String str : stringArray) {
			intArray[i] = Integer.parseInt(str.trim()); //trimming
			i++;
		}
		return intArray;
	}
}
