/*
 * Gathers the keys, defaults and lookup tables shared by the alert log pages: names under which
 * page data, table rows and form fields are stored, the selectable history intervals, paging sizes
 * for the entries table and the begin and end date filter fields. Because it extends Constants,
 * any implementer sees those inherited values as well. The interface holds no behaviour, only
 * static values.
 */
package oracle.sysman.db.uix.log;

import oracle.sysman.db.uix.Constants;

/**
 * Implementing this interface brings every name below into scope unqualified, together with those
 * of Constants.
 */
public interface AlertLogConstants extends Constants
{
  public static final String PAGE_HEADER_KEY               = "header";
  public static final String HAS_ANY_ENTRY_KEY             = "hasLogEntries";
  /**
   * Boolean flag values held as text, for places where values are stored as strings.
   */
  public static final String HAS_NO_ENTRY_VALUE            = "false";
  public static final String HAS_ENTRY_VALUE               = "true";
  public static final String ALERT_LOG_ENTRY_KEY           = "alertLogEntry";
  /**
   * Keys for the parts of a single alert log entry row.
   */
  public static final String ENTRY_LINE_NUMBER_KEY         = "lineNumber";
  public static final String ENTRY_LINE_ALERTTRIGGER_KEY  = "alertTrigger";
  public static final String ENTRY_LINE_CONTENT_KEY        = "lineContent";
  public static final String ENTRY_LINE_CONTENT_DEST_KEY   = "lineContentDest";
  public static final String ENTRY_KEY                     = "row";
  /**
   * Timestamp keys come in pairs, a plain key and a "_date" variant.
   */
  public static final String TIMESTAMP_KEY                 = "timestamp";
  public static final String TIMESTAMP_DATE_KEY            = "timestamp_date";
  public static final String METRICNAME_KEY                = "metric_name";
  public static final String METRICCOLUMN_KEY              = "metric_column";
  public static final String CATEGORY_KEY                  = "category";
  public static final String SEVERITY_CODE_KEY             = "severityCode";
  public static final String HAS_TRACE_FILE_KEY            = "hasTraceFile";
  public static final String TRACE_FILE_NAME_KEY           = "traceFileName";
  public static final String SEVERITY_KEY                  = "severityFlag";
  public static final String SEVERITY_VALUE_KEY            = "severityValue";
  public static final String NOTE_KEY                      = "note";
  public static final String TIMECONTEXTS_KEY              = "timeContexts";
  public static final String CURRENT_KEY                   = "current";
  public static final String TIMELABEL_KEY                 = "timeLabel";
  public static final String TIMEINTERVAL_KEY              = "timeInterval";
  public static final String VIEWLOG_KEY                   = "viewLog";
  public static final String ALERT_LOG_DEST_KEY            = "alertLogDest";
  public static final String ALERT_LOG_CONTENT_DEST_KEY    = "alertLogContentDest";
  public static final String ADR_LOG_CONTENT_DEST_KEY      = "adrLogContentDest";
  public static final String ALERT_LOG_CONTENT_KEY         = "alertLogContent";
  public static final String ALERT_LOG_CONFIG_DEST_KEY     = "alertLogConfigDest";
  public static final String EDIT_METRIC_THRESHOLDS_DEST_KEY = "editMetricThresholdsDest";
  public static final String LOG_CONTENT_KEY               = "logContent";
  public static final String CONTENTDESC_KEY               = "logContentDesc";  
  public static final String CONTENTLINES_KEY              = "logContentLines";  
  public static final String RETURNURL_KEY                 = "returnURL";
  public static final String KEYVALUE_KEY                  = "key_value";
  public static final String COLLECTIONTIMESTAMP_KEY       = "collection_timestamp";  
  public static final String TRIGGEREDTIMESTAMP_KEY        = "triggered_timestamp";
  public static final String TRIGGEREDTIMESTAMP_DATE_KEY   = "triggered_timestamp_date";
  public static final String ALERTLOG_CONFIG_RENDERED_KEY  = "alertLogConfigRendered";
  public static final String ADRLOG_CONTENT_RENDERED_KEY   = "adrLogContentRendered";

  public static final String ALERTLOG_ENTRIES_HEADER_KEY   = "alertLogEntriesHeader";
  /**
   * Paging settings for the entries table are 1 as the minimum and starting value and 25 per
   * block. They are held as Integer objects, so they can be passed where objects are required.
   */
  public static final Integer ALERT_ENTRIES_MINVALUE       = new Integer(1);
  public static final Integer ALERT_ENTRIES_INITIALVALUE   = new Integer(1);
  public static final Integer ALERT_ENTRIES_BLOCKSIZE      = new Integer(25);

