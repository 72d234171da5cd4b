/*
 * Holds the SQL text for a database home page. Some queries run against the monitored database's
 * dynamic and dictionary views, others against repository tables and views of targets,
 * associations and job history. Repository queries scoped to a target take two bind values, target
 * name then target type; the CDB job query takes them twice, first for the CDB and then for the
 * PDB parent. Several queries come in variants that differ in the views or columns they use: the
 * general region, the scheduler jobs and the space usage. The integer constants are select-list
 * positions for the job queries, so reordering a job query's columns must be mirrored in them.
 */
package oracle.sysman.emo.perf.metric.rt;

/**
 *Contains the static SQL strings for the database home page
 */

public class DbHomeSQLList
{
 // Column positions in the job query results; they have to be kept in line
 // with the queries below.
  public static final int JOB_NAME = 1;
  /**
   * Counting from 1: the EM job queries list job_name, execution_id, schedule_date, duration_mins,
   * status and, in the CDB form, target_name. The scheduler queries list job_name, owner,
   * scheduled_date, duration_mins and state.
   */
  public static final int SCHEDULE_DATE = 3;
  public static final int OWNER_NAME = 2;
  public static final int DURATION_MIN = 4;
  /**
   * Shares position 2 with OWNER_NAME: EM job queries put execution_id there, scheduler job
   * queries put owner there.
   */
  public static final int EXEC_ID = 2;
  public static final int STATE = 5;  
  /**
   * Only GetHomeEMJobsCDBSQL has a sixth column; GetHomeSchedulerJobsSQL12c puts pdbName in that
   * place instead.
   */
  public static final int TARGET_NAME = 6;

  /**
   * Single-row query of the instance status, with no bind values.
   */
  public static final String GET_DB_STATE_SQL="select status from v$instance";

  /**
   * Finds the target's guid from its name and type, then returns the names of oracle_listener
   * targets that the target is linked to by an 'exposed_by' association. No row comes back when
   * the target or the association is absent.
   */
  public static final String GetListenerSQL = 
      " WITH temp AS (" + 
      "     SELECT HEXTORAW(target_guid) guid" + 
      "        FROM mgmt_targets" + 
      "        WHERE target_name = ? " + 
      "        and target_type = ? " + 
      " )" + 
      "     SELECT m.target_name" + 
      "        FROM mgmt_targets m, temp t" + 
      "        WHERE m.target_type = 'oracle_listener' " +
      "         and m.target_guid in " +
      " ( SELECT " + 
      " dest_me_guid " + 
      "FROM gc_assoc_instances " + 
      " WHERE  assoc_type='exposed_by' and source_me_guid=t.guid )";

  /**
   * Returns the targets this target was cloned from, with each one's 'CLONED_AT' property value.
   * The first column is the target name under the alias m.
   */
  public static final String GetCloneAssocSQL=
      " WITH temp AS (" + 
      "     SELECT HEXTORAW(target_guid) guid" + 
      "        FROM mgmt_targets" + 
      "        WHERE target_name = ? " +
      "        and target_type = ? " +
      " )" +
      "     SELECT m.target_name m, m.target_type, p.property_value" + 
      "     FROM  mgmt_targets m, gc_assoc_inst_properties p, temp t" + 
      "     WHERE p.assoc_type= 'cloned_from'" + 
      "     AND m.target_guid = p.dest_me_guid" + 
      "     AND t.guid = p.source_me_guid" +
      "     AND p.property_name = 'CLONED_AT' ";

  /**
   * One row from dual made of scalar subqueries: open mode, the cpu_count parameter and the
   * NUM_CPU_CORES OS statistic. A subquery that finds no row yields null instead of removing the
   * row.
   */
  public static final String GetHomeGeneralRegionSQL11= " SELECT " +
      "        (SELECT open_mode FROM v$database ) read_only, " +
      "        (SELECT value FROM v$parameter WHERE name = 'cpu_count') cpu_count, " +
      "        (SELECT value FROM v$osstat WHERE stat_name = 'NUM_CPU_CORES' )  NUM_CPU_CORES " +
      "  FROM  dual " ;

