/*
 * Holds the SQL text used to read historical database performance data. Sources are per-snapshot
 * SQL statistics from dba_hist_sqlstat or cdb_hist_sqlstat, sampled session activity from
 * dba_hist_active_sess_history, perfstat summary tables, and advisor task findings. Most queries
 * come in parallel variants per release or privilege level that return the same columns in the
 * same positions, so a caller can pick a string and read results by index unchanged. Almost every
 * query is keyed by dbid, instance number and a snapshot range, bound positionally in the order
 * each comment gives. The class keeps no state; its builder methods only assemble text for a
 * variable number of snapshot placeholders.
 */
package oracle.sysman.emo.perf.metric.hist;

/**
 * Only static members; nothing here needs an instance, and classes in the same package or
 * subclasses reach the protected strings directly.
 */
public class SqlSQLList
{
  /**
   * Public string constant "each"; it is the only public member, since every query and builder
   * below is protected.
   */
  public static final String EACH_PLAN = "each";
  /**
   * Returns exactly one row: the numeric value of the hidden parameter _ash_disk_filter_ratio when
   * v$parameter lists it, and 10 when it does not. The inner count(*) subquery always yields one
   * row even when the parameter is absent, so the CASE always has a row to evaluate. The same
   * expression is inlined as the scaling factor in the activity timeline queries below.
   */
  protected static final String getAshDiskFilterRatio = 
"select (     case when a.count = 0 then 10     else         (select to_number(value)          "+
"from v$parameter          "+
"where name = '_ash_disk_filter_ratio')     end ) "+
"from    (select count(*) count     from v$parameter     "+
"where name = '_ash_disk_filter_ratio') a";


  /**
   * Total executions of one statement under one plan across a snapshot range. Binds: :1 dbid, :2
   * instance number, :3 sql_id, :4 plan hash value, :5 first snapshot, :6 last snapshot, both ends
   * inclusive. With no matching rows SUM still returns one row, holding null.
   */
  protected static String getSQLStatisticsWithPlan10g = "SELECT "
    + "SUM(executions_delta) " + "FROM dba_hist_sqlstat " + "WHERE dbid = :1 "
    + "AND instance_number = :2 " + "AND sql_id = :3  " 
    + "AND PLAN_HASH_VALUE = :4 "
    + "AND snap_id >= :5 "+ "AND snap_id <= :6";
    
  /**
   * Same total without the plan filter, so the snapshot bounds move to :4 and :5; a caller
   * switching between the two variants must shift its bind positions accordingly.
   */
  protected static String getSQLStatisticsWithoutPlan10g = 
    "SELECT "
    + "SUM(executions_delta) " + "FROM dba_hist_sqlstat " + "WHERE dbid = :1 "
    + "AND instance_number = :2 " + "AND sql_id = :3  " 
    + "AND snap_id >= :4 "
    + "AND snap_id <= :5";

  /**
   * For each plan and snapshot in the range, returns the latest sample time and the number of
   * samples with a non-null session_id. Rows are ordered by plan hash value, then by that latest
   * sample time. Binds: :1 dbid, :2 instance, :3 sql_id, :4 and :5 the inclusive snapshot bounds.
   */
  protected static String getSQLUserExec10g = "SELECT "
    + "sql_plan_hash_value, MAX(sample_time), " + "count(session_id), "
    + "snap_id " + "FROM dba_hist_active_sess_history " + "WHERE dbid = :1 "
    + "AND instance_number = :2 " + "AND sql_id=:3 "
    + "AND snap_id >= :4 " + "AND snap_id <= :5 "
    + "GROUP BY sql_id, sql_plan_hash_value, snap_id order by 1,2";

  /**
   * Single-plan form of the query above: the plan hash value column drops out of the result, the
   * plan is bound as :6 after the snapshot bounds, and rows are ordered by latest sample time.
   */
  protected static String getSQLUserExecPlan10g = "SELECT "
    + "MAX(sample_time), " + "count(session_id), " + "snap_id "
    + "FROM dba_hist_active_sess_history " + "WHERE dbid = :1 "
    + "AND instance_number = :2 " + "AND sql_id=:3 "
    + "AND snap_id >= :4 " + "AND snap_id <= :5 "
    + "AND sql_plan_hash_value = :6 "
    + "GROUP BY sql_id, snap_id order by 1";

  /**
   * One row per snapshot with seven columns: snapshot, executions, CPU time, I/O wait, the rest of
   * elapsed time after CPU and I/O wait, disk reads and buffer gets. The fifth column is computed
   * from the summed deltas; for example elapsed 500, CPU 300 and I/O wait 150 give 50. Binds :1
   * dbid, :2 instance, :3 sql_id, :4 and :5 inclusive snapshot bounds.
   */
  protected static String getSQLElapsedExec10g = "SELECT "
    + "snap_id, " + "SUM(executions_delta), " + "SUM(cpu_time_delta), "
    + "SUM(iowait_delta), " + "SUM(elapsed_time_delta)-SUM(cpu_time_delta)"
    + "-SUM(iowait_delta), " + "SUM(disk_reads_delta), "
    + "SUM(buffer_gets_delta) " + "FROM dba_hist_sqlstat  "
    + "WHERE dbid = :1 " + "AND instance_number = :2 "
    + "AND sql_id=:3 " + "AND snap_id >= :4 " + "AND snap_id <= :5  "
    + "GROUP BY snap_id, sql_id order by 1 ";

   /**
    * Identical column list, grouping and binds to the dba_hist_sqlstat version above, reading
    * cdb_hist_sqlstat instead, so result handling can be shared between the two.
    */
   protected static String getSQLElapsedExec12c = "SELECT "
     + "snap_id, " + "SUM(executions_delta), " + "SUM(cpu_time_delta), "
     + "SUM(iowait_delta), " + "SUM(elapsed_time_delta)-SUM(cpu_time_delta)"
     + "-SUM(iowait_delta), " + "SUM(disk_reads_delta), "
     + "SUM(buffer_gets_delta) " + "FROM cdb_hist_sqlstat  "
     + "WHERE dbid = :1 " + "AND instance_number = :2 "
     + "AND sql_id=:3 " + "AND snap_id >= :4 " + "AND snap_id <= :5  "
     + "GROUP BY snap_id, sql_id order by 1 ";
   

   /**
    * Splits the statistics by plan: one row per plan hash value and snapshot, ordered by plan then
    * snapshot, with executions, total elapsed time (not split into CPU and waits), disk reads and
    * buffer gets. Binds match getSQLElapsedExec10g.
    */
   protected static String getSQLElapsedExecEachPlan10g = "SELECT "
     + "plan_hash_value, " + "snap_id,  " + "SUM(executions_delta), "
     + "SUM(elapsed_time_delta), "
     + "SUM(disk_reads_delta), " 
     + "SUM(buffer_gets_delta) " 
     + "FROM dba_hist_sqlstat  "
     + "WHERE dbid = :1 " + "AND instance_number = :2 "
     + "AND sql_id=:3 " + "AND snap_id >= :4 " + "AND snap_id <= :5  "
     + "GROUP BY  plan_hash_value, snap_id order by 1,2 ";

   /**
    * cdb_hist_sqlstat counterpart of the per-plan query above, with the same six columns, ordering
    * and binds.
    */
   protected static String getSQLElapsedExecEachPlan12c = "SELECT "
     + "plan_hash_value, " + "snap_id,  " + "SUM(executions_delta), "
     + "SUM(elapsed_time_delta), "
     + "SUM(disk_reads_delta), " 
     + "SUM(buffer_gets_delta) " 
     + "FROM cdb_hist_sqlstat  "
     + "WHERE dbid = :1 " + "AND instance_number = :2 "
     + "AND sql_id=:3 " + "AND snap_id >= :4 " + "AND snap_id <= :5  "
     + "GROUP BY  plan_hash_value, snap_id order by 1,2 ";

