/*
 * Holds a reporting time window in one of three forms: locale-formatted date and time strings from
 * a form, a pair of exact Timestamps, or two snapshot time strings. getInterval turns whichever
 * form applies into an Interval. The constructors set default strings that end at the next whole
 * hour, and the length constructor also sets a start one of four preset lengths earlier. The
 * begin/end, display and equality methods build on getInterval, while getParametersForLink writes
 * the fields out as query parameters. An optional time zone, where null means the default zone,
 * controls how the defaults and hour lists are formatted.
 */
package oracle.sysman.emo.adm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.perf.hist.Interval;

public class TimeInterval {

	static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.hist");
	// possible values for length for special constructor
	public static final int INTERVAL_24_HOURS = 1;
	public static final int INTERVAL_7_DAYS = 2;
	public static final int INTERVAL_31_DAYS = 3;
	public static final int INTERVAL_2_HOURS = 4;

	/**
	 * Sets the end date and time to the next whole hour; the start strings stay empty until a
	 * setter fills them.
	 */
	public TimeInterval (TimeZone timeZone, Locale loc) {
		m_locale = loc;
		setupTimes (timeZone);
	}

	/**
	 * getInterval returns these instants directly without parsing, and getParametersForLink rounds
	 * them to hours. The string fields stay empty.
	 */
	public TimeInterval (Locale loc, Timestamp start, Timestamp end) {
		m_locale = loc;
		m_timeZone = null;
		m_actualStart = start;
		m_actualEnd = end;
	}
	/**
	 * The start time copies the end's whole hour, and the start date is the current date moved
	 * back by length; any unknown length falls to the 24-hour default. Example at 14:37 with
	 * INTERVAL_7_DAYS: the end is today 15:00 and the start is 15:00 on the date seven days back.
	 */
	public TimeInterval (TimeZone timeZone, Locale loc, int length) {
		m_locale = loc;
		setupTimes (timeZone);
		m_sTime = m_eTime;
		Calendar now;
		if (timeZone == null)
			now = Calendar.getInstance (m_locale);
		else
			now = Calendar.getInstance (timeZone, m_locale);
		switch (length) {
		case INTERVAL_7_DAYS:
			now.add (Calendar.DATE, -7);
			break;
		case INTERVAL_31_DAYS:
			now.add (Calendar.DATE, -31);
			break;
		// getBeginTime rolls the current hour back two without clearing minutes, so at 14:37 the
		// start is 12:37 against an end of 15:00. Near midnight the date here moves back a day
		// while the roll wraps the hour in place.
		case INTERVAL_2_HOURS:
			now.add (Calendar.HOUR_OF_DAY, -2);
			m_sTime = getBeginTime (2);
			break;
		case INTERVAL_24_HOURS:
		default:
			now.add (Calendar.DATE, -1);
			break;
		}
		// As in setupTimes, this formatter uses timeZone when one is given, so the start date
		// matches what the zoned calendar shows.
		DateFormat df = DateFormat.getDateInstance (DateFormat.SHORT, m_locale);
		if (timeZone != null)
			df.setTimeZone (timeZone);
		m_sDate = df.format (now.getTime ());
	}

	public TimeInterval (Locale loc) { this (null, loc); }
	public TimeInterval (Locale loc, int length) { this (null, loc, length); }

	/**
	 * Example: at 14:37 the minutes clear to 14:00 and one hour is added, giving 15:00. At 23:37
	 * add carries into the next day, so the end date moves forward too. The zone is stored for
	 * later formatting.
	 */
	public void setupTimes (TimeZone timeZone) {
		m_timeZone = timeZone;
		DateFormat dfDate = DateFormat.getDateInstance (DateFormat.SHORT, m_locale);
		DateFormat dfTime = DateFormat.getTimeInstance (DateFormat.SHORT, m_locale);
		if (m_timeZone != null) {
			dfDate.setTimeZone (m_timeZone);
			dfTime.setTimeZone (m_timeZone);
		}
		Calendar c;
		if (m_timeZone == null)
			c = Calendar.getInstance (m_locale);
		else
			c = Calendar.getInstance (m_timeZone, m_locale);
		c.set (Calendar.MINUTE, 0);
		c.add (Calendar.HOUR_OF_DAY, 1);
		m_eDate = dfDate.format (c.getTime ());
		m_eTime = dfTime.format (c.getTime ());
	}

