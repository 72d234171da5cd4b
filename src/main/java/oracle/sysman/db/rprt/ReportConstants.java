package oracle.sysman.db.rprt;

/*
 * The ReportConstants interface consists of a list of static strings.
 *
 */
public interface ReportConstants
{
    /**
     * A path relative to the console root, not a full URL.
     */
    String CONSOLE_REPORT_ROOT = "console/database/reports/reports";
    /**
     * Key names shared between pages, so changing any value breaks whichever side still uses the
     * old name.
     */
    String REPORT_TYPE_NAME = "reportType";
    String DBNINSTANCE_INFO = "dbNInstanceInfo";
    String LIST_TARGET_NAME = "all_databases";
    String SECOND_LIST_REPORT_TYPE = "second_dblist";
    String FIRST_SELECTED_DB = "firstSelectedDb";
    String REPORT_CXT = "reportCxt";
    String DB_CXT = "dbCxt";
}