  /**
   * Adds two flags to the columns of GetHomeGeneralRegionSQL11. For is_shard, exactly one branch
   * of the union yields a row: 'false' when the _gws_deployed parameter is absent, otherwise
   * 'true' for value 1 or 2 and 'false' for anything else. is_shard_catalog is 'true' when
   * _gwm_database_flags equals 'C'.
   */
  public static final String GetHomeGeneralRegionSQL122= " SELECT " +
                                                            "    (SELECT open_mode FROM v$database ) read_only, " +
                                                            "    (SELECT value FROM v$parameter WHERE name = 'cpu_count') cpu_count, " +
                                                            "    (SELECT value FROM v$osstat WHERE stat_name = 'NUM_CPU_CORES' )  NUM_CPU_CORES, " +
                                                            "(select 'false' as is_shard from dual where not exists( " +
                                                            " select CASE WHEN p1.value = '2' or p1.value = '1' then 'true' else 'false' end " +
                                                            " from v$parameter p1 where p1.name='_gws_deployed') " +
                                                            " union " +
                                                            " select CASE WHEN p1.value = '2'or p1.value = '1' then 'true' else 'false' end " +
                                                            " from v$parameter p1 where p1.name='_gws_deployed') is_shard, " +
                                                            " (select  CASE WHEN (select count(1) from (SELECT p2.value FROM v$parameter p2 where p2.name='_gwm_database_flags' and p2.value='C')) > 0 THEN 'true' ELSE 'false' " +
                                                            " END from dual) as is_shard_catalog from dual" ;

  /**
   * Two-column form with no NUM_CPU_CORES, for readers that expect only open mode and cpu_count.
   */
  public static final String GetHomeGeneralRegionSQL10= " SELECT " +
      "       (SELECT open_mode FROM v$database ) read_only, " +
      "       (SELECT value FROM v$parameter WHERE name = 'cpu_count') cpu_count " +
      "  FROM  dual " ;