  /**
   * Same seven columns as getSQLElapsedExec10g restricted to one plan, bound as :6 after the
   * inclusive snapshot bounds; grouping by snapshot alone gives one row per snapshot.
   */
  protected static String getSQLElapsedExecPlan10g = "SELECT "
    + "snap_id, " 
    + "SUM(executions_delta), "
    + "SUM(cpu_time_delta), " 
    + "SUM(iowait_delta), "
    + "SUM(elapsed_time_delta)-SUM(cpu_time_delta)-SUM(iowait_delta), "
    + "SUM(disk_reads_delta), " 
    + "SUM(buffer_gets_delta) "
    + "FROM dba_hist_sqlstat "
    + "WHERE dbid = :1 "
    + "AND instance_number = :2 "
    + "AND sql_id=:3 "
    + "AND snap_id >= :4 "
    + "AND snap_id <= :5 "
    + "AND plan_hash_value = :6 "
    + "GROUP BY snap_id order by 1";

  /**
   * cdb_hist_sqlstat counterpart of the single-plan query above; columns and binds are the same.
   */
  protected static String getSQLElapsedExecPlan12c = "SELECT "
    + "snap_id, " 
    + "SUM(executions_delta), "
    + "SUM(cpu_time_delta), " 
    + "SUM(iowait_delta), "
    + "SUM(elapsed_time_delta)-SUM(cpu_time_delta)-SUM(iowait_delta), "
    + "SUM(disk_reads_delta), " 
    + "SUM(buffer_gets_delta) "
    + "FROM cdb_hist_sqlstat "
    + "WHERE dbid = :1 "
    + "AND instance_number = :2 "
    + "AND sql_id=:3 "
    + "AND snap_id >= :4 "
    + "AND snap_id <= :5 "
    + "AND plan_hash_value = :6 "
    + "GROUP BY snap_id order by 1";

