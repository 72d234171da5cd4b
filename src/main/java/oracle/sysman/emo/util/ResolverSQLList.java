/*
 * Holds SQL text constants that translate numeric or hashed identifiers into names, or read
 * instance state, from Oracle dictionary, dynamic performance and workload history views. Many
 * lookups come as a pair in which the CDB or 12 variant queries cdb_ views or adds a container id
 * column to the select list and the key. Batched lookups fix the number of placeholder groups at
 * the paired batch-size constant, so a caller must bind every placeholder in each execution.
 */
package oracle.sysman.emo.util;

class ResolverSQLList
{
    /**
     * Both command queries return the command id first and its name second, each from a different
     * source.
     */
    static final String sqlCommandIdToName10i = "SELECT action, name FROM audit_actions";
    static final String sqlCommandIdToName112 = "select command_type, command_name from v$sqlcommand";
    static final String getServices = "SELECT name_hash, name FROM all_services";
    static final String getServices12 = "select distinct name_hash, name, pdb from cdb_services";
    static final String getActiveServices = "select name_hash, name from v$active_services";
    /**
     * The two wait class queries return the same shape from differently named columns of
     * v$event_name, with the class name before its number.
     */
    static final String getWaitClass = "SELECT UNIQUE(wait_class), wait_class# FROM v$event_name";
    static final String getWaitClassBeta2 = "SELECT UNIQUE(class), class# FROM v$event_name";
    static final String getMountedStatus ="select status from v$instance";
    static final String getDatabaseRole ="select database_role from v$database";
    /**
     * These user name queries stop at WHERE, so a caller must append its own predicate before
     * running them.
     */
    static final String getUserNamesQuick = "SELECT user#, name FROM sys.user$ WHERE ";
    static final String getUserNames = "SELECT user_id, username FROM all_users WHERE ";
    static final String getUserNamesQuick12 = "SELECT user#, name FROM SYS.\"_BASE_USER\" WHERE ";
    /**
     * Ten (?,?) pairs, bound as user id then container id, make twenty parameters per execution of
     * getUserNamesCDB.
     */
    static final int userNamesCDBBatchSize = 10;
    static final String getUserNamesCDB = "select user_id, con_id, username from cdb_users where (user_id, con_id) in ((?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?))";
    // PDB Info related SQL
    static final String getPdbInfo = "SELECT con_uid, dbid, pdb_id, pdb_name from dba_pdbs";
    // Batched lookups use a fixed number of placeholder groups per statement
    static final int plsqlInfoBatchSize = 10;
    /**
     * Ten (object id, subprogram id) pairs make twenty binds; the CDB form uses ten triples,
     * thirty binds, with container id last in each.
     */
    static final String plsqlInfoBatchSql = "SELECT OBJECT_ID, SUBPROGRAM_ID, OWNER, OBJECT_NAME, PROCEDURE_NAME, OVERLOAD, OBJECT_TYPE FROM DBA_PROCEDURES WHERE (OBJECT_ID, SUBPROGRAM_ID) IN ((?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?))";
    static final String plsqlInfoBatchSqlCDB = "SELECT OBJECT_ID, SUBPROGRAM_ID, OWNER, OBJECT_NAME, PROCEDURE_NAME, OVERLOAD, OBJECT_TYPE, CON_ID FROM CDB_PROCEDURES WHERE (OBJECT_ID, SUBPROGRAM_ID, CON_ID) IN ((?,?,?),(?,?,?),(?,?,?),(?,?,?),(?,?,?),(?,?,?),(?,?,?),(?,?,?),(?,?,?),(?,?,?))";

    static final int objSqlBatchSize = 10;
    /**
     * Ten single placeholders here, against ten (object id, container id) pairs in the CDB form.
     */
    static final String objSql = "SELECT object_id, owner, object_name, object_type FROM dba_objects WHERE object_id in (?,?,?,?,?,?,?,?,?,?)";
    static final String objSqlCDB = "SELECT object_id, owner, object_name, object_type, con_id FROM cdb_objects WHERE (object_id,con_id) in ((?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?))";

