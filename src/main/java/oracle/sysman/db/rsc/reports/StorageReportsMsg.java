/*
 * Supplies the English texts of the database storage reports as a ListResourceBundle keyed by
 * StorageReportsMsgID. The texts cover space-usage column headings in GB, MB and percent, long
 * instruction paragraphs for each report, database error messages and collection-time labels.
 * ResourceBundle loads the contents table into a key-to-text map on first use.
 * StorageReportsMsg_en inherits the table unchanged, so English lookups return these texts. Lookup
 * is by key value, so row order does not matter. A repeated key would silently replace the earlier
 * row, and a null key or text fails with NullPointerException when the table loads.
 */
package oracle.sysman.db.rsc.reports;

import java.util.ListResourceBundle;

/**
 * Message Bundle for the storage reports.
 *  
 */
public class  StorageReportsMsg extends ListResourceBundle
{
	/**
	 * Returns the static table itself, the same array on every call. ListResourceBundle calls it
	 * when the first lookup needs the map and reads all rows from it at that point.
	 */
	public Object[][] getContents()
	{
		// Two texts take an argument. MONTHLY_TBSP_USAGE_BY_MONTH_HEADER is only {0}, so
		// formatting it with "Total" gives "Total". ERR_RENDERING_ELEMENT_EXCEPTION formatted with
		// "java.io.IOException" gives "Error rendering element.  Exception: java.io.IOException ",
		// keeping its double space and trailing space. Neither pattern holds an apostrophe, and
		// MessageFormat gives % no special meaning, so "(%)" needs no escaping.
		return contents;
	}
	