  /**
   * Summary of one statement over the snapshot range in 27 columns: sharable memory max and sum,
   * loaded versions, version count, module, action, parsing user name, summed deltas from fetches
   * through Java execution time, and the SQL profile. The outer join (+) keeps statistics whose
   * parsing schema has no row in sys."_BASE_USER", giving a null name. Grouping by the bound
   * sql_id yields at most one row. Binds :1 dbid, :2 instance, :3 sql_id, :4 and :5 inclusive
   * snapshot bounds.
   */
  protected static final String sqlIdStats12_sys_priv = 
    "SELECT MAX(s.sharable_mem), "
    + " SUM(s.sharable_mem), SUM(s.loaded_versions), SUM(s.version_count), "
    + " MAX(s.module), MAX(s.action), MAX(u.name), "
    + "SUM(s.fetches_delta), "
    + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), "
    + "SUM(s.executions_delta), "
    + " SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta), "
    + " SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), "
    + "SUM(s.rows_processed_delta), "
    + " SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), "
    + "SUM(s.iowait_delta), "
    + " SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), "
    + " SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), "
    + "SUM(s.javexec_time_delta), "
    + "MAX(s.sql_profile) " + "FROM dba_hist_sqlstat s, sys.\"_BASE_USER\" u "
    + "WHERE dbid = :1 " + "AND instance_number = :2 "
    + "AND s.sql_id = :3 " + "AND snap_id >= :4 "
    + "AND snap_id <= :5 "
    + "AND s.parsing_schema_id = u.user#(+) " + " GROUP BY " + " s.sql_id";

  /**
   * Plan-restricted form of the 27-column summary; the plan hash value is :6, after the snapshot
   * bounds, and grouping by sql_id and plan gives at most one row.
   */
  protected static final String sqlIdPlanHashStats12_sys_priv = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), "
      + "SUM(s.loaded_versions), SUM(s.version_count), MAX(s.module), MAX(s.action), MAX(u.name), "
      + "SUM(s.fetches_delta), "
      + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), SUM(s.executions_delta), "
      + "SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta), "
      + "SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), SUM(s.rows_processed_delta), "
      + " SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), SUM(s.iowait_delta), "
      + "SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), "
      + " SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), SUM(s.javexec_time_delta), "
      + "MAX(s.sql_profile) "
      + "FROM dba_hist_sqlstat s, sys.\"_BASE_USER\" u "
      + "WHERE dbid = :1  " + "AND instance_number = :2 "
      + "AND  s.sql_id = :3 " + "AND snap_id >= :4 "
      + "AND snap_id <= :5  "
      + "AND s.plan_hash_value = :6 "
      + "AND s.parsing_schema_id = u.user#(+) " + "GROUP BY "
      + " s.sql_id, s.plan_hash_value";

  /**
   * Same 27 columns and binds as sqlIdStats12_sys_priv, resolving the parsing user through
   * sys.user$ instead of sys."_BASE_USER".
   */
  protected static final String sqlIdStats10g_sys_priv = "SELECT MAX(s.sharable_mem), "
      + " SUM(s.sharable_mem), SUM(s.loaded_versions), SUM(s.version_count), "
      + " MAX(s.module), MAX(s.action), MAX(u.name), "
      + "SUM(s.fetches_delta), "
      + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), "
      + "SUM(s.executions_delta), "
      + " SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta), "
      + " SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), "
      + "SUM(s.rows_processed_delta), "
      + " SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), "
      + "SUM(s.iowait_delta), "
      + " SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), "
      + " SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), "
      + "SUM(s.javexec_time_delta), "
      + "MAX(s.sql_profile) " + "FROM dba_hist_sqlstat s, sys.user$ u "
      + "WHERE dbid = :1 " + "AND instance_number = :2 "
      + "AND s.sql_id = :3 " + "AND snap_id >= :4 "
      + "AND snap_id <= :5 "
      + "AND s.parsing_schema_id = u.user#(+) " + " GROUP BY " + " s.sql_id";

  /**
   * Variant that resolves the user through all_users, joining on user_id and reading username, so
   * column 7 still holds the user name and the other 26 columns keep their positions.
   */
  protected static final String sqlIdStats10g = 
    "SELECT MAX(s.sharable_mem), "
        + " SUM(s.sharable_mem), SUM(s.loaded_versions), SUM(s.version_count), "
        + " MAX(s.module), MAX(s.action), MAX(u.username), "
        + "SUM(s.fetches_delta), "
        + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), "
        + "SUM(s.executions_delta), "
        + " SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta), "
        + " SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), "
        + "SUM(s.rows_processed_delta), "
        + " SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), "
        + "SUM(s.iowait_delta), "
        + " SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), "
        + " SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), "
        + "SUM(s.javexec_time_delta), "
        + "MAX(s.sql_profile) " + "FROM dba_hist_sqlstat s, all_users  u "
        + "WHERE dbid = :1 " + "AND instance_number = :2 "
        + "AND s.sql_id = :3 " + "AND snap_id >= :4 "
        + "AND snap_id <= :5 "
        + "AND s.parsing_schema_id = u.user_id(+) " + " GROUP BY "
        + " s.sql_id";

  /**
   * Plan-restricted summary resolving the user through sys.user$; binds as in
   * sqlIdPlanHashStats12_sys_priv.
   */
  protected static final String sqlIdPlanHashStats10g_sys_priv = "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), "
      + "SUM(s.loaded_versions), SUM(s.version_count), MAX(s.module), MAX(s.action), MAX(u.name), "
      + "SUM(s.fetches_delta), "
      + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), SUM(s.executions_delta), "
      + "SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta), "
      + "SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), SUM(s.rows_processed_delta), "
      + " SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), SUM(s.iowait_delta), "
      + "SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), "
      + " SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), SUM(s.javexec_time_delta), "
      + "MAX(s.sql_profile) "
      + "FROM dba_hist_sqlstat s, sys.user$ u "
      + "WHERE dbid = :1  " + "AND instance_number = :2 "
      + "AND  s.sql_id = :3 " + "AND snap_id >= :4 "
      + "AND snap_id <= :5  "
      + "AND s.plan_hash_value = :6 "
      + "AND s.parsing_schema_id = u.user#(+) " + "GROUP BY "
      + " s.sql_id, s.plan_hash_value";

  /**
   * Plan-restricted summary resolving the user through all_users by user_id; columns and binds
   * unchanged from the other plan-restricted variants.
   */
  protected static final String sqlIdPlanHashStats10g = 
    "SELECT MAX(s.sharable_mem), SUM(s.sharable_mem), "
        + "SUM(s.loaded_versions), SUM(s.version_count), MAX(s.module), MAX(s.action), MAX(u.username), "
        + "SUM(s.fetches_delta), "
        + " SUM(s.end_of_fetch_count_delta), SUM(s.sorts_delta), SUM(s.executions_delta), "
        + "SUM(s.loads_delta), SUM(s.invalidations_delta), SUM(s.parse_calls_delta), "
        + "SUM(s.disk_reads_delta), SUM(s.buffer_gets_delta), SUM(s.rows_processed_delta), "
        + " SUM(s.cpu_time_delta), SUM(s.elapsed_time_delta), SUM(s.iowait_delta), "
        + "SUM(s.clwait_delta), SUM(s.apwait_delta), SUM(s.ccwait_delta), "
        + " SUM(s.direct_writes_delta), SUM(s.plsexec_time_delta), SUM(s.javexec_time_delta), "
        + "MAX(s.sql_profile) "
        + "FROM dba_hist_sqlstat s, all_users  u  "
        + "WHERE dbid = :1  " + "AND instance_number = :2 "
        + "AND  s.sql_id = :3 " + "AND snap_id >= :4 "
        + "AND snap_id <= :5  "
        + "AND s.plan_hash_value = :6 "
        + "AND s.parsing_schema_id = u.user_id(+) " + "GROUP BY "
        + " s.sql_id, s.plan_hash_value";


  /**
   * Per-snapshot perfstat rows for one statement hash value, 16 columns ordered by snapshot.
   * Columns not read here hold the literal -1 (column 5 and columns 14 to 16), so this, sqlStats90
   * and sqlStats92 share one layout: snapshot, sharable memory, module, loaded versions, fetches,
   * executions, loads, invalidations, parse calls, disk reads, buffer gets, rows processed,
   * version count, CPU time, elapsed time, child latch. Binds :1 dbid, :2 instance, :3 hash value,
   * :4 and :5 inclusive snapshot bounds.
   */
  protected static final String sqlStats8i = 
    "SELECT s.snap_id, s.sharable_mem, "
        + "s.module,  s.loaded_versions, -1, s.executions, s.loads,  "
        + "s.invalidations, s.parse_calls, s.disk_reads, s.buffer_gets,  "
        + "s.rows_processed, s.version_count, -1, -1, -1 "
        + "FROM perfstat.stats$sql_summary s " + "WHERE s.dbid = :1  "
        + "AND s.instance_number = :2 " + "AND  s.hash_value = :3 "
        + "AND  s.snap_id >= :4 " + "AND s.snap_id <= :5 ORDER BY 1";

  /**
   * Same 16-column layout, reading CPU and elapsed time into columns 14 and 15 while fetches and
   * child latch stay -1.
   */
  protected static final String sqlStats90 = 
    "SELECT s.snap_id, s.sharable_mem, "
        + "s.module, s.loaded_versions, -1, s.executions, s.loads, "
        + "s.invalidations, s.parse_calls, s.disk_reads, s.buffer_gets, "
        + "s.rows_processed, s.version_count, s.cpu_time, s.elapsed_time, -1 "
        + "FROM perfstat.stats$sql_summary s " + "WHERE s.dbid = :1  "
        + "AND s.instance_number = :2 " + "AND  s.hash_value = :3  "
        + "AND  s.snap_id >= :4 " + "AND s.snap_id <= :5 ORDER BY 1";
  /**
   * Fills every column of the shared 16-column layout, including fetches in column 5 and child
   * latch in column 16.
   */
  protected static final String sqlStats92 = 
    "SELECT s.snap_id, s.sharable_mem, "
        + "s.module, s.loaded_versions, s.fetches, s.executions, s.loads, "
        + "s.invalidations, s.parse_calls, s.disk_reads, s.buffer_gets, "
        + "s.rows_processed, s.version_count,  "
        + "s.cpu_time, s.elapsed_time, s.child_latch "
        + "FROM perfstat.stats$sql_summary s " + "WHERE s.dbid = :1  "
        + "AND s.instance_number = :2 " + "AND  s.hash_value = :3 "
        + "AND  s.snap_id >= :4 " + "AND s.snap_id <= :5 ORDER BY 1";

  /**
   * Four columns per snapshot (snapshot, executions, CPU time, elapsed time) with the two time
   * columns set to -1 so it lines up with getSQLElapsedExec9. Values are read as stored in each
   * snapshot row, with no difference taken between snapshots.
   */
  protected static String getSQLElapsedExec8 = "SELECT "
    + "s.snap_id, " + "s.executions, " + "-1, " + "-1 "
    + "FROM perfstat.stats$sql_summary s " + "WHERE s.dbid = :1  "
    + "AND s.instance_number = :2 " + "AND s.hash_value = :3 "
    + "AND  s.snap_id >= :4 " + "AND s.snap_id <= :5 ORDER BY 1";

  /**
   * Same four columns as getSQLElapsedExec8, filled with the stored CPU and elapsed time.
   */
  protected static String getSQLElapsedExec9 = "SELECT "
    + "s.snap_id, " + "s.executions, " + "s.cpu_time, " + "s.elapsed_time "
    + "FROM perfstat.stats$sql_summary s " + "WHERE s.dbid = :1  "
    + "AND s.instance_number = :2 " + "AND s.hash_value = :3 "
    + "AND  s.snap_id >= :4 " + "AND s.snap_id <= :5 ORDER BY 1";

  /**
   * Same shape and binds as the two queries above, with disk reads and buffer gets in the last two
   * columns.
   */
  protected static String getSQLDiskReadBufGets = "SELECT "
        + "s.snap_id, " + "s.executions," + "s.disk_reads, "
        + "s.buffer_gets " + "FROM perfstat.stats$sql_summary s "
        + "WHERE s.dbid = :1  " + "AND s.instance_number = :2 "
        + "AND s.hash_value = :3 " + "AND  s.snap_id >= :4 "
        + "AND s.snap_id <= :5 ORDER BY 1";

  /**
   * Finds the latest perfstat snapshot before :4 that holds the statement hash, with that
   * snapshot's time from stats$snapshot. Both columns are aggregates without GROUP BY, so exactly
   * one row comes back, holding nulls when no earlier snapshot matches. Binds :1 dbid, :2
   * instance, :3 hash value, :4 the exclusive upper snapshot.
   */
  protected static String getPrevSnapId = "SELECT "
        + "MAX(s.snap_id), MAX(n.snap_time) "
        + "FROM perfstat.stats$sql_summary s, perfstat.stats$snapshot n "
        + " WHERE s.dbid = :1  " + "AND s.instance_number = :2 "
        + "AND s.hash_value = :3 " + "AND  s.snap_id <:4 "
        + "AND s.snap_id=n.snap_id "
        + "AND s.dbid=n.dbid AND s.instance_number=n.instance_number";


  /**
   * Activity timeline for one session. Samples fall into buckets of 360 consecutive sample_id
   * values via trunc(sample_id/360), then split by 'W' (wait_time 0) or 'C' and by event. Each row
   * gives the earliest snapshot, bucket number, first sample id and time, and the row count
   * divided by 360 times the ratio from getAshDiskFilterRatio; for example 72 rows with ratio 10
   * give 72/360*10 = 2. Binds: dbid, first and last snapshot, instance, session id, serial number.
   * Rows are ordered by first sample time.
   */
  protected static final String getSessionAshActivity = 
