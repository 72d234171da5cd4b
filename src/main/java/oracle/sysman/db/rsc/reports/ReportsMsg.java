/*
 * Supplies English texts for report elements as a ListResourceBundle keyed by ReportsMsgID
 * constants: setup failures, a missing SELECT privilege message, and column or statistic headings.
 * The ReportsMsg_en subclass adds no rows, so English lookups see exactly this table.
 */
package oracle.sysman.db.rsc.reports;

import java.util.ListResourceBundle;

public class  ReportsMsg extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * EMPTY maps to one space rather than an empty string. NOT_HAVE_SELECT_PRIVILEGE takes one
	 * argument, so formatting it with "APP" gives "User APP does not have the SELECT
	 * privilege...".
	 */
	static final Object[][] contents = {

		//Intialization failure
		{ReportsMsgID.PREF_CREDS_NOT_SET,"Preferred Credentials for the target are not set."},
		{ReportsMsgID.NO_TARGET,"No target specified."},
		
		// SQL Exceptions
		{ReportsMsgID.NOT_HAVE_SELECT_PRIVILEGE,"User {0} does not have the SELECT privilege on Data Dictionary Object(s) necessary to view this element."},

		{ReportsMsgID.SEVERITY, "Severity"},
		{ReportsMsgID.ALERT_TRIGGERED, "Alert Triggered"},
		{ReportsMsgID.COLUMN_NAME, "Name"},
		{ReportsMsgID.MESSAGE, "Message"},
		{ReportsMsgID.DAYS_OPEN, "Days Open"},
		{ReportsMsgID.SEGMENTS, "Segments"},
		{ReportsMsgID.SEGMENT_COUNT, "Segment Count"},

		{ReportsMsgID.TABLESPACE, "Tablespace"},
		{ReportsMsgID.USED_PERCENT, "Space Used (%)"},
		{ReportsMsgID.FREE_BYTES, "Free Space (MB)"},

		{ReportsMsgID.AVERAGE, "Average"},
		{ReportsMsgID.MAXIMUM, "Maximum"},
		{ReportsMsgID.MINIMUM, "Minimum"},

		{ReportsMsgID.EMPTY, " "},

		{ReportsMsgID.PDBNAME, "Pluggable Database"}
		
		
    };
}