  /** 
   * Enterprise Manager jobs of a CDB target and of the PDBs associated with it
   * that are scheduled within the next day, running, or failed or stopped within
   * the last day.
   */
  public static final String GetHomeEMJobsCDBSQL = 
     "SELECT je.job_name," + 
     "je.execution_id, " +
     "    CASE WHEN je.status = 'Scheduled' THEN TO_CHAR(TO_CHAR(CAST(je.SCHEDULED_TIME AS TIMESTAMP), 'DD-MON-YYYY HH24:MI:SS' ) || ' ' || " +
     "je.TIMEZONE_REGION) " +
     "         ELSE NULL END schedule_date, " +
     "    CASE WHEN je.status = 'Scheduled' THEN NULL " +
     "         WHEN je.status  = 'Running' THEN (MGMT_GLOBAL.sysdate_utc - je.start_time)*24*60 " +
     "         ELSE (je.END_TIME - je.START_TIME)*24*60 " +
     "   END  duration_mins, " +
     "je.status,je.target_name " +
     "FROM MGMT$JOB_EXECUTION_HISTORY je, MGMT$JOBS j " +
     " WHERE " +
     " j.job_id = je.job_id " +
     "AND ((je.status = 'Scheduled' AND  " +
     "((SYS_EXTRACT_UTC(CAST(je.SCHEDULED_TIME AS TIMESTAMP))+0) - " +
     "(CAST(MGMT_GLOBAL.sysdate_utc AS TIMESTAMP)+0))*24*60 < 24*60) " +
     "OR (je.status = 'Running') " +
     "OR (je.status = 'Failed' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)* 24*60 < 24*60) " +
     "OR (je.status = 'Stopped' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)* 24*60 < 24*60)) " +
     "AND " +
     " je.target_name = ? " +
     "AND " +
     " je.target_type = ? " +
     "union " +
     "SELECT je.job_name," + 
     "je.execution_id, " +
     "    CASE WHEN je.status = 'Scheduled' THEN TO_CHAR(TO_CHAR(CAST(je.SCHEDULED_TIME AS TIMESTAMP), 'DD-MON-YYYY HH24:MI:SS' ) || ' ' || " +
     "je.TIMEZONE_REGION) " +
     "         ELSE NULL END schedule_date, " +
     "    CASE WHEN je.status = 'Scheduled' THEN NULL " +
     "         WHEN je.status  = 'Running' THEN (MGMT_GLOBAL.sysdate_utc - je.start_time)*24*60 " +
     "         ELSE (je.END_TIME - je.START_TIME)*24*60 " +
     "   END  duration_mins, " +
     "je.status, " +
     "je.target_name " +
     "FROM  " +
     " MGMT$JOB_EXECUTION_HISTORY je, " +
     "MGMT$JOBS j " +
     "WHERE " +
     " j.job_id = je.job_id " +
     "AND ((je.status = 'Scheduled' AND  " +
     "((SYS_EXTRACT_UTC(CAST(je.SCHEDULED_TIME AS TIMESTAMP))+0) - " +
     "(CAST(MGMT_GLOBAL.sysdate_utc AS TIMESTAMP)+0))*24*60 < 24*60) " +
     "OR (je.status = 'Running') " +
     "OR (je.status = 'Failed' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)* 24*60 < 24*60) " +
     "OR (je.status = 'Stopped' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)* 24*60 < 24*60)) " +
     "AND " +
     "je.target_name in " +
     "( " +
     "select mgmt.TARGET_NAME " +
     "from GC_ASSOC_INSTANCES, " +
     "mgmt_targets mgmt, mgmt_targets mgmt2 " +
     "WHERE mgmt.TARGET_GUID = DEST_ME_GUID  " +
     "AND mgmt.target_type = 'oracle_pdb' " +
     "and mgmt2.TARGET_GUID = SOURCE_ME_GUID " +
     "AND ASSOC_TYPE = 'app_composite_contains' " +
     //Update the where clause with the pdb's cdb name
     "AND mgmt2.TARGET_NAME = ? and mgmt2.TARGET_TYPE = ?) " +
     "AND " +
     " je.target_type = 'oracle_pdb'";

/**
 * Single-target form of GetHomeEMJobsCDBSQL with no target_name column. Date differences are in
 * days, so multiplying by 24*60 gives minutes: a run that took 0.5 day shows 720. Scheduled rows
 * must be due within 1440 minutes, failed or stopped rows must have ended within the last 1440,
 * and running rows have no time limit. A scheduled job already overdue gives a negative difference
 * and is still kept.
 */
public static final String GetHomeEMJobsSQL =
                  "SELECT je.job_name," + 
                  "je.execution_id, " +
                  "    CASE WHEN je.status = 'Scheduled' THEN TO_CHAR(TO_CHAR(CAST(je.SCHEDULED_TIME AS TIMESTAMP), 'DD-MON-YYYY HH24:MI:SS' ) || ' ' || " +
                  "je.TIMEZONE_REGION) " +
                  "         ELSE NULL END schedule_date, " +
                  "    CASE WHEN je.status = 'Scheduled' THEN NULL " +
                  "         WHEN je.status  = 'Running' THEN (MGMT_GLOBAL.sysdate_utc - je.start_time)*24*60 " +
                  "         ELSE (je.END_TIME - je.START_TIME)*24*60 " +
                  "    END duration_mins, " +
                  "je.status " +
                  "FROM   MGMT$JOB_EXECUTION_HISTORY je, MGMT$JOBS j " +
                  "WHERE  j.job_id = je.job_id " +
                  "AND  je.target_name = ? " +
                  "AND  je.target_type = ? " +
                  "AND ((je.status = 'Scheduled' AND  " +
                  "((SYS_EXTRACT_UTC(CAST(je.SCHEDULED_TIME AS TIMESTAMP))+0) - " +
                  "(CAST(MGMT_GLOBAL.sysdate_utc AS TIMESTAMP)+0))*24*60 < 24*60) " +
                  "OR (je.status = 'Running') " +
                  "OR (je.status = 'Failed' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)*24*60 < 24*60) " +
                  "OR (je.status = 'Stopped' and (MGMT_GLOBAL.sysdate_utc - je.END_TIME)*24*60 < 24*60)) ";