	/**
	 * Recomputes the end fields and clears the stored zone.
	 */
	public void setupTimes () { setupTimes (null); }

	public void setTheTimeFramesSet (boolean b)
	{
		m_timeFramesSet = b;
	}

	public boolean getTimeFramesSet ()
	{
		return m_timeFramesSet;
	}

	public String getStartDate () { return m_sDate; }

	public void setStartDate (String s) {m_sDate = s;}

	public String getStartTime () { return m_sTime; }

	public void setStartTime (String s) {m_sTime = s;}

	/**
	 * Loads the DATE_INPUT_TIP_CUSTOM message from the SDKUIMsg bundle for the instance locale and
	 * fills it with today's date in MEDIUM format as its single argument.
	 */
	public String getDateTip () {
		ResourceBundle srb = ResourceBundle.getBundle(
			SDKUIMsg.class.getName(), this.getLocale ());
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
			this.getLocale ());
		return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"),
			df.format(new java.util.Date ()));
	}
	public String getNewStartDate () { return getStartDate(); }

	/**
	 * Marks that only a start was entered, so getInterval ends the window 24 hours after the
	 * start. setEndDate and setEndTime clear the mark again, so whichever setter runs last
	 * decides.
	 */
	public void setNewStartDate (String s) {
		setStartDate(s);
		m_onlyHaveStartTime = true;
	}

	public String getNewStartTime () { return getStartTime(); }

	public void setNewStartTime (String s) {
		setStartTime(s);
		m_onlyHaveStartTime = true;
	}

	public String getEndDate () { return m_eDate; }

	public void setEndDate (String s) {m_eDate = s; m_onlyHaveStartTime = false;}

	public String getEndTime () { return m_eTime; }

	public void setEndTime (String s) {m_eTime = s; m_onlyHaveStartTime = false;}

	/**
	 * Returns 24 strings for hours 0 through 23 of today. The current seconds remain in each
	 * calendar, but SHORT format hides them.
	 */
	public Vector getTimeValues () {
		Vector times = new Vector ();
		for (int i = 0; i < 24; i++) {
			DateFormat df = DateFormat.getTimeInstance (DateFormat.SHORT, m_locale);
			if (m_timeZone != null)
				df.setTimeZone (m_timeZone);
			Calendar c;
			// These calendars ignore m_locale. The list holds the 24 whole hours from 0 to 23 in
			// SHORT time format.
			if (m_timeZone == null)
				c = Calendar.getInstance ();
			else
				c = Calendar.getInstance (m_timeZone);
			c.set (Calendar.HOUR_OF_DAY, i);
			c.set (Calendar.MINUTE, 0);
			times.addElement (df.format (c.getTime ()));
		}
		return times;
	}

	public String getCurrentDate () {
		DateFormat df = DateFormat.getDateInstance (DateFormat.SHORT);
		Calendar c;
		if (m_timeZone == null)
			c = Calendar.getInstance ();
		else
			c = Calendar.getInstance (m_timeZone);
		return df.format (c.getTime ());
	}

	/**
	 * Always uses the US SHORT date pattern, month/day/two-digit year.
	 */
	public String getCurrentDateUSLocale () {
		DateFormat df = DateFormat.getDateInstance (DateFormat.SHORT, Locale.US);
		Calendar c;
		if (m_timeZone == null)
			c = Calendar.getInstance ();
		else
			c = Calendar.getInstance (m_timeZone);
		return df.format (c.getTime ());
	}

	/**
	 * Both the formatter and the calendar use the instance locale and, if set, the zone.
	 */
	public String getCurrentDateWithLocale () {
		DateFormat df = DateFormat.getDateInstance (DateFormat.SHORT, m_locale);
		if (m_timeZone != null)
			df.setTimeZone (m_timeZone);
		Calendar c;
		if (m_timeZone == null)
			c = Calendar.getInstance (m_locale);
		else
			c = Calendar.getInstance (m_timeZone, m_locale);
		return df.format (c.getTime ());
	}

	/**
	 * Gives the next whole hour like setupTimes, but roll wraps within the day: at 23:37 it
	 * returns 0:00 without changing any date.
	 */
	public String getCurrentTime () {
		DateFormat df = DateFormat.getTimeInstance (DateFormat.SHORT, m_locale);
		if (m_timeZone != null)
			df.setTimeZone (m_timeZone);
		Calendar c;
		if (m_timeZone == null)
			c = Calendar.getInstance (m_locale);
		else
			c = Calendar.getInstance (m_timeZone, m_locale);
		c.set (Calendar.MINUTE, 0);
		c.roll (Calendar.HOUR_OF_DAY, 1);
		return df.format (c.getTime ());
	}

	/**
	 * Subtracts hours with roll, keeping the minutes and the date: at 1:20 with hours 2 the result
	 * is 23:20.
	 */
	public String getBeginTime (int hours) {
		DateFormat df = DateFormat.getTimeInstance (DateFormat.SHORT, m_locale);
		if (m_timeZone != null)
			df.setTimeZone (m_timeZone);
		Calendar c;
		if (m_timeZone == null)
			c = Calendar.getInstance (m_locale);
		else
			c = Calendar.getInstance (m_timeZone, m_locale);
		c.roll (Calendar.HOUR_OF_DAY, -1 * hours);
		return df.format (c.getTime ());
	}

	public Interval getInterval () {
		return getInterval(false);
	}

	/**
	 * bSetTime true also caches the parsed instants in m_actualStart and m_actualEnd, so every
	 * later call takes the first branch and ignores edits to the string fields. Returns null when
	 * parsing fails.
	 */
	public Interval getInterval (boolean bSetTime) {
		Interval interval = null;

		if (m_actualStart != null && m_actualEnd != null)
			interval = new Interval (m_actualStart, m_actualEnd);
		else {
			// Parsed in the default zone on purpose: the strings hold the instance's wall-clock time,
			// which the Timestamps carry as JDBC binds and reads them.
			DateFormat df = DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.SHORT, m_locale);
			try {
				// Any snapshot choice other than the time-selection value takes the snapshot
				// branch.
				if (getSnapshotChoice().equals(TIME_SELECTION_CHOICE)) {
					// The date and time strings are joined with one space and must match the
					// locale's SHORT date-time pattern, as produced by setupTimes.
					Date sd = df.parse (m_sDate + " " + m_sTime);
					Date ed = null;
					if (m_onlyHaveStartTime) {
						// 24 * 60 * 60 * 1000 = 86,400,000 ms, a fixed 24 hours after the start.
						ed = new Date (sd.getTime () + 24 * 60 * 60 * 1000);
					} else
						ed = df.parse (m_eDate + " " + m_eTime);
					if (sd != null && ed != null) {
						interval = bSetTime ?
								new Interval ( m_actualStart = new Timestamp (sd.getTime ()),
											   m_actualEnd = new Timestamp (ed.getTime ()))
										: new Interval (new Timestamp (sd.getTime ()),
													new Timestamp (ed.getTime ()));
					}
				} else {
					// Timestamp.valueOf needs JDBC escape format yyyy-[m]m-[d]d hh:mm:ss[.f...];
					// any other string throws IllegalArgumentException, which is caught below, so
					// the result stays null.
					interval = new Interval (Timestamp.valueOf(m_startSnapshotTime), Timestamp.valueOf(m_endSnapshotTime));
				}
			} catch (ParseException p) {
				s_log.error (" - TimeInterval.getInterval parse exception " + p.toString ());
				logStackTrace (p); // we will just eat this exception
			}
			catch (IllegalArgumentException e)
			{
				// badly formatted snapshot times
				logStackTrace (e);
			}
		}
		return interval;
	}

	public String getSnapshotChoice() { return m_snapshotChoice; }

	public void setSnapshotChoice(String snapshotChoice) {
		m_snapshotChoice = snapshotChoice;
	}

	public String getStartSnapshotTime() { return m_startSnapshotTime; }

	public void setStartSnapshotTime(String snapshotTime) {
		m_startSnapshotTime = snapshotTime;
	}

	public String getEndSnapshotTime() { return m_endSnapshotTime; }

	public void setEndSnapshotTime(String snapshotTime) {
		m_endSnapshotTime = snapshotTime;
	}

	/**
	 * With stored instants, only the rounded dates and times are sent; otherwise every field goes
	 * out as stored, including the snapshot choice and snapshot times.
	 */
	public String getParametersForLink() {
		if (m_actualStart != null && m_actualEnd != null) {
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, m_locale);
			DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, m_locale);

			// Example: a start of 10:29 becomes 10:59 and clears to 10:00, while 10:30 becomes
			// 11:00. Seconds stay, but SHORT format hides them.
			Calendar startCal = Calendar.getInstance(m_locale);

			// Add 30 minutes so that clearing the minutes rounds to the nearest hour
			startCal.setTime(new Date(m_actualStart.getTime() + MILLI_30_MIN));
			// Set minutes to 0
			startCal.set(Calendar.MINUTE, 0);

			// The end time is rounded the same way as the start, and the date parameters below
			// are formatted from the rounded instants.
			Calendar endCal = Calendar.getInstance(m_locale);
			endCal.setTime(new Date(m_actualEnd.getTime() + MILLI_30_MIN));
			endCal.set(Calendar.MINUTE, 0);

			return ("&startDate=" + dateFormat.format(startCal.getTime())) +
					"&startTime=" + timeFormat.format(startCal.getTime()) +
					"&endDate=" + dateFormat.format(endCal.getTime()) +
					"&endTime=" + timeFormat.format(endCal.getTime());
		}
		else
		{
			return ("&snapshotChoice=" + getSnapshotChoice()  + "&startDate=" + getStartDate() +
				"&startTime=" + getStartTime() + "&endTime=" + getEndTime() +
				"&endDate=" + getEndDate() +
					"&startSnapshotTime=" + getStartSnapshotTime() +
					"&endSnapshotTime=" + getEndSnapshotTime());
		}

	}

	public Date getBeginInterval () {
		return getBeginInterval(false);
	}

	/**
	 * Each call rebuilds the Interval, so with no cached instants the strings are parsed again.
	 * Returns null if the interval cannot be built or has no start.
	 */
	public Date getBeginInterval (boolean bSetTime) {
		Date dResult = null;
		Interval interval = getInterval(bSetTime);
		if (interval != null && interval.getStartTime() != null) {
			dResult = new Date (interval.getStartTime().getTime());
		}
		return dResult;
	}

	public Date getEndInterval () {
		return getEndInterval(false);
	}

	/**
	 * Same as getBeginInterval, but reads the interval's end.
	 */
	public Date getEndInterval (boolean bSetTime) {
		Date dResult = null;
		Interval interval = getInterval(bSetTime);
		if (interval != null && interval.getEndTime() != null) {
			dResult = new Date (interval.getEndTime().getTime());
		}
		return dResult;
	}

	/**
	 * Returns an empty string unless both ends exist. Otherwise each end is formatted as a LONG
	 * date with SHORT time, and the two are joined by the localized COLLECTED_TO word with a space
	 * on each side. Each getter call here re-parses.
	 */
	public String getDateFormatLong (Locale locale) {
		String sResult = "";
		if (this.getBeginInterval () != null && this.getEndInterval () != null) {
			ResourceBundle srb = ResourceBundle.getBundle(
				SDKUIMsg.class.getName(), locale);
			DateFormat df = DateFormat.getDateTimeInstance (DateFormat.LONG,
				DateFormat.SHORT, locale);
			String sTo = " " + srb.getString("COLLECTED_TO") + " ";
			sResult = df.format(this.getBeginInterval ()) + sTo + df.format(this.getEndInterval ());
		}
		return sResult;
	}

	/**
	 * Joins the ends the same way as getDateFormatLong, but formats each one with
	 * getDateFormatTimeZone.
	 */
	public String getDateFormatLongTimezone (Locale locale) {
		String sResult = "";
		if (this.getBeginInterval () != null && this.getEndInterval () != null) {
			ResourceBundle srb = ResourceBundle.getBundle(
				SDKUIMsg.class.getName(), locale);
			DateFormat df = DateFormat.getDateTimeInstance (DateFormat.LONG,
				DateFormat.SHORT, locale);
			String sTo = " " + srb.getString("COLLECTED_TO") + " ";
			sResult = this.getDateFormatTimeZone(this.getBeginInterval(), locale) + sTo + this.getDateFormatTimeZone(this.getEndInterval(), locale);
		}
		return sResult;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof TimeInterval)
		{
			return this.equals((TimeInterval)obj);
		}
		return false;
	}

	public boolean equals(TimeInterval timeInterval) {
		// An interval that cannot be built compares as null. hashCode is overridden to match.
		return (timeInterval != null && sameDate(this.getBeginInterval(), timeInterval.getBeginInterval()) && sameDate(this.getEndInterval(), timeInterval.getEndInterval()));
	}

	/**
	 * Treats two nulls as equal, so two instances whose intervals both fail to build compare
	 * equal.
	 */
	private static boolean sameDate(Date a, Date b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		Date b = getBeginInterval();
		Date e = getEndInterval();
		return (b == null ? 0 : b.hashCode()) * 31 + (e == null ? 0 : e.hashCode());
	}

	/**
	 * Uses a MEDIUM date with FULL time, whose pattern includes the zone name, formatted in the
	 * default zone.
	 */
	public static String getDateFormatTimeZone (Date date, Locale locale) {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, locale).format (date);
	}

	public void setLocale(Locale locale) {
		m_locale = locale;
	}
	
	public Locale getLocale() {
		return m_locale;
	}
	
	private boolean m_timeFramesSet = false;
	private TimeZone m_timeZone;
	private Locale m_locale;
	/**
	 * Form strings in the locale's SHORT patterns; getInterval joins date and time with a space
	 * and parses them.
	 */
	private String m_sDate = "";
	private String m_eDate = "";
	private String m_sTime = "";
	private String m_eTime = "";
	/**
	 * True after setNewStartDate or setNewStartTime, false after either end setter.
	 */
	private boolean m_onlyHaveStartTime = false;
	/**
	 * When both are non-null, they override every string field in getInterval and
	 * getParametersForLink.
	 */
	private Timestamp m_actualStart = null;
	private Timestamp m_actualEnd = null;
	/**
	 * Defaults to the time-selection value, so a new instance parses the date and time strings.
	 */
	private String m_snapshotChoice = TIME_SELECTION_CHOICE;
	private String m_startSnapshotTime = "";
	private String m_endSnapshotTime = "";
	private static final String TIME_SELECTION_CHOICE = "timeInterval";
	private static final String SNAPSHOT_SELECTION_CHOICE = "snapshots";
	private static final long MILLI_30_MIN = 1000l * 60l * 30l;

	/**
	 * Prints the whole trace into a buffer with an initial capacity of 1000 characters, so it is
	 * logged as one error entry.
	 */
	public static final void logStackTrace (Throwable t) {
		StringWriter stack = new StringWriter (1000);
		t.printStackTrace (new PrintWriter (stack));
		s_log.error (stack.toString ());
	}
}
