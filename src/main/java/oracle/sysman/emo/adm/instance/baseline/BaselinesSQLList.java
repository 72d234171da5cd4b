/*
 * Holds the column positions, SQL text and PL/SQL blocks used to list AWR baselines, drop them and
 * build SQL tuning sets from them. The COLUMN_* values are zero-based positions in the
 * datasource's row arrays. BaselinesUIDataSource hides some of these and reads the baseline id by
 * them. The DB_COLUMN_* values are one-based JDBC positions in the rows returned by getBaselines
 * and getBaselines12201.
 */
package oracle.sysman.emo.adm.instance.baseline;

public class BaselinesSQLList 
{
  /* Baseline datasource column definition:  */
  public  static final int    COLUMN_BSLN_NAME         = 0; 
  public  static final int    COLUMN_BSLN_TYPE         = 1;
  public  static final int    COLUMN_VALID             = 2;
  public  static final int    COLUMN_STATS_COMPUTED    = 3;
  public  static final int    COLUMN_LAST_TIME_COMPUTED  = 4;
  /**
   * Hidden in every case by BaselinesUIDataSource.isColumnHidden.
   */
  public  static final int    COLUMN_AT_ENABLED        = 5;
  /**
   * COLUMN_STATS_COMPUTED and COLUMN_LAST_TIME_COMPUTED are hidden only when the UI is set to RAC.
   */
  public  static final int    COLUMN_START_SNAP_TIME   = 6;
  public  static final int    COLUMN_END_SNAP_TIME     = 7;
  public  static final int    COLUMN_BSLN_SIZE         = 8;
  /**
   * BaselinesUIDataSource casts this cell to Integer to build the view link, so whatever fills the
   * rows must store an Integer here.
   */
  public  static final int    COLUMN_BSLN_ID           = 9;
  public  static final int    COLUMN_ERROR_COUNT       = 10;

  /**
   * Count of datasource columns, one past the highest index (10); adding a column means raising
   * this.
   */
  public static final int     COLUMN_SIZE              = 11;

  