  public static final String ALERTLOGENTRIES_TABLENAME     = "alertLogEntries";
  /**
   * A single '~' character, and changing it changes the separator wherever this constant is used.
   */
  public static final String ALERT_LOG_LINE_DELIMITER      = "~";

  // Database format mask for alert log timestamps
  public static final String ALERT_LOG_TIMESTAMP_FORMAT    = "DY MON DD HH24:MI:SS YYYY";

  /**
   * Declared as a long, 100000 bytes, which is about 97.7 KiB.
   */
  public static final long   ALERT_LOG_CONTENT_BYTES       = 100000L;

  
  /**
   * Appears in the day-count column of ALERT_LOG_INTERVALS, where the other rows hold a number of
   * days.
   */
  public static final String ALERT_LOG_ALL_INTERVAL = "all";

  // array elements: number of days / message key for interval label
  public static final String[][] ALERT_LOG_INTERVALS = 
  {  
    { (new Integer(1)).toString(),     "HIST_24_HOURS"},
    { (new Integer(7)).toString(),     "HIST_7_DAYS"},
    { (new Integer(31)).toString(),    "HIST_31_DAYS"},
    { ALERT_LOG_ALL_INTERVAL,          "ALL_DAYS"},
  };
  /**
   * Column indexes into each ALERT_LOG_INTERVALS row: index 0 holds the day count as text and
   * index 1 holds the message key of its label.
   */
  public static final int ALERT_LOG_INTERVAL_TIMEDIM       = 0;
  public static final int ALERT_LOG_INTERVAL_LABELDIM      = 1;
  /**
   * Index of the last row, derived from the table length. With four rows it is 3, the "all" entry.
   * A row appended after "all" becomes the new default, while a row inserted before it leaves
   * "all" as the default.
   */
  public static final int ALERT_LOG_INTERVAL_DEFAULT       = ALERT_LOG_INTERVALS.length-1;

  // For the Select Date field
  public static final String DATETIP_KEY                   = "dateTip";
  // For the begin date
  public static final String BDATE_INLINE_MSG_KEY          = "bdateInlineMsg";
  /**
   * The begin date field is split into separate keys for the message, message type, date, hour,
   * minute, time and anchor.
   */
  public static final String BDATE_MSG_TYPE_KEY            = "bdateMsgType";
  public static final String BDATE_KEY                     = "bDate";
  public static final String BHOUR_KEY                     = "bHour";
  public static final String BMIN_KEY                      = "bMin";
  public static final String BTIME_KEY                     = "bTime";
  public static final String BDATE_ANCHOR_KEY              = "bdateAnchor";

  // For the end date
  public static final String EDATE_INLINE_MSG_KEY          = "edateInlineMsg";
  /**
   * Mirrors the begin date keys one for one, so each B key has an E counterpart.
   */
  public static final String EDATE_MSG_TYPE_KEY            = "edateMsgType";
  public static final String EDATE_KEY                     = "eDate";
  public static final String EHOUR_KEY                     = "eHour";
  public static final String EMIN_KEY                      = "eMin";
  public static final String ETIME_KEY                     = "eTime";
  public static final String EDATE_ANCHOR_KEY              = "edateAnchor";

  // AM/PM values
  public static final String AM_VALUE                      = "am";
  public static final String PM_VALUE                      = "pm";

  // constants for time range
  public static final String ERROR_OCCURRED                = "errorOccurred";
  public static final String ERROR_DATA                    = "errorData";
  public static final String END_BEFORE_BEGIN_ERR          = "endBeforeBeginErr";

  /**
   * Keys for the begin and end values used to filter entries by date.
   */
  public static final String BEGIN_DATE_FILTER             = "beginDateFilter";
  public static final String END_DATE_FILTER               = "endDateFilter";

  /**
   * Keys for the begin and end calendar values, kept apart from the filter keys above.
   */
  public static final String BEGIN_DATE_CAL                = "beginDateCal";
  public static final String END_DATE_CAL                  = "endDateCal";


  /**
   * The page path is written without a leading slash or file extension.
   */
  public static final String ALERTLOG_CONTENT_PAGE         ="database/monitoring/alertLogContent";
}
