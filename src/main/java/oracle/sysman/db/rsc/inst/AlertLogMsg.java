/*
 * Supplies the alert-log message texts as a ListResourceBundle. getContents hands the static
 * contents table to the base class, which builds its key-to-text lookup from it on first use.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

public class AlertLogMsg extends ListResourceBundle {
	/**
	 * Returns the shared array itself, not a copy.
	 */
	public Object[][] getContents(){ return contents; }

	/**
	 * Each row pairs a key with its text, and ListResourceBundle rejects a null key or value. The
	 * key strings must stay identical to the values in AlertLogMsgID.
	 */
	static final Object[][] contents =
	{
		// ----- Alert messages -----
		{"PROCESS_SEARCH_ALERTLOG",
		"Processing: Searching Alert Log"},
		{"PROC_ALERTLOG_WAIT_DATABASES",
		"Searching alert log on the specified databases."},
		{"PROC_ALERTLOG_CANCEL_DATABASES", 
		"Click the Cancel button to cancel processing for all databases on which searching alert log has not yet started."},

		{"DATABASES_CURR_EXECUTING",
		"Databases Currently Executing "},
		{"M_OF_N",
		"{0} of {1}"},
		{"M_OF_N",
		"{0} of {1}"},
		{"ALERT_LOG_CONTENT_ERR01",
		"Error: Failed to open the following alert log file."},
		{"ALERT_LOG_CONTENT_ERR02",
		"Error occurred while reading the following alert log."},
		{"ALERT_LOG_CONTENT_ERR03",
		"Error occurred while reading the alert log for the target, and getting the file name."},
		{"ALERT_LOG_CONTENT_ERR04",
		"Error: Null handle to the log content."},
		{"ALERT_LOG_CONTENT_ERR05",
		"Error: Empty alert log content retrieved."},
		{"METRIC_COLUMN_NOT_FOUND",
		"All required columns not found in metric result."},
		{"LINES_RETURNED",
		"Number of Lines Returned:"},
		{"SEARCH_DESCRIPTION",
		"This searches the last 100,000 bytes of the alert log. The log is constantly growing, so click the Go button to see the most recent log entries."},

		// End of messages keys for AlertLogMsg
	};
}