    static final int fileSqlBatchSize = 10;
    static final String fileSql = "SELECT df.file#, df.name, ts.name FROM v$datafile df, v$tablespace ts where df.ts# = ts.ts# and df.file# in (?,?,?,?,?,?,?,?,?,?)";
    /**
     * Joining on con_id as well as ts# keeps each datafile paired with the tablespace of its own
     * container.
     */
    static final String fileSqlCDB = "SELECT df.file#, df.name, ts.name, df.con_id FROM v$datafile df, v$tablespace ts where df.ts# = ts.ts# and df.con_id = ts.con_id and (df.file#, df.con_id) in ((?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?))";
    static final int histFileSqlBatchSize = 10;
    /**
     * Ordering by creation_change# within file# puts, for a reused file number, the most recently
     * created file last.
     */
    static final String histFileSql = "SELECT df.file#, df.filename, df.tsname FROM dba_hist_datafile df, v$database db WHERE df.dbid = db.dbid AND df.file# in (?,?,?,?,?,?,?,?,?,?) ORDER BY df.file#, df.creation_change#";
    static final String histFileSqlCDB = "SELECT df.file#, df.filename, df.tsname, df.con_dbid FROM dba_hist_datafile df, v$database db WHERE df.dbid = db.dbid AND (df.file#, df.con_dbid) in ((?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?),(?,?)) ORDER BY df.file#, df.creation_change#";

    /**
     * This query and the next two take the dbid as their only bind.
     */
    static String parameterNameSQL = "select parameter_hash, parameter_name from dba_hist_parameter_name where dbid = ?";
    static String statisticNameSQL = "select stat_id, stat_name from dba_hist_stat_name where dbid = ?";
    static final String dbid_waitClassInfo = "select event_id, event_name from dba_hist_event_name where dbid = ?";
    static final String waitClassInfo = "select event#, event_id, name, wait_class from v$event_name";
    static final String getValidParameterValues = "select name, value from v$parameter_valid_values";
    static final String waitClassInfoBeta2 = "select event#, event_id, name, class from v$event_name";
    /**
     * DECODE turns the class code into a label, and any code not listed becomes 'Other'; rows
     * follow statistic# order.
     */
    public static final String GetStatisticNames = "SELECT name, DECODE(class, 1, 'User', 2, 'Redo',  4, 'Enqueue', 8, 'Cache', 16, 'OS',  32, 'Parallel Server', 64, 'SQL', 40, 'Global Cache', 128, 'Debug','Other')  FROM v$statname ORDER BY statistic#";

    /**
     * Matches the ten sql_id placeholders in each SQL text query below.
     */
    static final int MAX_SQLTEXT_BATCH_SIZE = 10;
    static final String sqlTextRT10i = "SELECT sql_id,sql_text from v$sql " + " WHERE sql_id in (?,?,?,?,?,?,?,?,?,?)";
    static final String sqlTextRT102 = "SELECT sql_id,sql_text from v$sqlstats " + " WHERE sql_id in (?,?,?,?,?,?,?,?,?,?)";
    static final String sqlTextHist10i = "SELECT sql_id,sql_text from dba_hist_sqltext " +
                                          " WHERE dbid = :1 AND sql_id in (?,?,?,?,?,?,?,?,?,?)";

    //  Baseline related SQL
    final static String getBaselinesMetadata = "select ba.baseline_name, b.timegrouping " + 
      " from dbsnmp.bsln_baselines b," +
      "       dba_hist_baseline ba " +
      " where  b.baseline_id = ba.baseline_id and " +
      " b.instance_name = ? and " +
      " b.dbid = ?";        

    /**
     * Binds in order: baseline name, instance name, time grouping; only statistics from the
     * baseline's last compute date and PREFERRED defaults for the listed metric ids are returned.
     */
    public final static String getBaselinePerformanceValues =
      "select s.metric_id, s.pctile_99, s.timegroup" +
      "   from dba_hist_baseline_metadata ab," +
      "        dbsnmp.bsln_baselines b," +
      "        dbsnmp.bsln_statistics s," +
      "        dbsnmp.bsln_metric_defaults md" +
      "  where ab.baseline_name = ?" +
      "  and b.dbid = ab.dbid" +
      "  and b.baseline_id = ab.baseline_id" +
      "  and b.instance_name = ?" +
      "  and s.bsln_guid = b.bsln_guid" +
      "  and s.compute_date = b.last_compute_date" +
      "  and s.timegrouping = ?" +
      "  and s.metric_id = md.metric_id" +
      "  and md.status = 'PREFERRED'" +
      "  and md.metric_id in" +
      " (2147, 2018, 2003, 2004, 2005, 2016, 2017, 2144, 2145, 2146)";    

    // CPU core and CPU count queries
    public final static String getRacCpuCores = "select SUM(value) FROM gv$osstat WHERE stat_name = 'NUM_CPU_CORES'";
    /**
     * Unlike the summed gv$osstat query above, these read only the local instance's v$osstat row.
     */
    public final static String getCpuCores = "select value from v$osstat where stat_name = 'NUM_CPU_CORES'";
    public final static String getNumCpus = "select value from v$osstat where stat_name = 'NUM_CPUS'";
}