"select min(snap_id),        trunc(sample_id/360),"+ 
"        min(sample_id),"+
"        min(sample_time),"+
"        count(*)/360*(select (     case when a.count = 0 then 10     else         "+
"(select to_number(value)          "+
"from v$parameter          where name = '_ash_disk_filter_ratio')"+
"     end ) "+
"from    (select count(*) count     from v$parameter     "+
"where name = '_ash_disk_filter_ratio') a),        decode(wait_time, 0, 'W', 'C'),"+
"        event_id from dba_hist_active_sess_history where dbid = ? and "+
"      snap_id >= ? and "+
"      snap_id <= ? and "+
"      instance_number = ? and "+
"      session_id = ? and "+
"      session_serial# = ? "+
"group by trunc(sample_id/360),"+
"          decode(wait_time, 0, 'W', 'C'),          event_id "+
"order by min(sample_time)";

  /**
   * Breaks one session's samples inside a sample_id window into groups by statement, plan, module,
   * action, client id, state and event, with the highest opcode, summed time_waited and sample
   * count. The event column is event_id only for 'W' rows and 0 otherwise, so all 'C' samples
   * sharing the other keys merge into one row. Both BETWEEN ranges include their ends. Eight
   * binds: dbid, first and last snapshot, instance, session id, serial number, first and last
   * sample id.
   */
  protected static final String getSessionAshActivityDetailRollup = 
    "SELECT DECODE(wait_time, 0, 'W', 'C'),        DECODE(wait_time, 0,event_id,0),"
        + "        sql_id,        sql_plan_hash_value,        max(sql_opcode),        "
        + "module,        action,        client_id,        sum(time_waited),        count(*) FROM "
        + "dba_hist_active_sess_history WHERE dbid = ? AND       "
        + "snap_id BETWEEN ? AND ? AND       instance_number = ?"
        + " AND       session_id = ? AND       session_serial# = ? "
        + "AND "
        + "      sample_ID BETWEEN ? AND ? GROUP BY sql_id, "
        + "sql_plan_hash_value, module, action,         "
        + " client_id, DECODE(wait_time, 0,event_id,0),DECODE(wait_time, 0, 'W', 'C')";

  /**
   * Timeline for one statement built like getSessionAshActivity, but also split by plan hash value
   * and taking the latest snapshot, sample id and sample time in each bucket instead of the
   * earliest; the scaled value is aliased count. Binds: dbid, first and last snapshot, instance,
   * sql_id.
   */
  protected static final String getSqlAshActivity = 
    "select max(snap_id),        trunc(sample_id/360),"
        + "        max(sample_id),        max(sample_time),        count(*)/360*(select (     "
        + "case when a.count = 0 then 10     else         (select to_number(value)       "
        + "   from v$parameter          where name = '_ash_disk_filter_ratio')     end ) from    "
        + "(select count(*) count     from v$parameter     where name = '_ash_disk_filter_ratio') a) "
        + "count,        decode(wait_time, 0, 'W', 'C'),        event_id,        "
        + "sql_plan_hash_value from dba_hist_active_sess_history where dbid = ?"
        + " and       snap_id >= ? and       snap_id <= ? and       "
        + "instance_number = ? and       sql_id = ? group by trunc(sample_id/360),         "
        + " decode(wait_time, 0, 'W', 'C'),          event_id,          "
        + "sql_plan_hash_value order by max(sample_time)";

  /**
   * Timeline for one statement split by container and plan. The innermost level buckets samples by
   * trunc(sample_id/360), container and plan, scaling counts as in getSqlAshActivity; window sums
   * total them per container and per container-plan pair, and dense_rank orders both, ties broken
   * by con_id. When either rank exceeds 10 the row's con_id and con_dbid become -1, and ranks
   * above 10 become 999, so the outer GROUP BY sums those rows. Eight binds in text order: dbid
   * and instance for the name lookup, then dbid, snapshot bounds, instance, sql_id, and a plan
   * hash that NVL replaces with each row's own plan when null.
   */
  protected static final String getSqlAshActivityByPdb = 
    "SELECT max_snap_id," + 
    "        last_sample," + 
    "        max_sample_id," + 
    "        max_sample_time," + 
    "        sum(sample_count) count," + 
    "        sql_plan_hash_value," + 
    "        con_id," + 
    "        con_dbid," + 
    "        (SELECT NVL((SELECT p.name" + 
    "                       FROM v$containers p" + 
    "                      WHERE p.con_id = ash.con_id)," + 
    "                    (SELECT substr(pdb_string, instr(pdb_string, '#') + 1) pdb_name" + 
    "                       FROM (SELECT max(to_char(pi.open_time, 'YYYY:MM:DD:HH24:MI:SS') ||" + 
    "                                       '#' || pi.pdb_name) pdb_string" + 
    "                               FROM dba_hist_pdb_instance pi" + 
    "                              WHERE pi.dbid  = ?" + 
    "                                AND pi.instance_number = ?" + 
    "                                AND pi.con_dbid = ash.con_dbid)))" + 
    "           FROM dual) pdbname," + 
    "        rnk," + 
    "        rnk_pdb_plan" + 
    "   FROM (SELECT case when rnk <= 10 and rnk_pdb_plan <= 10 then con_id else -1 end con_id," + 
    "                case when rnk <= 10 and rnk_pdb_plan <= 10 then con_dbid else -1 end con_dbid," + 
    "                max_snap_id," + 
    "                last_sample," + 
    "                max_sample_id," + 
    "                max_sample_time," + 
    "                sql_plan_hash_value," + 
    "                sample_count," + 
    "                case when rnk <= 10 then rnk else 999 end rnk," + 
    "                case when rnk_pdb_plan <= 10 then rnk_pdb_plan else 999 end rnk_pdb_plan" + 
    "           FROM (SELECT con_id," + 
    "                        con_dbid," + 
    "                        max_snap_id," + 
    "                        last_sample," + 
    "                        max_sample_id," + 
    "                        max_sample_time," + 
    "                        sql_plan_hash_value," + 
    "                        sample_count," + 
    "                        dense_rank() over (order by con_id_sample_count desc, con_id) rnk," + 
    "                        dense_rank() over (order by con_id_plan_sample_count desc, con_id) rnk_pdb_plan" + 
    "                   FROM (SELECT con_id," + 
    "                                con_dbid," + 
    "                                max(snap_id) max_snap_id," + 
    "                                trunc(sample_id/360) last_sample," + 
    "                                max(sample_id) max_sample_id," + 
    "                                max(sample_time) max_sample_time," + 
    "                                sql_plan_hash_value," + 
    "                                count(*)/360*(select (     case when a.count = 0 then 10     else         (select to_number(value)" + 
    "          from v$parameter          where name = '_ash_disk_filter_ratio')     end )" + 
    " from    (select count(*) count     from v$parameter" + 
    "     where name = '_ash_disk_filter_ratio') a) sample_count," + 
    "                                sum(count(*)/360*(select (     case when a.count = 0 then 10     else         (select to_number(value)" + 
    "          from v$parameter          where name = '_ash_disk_filter_ratio')     end )" + 
    " from    (select count(*) count     from v$parameter" + 
    "     where name = '_ash_disk_filter_ratio') a)) over (partition by con_id) con_id_sample_count," + 
    "                                sum(count(*)/360*(select (     case when a.count = 0 then 10     else         (select to_number(value)" + 
    "          from v$parameter          where name = '_ash_disk_filter_ratio')     end )" + 
    " from    (select count(*) count     from v$parameter" + 
    "     where name = '_ash_disk_filter_ratio') a)) over (partition by con_id, sql_plan_hash_value) con_id_plan_sample_count" + 
    "                           FROM dba_hist_active_sess_history" + 
    "                          WHERE dbid = ?" + 
    "                            AND snap_id >= ?" + 
    "                            AND snap_id <= ?" + 
    "                            AND instance_number = ?" + 
    "                            AND sql_id = ?" + 
    "                            AND sql_plan_hash_value = NVL(?, sql_plan_hash_value)" + 
    "                         GROUP BY trunc(sample_id/360)," + 
    "                                  con_id," + 
    "                                  con_dbid," + 
    "                                  sql_plan_hash_value))) ash" + 
    " GROUP BY con_id, con_dbid, max_snap_id, last_sample, max_sample_id, max_sample_time, sql_plan_hash_value, rnk, rnk_pdb_plan" + 
    " ORDER BY max_sample_time";
    /**
     * Breaks one statement's samples in a sample_id window into groups by session, serial number,
     * user id, program, service hash, plan, state and event, with summed time_waited and sample
     * count; the event column is 0 for non-'W' rows, as in getSessionAshActivityDetailRollup.
     * Seven binds: dbid, first and last snapshot, instance, sql_id, first and last sample id, all
     * ranges inclusive.
     */
    protected static final String getSqlAshActivityDetailRollup = 
    "SELECT DECODE(wait_time, 0, 'W', 'C')"
        + ",        DECODE(wait_time, 0,event_id,0),        session_id"
        + ",        session_serial#,        user_id,        program"
        + ",        sum(time_waited),        count(*),        service_hash"
        + ",        sql_plan_hash_value FROM dba_hist_active_sess_history"
        + " WHERE dbid = ? AND       snap_id BETWEEN ? AND ?"
        + " AND       instance_number = ? AND sql_id = ? AND"
        + "       sample_ID BETWEEN ? AND ? GROUP BY session_id"
        + ", session_serial#,          user_id, program, service_hash"
        + ", sql_plan_hash_value,          DECODE(wait_time, 0"
        + ",event_id,0),          DECODE(wait_time, 0, 'W', 'C')";

  /**
   * Sample time of a row from the highest snapshot in the range that has activity samples for the
   * statement. The ORDER BY sits in an inline view because rownum is assigned before an ORDER BY
   * at the same level; filtering outside it keeps the first row after sorting. No row comes back
   * when nothing matches. Binds: dbid, first and last snapshot, instance, sql_id.
   */
  protected static final String scanASHSQLActivityBackward = 
    "SELECT * FROM (SELECT sample_time FROM dba_hist_active_sess_history WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "sql_id = ? ORDER BY snap_id DESC) WHERE rownum = 1";

  /**
   * Same as the backward scan but ordered ascending, so it picks the lowest matching snapshot.
   */
  protected static final String scanASHSQLActivityForward = 
    "SELECT * FROM (SELECT sample_time FROM dba_hist_active_sess_history WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "sql_id = ? ORDER BY snap_id ASC) WHERE rownum = 1";

  /**
   * Backward activity-sample scan restricted to one plan, bound sixth after sql_id.
   */
  protected static final String scanASHSQLWithPlanActivityBackward = 
    "SELECT * FROM (SELECT sample_time FROM dba_hist_active_sess_history WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "sql_id = ? AND sql_plan_hash_value = ? ORDER BY snap_id DESC) WHERE rownum = 1";

  /**
   * Forward counterpart of the plan-restricted activity-sample scan.
   */
  protected static final String scanASHSQLWithPlanActivityForward = 
    "SELECT * FROM (SELECT sample_time FROM dba_hist_active_sess_history WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "sql_id = ? AND sql_plan_hash_value = ? ORDER BY snap_id ASC) WHERE rownum = 1";

  /**
   * Highest snapshot in the range where dba_hist_sqlstat has a row for the statement, found with
   * the same inline-view and rownum pattern; binds match the activity-sample scans.
   */
  protected static final String scanAWRSQLActivityBackward = 
    "SELECT * FROM (SELECT snap_id FROM dba_hist_sqlstat WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "sql_id = ? ORDER BY snap_id DESC) WHERE rownum = 1";

  /**
   * Lowest snapshot in the range with a dba_hist_sqlstat row for the statement.
   */
  protected static final String scanAWRSQLActivityForward = 
    "SELECT * FROM (SELECT snap_id FROM dba_hist_sqlstat WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "sql_id = ? ORDER BY snap_id ASC) WHERE rownum = 1";

  /**
   * Highest matching snapshot for one statement and plan, the plan bound sixth.
   */
  protected static final String scanAWRSQLWithPlanActivityBackward = 
    "SELECT * FROM (SELECT snap_id FROM dba_hist_sqlstat WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "sql_id = ? AND plan_hash_value = ? ORDER BY snap_id DESC) WHERE rownum = 1";

  /**
   * Lowest matching snapshot for one statement and plan.
   */
  protected static final String scanAWRSQLWithPlanActivityForward = 
    "SELECT * FROM (SELECT snap_id FROM dba_hist_sqlstat WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "sql_id = ? AND plan_hash_value = ? ORDER BY snap_id ASC) WHERE rownum = 1";

  /**
   * Highest perfstat snapshot in the range holding the statement hash value, bound fifth in place
   * of sql_id.
   */
  protected static final String scanStatspackActivityBackward = 
    "SELECT * FROM (SELECT snap_id FROM perfstat.stats$sql_summary WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "hash_value = ? ORDER BY snap_id DESC) WHERE rownum = 1";

  /**
   * Lowest perfstat snapshot in the range holding the statement hash value.
   */
  protected static final String scanStatspackActivityForward = 
    "SELECT * FROM (SELECT snap_id FROM perfstat.stats$sql_summary WHERE dbid = ? AND "+
        "snap_id >= ? AND snap_id <= ? AND instance_number = ? AND "+
        "hash_value = ? ORDER BY snap_id ASC) WHERE rownum = 1";

  /**
   * Ranks statements over a snapshot range. The inner view sums elapsed time, CPU time and
   * executions per sql_id and plan, keeping the largest module and latest snapshot, and the join
   * to dba_hist_sqltext adds the first 30 characters of text. The inner join drops statements with
   * no text row. Rows are ordered by elapsed time, largest first. Binds differ from the queries
   * above: :1 and :2 inclusive snapshot bounds, :3 dbid, :4 instance.
   */
  protected static final String getTopSQLs10g = "SELECT sg.sql_id, "
    + "sg.plan_hash_value, " + "to_char(substr(t.sql_text, 1, 30)), "
    + "sg.elapsed_time, " + "sg.cpu_time, " + "sg.executions, "
    + "sg.module, " + "sg.SNAP_ID " + "FROM dba_hist_sqltext t, "
    + "(SELECT s.dbid, " + "s.sql_id, " + "s.plan_hash_value, "
    + "SUM(s.elapsed_time_delta) elapsed_time, "
    + "SUM(s.cpu_time_delta) cpu_time, "
    + "SUM(s.executions_delta) executions, "
    + "MAX(s.module) module, " + "MAX(s.SNAP_ID) as snap_id " 
    + "FROM dba_hist_sqlstat s "
    + "WHERE s.snap_id >= :1 "+ "AND s.snap_id <= :2 " 
    + "AND s.dbid = :3 "
    + "AND s.instance_number = :4 "
    + "GROUP BY s.dbid, s.sql_id, " + "s.plan_hash_value) sg "
    + "WHERE sg.dbid = t.dbid " + "AND sg.sql_id = t.sql_id "
    + "ORDER BY sg.elapsed_time desc";

  /**
   * cdb_hist counterpart of getTopSQLs10g, reading statistics and text from cdb_hist_sqlstat and
   * cdb_hist_sqltext with the same columns and binds.
   */
  protected static final String getTopSQLs12c = "SELECT sg.sql_id, "
    + "sg.plan_hash_value, " + "to_char(substr(t.sql_text, 1, 30)), "
    + "sg.elapsed_time, " + "sg.cpu_time, " + "sg.executions, "
    + "sg.module, " + "sg.SNAP_ID " + "FROM cdb_hist_sqltext t, "
    + "(SELECT s.dbid, " + "s.sql_id, " + "s.plan_hash_value, "
    + "SUM(s.elapsed_time_delta) elapsed_time, "
    + "SUM(s.cpu_time_delta) cpu_time, "
    + "SUM(s.executions_delta) executions, "
    + "MAX(s.module) module, " + "MAX(s.SNAP_ID) as snap_id " 
    + "FROM cdb_hist_sqlstat s "
    + "WHERE s.snap_id >= :1 "+ "AND s.snap_id <= :2 " 
    + "AND s.dbid = :3 "
    + "AND s.instance_number = :4 "
    + "GROUP BY s.dbid, s.sql_id, " + "s.plan_hash_value) sg "
    + "WHERE sg.dbid = t.dbid " + "AND sg.sql_id = t.sql_id "
    + "ORDER BY sg.elapsed_time desc";
    
  /**
   * getTopSQLs10g with a module filter bound as :5; both sides are upper-cased, so the match
   * ignores case and the bound value may carry LIKE wildcards. Rows with a null module never
   * satisfy LIKE and are left out.
   */
  protected static final String getTopSQLs10gWithModule = 
    "SELECT sg.sql_id, sg.plan_hash_value, to_char(substr(t.sql_text, 1, 30)), "
    + "sg.elapsed_time, sg.cpu_time, sg.executions, sg.module, sg.SNAP_ID "
    + "FROM dba_hist_sqltext t, "
    + "(SELECT s.dbid, s.sql_id, s.plan_hash_value, "
    + "SUM(s.elapsed_time_delta) elapsed_time, "
    + "SUM(s.cpu_time_delta) cpu_time, "
    + "SUM(s.executions_delta) executions, "
    + "MAX(s.module) module, MAX(s.SNAP_ID) as snap_id "
    + "FROM dba_hist_sqlstat s WHERE s.snap_id >= :1 "
    + "AND s.snap_id <= :2 AND s.dbid = :3 AND s.instance_number = :4 "
    + "AND upper(s.module) like upper(:5) "
    + "GROUP BY s.dbid, s.sql_id, s.plan_hash_value) sg "
    + "WHERE sg.dbid = t.dbid AND sg.sql_id = t.sql_id "
    + "ORDER BY sg.elapsed_time desc";

  /**
   * Module-filtered cdb_hist counterpart, with the same five binds.
   */
  protected static final String getTopSQLs12cWithModule = 
    "SELECT sg.sql_id, sg.plan_hash_value, to_char(substr(t.sql_text, 1, 30)), "
    + "sg.elapsed_time, sg.cpu_time, sg.executions, sg.module, sg.SNAP_ID "
    + "FROM cdb_hist_sqltext t, "
    + "(SELECT s.dbid, s.sql_id, s.plan_hash_value, "
    + "SUM(s.elapsed_time_delta) elapsed_time, "
    + "SUM(s.cpu_time_delta) cpu_time, "
    + "SUM(s.executions_delta) executions, "
    + "MAX(s.module) module, MAX(s.SNAP_ID) as snap_id "
    + "FROM cdb_hist_sqlstat s WHERE s.snap_id >= :1 "
    + "AND s.snap_id <= :2 AND s.dbid = :3 AND s.instance_number = :4 "
    + "AND upper(s.module) like upper(:5) "
    + "GROUP BY s.dbid, s.sql_id, s.plan_hash_value) sg "
    + "WHERE sg.dbid = t.dbid AND sg.sql_id = t.sql_id "
    + "ORDER BY sg.elapsed_time desc";

  /**
   * Difference between two perfstat snapshots: e is the end snapshot and b the begin snapshot,
   * outer-joined on hash value, address and text subset. nvl(b.x,0) treats a statement missing
   * from the begin snapshot as starting from zero, so its full end value counts. Only statements
   * whose executions grew are kept, and at least one of CPU time, disk reads, parse calls or
   * executions must reach its threshold. Eight binds: begin snapshot, end snapshot, dbid,
   * instance, then the four thresholds in that order. The 11 output columns match
   * getTopSqlSelectClauseForGroupByPre10g.
   */
  protected static final String getClosedTopSql9i = 
    "select e.hash_value, e.buffer_gets - "
        + "nvl(b.buffer_gets,0) buffer_gets, e.disk_reads - nvl(b.disk_reads,0) "
        + "disk_reads, e.executions - nvl(b.executions,0) executions, "
        + "e.parse_calls - nvl(b.parse_calls,0) parse_calls,  e.sharable_mem - "
        + "nvl(b.sharable_mem,0) sharable_mem, e.sorts - nvl(b.sorts,0) sorts, "
        + "e.module, e.text_subset, e.cpu_time - nvl(b.cpu_time,0) cpu_time, "
        + "e.elapsed_time - nvl(b.elapsed_time,0) elapsed_time from "
        + "perfstat.stats$sql_summary e, perfstat.stats$sql_summary b where "
        + "b.snap_id(+) = ? and e.snap_id = ? and e.dbid = ? and "
        + "e.instance_number = ? and b.dbid(+) = e.dbid and "
        + "b.instance_number(+) = e.instance_number and b.hash_value(+) = "
        + "e.hash_value and b.address(+) = e.address and b.text_subset(+) = "
        + "e.text_subset and e.executions  > nvl(b.executions,0) and (e.cpu_time "
        + "- nvl(b.cpu_time,0) >= ? or e.disk_reads - nvl(b.disk_reads,0) >= ? "
        + "or e.parse_calls - nvl(b.parse_calls,0) >= ? or e.executions - "
        + "nvl(b.executions,0) >= ?)";

  /**
   * Same difference and the same 11 columns, with CPU and elapsed time as -1 and the first
   * threshold applied to buffer gets instead of CPU time.
   */
  protected static final String getClosedTopSql8i = 
    "select e.hash_value, e.buffer_gets - nvl"
        + "(b.buffer_gets,0) buffer_gets, e.disk_reads - nvl(b.disk_reads,0) disk_reads, "
        + "e.executions - nvl(b.executions,0) executions, e.parse_calls - "
        + "nvl(b.parse_calls,0) parse_calls,  e.sharable_mem - nvl(b.sharable_mem,0) "
        + "sharable_mem, e.sorts - nvl(b.sorts,0) sorts, e.module, e.text_subset, "
        + "-1 cpu_time, -1 elapsed_time from perfstat.stats$sql_summary e, perfstat.stats$sql_summary b "
        + "where b.snap_id(+) = ? and e.snap_id = ? and e.dbid = ? and "
        + "e.instance_number = ? and b.dbid(+) = e.dbid and b.instance_number(+) = "
        + "e.instance_number and b.hash_value(+) = e.hash_value and "
        + "b.address(+) = e.address and b.text_subset(+) = e.text_subset and "
        + "e.executions  > nvl(b.executions,0) and (e.buffer_gets - "
        + "nvl(b.buffer_gets,0) >= ? or e.disk_reads - nvl(b.disk_reads,0) >= ? or "
        + "e.parse_calls - nvl(b.parse_calls,0) >= ? or e.executions - "
        + "nvl(b.executions,0) >= ?)";

  /**
   * Single-snapshot form of getClosedTopSql9i: values are taken as stored, without subtracting a
   * begin snapshot, and a statement needs at least one execution. Seven binds: snapshot, dbid,
   * instance, then thresholds for CPU time, disk reads, parse calls and executions.
   */
  protected static final String getOpenTopSql9i = 
    "select e.hash_value, e.buffer_gets, e.disk_reads, e.executions, e.parse_calls, "
        + "e.sharable_mem, e.sorts, e.module, e.text_subset, e.cpu_time, e.elapsed_time  "
        + "from perfstat.stats$sql_summary e where e.snap_id = ? and e.dbid = ? and "
        + "e.instance_number = ? and e.executions  > 0 and (e.cpu_time >= ? or "
        + "e.disk_reads >= ? or e.parse_calls >= ? or e.executions  >= ?)";

  /**
   * Single-snapshot form of getClosedTopSql8i, with -1 for CPU and elapsed time and thresholds on
   * buffer gets, disk reads, parse calls and executions.
   */
  protected static String getOpenTopSql8i = 
    "select e.hash_value, e.buffer_gets, "
        + "e.disk_reads, e.executions, e.parse_calls, e.sharable_mem, e.sorts, "
        + "e.module, e.text_subset, -1 cpu_time, -1 elapsed_time  from "
        + "perfstat.stats$sql_summary e where e.snap_id = ? and e.dbid = ? "
        + "and e.instance_number = ? and e.executions  > 0 and (e.buffer_gets >= ? or "
        + "e.disk_reads >= ? or e.parse_calls >= ? or e.executions  >= ?)";

  /**
   * Opening half of a wrapper that aggregates one of the four top-SQL queries above per hash
   * value. It ends with "from ( " and each closing half starts with ")", so the full text is this,
   * an inner query and a group-by clause concatenated. The 11 outer columns keep the inner order;
   * counters are summed, while sharable memory, module and text subset take the maximum.
   */
  protected static String getTopSqlSelectClauseForGroupByPre10g =
    "select hash_value, "
        + "sum(buffer_gets) buffer_gets, sum(disk_reads), sum(executions), "
        + "sum(parse_calls), max(sharable_mem), sum(sorts), max(module), "
        + "max(text_subset), sum(cpu_time), sum(elapsed_time) elapsed_time "
        + "from (  ";

  /**
   * Closing half for the 9i data: groups by hash value and orders by summed elapsed time,
   * ascending since no direction is given.
   */
  protected static final String getTopSqlGroupByClause9i = ") group by "
        + "hash_value order by elapsed_time";

  /**
   * Closing half for the 8i data: groups by hash value and orders by summed buffer gets, also
   * ascending.
   */
  protected static final String getTopSqlGroupByClause8i = ") group by hash_value order by buffer_gets";

  /**
   * History of one advisor finding across tasks. The tasks view holds task ids whose END_TIME
   * parameter, read as MM-DD-YYYY HH24:MI:SS, lies between the first two binds; DECODE turns the
   * value UNUSED into null, so such tasks fail both comparisons. Tasks also need an INSTANCE
   * parameter equal to the third bind, a START_TIME and a DB_ELAPSED_TIME. Findings named by the
   * fourth bind are outer-joined, so a task without that finding still returns, its impact changed
   * from null to 0 by DECODE. Rows are ordered by task id.
   */
  protected static String getADDMFindingHistorySQL = 
    "SELECT tasks.task_id, decode(f_all.impact,NULL,0,f_all.impact),"
        + "dbtime.parameter_value, tasks.execution_end,"
        + "task_start_times.start_time  FROM (SELECT  task_id, "
        + "to_timestamp(parameter_value, 'MM-DD-YYYY HH24:MI:SS') "
        + "execution_end FROM dba_advisor_parameters WHERE "
        + "parameter_name='END_TIME' AND "
        + "to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value),"
        + "'MM-DD-YYYY HH24:MI:SS')>=? AND "
        + "to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value),"
        + "'MM-DD-YYYY HH24:MI:SS')<=?)  tasks,"
        + "(SELECT  task_id, to_timestamp(parameter_value, "
        + "'MM-DD-YYYY HH24:MI:SS') start_time FROM dba_advisor_parameters "
        + "WHERE parameter_name='START_TIME')  task_start_times,"
        + "(SELECT task_id FROM dba_advisor_parameters where "
        + "parameter_name='INSTANCE' and parameter_value=? ) parameters,"
        + "(SELECT task_id,impact  FROM dba_advisor_findings WHERE "
        + "finding_name=? ) f_all,"
        + "(SELECT task_id,parameter_value  FROM dba_advisor_parameters WHERE "
        + "parameter_name='DB_ELAPSED_TIME' ) dbtime WHERE "
        + "tasks.task_id=parameters.task_id"
        + "  AND tasks.task_id=f_all.task_id (+) "
        + "AND task_start_times.task_id=parameters.task_id  "
        + "AND dbtime.task_id=tasks.task_id ORDER by tasks.task_id";

  /**
   * Same history read from dba_addm_tasks and dba_addm_findings: tasks whose end time lies in the
   * bound range and whose requested analysis equals the third bind, outer-joined to findings named
   * by the fourth bind, so a task without the finding returns null for the finding's active
   * sessions. Rows are ordered by task id.
   */
  protected static String getADDMFindingHistorySQL_NEW = 
    "SELECT tasks.task_id, f_all.active_sessions,"
        + " tasks.active_sessions, tasks.end_time FROM (SELECT task_id, active_sessions"
        + ", end_time FROM dba_addm_tasks WHERE end_time>=? AND end_time<=?"
        + "AND requested_analysis=?) tasks,"
        + "(SELECT task_id,active_sessions FROM dba_addm_findings WHERE "
        + "finding_name=? ) f_all  WHERE "
        + "  tasks.task_id=f_all.task_id (+)  ORDER by tasks.task_id";

  /**
   * Timeline built like getSessionAshActivity for samples of one service and module; binds are
   * dbid, first and last snapshot, instance, service hash, module.
   */
  protected static final String getSMAshActivity = 