  /**
   * Scheduled jobs due within a day plus running or stalled jobs, then failed or stopped runs that
   * ended within the last day. The end of a run is the start time plus the full
   * RUN_DURATION. The outer join to running jobs adds no columns to the output. UNION removes
   * duplicate rows.
   */
  public static final String GetHomeSchedulerJobsSQL ="SELECT j.job_name, j.owner, "+  
      "   CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') "+
      "        ELSE NULL END scheduled_date, "+
      "  CASE WHEN j.state = 'RUNNING' THEN ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 "+
      "        ELSE NULL END duration_mins, "+ 
      " j.state FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r "+
      "WHERE j.job_subname IS NULL "+
      "AND r.job_subname IS NULL "+
      "AND j.job_name = r.job_name(+) "+
      "AND j.owner = r.owner(+) "+
      "AND ((j.state = 'SCHEDULED' AND  "+ 
      "((SYS_EXTRACT_UTC(j.NEXT_RUN_DATE)+0) - (SYS_EXTRACT_UTC(systimestamp)+0)) *24*60 < 24*60) "+ 
      "OR (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) "+
      "UNION "+
      "SELECT sj.job_name, sj.owner,NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj "+
      "WHERE ("+  
      "(sj.status = 'STOPPED' "+ 
      "AND  ((SYS_EXTRACT_UTC(systimestamp)+0) "+                                       
      "-(SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE + sj.RUN_DURATION)+0) "+
      ")*24*60 < 24*60) "+
      "OR (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE + sj.RUN_DURATION)+0))*24*60 < 24*60)) ";

    /**
     * Container-wide form over cdb_ views joined to v$containers, adding the container name as
     * pdbName. The first part has only running or chain-stalled jobs, with no scheduled jobs and
     * no time window. The second part keeps, for each container, owner and job, only the latest
     * recorded run, and only when that run FAILED. UNION ALL keeps duplicate rows.
     */
    public static final String GetHomeSchedulerJobsSQL12c =
    "SELECT j.job_name, j.owner, \n" +
    "           CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') \n" +
    "                ELSE NULL END scheduled_date, \n" +
    "           CASE WHEN j.state = 'RUNNING' THEN  ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 \n" +
    "                ELSE NULL END duration_mins, \n" +
    "         j.state, c.name pdbName   \n" +
    "         FROM cdb_scheduler_jobs j, v$containers c  \n" +
    "         WHERE j.job_subname IS NULL \n" +
    "         AND c.con_id = j.con_id  \n" +
    "         AND  (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') \n" +
    "         UNION ALL  \n" +
    "         SELECT \n" +
    "             all_runs.JOB_NAME, \n" +
    "             all_runs.OWNER, \n" +
    "             NULL scheduled_date, \n" +
    "             extract(day from 24*60*all_runs.RUN_DURATION) duration_mins,all_runs.status, c.name pdbName \n" +
    "      FROM v$containers c, CDB_SCHEDULER_JOB_RUN_DETAILS all_runs, \n" +
    "       (SELECT CON_ID, \n" +
    "               JOB_NAME, \n" +
    "               OWNER, \n" +
    "           MAX(ACTUAL_START_DATE) AS START_DATE \n" +
    "            FROM CDB_SCHEDULER_JOB_RUN_DETAILS \n" +
    "             GROUP BY CON_ID, JOB_NAME, OWNER) latest_runs \n" +
    "        WHERE  latest_runs.CON_ID =all_runs.CON_ID \n" +
    "        AND c.con_id= all_runs.con_id \n" +
    "        AND latest_runs.OWNER=all_runs.OWNER \n" +
    "        AND latest_runs.JOB_NAME=all_runs.JOB_NAME \n" +
    "        AND all_runs.ACTUAL_START_DATE= latest_runs.START_DATE \n" +
    "        AND all_runs.STATUS = 'FAILED'";

