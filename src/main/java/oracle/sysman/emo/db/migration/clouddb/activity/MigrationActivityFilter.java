/*
 * Turns a map of request properties into a filter over activities: an optional target name and
 * type, a list of job statuses, and a UTC start and end time. The constructor reads the target
 * entries, then calls initializeStatusFilter and initializeTimeFilter. Each of these accepts
 * either a preset name from its nested enum or comma-separated values, and throws
 * IllegalArgumentException on text it cannot use. Callers then test statuses with isStatusMatched
 * and read the bounds through getters; the bounds stay null when no time filter was given.
 */
package oracle.sysman.emo.db.migration.clouddb.activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

public class MigrationActivityFilter {
	private static final Logger s_log =	Logger.getLogger(MigrationActivityFilter.class);
	/**
	 * These two message texts are the whole detail carried by the IllegalArgumentException thrown
	 * for an unusable status or time filter.
	 */
	private static final String STATUS_FILTER_FORMAT = "Status specified in 'activityStatus' is not invalid. Valid statuses: ALL | IN_PROGRESS | PROBLEM | SCHEDULED | COMPLETED";
	private static final String TIME_FILTER_FORMAT = "Time range specified in 'timePeriod' is not invalid. Valid time range: <startTimestamp>, <endTimestamp>";

	public final static String MIGRATION_ACT_LIST_PARAM_TARGETNAME = "targetName";
	public final static String MIGRATION_ACT_LIST_PARAM_TARGETTYPE = "targetType";
	public final static String MIGRATION_ACT_LIST_PARAM_TIME_FILTER = "timePeriod";
	public final static String MIGRATION_ACT_LIST_PARAM_STATUS_FILTER = "statusFilter";
	
	/**
	 * Each constant lists the job statuses it admits; ALL passes null, which isMatched and
	 * isStatusMatched treat as matching every status.
	 */
	public enum StatusFilter {
		ALL(null),
		IN_PROGRESS(new Status[] {Status.EXECUTING}),
		PROBLEM(new Status[] {Status.FAILED}),
		SCHEDULED(new Status[] {Status.SCHEDULED}),
		COMPLETED(new Status[] {Status.COMPLETED}),
		WARNING(new Status[] {Status.COMPLETED_WITH_ERRORS});
		
		private static final Map<String, StatusFilter> s_statusFilterMap = new HashMap<String, StatusFilter>();
		static {
			// Enum constructors cannot touch this static map, so it is filled here after all
			// constants exist. Lookups are exact and case-sensitive, so in_progress finds nothing.
			for (StatusFilter s : EnumSet.allOf(StatusFilter.class)) {
				s_statusFilterMap.put(s.name(), s);
			}
		}
		
		private List<Status> m_statusFilters;
		
		StatusFilter(Status[] statusFilters) {
			if (statusFilters != null) {
				m_statusFilters = new ArrayList<Status>();
				for (Status status : statusFilters) {
					m_statusFilters.add(status);
				}
			}
		}
		
		public List<Status> getStatusFilters() {
			return m_statusFilters;
		}
		
		public boolean isMatched(Status status) {
			// A null or empty list matches every status, null included; otherwise the status must
			// be one of those listed.
			return ((m_statusFilters == null) || (m_statusFilters.size() == 0) || (m_statusFilters.contains(status)));
		}
		
		public static StatusFilter getStatusFilterByName(String name) {
			return s_statusFilterMap.get(name);
		}
	}
	
	//time filter is date/month/year, etc.
	public enum TimeFilter {
			
		/**
		 * Arguments are start offset, start field, end offset and end field, each applied to the
		 * current UTC time by Calendar.add. For example, LAST_3_DAYS run at noon starts at noon
		 * three days earlier and ends at one o'clock today, so the LAST presets end an hour ahead
		 * of now.
		 */
		LAST_1_DAY(-1, Calendar.DATE, 1, Calendar.HOUR_OF_DAY),
		
		LAST_3_DAYS(-3, Calendar.DATE, 1, Calendar.HOUR_OF_DAY),
		