"select min(snap_id),        trunc(sample_id/360),"+
"        min(sample_id),"+
"        min(sample_time),"+
"        count(*)/360*(select (     case when a.count = 0 then 10     else         "+
"(select to_number(value)          "+
"from v$parameter          where name = '_ash_disk_filter_ratio')"+
"     end ) "+
"from    (select count(*) count     from v$parameter     "+
"where name = '_ash_disk_filter_ratio') a),        decode(wait_time, 0, 'W', 'C'),"+
"        event_id from dba_hist_active_sess_history where dbid = ? and "+
"      snap_id >= ? and "+
"      snap_id <= ? and "+
"      instance_number = ? and "+
"      service_hash = ? and "+
"      module = ? "+
"group by trunc(sample_id/360),"+
"          decode(wait_time, 0, 'W', 'C'),          event_id "+
"order by min(sample_time)";

  /**
   * Timeline for one service and wait class; NVL maps a null wait_class to 'CPU Used', so binding
   * that value selects samples with no wait class. Binds: dbid, first and last snapshot, instance,
   * service hash, wait class.
   */
  protected static final String getServiceEventAshActivity = 
"select min(snap_id),        trunc(sample_id/360),"+
"        min(sample_id),"+
"        min(sample_time),"+
"        count(*)/360*(select (     case when a.count = 0 then 10     else         "+
"(select to_number(value)          "+
"from v$parameter          where name = '_ash_disk_filter_ratio')"+
"     end ) "+
"from    (select count(*) count     from v$parameter     "+
"where name = '_ash_disk_filter_ratio') a),        decode(wait_time, 0, 'W', 'C'),"+
"        event_id from dba_hist_active_sess_history where dbid = ? and "+
"      snap_id >= ? and "+
"      snap_id <= ? and "+
"      instance_number = ? and "+
"      service_hash = ? and "+
"      NVL(wait_class, 'CPU Used') = ? "+
"group by trunc(sample_id/360),"+
"          decode(wait_time, 0, 'W', 'C'),          event_id "+
"order by min(sample_time)";

  /**
   * Timeline for every sample of one service, with five binds ending in the service hash.
   */
  protected static final String getServiceClassAshActivity = 
