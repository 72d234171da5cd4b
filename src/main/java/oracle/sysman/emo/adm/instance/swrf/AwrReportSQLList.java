package oracle.sysman.emo.adm.instance.swrf;

/**
 * List of SQL to use.
 */
public class AwrReportSQLList
{
    /** list of statement to retrieve the global awr report. */
    protected final static String getGlobalAwrReport =
        "select output from table(dbms_workload_repository.awr_global_report_html(?, ?, ?, ?))" ;

    /** list of statement to retrieve the global diff awr report. */
    protected final static String getGlobalAwrDiffReport =
        "select output from table(dbms_workload_repository.awr_global_diff_report_html(?, ?, ?, ?, ?, ?, ?, ?))" ;

    /** list of statement to retrieve the awr report. */
    protected final static String getAwrReport =
        "select output from table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))" ;

    /** list of statement to get the start and end snaps for the given baseline. */
    protected final static String getBaselineSS =
        "SELECT start_snap_id, end_snap_id From %s_baseline WHERE baseline_name = ? and dbid = ? ";

    /** list of statement to get the instance_number. */        
    protected final static String getInstanceNumber =
        "select DISTINCT instance_number from %s_DATABASE_INSTANCE where dbid = ? ";

    /** list of statement to get the count of instance_number. */        
    protected final static String getInstanceCount =
        "select count(DISTINCT instance_number) from DBA_HIST_DATABASE_INSTANCE where dbid = ? ";
        
    /** SQL statement to get the instance name. **/
    protected final static String getInstanceName = "select instance_name from v$instance";

    /** SQL statement to get the lowest and highest snapshot ids. */
    protected static final String getMixMaxSS =
        "select MIN(snap_id), max(snap_id) from dba_hist_snapshot";

    /** SQL statement that checks if this is AWR PDB instance */
    public final static String isPDBAWR =" select extract(day from snap_interval) from awr_pdb_wr_control "
                                           + " where dbid = (select con_dbid from v$database where con_dbid != dbid)";

    /** SQL statement that fetch the AWR report for a PDB. */
    protected final static String getAwrPDBReportStr =
        "select output from table(dbms_management_report.awr_report('AWR Report','HTML','%s', ?, ?, ?, ?))";

}