		LAST_7_DAYS(-7, Calendar.DATE, 1, Calendar.HOUR_OF_DAY),
		
		/**
		 * The NEXT presets start one hour before now and end the given number of days after it;
		 * NEXT_3_DAYS run at noon spans from eleven today to noon three days later.
		 */
		NEXT_1_DAY(-1, Calendar.HOUR_OF_DAY, 1, Calendar.DATE),
		
		NEXT_3_DAYS(-1, Calendar.HOUR_OF_DAY, 3, Calendar.DATE),
		
		NEXT_7_DAYS(-1, Calendar.HOUR_OF_DAY, 7, Calendar.DATE);
		
		private static final Map<String, TimeFilter> s_timeFilterMap = new HashMap<String, TimeFilter>();
		static {
			for (TimeFilter t : EnumSet.allOf(TimeFilter.class)) {
				s_timeFilterMap.put(t.name(), t);
			}
		}
		
		private int m_startOffset;
		private int m_startOffsetType;
		private int m_endOffset;
		private int m_endOffsetType;
		
		TimeFilter(int startOffset, int startOffsetType, int endOffSet, int endOffSetType) {
			m_startOffset = startOffset;
			m_startOffsetType = startOffsetType;
			m_endOffset = endOffSet;
			m_endOffsetType = endOffSetType;
		}
		
		public static TimeFilter getTimeFilterByName(String name) {
			return s_timeFilterMap.get(name);
		}
		
		public int getStartOffset() {
			return m_startOffset;
		}

		public int getStartOffsetType() {
			return m_startOffsetType;
		}

		public int getEndOffset() {
			return m_endOffset;
		}

		public int getEndOffsetType() {
			return m_endOffsetType;
		}
	}
	
	/**
	 * One shared mutable Calendar whose time is set when the class loads; this class uses it only
	 * to obtain the UTC time zone.
	 */
	final public static Calendar UTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	
	final public static TimeZone UTC_TIMEZONE = UTC.getTimeZone();
	
	private final static String FILTER_SEPARATE = ",";
	
	private String m_targetName;
	private String m_targetType;
	private List<Status> m_statusFilters; 
	private Calendar m_startTime;
	private Calendar m_endTime;

	public MigrationActivityFilter(Map<String, String> filterProperties) {
		
		m_targetName = filterProperties.get(MIGRATION_ACT_LIST_PARAM_TARGETNAME);
		m_targetType = filterProperties.get(MIGRATION_ACT_LIST_PARAM_TARGETTYPE);
		
		// A blank or whitespace-only target name or type becomes null, so the getters never return
		// an empty string. A non-blank value is kept untrimmed.
		m_targetName = (((m_targetName == null) || ((m_targetName.trim().length() == 0))) ? null : m_targetName);
		m_targetType = (((m_targetType == null) || ((m_targetType.trim().length() == 0))) ? null : m_targetType);
		
		// Status parsing runs first, so a bad status throws before the time filter is examined.
		initializeStatusFilter(filterProperties);
		initializeTimeFilter(filterProperties);
	}

	private void initializeStatusFilter(Map<String, String> filterProperties) {

		// Starts empty so that an absent key leaves a list that matches every status.
		m_statusFilters = new ArrayList<Status>();
		
		String statusFilterString = filterProperties.get(MIGRATION_ACT_LIST_PARAM_STATUS_FILTER);

		if (statusFilterString == null) {
			return;
		}

		statusFilterString = statusFilterString.trim();
		
		StatusFilter filter = StatusFilter.getStatusFilterByName(statusFilterString);
		
		if (filter != null) {
			// Shares the enum constant's own list, or null for ALL, so this list must not be
			// modified; isStatusMatched handles both null and a preset list.
			m_statusFilters = filter.getStatusFilters();
			return;
		}
		
		//if not match "ALL | IN_PROGRESS | PROBLEM | SCHEDULED | COMPLETED"
		//try to parse as comma separated value
		
		String[] statuses = statusFilterString.split(FILTER_SEPARATE);

		// A value made only of commas, such as ",,", splits to no elements, so the list stays
		// empty and matches every status.
		if ((statuses == null) || (statuses.length == 0)) {
			return;
		}

		// Each token goes to Status.get untrimmed. The first token with no matching Status throws,
		// so FAILED,BOGUS rejects the whole filter.
		for (String statusStr : statuses) {
			Status status = Status.get(statusStr);
			if (status == null) {
				throw new IllegalArgumentException(STATUS_FILTER_FORMAT);
			}
			m_statusFilters.add(status);
		}
	}

