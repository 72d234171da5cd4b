/*
 * Holds as constants the SQL and PL/SQL text for AWR snapshot work: listing snapshots, taking one,
 * creating baselines, dropping snapshot ranges, creating and loading SQL tuning sets, fetching
 * HTML AWR, ASH and SQL reports, and looking up service name hashes. getSnapshots takes a view
 * prefix through String.format in both of its %1$s slots, then three positional binds: two dbids
 * and an instance number. Its scalar subquery returns 1 when the snapshot ID lies between a
 * baseline's start and end IDs, ignoring SYSTEM_MOVING_WINDOW, and NULL otherwise; UNIQUE keeps it
 * to one row when several baselines cover the same snapshot. The column constants give the 1-based
 * result positions of that query.
 */
package oracle.sysman.emo.adm.instance.swrf;

/**
 * SQL statements used for AWR snapshots, baselines, SQL tuning sets and reports.
 */
public class SnapshotsSQLList
{
    /*
     * Column positions in the snapshot query result
     */
    public static final int COLUMN_SNAP_ID          = 1;
    /**
     * Positions follow the select list of getSnapshots; position 5 is the within_baseline_range
     * column, which SnapshotsInitializer reads as the baseline flag.
     */
    public static final int COLUMN_INSTANCE_NUM     = 2;
    public static final int COLUMN_CAPTURE_TIME     = 3;
    public static final int COLUMN_SNAP_LEVEL       = 4;
    public static final int COLUMN_IS_BASELINE      = 5;
    public static final int COLUMN_STARTUP_TIME     = 6;

    /**
     * Equals the last position, 6, which matches the six-element row arrays built from this query.
     */
    public static final int COLUMN_SIZE             = COLUMN_STARTUP_TIME;

    //**************************************************************************
    // Snapshots Tab
    //**************************************************************************
    protected static final String  getSnapshots            =
                                  ( "select sn.snap_id, " 
                                  + "sn.instance_number, " 
                                  + "sn.end_interval_time, " 
                                  + "sn.snap_level, "
                                  + "(select unique 1 from %1$s_baseline b "
                                  + "where (sn.snap_id >= b.start_snap_id) "
                                  + "and b.dbid = :1 "
                                  + "and (sn.snap_id <= b.end_snap_id) "
                                  + "and b.baseline_name != 'SYSTEM_MOVING_WINDOW') "
                                  + "within_baseline_range, "
                                  + "startup_time " + "from %1$s_snapshot sn " 
                                  + "where sn.dbid = :2 "
                                  + "and sn.instance_number = :3"
                                  );

    /**
     * Anonymous block with no binds.
     */
    protected static final String  takeSnapshot            =
                                  " begin "
                                  + "DBMS_WORKLOAD_REPOSITORY.CREATE_SNAPSHOT(); "
                                  + "end;";

    /**
     * Binds in order: begin snapshot ID, end snapshot ID, baseline name.
     */
    protected static final String  createBaseline          =  
                                  " begin " 
                                  + "DBMS_WORKLOAD_REPOSITORY.CREATE_BASELINE(?,?,?); "
                                  + "end;";

    /**
     * Binds: the begin and end snapshot IDs of the range to drop.
     */
    protected static final String  deleteSnapshots         = 
                                  " begin " 
                                  + "DBMS_WORKLOAD_REPOSITORY.DROP_SNAPSHOT_RANGE(?,?); "
                                  + "end;";

    //***********************************************************
    //  ADWR
    //***********************************************************
    protected static final String  getInternalUser =
                                  "SELECT sys_context('USERENV', 'SESSION_USER') FROM dual";
      
    /**
     * String.format fills %1$S with an extra named-argument fragment placed before SQLSET_OWNER,
     * so a non-empty fragment must end with a comma, and the upper-case S converter upper-cases
     * the inserted text. After formatting, two binds remain: the set name and the owner.
     */
    protected static final String  createSTS = 
                                  "BEGIN " +
                                  "DBMS_SQLTUNE.CREATE_SQLSET(SQLSET_NAME => ?, "
                                  + "%1$S " 
                                  + "SQLSET_OWNER => ?); " +
                                  "END;";

    /**
     * One bind: the tuning set name.
     */
    protected static final String  dropSTS = 
                                  "BEGIN " +
                                  "DBMS_SQLTUNE.DROP_SQLSET( sqlset_name => ? ); " +
                                  "END;";
      
