/*
 * Holds the SQL text used by both compare-period beans, each statement with positional
 * placeholders that the callers bind in order.
 */
package oracle.sysman.emo.perf.bean.compareperiod;

public class ComparePeriodSQLList {
    /**
     * The instance number is fixed at 1 and there is no dbid filter, so callers bind only the two
     * end-time bounds.
     */
    public static String getAvgActiveSessSql = "select END_TIME,AVERAGE from dba_hist_sysmetric_summary where metric_name='Average Active Sessions' and  end_time between ? AND ? AND instance_number = 1 ORDER BY 1";
    
    public static String getAllSnapshots = "SELECT snap_id,end_interval_time FROM dba_hist_snapshot where dbid =? AND instance_number = ? order by snap_id";
    
    public static String getTimePickerSS = "SELECT snap_id, startup_time, end_interval_time FROM dba_hist_snapshot where  end_interval_time between ? AND ? AND dbid =? AND instance_number = ? order by snap_id";
    
    /**
     * unique returns each instance number once for the database id.
     */
    public static String getInstances = "SELECT unique instance_number FROM dba_hist_snapshot where dbid =? order by instance_number";
    
    public static String getBaselines = "SELECT baseline_name FROM dba_hist_baseline where dbid =? order by baseline_name";
    
    /**
     * Takes six arguments: base dbid and its begin and end snapshots, then the same three for the
     * comparison; the instance variant adds an instance number after each end snapshot.
     */
    public static String getReportDatabase = "SELECT dbsnmp.dbms_compare_period.compare_databases(?,?,?,?,?,?).getClobVal() From dual";
    
    public static String getReportInstance = "SELECT dbsnmp.dbms_compare_period.compare_instances(?,?,?,?,?,?,?,?).getClobVal() From dual";

    public static String getDBAndInstances = "SELECT DISTINCT dbid,instance_number FROM dba_hist_snapshot order by 1,2";

    public static String getDBs = "SELECT DISTINCT dbid FROM dba_hist_snapshot order by 1";


    public static String getReportDatabase11 = "SELECT sys.prvt_cpaddm.compare_databases(?,?,?,?,?,?,?).getClobVal() from dual";

    public static String getReportInstance11 = "SELECT sys.prvt_cpaddm.compare_instances(?,?,?,?,?,?,?,?,?).getClobVal() from dual";
}
