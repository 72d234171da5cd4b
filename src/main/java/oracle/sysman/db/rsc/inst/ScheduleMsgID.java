/*
 * Names every key of the ScheduleMsg bundle as a string constant whose value equals its field
 * name, so callers pass these fields to the bundle instead of typing key literals. The 59 fields
 * mirror the bundle's 59 rows in the same order. Changing a value here without changing the
 * matching row makes the lookup throw MissingResourceException. As compile-time constants, the
 * values are copied into every class that uses them.
 */
package oracle.sysman.db.rsc.inst;

/**
 * Has no constructor, methods or instance fields and is used only through its constants.
 */
public class ScheduleMsgID {
    /**
     * In ScheduleMsg these two resolve to Immediately and Later.
     */
    public static final String IMMEDIATELY = "IMMEDIATELY";
    public static final String LATER = "LATER";
    public static final String START_HEADER  = "START_HEADER";
    public static final String START_DATE = "START_DATE";
    public static final String START_TIME= "START_TIME";
    public static final String AM_LABEL = "AM_LABEL";
    public static final String PM_LABEL = "PM_LABEL";
    public static final String TIME_ZONE = "TIME_ZONE";
    public static final String REPEAT_HEADER = "REPEAT_HEADER";
    public static final String ONE_TIME_ONLY = "ONE_TIME_ONLY";
    public static final String INTERVAL = "INTERVAL";
    public static final String FREQUENCY  = "FREQUENCY";
    /**
     * The unit words from SECONDS to YEARS map to lowercase text in the bundle, for example HOURS
     * gives hours. HOUR, MINUTE and SECOND further down are separate capitalized labels.
     */
    public static final String SECONDS = "SECONDS";
    public static final String MINUTES = "MINUTES";
    public static final String HOURS = "HOURS";
    public static final String DAYS = "DAYS";
    public static final String WEEKS = "WEEKS";
    public static final String MONTHS = "MONTHS";
    public static final String YEARS = "YEARS";
    public static final String REPEAT_UNTIL_HEADER = "REPEAT_UNTIL_HEADER";
    public static final String INDEFINITE_LABEL = "INDEFINITE_LABEL";
    public static final String CUSTOM_LABEL = "CUSTOM_LABEL";
    public static final String REPEAT_UNTIL_DATE = "REPEAT_UNTIL_DATE";
    public static final String REPEAT_UNTIL_TIME = "REPEAT_UNTIL_TIME";
    public static final String DATE_INPUT_TIP = "DATE_INPUT_TIP";
    public static final String END_TIME_IGNORE_TIP = "END_TIME_IGNORE_TIP";
    public static final String END_TIMEZONE_DESC = "END_TIMEZONE_DESC";
    public static final String BY_SECONDS = "BY_SECONDS";
    public static final String BY_MONTHS = "BY_MONTHS";
    public static final String BY_YEARS = "BY_YEARS";
    /**
     * INTERVAL_SECONDS through INTERVAL_YEARS resolve to Interval followed by the unit in
     * parentheses, for example INTERVAL_DAYS gives Interval (Days).
     */
    public static final String INTERVAL_SECONDS = "INTERVAL_SECONDS";
    public static final String INTERVAL_MINUTES = "INTERVAL_MINUTES";
    public static final String INTERVAL_HOURS = "INTERVAL_HOURS";
    public static final String INTERVAL_DAYS = "INTERVAL_DAYS";
    public static final String INTERVAL_WEEKS = "INTERVAL_WEEKS";
    public static final String INTERVAL_MONTHS = "INTERVAL_MONTHS";
    public static final String INTERVAL_YEARS = "INTERVAL_YEARS";
    public static final String HOURS_OF_DAY = "HOURS_OF_DAY";
    public static final String AVAIL_START = "AVAIL_START";
    public static final String NOT_AVAIL_AFTER = "NOT_AVAIL_AFTER";
    public static final String REPEAT_TIME = "REPEAT_TIME";
    public static final String HOUR = "HOUR";
    public static final String MINUTE = "MINUTE";
    public static final String SECOND = "SECOND";
    public static final String DB_TIME_ZONE = "DB_TIME_ZONE";
    public static final String CHANGE_TIMEZONE = "CHANGE_TIMEZONE";
    public static final String SELECT_TIME_ZONE = "SELECT_TIME_ZONE";
    public static final String SEARCH_TIME_ZONE = "SEARCH_TIME_ZONE";
    /**
     * These two keys name separate time-zone choices. Per their bundle text, the region-based
     * choice follows daylight savings adjustments and the fixed choice does not.
     */
    public static final String SEL_TIME_ZONE_REG = "SEL_TIME_ZONE_REG";
    public static final String SEL_TIME_ZONE_OFF = "SEL_TIME_ZONE_OFF";
    public static final String SEARCH_HINT = "SEARCH_HINT";
    public static final String CAL_EXPRESSION = "CAL_EXPRESSION";
    public static final String NEXT_FIVE_DATES = "NEXT_FIVE_DATES";
    public static final String REFRESH= "REFRESH";
    public static final String DATE_COL= "DATE_COL";
    public static final String NO_SCHED_DATES = "NO_SCHED_DATES";
    /**
     * The last three keys relate to agent search and selection. SEARCH_AGENT is the final entry in
     * both this class and the bundle, which keeps the two lists aligned.
     */
    public static final String SEARCH_SEL_AGENT = "SEARCH_SEL_AGENT";
    public static final String NO_AGENT_FOUND = "NO_AGENT_FOUND";
    public static final String SEARCH_AGENT = "SEARCH_AGENT";
}