	private void initializeTimeFilter(Map<String, String> filterProperties) {

		TimeFilter timeFilter = null;
		
		String timeFilterStr = filterProperties.get(MIGRATION_ACT_LIST_PARAM_TIME_FILTER);

		// step1: check if valid timeFilter
		if (timeFilterStr != null) {
			timeFilterStr = timeFilterStr.trim();
			// A preset name must match a TimeFilter constant exactly after trimming, for example
			// LAST_7_DAYS.
			timeFilter = TimeFilter.getTimeFilterByName(timeFilterStr);
		}

		// according to timeFilter & curTime, set starTime & endTime
		if (timeFilter != null) {
			// get current UTC time and compute filter start time and end time
			// later filter out status that start_time and end_time within such
			// time range
			m_startTime = Calendar.getInstance(UTC_TIMEZONE, Locale.ENGLISH);
			m_endTime = Calendar.getInstance(UTC_TIMEZONE, Locale.ENGLISH);
			// Both calendars begin at the same current instant, then each gets its own field
			// offset, so start and end move independently.
			m_startTime.add(timeFilter.getStartOffsetType(), timeFilter.getStartOffset());
			m_endTime.add(timeFilter.getEndOffsetType(), timeFilter.getEndOffset());
		} else if (timeFilterStr != null) {
			// if not match "LAST_1_DAY(LAST_3_DAYS/LAST_7_DAYS)"
			// try to parse as <startTs,endTs>
			String[] startEndTimeStrs = timeFilterStr.split(FILTER_SEPARATE);

			// A value like 1000,2000 gives two parts; 1000 alone or 1,2,3 fails this check and
			// throws before any parsing.
			if ((startEndTimeStrs == null) || (startEndTimeStrs.length != 2)) {
				throw new IllegalArgumentException(TIME_FILTER_FORMAT);
			}

			try {
				// Both parts are trimmed and read as epoch milliseconds, so " 1000 , 2000 " is
				// accepted.
				long startTs = Long.parseLong(startEndTimeStrs[0].trim());
				long endTs = Long.parseLong(startEndTimeStrs[1].trim());

				m_startTime = Calendar.getInstance(UTC_TIMEZONE, Locale.ENGLISH);
				m_endTime = Calendar.getInstance(UTC_TIMEZONE, Locale.ENGLISH);
				m_startTime.setTimeInMillis(startTs);
				m_endTime.setTimeInMillis(endTs);

			} catch (Exception e) {
				// Any parse failure is logged at fine level, then replaced with the same
				// IllegalArgumentException as a wrong part count.
				if (s_log.isFineEnabled()) {
					s_log.fine("Not a valid time filer. Ignored : " + timeFilterStr);
				}

				throw new IllegalArgumentException(TIME_FILTER_FORMAT);
			}
		}
	}

	/**
	 * Applies the same rule as StatusFilter.isMatched: a null list from ALL or an empty list from
	 * an absent key matches every status.
	 */
	public boolean isStatusMatched(Status status) {
		return ((m_statusFilters == null) || (m_statusFilters.size() == 0) || (m_statusFilters.contains(status)));
	}
	
	public String getTargetName() {
		return m_targetName;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public List<Status> getStatusFilters() {
		return m_statusFilters;
	}

	/**
	 * Null when no time filter was supplied; otherwise this filter's own calendar, returned
	 * without copying.
	 */
	public Calendar getStartTime() {
		return m_startTime;
	}

	public Calendar getEndTime() {
		return m_endTime;
	}
}