  /**
   * Same result as GetHomeSchedulerJobsSQL, with an extra state filter that the later state
   * condition already covers. The end of a run is computed to whole seconds: multiplying
   * RUN_DURATION by 86400 and taking the day field gives seconds, and dividing by 86400 gives
   * days. A 90-second run becomes 90/86400 day added to the start date.
   */
  public static final String GetHomeSchedulerJobsSQL12g ="SELECT j.job_name, j.owner, "+  
      "    CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') "+
      "        ELSE NULL END scheduled_date, "+
      "  CASE WHEN j.state = 'RUNNING' THEN  ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 "+
      "        ELSE NULL END duration_mins, "+ 
      "  j.state FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r "+
      "WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') OR (j.state = 'SCHEDULED')) "+
      "AND j.job_subname IS NULL "+
      "AND r.job_subname IS NULL "+
      "AND j.job_name = r.job_name(+) "+
      "AND j.owner = r.owner(+) "+
      "AND ((j.state = 'SCHEDULED' AND  "+ 
      "((SYS_EXTRACT_UTC(j.NEXT_RUN_DATE)+0) - (SYS_EXTRACT_UTC(systimestamp)+0)) *24*60 < 24*60) "+ 
      "OR (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) "+
      "UNION "+
      "SELECT sj.job_name, sj.owner,NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj "+
      "WHERE ("+  
      "(sj.status = 'STOPPED' "+ 
      "AND  ((SYS_EXTRACT_UTC(systimestamp)+0) "+                                       
      "-(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) "+
      "+ extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60) "+
      "OR (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ";

    /**
     * Same as GetHomeSchedulerJobsSQL12g, but without the job_subname conditions on either view.
     */
    public static final String GetHomeSchedulerJobsSQL10g ="SELECT j.job_name, j.owner, "+  
        "    CASE WHEN j.state = 'SCHEDULED' THEN TO_CHAR(j.NEXT_RUN_DATE,'DD-MON-YYYY HH24:MI:SS TZH:TZM') "+
        "        ELSE NULL END scheduled_date, "+
        "  CASE WHEN j.state = 'RUNNING' THEN  ((SYS_EXTRACT_UTC(systimestamp)+0) - (SYS_EXTRACT_UTC(j.last_start_date)+0))*24*60 "+
        "        ELSE NULL END duration_mins, "+ 
        "  j.state FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r "+
        "WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') OR (j.state = 'SCHEDULED')) "+
        "AND j.job_name = r.job_name(+) "+
        "AND j.owner = r.owner(+) "+
        "AND ((j.state = 'SCHEDULED' AND  "+ 
        "((SYS_EXTRACT_UTC(j.NEXT_RUN_DATE)+0) - (SYS_EXTRACT_UTC(systimestamp)+0)) *24*60 < 24*60) "+ 
        "OR (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) "+ 
        "UNION "+
        "SELECT sj.job_name, sj.owner,NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj "+
        "WHERE ("+  
        "(sj.status = 'STOPPED' "+ 
        "AND  ((SYS_EXTRACT_UTC(systimestamp)+0) "+                                       
        "-(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) "+
        "+ extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60) "+
        "OR (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ";