"select min(snap_id),        trunc(sample_id/360),"+
"        min(sample_id),"+
"        min(sample_time),"+
"        count(*)/360*(select (     case when a.count = 0 then 10     else         "+
"(select to_number(value)          "+
"from v$parameter          where name = '_ash_disk_filter_ratio')"+
"     end ) "+
"from    (select count(*) count     from v$parameter     "+
"where name = '_ash_disk_filter_ratio') a),        decode(wait_time, 0, 'W', 'C'),"+
"        event_id from dba_hist_active_sess_history where dbid = ? and "+
"      snap_id >= ? and "+
"      snap_id <= ? and "+
"      instance_number = ? and "+
"      service_hash = ? "+
"group by trunc(sample_id/360),"+
"          decode(wait_time, 0, 'W', 'C'),          event_id "+
"order by min(sample_time)";

  /**
   * Timeline filtered only by wait class, where a null wait_class counts as 'CPU Used'; five binds
   * ending in the class.
   */
  protected static final String getWaitEventAshActivity = 
"select min(snap_id),        trunc(sample_id/360),"+
"        min(sample_id),"+
"        min(sample_time),"+
"        count(*)/360*(select (     case when a.count = 0 then 10     else         "+
"(select to_number(value)          "+
"from v$parameter          where name = '_ash_disk_filter_ratio')"+
"     end ) "+
"from    (select count(*) count     from v$parameter     "+
"where name = '_ash_disk_filter_ratio') a),        decode(wait_time, 0, 'W', 'C'),"+
"        event_id from dba_hist_active_sess_history where dbid = ? and "+
"      snap_id >= ? and "+
"      snap_id <= ? and "+
"      instance_number = ? and "+
"      NVL(wait_class, 'CPU Used') = ? "+
"group by trunc(sample_id/360),"+
"          decode(wait_time, 0, 'W', 'C'),          event_id "+
"order by min(sample_time)";

  /**
   * Timeline over all samples of the instance in the snapshot range, with four binds: dbid, first
   * and last snapshot, instance.
   */
  protected static final String getWaitClassAshActivity = 
