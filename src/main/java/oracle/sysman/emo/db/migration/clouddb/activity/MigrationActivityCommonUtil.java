/*
 * Maps numeric status codes to job Status values and turns start and end instants into a localized
 * duration string. getExecutionElapsedTime picks the end instant, falling back to the last update
 * for failed, stopped or suspended runs. getElapsedTime then fills a missing end with the current
 * time and clamps negative spans, and printDuration formats the whole seconds.
 */
package oracle.sysman.emo.db.migration.clouddb.activity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.logging.Logger;

public class MigrationActivityCommonUtil {
	private static final Logger s_log = Logger.getLogger(MigrationActivityCommonUtil.class);
	
	/**
	 * Both constants alias the objects in MigrationActivityFilter, so reading them loads that
	 * class and shares its single mutable Calendar.
	 */
	final public static Calendar UTC = MigrationActivityFilter.UTC;
	final public static TimeZone UTC_TIMEZONE = MigrationActivityFilter.UTC_TIMEZONE;
	
	//code -> status
	private static Map<Integer, Status> statusMap = new HashMap<Integer, Status>();
	
	static {
		// Codes 7 and 8 both map to SKIPPED, so a Status cannot be turned back into a unique code;
		// codes outside 0 to 9 have no entry.
		statusMap.put(0, Status.SCHEDULED);
		statusMap.put(1, Status.EXECUTING);
		statusMap.put(2, Status.ACTION_REQUIRED);
		statusMap.put(3, Status.SUSPENDED_USER);
		statusMap.put(4, Status.FAILED);
		statusMap.put(5, Status.COMPLETED);
		statusMap.put(6, Status.STOPPED);
		//TODO:better have status NOT_START
		statusMap.put(7, Status.SKIPPED);
		//TODO:better have status NOT_NECESSARY
		statusMap.put(8, Status.SKIPPED);
		//TODO:better have status COMPLETD_WITH_WARNING
		statusMap.put(9, Status.COMPLETED_WITH_ERRORS);
	}
	
	public static Status getStatusByCode(int statusCode) {
		// Returns null for any code without an entry, such as 10 or -1.
		return statusMap.get(statusCode);
	}
	
	public static String getExecutionElapsedTime(Locale locale, Date startDate, Date endDate, Date lastUpdated, Status status) {
			
		long startTime = (startDate == null ? 0 : startDate.getTime());
		long endTime = (endDate == null ? 0 : endDate.getTime());
		
		// Only for these three statuses is a missing end taken from lastUpdated; for any other
		// status a missing end later becomes the current time, so a running execution keeps
		// growing.
		if ((Status.FAILED.equals(status)) ||
		    (Status.STOPPED.equals(status)) ||
		    (Status.SUSPENDED_USER.equals(status))) {
			//add elapsed time info according to lastUpdated
			if ((endTime == 0) && (lastUpdated != null)) {
				endTime = lastUpdated.getTime();
			}
		}
		
		return getElapsedTime(locale, startTime, endTime);
	}

	static String getElapsedTime(Locale locale, long startTime, long endTime) {

		long currentTime = (new Date()).getTime();
		
		// A zero or negative start, including a null startDate mapped to 0, yields null instead of
		// a duration.
		if (startTime <= 0) {
			//skip status like SCHEDUED, SKIPPED, etc
			return null;
		}
		
		if (endTime <= 0) {
			endTime = currentTime;
		}

		long timeElapsed = endTime - startTime;

		// An end earlier than the start yields a zero duration rather than a negative one.
		if (timeElapsed < 0) {
			timeElapsed = 0;
		}

		return printDuration(locale, timeElapsed);
	}
	
	private static String printDuration(Locale locale, long diff) {

		// Integer division drops the milliseconds, so 90500 ms becomes 90 seconds before
		// formatting.
		diff = diff / 1000;
		
		if (locale == null) {
			locale = Locale.ENGLISH;
		}
		DateTimeDuration dtd = new DateTimeDuration(diff, locale);
		return dtd.getLongDuration();
	}
}
