/*
 * Supplies one fixed table of key and text rows through getContents, which the ResourceBundle
 * machinery reads on first lookup and then serves by key, and the class holds no other state or
 * logic.
 */
package oracle.sysman.db.rsc.lm;

import java.util.ListResourceBundle;

/**
 * Holds the English text for the LogMiner and Flashback Transaction pages as key/text pairs. The
 * class name is the bundle base name, so a localized copy such as LogMinerMsg_ja must keep this
 * package and these keys. A key missing there falls back to this class, and a key missing here
 * makes getString throw MissingResourceException. Lookups are per bundle: keys such as OK and
 * OPERATION that also appear in WindowMsg are separate entries, and changing the text in one class
 * leaves the other unchanged.
 */
public class LogMinerMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this once, on the first lookup, and copies the rows into its own
     * map. Later edits to the array are not seen by lookups, and the array itself is returned
     * rather than a copy.
     */
    public Object [][] getContents()
        { return contents; }

    /**
     * Each row must be exactly a key String then a String text, because getString casts the value
     * to String and the bundle rejects a null key or value with NullPointerException when it
     * loads. If a key appears twice, as FLASHBACK does, the later row's text wins in the loaded
     * map, so editing only the earlier row changes nothing. Texts holding {0}, {1} or {2} come
     * back from getString unchanged, and the caller fills the slots, for example RESULTS_INTRO
     * with a count, a record total and a time. The trailing comma adds no row.
     */
    static final Object [][] contents = 
    {
        {"FLASHBACK", "Flashback Transaction"},
        {"LOGMINER", "LogMiner"},
        {"LM_QUERY_RANGE", "Query Time Range"},
        {"LM_QUERY", "Query Filter"},
        {"LM_RESULTS",  "Transaction Results"},
        {"LM_TXN_DETAILS", "Transaction Details"},
        {"LM_INTRO1", "Any time range in on-disk archived logs can be viewed. "
                    + "Additional query filters (or reduce the time range) should be specified to further narrow the results. "},
        {"LM_EARLIEST_DATE", "The oldest time available on disk is {0}"},
        {"LM_EARLIEST_SCN", "The oldest SCN available on disk is {0}"},
        {"BAD_START_DATE_ERR", "The start date must occur before the end date."},
        {"BAD_START_DATE_ERR2", "The start date must occur after the earliest start time."},
        {"VALIDATION_ERROR", "Validation Error"},
        {"PROCESSING_HDR", "Processing: Mining Transactions"},
        {"PROCESSING_INFO", "Enterprise Manager is mining transactions during the specified range using the following query filter:"},
        {"PROCESSING_INFO1", "Enterprise Manager is mining transactions during the specified range."},
        {"PROCESSING_CANCEL", "Click the Cancel button to cancel processing or the Stop button to stop mining and show the current results."},
        {"BAD_START_SCN_ERR", "The start SCN must occur before the end SCN."},
        {"BAD_START_SCN_ERR2", "The start SCN must occur after the earliest start SCN."},
        {"OVERVIEW_LMH1", "{0} allows you to:"},
        {"OVERVIEW_LM_1", "Browse transactions by time or SCN range"},
        {"OVERVIEW_LM_2", "Query fastest by table name"},
        {"OVERVIEW_LM_3",  "View results by transaction summary or record"},
        {"OVERVIEW_LMH2", "LogMiner is fully integrated with Flashback Transaction to:"},
        {"OVERVIEW_LM_4",  "Show dependent transactions"},
        {"OVERVIEW_LM_5", "Undo a transaction along with dependent transactions"},
        {"HIDE_ADV", "Advanced Query"},
        {"REQUIRES_ARCHIVELOG_MODE", "ARCHIVELOG mode must be enabled"},
        {"REQUIRES_MIN_SUPPLOG", "The database must have at least minimal supplemental logging enabled."},
        {"INSUFFICIENT_PRIVS", "More privileges are required than you have currently been granted."},
        {"CONN_RESTORED", "The database connection was unexpectedly lost. Please retry the operation."},
        {"WRONG_DBVER", "Only databases versions 11gR1 or higher are supported."},
        {"DB_NOT_OPEN", "The database must be opened"},
        {"INFORMATION", "Information"},
        {"ERROR", "Error"},
        {"INTERNAL_ERROR", "Internal Error, check the emoms.log for more details."},
        {"NO_START_TIME", "Earliest start time: N/A"},
        {"VALUE_REQUIRED", "Value required"},
        {"INV_CAL_VAL", "Invalid Calendar value"},
        {"TIME_REM_SECS", "Approximate Time Remaining (secs)"},
        {"TIME_REM_MINS", "Approximate Time Remaining (mins)"},
        {"ADDITIONAL_INFO", "Additional columns may be specified using a where clause (example: "
                    + "where MACHINE_NAME = 'myhost' AND DBMS_LOGMNR.MINE_VALUE(REDO_VALUE, "
                    + "'SCOTT.DEPT.LOC') = 'BOSTON'). Click on the info icon for the column names."},
        {"ADDITIONAL_LM_COLS", "Additional LogMiner Columns"},
        {"WRAP_BEG", "Wrapped around to beginning"},
        {"WRAP_END", "Wrapped around to end"},
        {"TIME_RANGE", "Time Range"},
        {"SCN_RANGE", "SCN Range"},
        {"VIEW_LOGS", "View Archived Logs"},
        {"START_TIME", "Start Time"},
        {"END_TIME", "End Time"},
        {"COMMIT_TIME", "Commit Time"},
        {"AM_LABEL", "AM"},
        {"PM_LABEL", "PM"},
        {"DDL", "DDL"},
        {"START_SCN", "Start SCN"},
        {"END_SCN", "End SCN"},
        {"COMMIT_SCN", "Commit SCN"},
        {"SCHEMA", "Schema"},
        {"SCHEMA_TIP", "Example: Scott"},
        {"CLICK_TO_SELECT", "Click to select"},
        {"OPERATION", "Operation"},
        {"OPERATION_TIP", "Examples: Insert, Update, DDL"},
        {"TABLE", "Table"},
        {"TABLE_TIP", "Examples: Scott.Emp, Scott.%"},
        {"USER", "DB User"},
        {"USER_TIP", "Example: System"},
        {"USER_TIP2",  "This parameter can be used to query all transactions performed by this user"},
        {"CANCEL", "Cancel"},
        {"CONTINUE", "Continue"},
        {"STOP", "Stop"},
        {"BACK", "Back"},
        {"OK", "OK"},
        {"TRANS_FOUND", "Transactions Found"},
        {"BROWSE_TRANSACTIONS", "View and Manage Transactions"},
        {"NO_TRANSACTIONS", "No transactions found"},
        {"SHOW_DETAILS", "Show Details"},
        {"FLASHBACK", "Flashback Transaction"},
        {"OWNER", "Schema"},
        {"REDO_SQL", "SQL Redo"},
        {"SCN", "SCN"},
        {"TRANSACTION_ID", "Transaction ID"},
        {"COMMIT_TIMESTAMP", "Commit Timestamp"},
        {"TOTAL_RECORDS", "Records"},
        {"TRANSACTION_SUMMARY", "Transaction Summary"},
        {"BAD_SCN_ERR", "Invalid SCN"},
        {"DELETE", "delete"},
        {"UPDATE", "update"},
        {"INSERT", "insert"},
        {"DELETES", "deletes"},
        {"UPDATES", "updates"},
        {"INSERTS", "inserts"},
        {"SESSION_INFO", "Session Info"},
        {"PREVIOUS", "Previous Transaction"},
        {"NEXT", "Next Transaction"},
        {"WHERE_CLAUSE", "Where Clause"},
        {"LAST_TIMESTAMP", "The last timestamp mined was {0}. Click on Continue Mining to start a new mining session starting with this timestamp."},
        {"CONTINUE_MINING", "Continue Mining"},
        {"FB_RESULTS_INTRO", "Select the transaction you wish to flashback and click on the Flashback Transaction button."},
        {"RESULTS_INTRO", "The results returned {0} containing {1} records in {2}. "},
        {"MANY_RESULTS_INTRO", "You can can also narrow the results by clicking on the Back button and either reduce the time range or specify more query filters. "},
        {"TRANSACTION", "transaction"},
        {"TRANSACTIONS", "transactions"},
        {"NO_RESULTS", "No transactions were found that matched the query filter. Click on the Back button to adjust the query filter or increase the time range."},
        {"CONFIRM_FB_TXN", "Confirmation: Flashback Transaction"},
        {"CONFIRM_FB_TXN1", "Are you sure you want to flashback transaction {0}?"},
        {"CONFIRM_FB_TXN2", "The flashback transaction process may take a few minutes to determine if "
                + "there are any dependent transactions. Once the process completes, you will be able to "
                + "check the results to decide if you want to cancel or commit the flashback operation."},
        {"REFRESH_CURR", "Refresh Timestamps/SCNs"},
        {"OS_USER", "OS User"},
        {"MACHINE_NAME", "Machine Name"},
        {"SCHEMA_TABLE_FORMAT", "The format must be either schema.table or schema.%. "
                        + "You can also click on the flashlight to select the table."},
        {"TRANSACTIONS_COL", "Transactions"},
        {"RECORDS_COL", "Records"},
        {"NO_USERS", "No Users Found"},
        {"REMINE_TXN", "Show All Txn Records"},
        {"MORE_RECORDS", "In order to increase performance, only the first 100 records are shown. Click on "
                    + "Show All Txn Records to view the entire transaction."},
        {"BROWSE_USER_TXNS", "View All Transactions"},
        {"BROWSE_DDL", "View DDL Only"},
        {"OVERVIEW", "Overview"},
        {"SUMMARY", "Summary"},
        {"CANCEL_IN_PROG", "A cancel or stop operation is still in progress, please retry the operation."},
        {"MORE_TXN_RECORDS", "The transaction may contain other records that did not match the query filter. "
                    + "Click on Show All Txn Records to view the entire transaction."},
        {"TOTAL_REDO", "Total Redo"},
        {"REDO_PROCESSED", "Redo Processed"},
        {"MB", "(MB)"},
        {"GB", "(GB)"},
        {"KB", "(KB)"},
        {"MINUTES", "minutes"},
        {"SECONDS", "seconds"},
        {"TOTAL_TIME", "Total processing time was {0}. "},
        {"NO_REMINE", "You should verify all transaction details before undoing the transaction. "
                + "Select the transaction and click on Show Details. Then, click on Show All Txn Records "
                + "to show all records including those that did not match the query filter.\n\n"},
        {"EARLY_START", "Earlier start times are available by "},
        {"RESTORE_LOGS", "restoring archived logs"},
        {"CLICK_RESTORE_LOGS", " or you can Restore Archived Logs from the link below."},
        {"NEEDS_REDO_LOG", "LogMiner needs at least one available archive log file. "
                    + "You can either switch a log file or restore archived logs."},
        {"SWITCH_LOG", "Switch Log"}, 
        {"LOGMINER_RESULTS", "LogMiner Results"},
        {"BAD_START_DATE_ERR3", "The end date cannot be past the current time. Click on the refresh "
                    + "button to reset the end date to the current time."},
        {"DONE", "Done"},
        {"SEARCH_SQL_REDO", "Search SQL Redo"}, 
        {"MATCHING_TRANS", "Matching Transactions"},
        {"MATCHING_RECS", "Matching Redo Records"},
        {"TOTAL_TIME1", "Total Time"},
        {"SUMM_TIP2", "The results show transactions containing redo records that matched the "
                    + "query filter. Transactions may contain other redo records. Click on "
                    + "a Transaction ID to view the all of the redo records in a transaction. "
                    + "The results can be filtered further by searching the sql redo. "},
        {"GO", "Go"},
        {"SEARCH_SQL", "Search SQL Redo"},
        {"VIEW_BY", "View By"},
        {"TRANS_SUMM", "Transaction Summary"},
        {"REDO_RECORD", "Redo Record"},
        {"USER_SUMM", "User Summary"},
        {"UNKNOWN", "Unknown"}, 
        {"NOT_AVAILABLE", "Unavailable"},
        {"NOT_APPLICABLE", "n/a"},
        {"MANAGE", "Manage"},
        {"SELECT", "Select"},
        {"MAX_RECORDS", "The maximum number of matching redo records has been "
                + "reached. You can continue mining from the timestamp of the last "
                + "record or you can go back and modify the query filter to return fewer records. "},
        {"SUMMARY_TIP",  "The transaction summary shows the first few tables "
                + "modified by the transaction, along with the number of inserts, deletes and updates that matched the query filter."},
        {"IUDO_TITLE", "Updates (u), Inserts (i), Deletes (d), Other (o)"},
        {"IUDO_TITLE1", "Updates (upd), Inserts (ins), Deletes (del), Other (oth)"},
        {"U_FORMAT", "u"},
        {"I_FORMAT", "i"},
        {"D_FORMAT", "d"},
        {"O_FORMAT", "o"},
        {"U_FORMAT1", "upd"},
        {"I_FORMAT1", "ins"},
        {"D_FORMAT1", "del"},
        {"O_FORMAT1", "oth"},
        {"INTERNAL", "<INTERNAL>"},
        {"USER_STOPPED", "Processing stopped by user"},
        {"REDO_RECORDS", "Redo Records"},
        {"CHANGE_RECORDS", "Change Records"}, 
        {"PDB_LABEL", "Container"},
        {"NA", "Not Available"},
    };
}