"select min(snap_id),        trunc(sample_id/360),"+
"        min(sample_id),"+
"        min(sample_time),"+
"        count(*)/360*(select (     case when a.count = 0 then 10     else         "+
"(select to_number(value)          "+
"from v$parameter          where name = '_ash_disk_filter_ratio')"+
"     end ) "+
"from    (select count(*) count     from v$parameter     "+
"where name = '_ash_disk_filter_ratio') a),        decode(wait_time, 0, 'W', 'C'),"+
"        event_id from dba_hist_active_sess_history where dbid = ? and "+
"      snap_id >= ? and "+
"      snap_id <= ? and "+
"      instance_number = ? "+
"group by trunc(sample_id/360),"+
"          decode(wait_time, 0, 'W', 'C'),          event_id "+
"order by min(sample_time)";

    
  /**
   * Picks the sysstat query builder by release: is10g takes precedence, so is9i only matters when
   * is10g is false. numSnapshots passes through unchanged and sets how many snapshot placeholders
   * the IN list gets.
   */
  protected static String getSysStatsSQLQuery( int numSnapshots, boolean is9i, boolean is10g ) {
    if( is10g ) {
      return getSysStatsSQLQuery10g( numSnapshots );
    }
    else {
      return getSysStatsSQLQueryPre10g( numSnapshots, is9i );
    }
  }

  // get the sysstats for performance analysis
  protected static String getSysStatsSQLQuery10g( int numSnapshots ) {
    // Builds a dba_hist_sysstat query with one placeholder per snapshot; numSnapshots 3 gives
    // "snap_id in (?, ?, ?)". Binds follow text order: the snapshot ids, then dbid, instance and
    // one statistic name, so 3 snapshots need 6 values.
    StringBuffer query = new StringBuffer();
    query.append( "select snap_id, stat_name, value from dba_hist_sysstat ");

    query.append( "where snap_id in (" );
    // A comma precedes every placeholder except the first; when numSnapshots is zero or negative
    // no placeholder is written and the parentheses stay empty.
    for( int i = 0; i < numSnapshots; i++ ) {
      if( i > 0 )
        query.append( ", " );

      query.append( '?' );
    }
    query.append( ") and dbid = ? and instance_number = ? " );
    // A single placeholder, so one statistic name is bound per execution.
    query.append( "and stat_name in (?) " );

    // Rows come sorted by snapshot only; rows within one snapshot have no set order.
    query.append( "order by snap_id" );

    return query.toString();
  }


  /**
   * perfstat counterpart reading perfstat.stats$sysstat, whose statistic column is name; the
   * snapshot IN list is built the same way as in getSysStatsSQLQuery10g.
   */
  protected static String getSysStatsSQLQueryPre10g( int numSnapshots, boolean is9i ) {
    StringBuffer query = new StringBuffer();
    query.append( "select snap_id, name, value from perfstat.stats$sysstat ");

    query.append( "where snap_id in (" );
    for( int i = 0; i < numSnapshots; i++ ) {
      if( i > 0 )
        query.append( ", " );

      query.append( '?' );
    }
    query.append( ") and dbid = ? and instance_number = ? " );

    // Five statistic-name placeholders for 9i and four otherwise, so with 3 snapshots a 9i caller
    // binds 3 + 2 + 5 = 10 values and any other caller binds 9.
    if( is9i )
      query.append( "and name in (?, ?, ?, ?, ?) " );
    else
      query.append( "and name in (?, ?, ?, ?) " );

    query.append( "order by snap_id" );

    return query.toString();
  }
}
