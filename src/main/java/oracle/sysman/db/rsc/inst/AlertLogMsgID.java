/*
 * Holds the thirteen keys of AlertLogMsg as String constants whose values equal their names, one
 * per row of that bundle, so lookups can use an identifier instead of a literal.
 */
package oracle.sysman.db.rsc.inst;

/**
 * Constants (i.e., keys) for the AlertLogMsg resource bundle.
 */
public class AlertLogMsgID
{
	// ----- Alert messages -----
	public static final String PROCESS_SEARCH_ALERTLOG =
		"PROCESS_SEARCH_ALERTLOG";
	public static final String PROC_ALERTLOG_WAIT_DATABASES =
		"PROC_ALERTLOG_WAIT_DATABASES";
	public static final String PROC_ALERTLOG_CANCEL_DATABASES =
		"PROC_ALERTLOG_CANCEL_DATABASES";

	public static final String DATABASES_CURR_EXECUTING =
		"DATABASES_CURR_EXECUTING";
	/**
	 * The matching text "{0} of {1}" takes two arguments; formatted with java.text.MessageFormat,
	 * 2 and 5 give "2 of 5".
	 */
	public static final String M_OF_N =
		"M_OF_N";
	public static final String ALERT_LOG_CONTENT_ERR01 =
		"ALERT_LOG_CONTENT_ERR01";
	public static final String ALERT_LOG_CONTENT_ERR02 =
		"ALERT_LOG_CONTENT_ERR02";
	public static final String ALERT_LOG_CONTENT_ERR03 =
		"ALERT_LOG_CONTENT_ERR03";
	public static final String ALERT_LOG_CONTENT_ERR04 =
		"ALERT_LOG_CONTENT_ERR04";
	public static final String ALERT_LOG_CONTENT_ERR05 =
		"ALERT_LOG_CONTENT_ERR05";
	public static final String METRIC_COLUMN_NOT_FOUND =
		"METRIC_COLUMN_NOT_FOUND";
	public static final String LINES_RETURNED =
		"LINES_RETURNED";
	public static final String SEARCH_DESCRIPTION =
		"SEARCH_DESCRIPTION";

}