  /**
   *  Column definition for rowset returned from  the "getBaselines" query
   */
  public static final int DB_COLUMN_BSLN_ID                = 1; 
  /**
   * These numbers follow the SELECT list order, so they must change if that list is reordered.
   */
  public static final int DB_COLUMN_BSLN_NAME              = 2; 
  public static final int DB_COLUMN_BSLN_TYPE              = 3;
  public static final int DB_COLUMN_START_SNAP_TIME        = 4;
  public static final int DB_COLUMN_END_SNAP_TIME          = 5;
  public static final int DB_COLUMN_SHUTDOWN               = 6;
  public static final int DB_COLUMN_ERROR_COUNT            = 7;
  public static final int DB_COLUMN_PCT_TOTAL_TIME         = 8;
  /**
   * Out of order in the source but correct: position 9 is moving_window_size and 10 is
   * last_time_computed, followed by stats_computed at 11.
   */
  public static final int DB_COLUMN_LAST_TIME_COMPUTED     = 10;
  public static final int DB_COLUMN_MW_SIZE                = 9;
  public static final int DB_COLUMN_STATS_COMPUTED         = 11;

/**
 * static_schedule takes, for each baseline id and instance name pair, the earliest future run of
 * the compute-statistics scheduler jobs, read from job arguments 1 and 2. moving_window_schedule
 * takes the next future run of the maintenance job. last_time_computed is the stored compute date
 * if present, else that next run. stats_computed is 'Yes' once computed. Otherwise it is 'Pending'
 * for a moving window, and for a static baseline 'Pending' if a future job exists, else 'No'. The
 * (+) outer joins keep baselines that have no bsln_baselines row. Binds are dbid, instance number
 * and a LIKE name pattern.
 */
protected static final String getBaselines = "with static_schedule as (select MIN(j.next_run_date) as next_run_date, arg1.value as baseline_id, arg2.value as instance_name from dba_scheduler_jobs j, dba_scheduler_job_args arg1, dba_scheduler_job_args arg2 where j.job_action = 'DBSNMP.BSLN_INTERNAL.COMPUTE_STATISTICS' and arg1.job_name = j.job_name and arg1.argument_position = 1 and arg2.job_name = j.job_name and arg2.argument_position = 2 and j.next_run_date > sysdate group by arg1.value, arg2.value), moving_window_schedule as (select j.next_run_date from dba_scheduler_jobs j where j.job_name = 'BSLN_MAINTAIN_STATS_JOB' and j.next_run_date > sysdate) "
                                             + "SELECT b.baseline_id, b.baseline_name, b.baseline_type, b.start_snap_time, b.end_snap_time, b.shutdown, b.error_count, b.pct_total_time, b.moving_window_size, CASE WHEN NOT (b.baseline_type = 'MOVING_WINDOW') THEN ( CASE WHEN NOT (d.last_compute_date is null) THEN d.last_compute_date ELSE (select next_run_date from static_schedule where baseline_id = b.baseline_id and instance_name = b.instance_name) END) ELSE ( CASE WHEN NOT (d.last_compute_date is null) THEN d.last_compute_date ELSE (select next_run_date from moving_window_schedule) END) END as last_time_computed, CASE WHEN (b.baseline_type = 'MOVING_WINDOW') THEN ( CASE WHEN d.last_compute_date is null THEN 'Pending' ELSE 'Yes' END) ELSE ( CASE WHEN d.last_compute_date is null THEN NVL((select 'Pending' from static_schedule where baseline_id = b.baseline_id and instance_name = b.instance_name), 'No') ELSE 'Yes' END) END as stats_computed "
                                             + "FROM (select hb.*, i.instance_name from dba_hist_baseline_details hb, gv$instance i where i.instance_number = hb.instance_number) b, dbsnmp.bsln_baselines d " 
                                             + "WHERE b.dbid = :1 AND b.instance_number = :2 AND b.baseline_name LIKE :3 AND b.baseline_id = d.baseline_id(+) AND b.dbid = d.dbid(+) AND b.instance_name = d.instance_name(+)";

/**
 * Same columns and binds as getBaselines, so the DB_COLUMN_* positions apply to both. It differs
 * only in reading cdb_hist_baseline_details instead of dba_hist_baseline_details.
 */
protected static final String getBaselines12201 = "with static_schedule as (select MIN(j.next_run_date) as next_run_date, arg1.value as baseline_id, arg2.value as instance_name from dba_scheduler_jobs j, dba_scheduler_job_args arg1, dba_scheduler_job_args arg2 where j.job_action = 'DBSNMP.BSLN_INTERNAL.COMPUTE_STATISTICS' and arg1.job_name = j.job_name and arg1.argument_position = 1 and arg2.job_name = j.job_name and arg2.argument_position = 2 and j.next_run_date > sysdate group by arg1.value, arg2.value), moving_window_schedule as (select j.next_run_date from dba_scheduler_jobs j where j.job_name = 'BSLN_MAINTAIN_STATS_JOB' and j.next_run_date > sysdate) "
									 + "SELECT b.baseline_id, b.baseline_name, b.baseline_type, b.start_snap_time, b.end_snap_time, b.shutdown, b.error_count, b.pct_total_time, b.moving_window_size, CASE WHEN NOT (b.baseline_type = 'MOVING_WINDOW') THEN ( CASE WHEN NOT (d.last_compute_date is null) THEN d.last_compute_date ELSE (select next_run_date from static_schedule where baseline_id = b.baseline_id and instance_name = b.instance_name) END) ELSE ( CASE WHEN NOT (d.last_compute_date is null) THEN d.last_compute_date ELSE (select next_run_date from moving_window_schedule) END) END as last_time_computed, CASE WHEN (b.baseline_type = 'MOVING_WINDOW') THEN ( CASE WHEN d.last_compute_date is null THEN 'Pending' ELSE 'Yes' END) ELSE ( CASE WHEN d.last_compute_date is null THEN NVL((select 'Pending' from static_schedule where baseline_id = b.baseline_id and instance_name = b.instance_name), 'No') ELSE 'Yes' END) END as stats_computed "
									 + "FROM (select hb.*, i.instance_name from cdb_hist_baseline_details hb, gv$instance i where i.instance_number = hb.instance_number) b, dbsnmp.bsln_baselines d " 
									 + "WHERE b.dbid = :1 AND b.instance_number = :2 AND b.baseline_name LIKE :3 AND b.baseline_id = d.baseline_id(+) AND b.dbid = d.dbid(+) AND b.instance_name = d.instance_name(+)";
    
  /**
   * Binds are the baseline name and the dbid. The cascade argument is false, so the baseline's
   * snapshots are kept.
   */
  protected static final String dropBaseline   = " begin DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?,false,?); end;";
  /**
   * Same as dropBaseline except cascade is true, so the snapshots of the baseline are dropped with
   * it.
   */
  protected static final String dropBaselineCas= " begin DBMS_WORKLOAD_REPOSITORY.DROP_BASELINE(?,true,?); end;";
  
  //Creation of SQL Tuning Set from Baseline
  protected static final String createSTS =
  "DECLARE sqlset_cur  dbms_sqltune.sqlset_cursor; BEGIN dbms_sqltune.create_sqlset(?, ?, ?); " +
  " OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE( dbms_sqltune.select_workload_repository(?, NULL, " +
		  "NULL, NULL, NULL, NULL, 1, NULL, NULL) ) P; " +
  " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?); " +
  " END; ";
   
  //Creation of SQL Tuning Set from Baseline pre-10gr2
  protected static final String createSTS_pre10gR2 =
  "DECLARE sqlset_cur  dbms_sqltune.sqlset_cursor; BEGIN dbms_sqltune.create_sqlset(?, ?); " +
  " OPEN sqlset_cur FOR SELECT VALUE(P) FROM TABLE( dbms_sqltune.select_workload_repository(?, NULL, " +
                      "NULL, NULL, NULL, NULL, 1, NULL) ) P; " +
  " dbms_sqltune.load_sqlset(?, sqlset_cur); " +
  " END; ";
   
}