  /**
   * Returns one 'avlspace' row with the free space in GB, then one 'usedSpace' row for each of
   * SYSTEM, SYSAUX, UNDOTBS and Others. The used figures are data file plus temp file sizes.
   * Dividing by 1024^3 gives gigabytes, so 5368709120 bytes shows as 5. Free space leaves out UNDO
   * and locally managed temporary tablespaces. Ordering on avlOrUsed puts the 'avlspace' row
   * first, since 'a' sorts before 'u'.
   */
  public static final String getSpaceUsageQuery =   
    "SELECT 'avlspace' avlOrUsed,'totAvlSpace' tbsName,SUM(nvl(bytes,0))/(1024*1024*1024) bytes " +
    "  FROM dba_free_space fs, dba_tablespaces t " +
    " WHERE  fs.tablespace_name = t.tablespace_name " +
    " AND t.contents != 'UNDO' " +
    " AND NOT (t.extent_management = 'LOCAL' AND t.contents = 'TEMPORARY') " +
    " UNION ALL "+
   "SELECT 'usedSpace' avlOrUsed,TableSpaceName tbsName,SUM(nvl(tbsize,0))/(1024*1024*1024) bytes "+ 
    " FROM "+ 
    " (  "+
    " SELECT " +
    "     CASE WHEN tbsName = 'SYSTEM'    then 'SYSTEM' " +
    "         WHEN tbsName = 'SYSAUX'    then 'SYSAUX' " +
    "         WHEN catg    = 'UNDO'      then 'UNDOTBS' " +
    "         ELSE 'Others' " +
    "          END TableSpaceName, " +
    "               SUM(bytes) AS tbsize "+ 
    "          FROM ( "+
    "                 SELECT df.tablespace_name tbsName, bytes ,t.contents catg "+ 
    "                 FROM dba_data_files df,dba_tablespaces t "+ 
    "                 WHERE "+  
    "                   df.tablespace_name = t.tablespace_name "+   
    "                 UNION ALL "+   
    "                 SELECT tf.tablespace_name tbsName, bytes ,t.contents catg "+ 
    "                 FROM dba_temp_files tf,dba_tablespaces t "+ 
    "                 WHERE "+  
    "                  tf.tablespace_name = t.tablespace_name "+ 
    "               ) "+  
    "         GROUP BY tbsName,catg "+
    ") "+ 
    " GROUP BY TableSpaceName "+
    " ORDER BY avlOrUsed";

    /**
     * Same query over the cdb_ views. Tablespaces are joined on name and container, so
     * tablespaces with the same name in different containers are kept apart.
     */
    public static final String getSpaceUsageQuery_CDB =   
    "SELECT 'avlspace' avlOrUsed,'totAvlSpace' tbsName,SUM(nvl(bytes,0))/(1024*1024*1024) bytes " +
    "  FROM cdb_free_space fs, cdb_tablespaces t " +
    " WHERE  fs.tablespace_name = t.tablespace_name AND fs.con_id = t.con_id " +
    " AND t.contents != 'UNDO' " +
    " AND NOT (t.extent_management = 'LOCAL' AND t.contents = 'TEMPORARY') " +
    " UNION ALL "+
   "SELECT 'usedSpace' avlOrUsed,TableSpaceName tbsName,SUM(nvl(tbsize,0))/(1024*1024*1024) bytes "+ 
    " FROM "+ 
    " (  "+
    " SELECT " +
    "     CASE WHEN tbsName = 'SYSTEM'    then 'SYSTEM' " +
    "         WHEN tbsName = 'SYSAUX'    then 'SYSAUX' " +
    "         WHEN catg    = 'UNDO'      then 'UNDOTBS' " +
    "         ELSE 'Others' " +
    "          END TableSpaceName, " +
    "               SUM(bytes) AS tbsize "+ 
    "          FROM ( "+
    "                 SELECT df.tablespace_name tbsName, bytes ,t.contents catg "+ 
    "                 FROM cdb_data_files df,cdb_tablespaces t "+ 
    "                 WHERE "+  
    "                   df.tablespace_name = t.tablespace_name AND df.con_id = t.con_id "+   
    "                 UNION ALL "+   
    "                 SELECT tf.tablespace_name tbsName, bytes ,t.contents catg "+ 
    "                 FROM cdb_temp_files tf,cdb_tablespaces t "+ 
    "                 WHERE "+  
    "                  tf.tablespace_name = t.tablespace_name AND tf.con_id = t.con_id "+ 
    "               ) "+  
    "         GROUP BY tbsName,catg "+
    ") "+ 
    " GROUP BY TableSpaceName "+
    " ORDER BY avlOrUsed";
}