    /**
     * Five binds in order: begin snapshot, end snapshot, dbid, set name, owner; the cursor selects
     * statements from that repository range and loads them into the set.
     */
    protected static final String  loadSTS =
                                  "DECLARE " 
                                  +   "SQLSET_CUR DBMS_SQLTUNE.SQLSET_CURSOR;" 
                                  +   "BEGIN OPEN SQLSET_CUR FOR " 
                                  +       "SELECT VALUE(P) FROM TABLE( " 
                                  +           "DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY(BEGIN_SNAP => ?, END_SNAP => ?, DBID => ?) ) P; " 
                                  +   " DBMS_SQLTUNE.LOAD_SQLSET(SQLSET_NAME => ?, POPULATE_CURSOR => SQLSET_CUR, SQLSET_OWNER => ?); " 
                                  +   "END; ";

    /**
     * Same as loadSTS but without the DBID argument, leaving four binds: begin snapshot, end
     * snapshot, set name, owner.
     */
    protected static final String  loadSTS_pre12_2_0_1 =
                                  "DECLARE " 
                                  +   "SQLSET_CUR DBMS_SQLTUNE.SQLSET_CURSOR; "
                                  +    "BEGIN OPEN SQLSET_CUR FOR " 
                                  +       "SELECT VALUE(P) FROM TABLE( " 
                                  +           "DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY(?,?) ) P; " 
                                  +   " DBMS_SQLTUNE.LOAD_SQLSET(SQLSET_NAME => ?, POPULATE_CURSOR => SQLSET_CUR, SQLSET_OWNER => ?); " 
                                  +   "END; ";
    
    /**
     * Positional form with two binds for the snapshot range and literal values for the other
     * arguments, and LOAD_SQLSET given only the set name, making three binds in all.
     */
    protected static final String  loadSTS_pre10gR2 =
                                  "DECLARE " 
                                  +   "SQLSET_CUR  DBMS_SQLTUNE.SQLSET_CURSOR; "
                                  +    "BEGIN OPEN SQLSET_CUR FOR " 
                                  +       "SELECT VALUE(P) FROM TABLE( " 
                                  +           "DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY(?, ?, NULL, NULL, NULL, NULL, NULL, 1, NULL) ) P; " 
                                  +   " DBMS_SQLTUNE.LOAD_SQLSET(?, SQLSET_CUR); " 
                                  +   "END; ";
      
    /**
     * Each report query reads a table function whose rows carry the report text in column output;
     * this one takes eight binds.
     */
    protected static final String  getHtmlAwrDiffReport    = 
                                  "select output from " 
                                  +  "table(dbms_workload_repository.awr_diff_report_html(?, ?, ?, ?, ?, ?, ?, " +
                                  "?" +
                                  "))";
      
    /**
     * Four binds, the same shape as getHtmlSwrfReport but calling swrf_report.
     */
    protected static final String  getSwrfReportBeta2      = 
                                  "select output from " 
                                  + "table(dbms_workload_repository.swrf_report(?, ?, ?, " +
                                  "?" +
                                  "))";
      
    /**
     * Four binds.
     */
    protected static final String  getHtmlSwrfReport       = 
                                  "select output from " 
                                  + "table(dbms_workload_repository.awr_report_html(?, ?, ?, " +
                                  "?" +
                                  "))";
      
    /**
     * Four binds, with a literal 0 as the fifth argument.
     */
    protected static final String  getHtmlAshReport       = 
                                 "select output from "
                                 + "table(dbms_workload_repository.ash_report_html(?, ?, ?, ?, 0))";
      
    /**
     * Eleven binds: four before the two literal zeros and seven after them.
     */
    protected static final String  getHtmlAshReportWithFilter =  
                                 "select output from "
                                 + "table(dbms_workload_repository.ash_report_html(?, ?, ?, ?, 0, 0, ?, ?, ?, ?, ?, ?, " +
                                 "?" +
                                 "))";
      
    /**
     * Five binds, with a literal 0 as the last argument.
     */
    protected static final String  getHtmlSqlReport       =
                                 "select output from "
                                 + "table(dbms_workload_repository.awr_sql_report_html(?, ?, ?, ?, ?, 0))";

    /**
     * Reads a service name's hash from the running-instance view; one bind, the service name.
     */
    protected static final String getServiceHashRT        =
                                 "select name_hash from v$services where name = ?";

    /**
     * Same lookup against the repository's historical service names; one bind, the service name.
     */
    protected static final String getServiceHashHist      =
                                 "select service_name_hash from dba_hist_service_name where service_name = ?";
      
}
