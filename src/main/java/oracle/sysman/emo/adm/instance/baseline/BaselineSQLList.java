/*
 * Holds the SQL text for the baseline queries and the 1-based column positions of the baseline
 * details query.
 */
package oracle.sysman.emo.adm.instance.baseline;

public class BaselineSQLList
{
	/**
	 * These positions follow the select list order of getBaseline, for use with ResultSet getters
	 * that count from 1.
	 */
	public static final int DB_COLUMN_BSLN_NAME = 1;
    public static final int DB_COLUMN_BSLN_TYPE = 2;
	public static final int DB_COLUMN_START_SNAP_TIME = 3;
	public static final int DB_COLUMN_END_SNAP_TIME = 4;
    public static final int DB_COLUMN_SHUTDOWN = 5;
    public static final int DB_COLUMN_ERROR_COUNT = 6;
	public static final int DB_COLUMN_PCT_TOTAL_TIME = 7;    
	public static final int DB_COLUMN_START_SNAP_ID = 8;
    public static final int DB_COLUMN_END_SNAP_ID = 9;
   	public static final int DB_COLUMN_MW_SIZE = 10;
	public static final int DB_COLUMN_CREATION_TIME = 11;
	public static final int DB_COLUMN_TEMPLATE_NAME = 12;

	/**
	 * Binds in order: the DBID, then the low and high snapshot IDs; BETWEEN includes both ends.
	 */
	protected static final String getErrors =
        "SELECT SNAP_ID, DBID, INSTANCE_NUMBER, TABLE_NAME, ERROR_NUMBER " +
        "FROM SYS.DBA_HIST_SNAP_ERROR " +
        " WHERE DBID=? AND (SNAP_ID BETWEEN ? AND ?) " +
        "ORDER BY SNAP_ID";

	protected static final String getBaseline =
		"SELECT b.baseline_name,b.baseline_type,b.start_snap_time,b.end_snap_time, " +
		"b.shutdown, b.error_count,b.pct_total_time, b.start_snap_id,b.end_snap_id," +
		"b.moving_window_size,b.creation_time,b.template_name " +
		"FROM dba_hist_baseline_details b WHERE dbid = ? AND baseline_id = ? ";

	/**
	 * Takes four positional binds and returns the HTML report as rows of the output column.
	 */
	protected static final String getHtmlAwrReport =
		"select output from table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))";
}