	/**
	 * Several keys share a text: SIZE_MAX_MB and SIZE_MIN_MB both read "Size (MB)", and the USED,
	 * FREE and PCT max/min pairs do the same, so the heading alone does not show max or min.
	 * USED_PERCENT_LABEL and FREE_BYTES_LABEL end with a space, and callers receive them exactly
	 * as written. The long instructions are joined with + from literals, which the compiler folds
	 * into one constant string. Each piece ends with a space so that words do not run together at
	 * the joins.
	 */
	static final Object[][] contents = {

		{StorageReportsMsgID.TBSP_TOTAL_SIZE_GB, "Tablespaces Total Size (GB)"},
		{StorageReportsMsgID.REDO_TOTAL_SIZE_GB, "Redo Logs Total Size (GB)"},
		{StorageReportsMsgID.CF_TOTAL_SIZE_GB, "Control Files Total Size (GB)"},
		{StorageReportsMsgID.TOTAL_SIZE_GB, "Total Size (GB)"},
		{StorageReportsMsgID.TOTAL_USED_GB, "Total Used (GB)"},
		{StorageReportsMsgID.TOTAL_FREE_GB, "Total Allocated Free Space (GB)"},
		{StorageReportsMsgID.RA_LOCATION, "Recovery Area File Location"},
		{StorageReportsMsgID.RA_SIZE, "Recovery Area Size (MB)"},
		{StorageReportsMsgID.USED_PERCENT_LABEL, "Space Used(%) "},
		{StorageReportsMsgID.FREE_BYTES_LABEL, "Free Space(MB) "},
		{StorageReportsMsgID.TOTAL_ALLOCATED_GB, "Total Allocated (GB)"},
		{StorageReportsMsgID.ALLOCATED_GB, "Allocated (GB)"},
        {StorageReportsMsgID.ALLOCATED_FREE_SPACE_GB, "Allocated Free Space (GB)"},
		{StorageReportsMsgID.USED_GB, "Used (GB)"},
		{StorageReportsMsgID.SIZE_GB, "Size (GB)"},
		{StorageReportsMsgID.SIZE_MB, "Size (MB)"},
		{StorageReportsMsgID.AVERAGE_SIZE_GB, "Average Size (GB)"},
		{StorageReportsMsgID.AVERAGE_USED_GB, "Average Used (GB)"},
		{StorageReportsMsgID.CALENDAR_MONTH, "Calendar Month"},
		{StorageReportsMsgID.AVERAGE_ALLOCATED, "Average Allocated"},
		{StorageReportsMsgID.MAXIMUM_ALLOCATED, "Maximum Allocated"},
		{StorageReportsMsgID.MINIMUM_ALLOCATED, "Minimum Allocated"},
		{StorageReportsMsgID.FREE_GB, "Free (GB)"},
		{StorageReportsMsgID.USED_PCT, "Used (%)"},
		{StorageReportsMsgID.MONTHLY_TBSP_USAGE_BY_MONTH_HEADER, "{0}"},
		{StorageReportsMsgID.USED_MB, "Used (MB)"},
		{StorageReportsMsgID.FREE_MB, "Free (MB)"},
		{StorageReportsMsgID.TABLESPACE, "Tablespace"},

		{StorageReportsMsgID.DB_GROUP_SPACE_USAGE_REPORT_INSTRUCTION, 
                    "This report displays the cumulative space usage for the databases in the group. "+
                    "In addition, the detailed space usage of each database is represented by " +
                    "the total space usage of all the tablespace in the database. "+
                    "Current space usage is based on the last time the space usage data was "+
                    "collected. Historic trend is based on available data for selected time frame. "+
                    "Space usage data is only available for databases managed by agent of version 10.2 and above."},

		{StorageReportsMsgID.DB_GROUP_SPACE_USAGE_TBSPFULL_ALERT_INSTRUCTION,
                    "This report displays the cumulative outstanding critical and warning tablespace full "+
                    "alert count for all the databases in the group. In addition, the details of tablespace "+
                    "full alert count for each database in the group is displayed."},

		{StorageReportsMsgID.DB_SPACE_USAGE_REPORT_INSTRUCTION, 
                    "This report displays the space usage for the database represented by the total space usage "+
                    "of all the tablespaces in this database. In addition, current space usage for tablespaces "+
                    "and datafiles are displayed. Current space usage is based on the last time the space "+
                    "usage data was collected. Historic trend is based on available data for selected time "+
                    "frame. It can take upto 48 hours for historical data to be available. No "+
                    "historical data will be displayed if the last 24 Hours time frame is selected. "+
                    "Space usage data is only available for databases managed by agent of version 10.2 and above."
                    },

		{StorageReportsMsgID.TBSP_MONTHLY_SPACE_USAGE_REPORT_INSTRUCTION, 
                    "This report displays the monthly cumulative allocated space usage for all "+
                    "tablespaces in the database. In addition, the detailed monthly allocated "+
                    "space usage of each tablespace is displayed for the selected time frame. "+
                    "Historic trend is based on available data for selected time frame. "+
                    "Space usage data is only available for databases managed by agent of version 10.2 and above."
                    },

		{StorageReportsMsgID.DB_TBSP_USED_PCT_REPORT_INSTRUCTION, 
                    "This report displays outstanding Tablespace Space Used (%) alerts and alert history in the "+
                    "database. In addition, space usage percentage history is also shown for tablespaces with "+
                    "outstanding alerts for the specified time period."},


		{StorageReportsMsgID.DB_TBSP_FREE_MB_REPORT_INSTRUCTION, 
                    "This report displays outstanding Tablespace Free Space (MB) alerts and alert history "+
                    "in the database. In addition, space usage percentage history is also shown for "+
                    "tablespaces with outstanding alerts for the specified time period."},


		{StorageReportsMsgID.DB_TBSP_WITH_PROB_SEGS_REPORT_INSTRUCTION, 
                    "This report displays segment issues in dictionary managed tablespaces and locally managed tablespaces that were converted from dictionary managed."},

		{StorageReportsMsgID.DB_TBSP_REC_SPACE_INSTR,
							"Oracle detects reclaimable space issues at regular intervals. The following table displays "+
                                                        "the minimum reclaimable space summary for the evaluated segments."},

		{StorageReportsMsgID.DB_TBSP_UNUSED_SPACE_INSTR,
                    "Oracle detects unused space issues at regular intervals. The following table displays the unused space below HWM for the evaluated segments."},

		{StorageReportsMsgID.DB_TBSP_ROW_CHAIN_INSTR, 
                    "Oracle detects row chaining issues at regular intervals. The following table displays the percentage of row chaining for the evaluated segments."},

		{StorageReportsMsgID.ERR_ORA_INVALID_USER_PWD,"DATABASE ERROR : Invalid username / Password. Application requires authenticated username/password for database login."},
		{StorageReportsMsgID.ERR_ORA_INSUFFICIENT_PRIV,"DATABASE ERROR : The application requires more database privileges than you have currently been granted."},
		{StorageReportsMsgID.ERR_RENDERING_ELEMENT_EXCEPTION, "Error rendering element.  Exception: {0} "},
		{StorageReportsMsgID.ERR_DETAIL_LOGGED, "Exception occurred - see logfile for details"},
		{StorageReportsMsgID.ERR_OCCUR, "An error has occurred!"},
		{StorageReportsMsgID.EARLEST_COLLECTION_TIMESTAMP, "Earliest Collection Time"},
		{StorageReportsMsgID.LATEST_COLLECTION_TIMESTAMP, "Latest Collection Time"},
		{StorageReportsMsgID.DB_SPACE_USED_ALERTS_REPORT_INSTRUCTION,
                    "This report displays databases in a group with the Tablespace Space Used (%) "+
                    "alerts enabled for any Undo or Temporary tablespace. This report can be useful in "+
                    "environments where DBAs do not want to get the above alerts for any Undo or Temporary "+
                    "tablespaces. To disable the above alert for all Undo and Temporary tablespaces, "+
                    "schedule the EM job - \"Disable Tablespace Space Used (%) Alerts for UNDO and TEMP Tablespaces\" "+
                    "for all databases listed in this report."},
		{StorageReportsMsgID.DBNAME,"Database"},
		{StorageReportsMsgID.TYPE,"Type"},	
		{StorageReportsMsgID.UNDO_TBSP,"Undo Tablespaces with Thresholds Enabled"},
		{StorageReportsMsgID.TEMP_TBSP,"Temporary Tablespaces with Thresholds Enabled"},
		{StorageReportsMsgID.SIZE_MAX_MB,"Size (MB)"},
		{StorageReportsMsgID.SIZE_MIN_MB,"Size (MB)"},
		{StorageReportsMsgID.USED_MAX_MB,"Used (MB)"},
		{StorageReportsMsgID.USED_MIN_MB,"Used (MB)"},
		{StorageReportsMsgID.FREE_MAX_MB,"Free (MB)"},
		{StorageReportsMsgID.FREE_MIN_MB,"Free (MB)"},
		{StorageReportsMsgID.USED_MAX_PCT,"Used (%)"},
		{StorageReportsMsgID.USED_MIN_PCT,"Used (%)"},
                {StorageReportsMsgID.PDBNAME,"Pluggable Database"},
		{StorageReportsMsgID.TBSP_LAST_COLLECTED,"Tablespace Space Usage Last Collected"},
		{StorageReportsMsgID.DATAFILE_LAST_COLLECTED,"Datafile Space Usage Last Collected"},
		{StorageReportsMsgID.LAST_COLLECTED,"Database Space Usage Last Collected"},
		{StorageReportsMsgID.CDB_REPORT,"This report is only available for individual pluggable databases. Please select a Pluggable Database target to see report details."}
	};
}
