/*
 * Holds the SQL text and result-layout constants for a database home summary: uptime and version,
 * SGA size, session load, last backup time, ADDM finding counts and scheduler job counts. The
 * summary fragments return rows of five columns, stat_type plus v1 to v4, so a caller can join
 * several of them into one statement and route each row by its stat_type literal. No fragment ends
 * with a union keyword, so the caller must put UNION_ALL between any two it chains. Variants
 * differ by release, by standby, by RAC (gv$ views) and by container database. The region queries
 * return named columns instead and run on their own.
 */
package oracle.sysman.emo.perf.metric.rt;

/**
 * Every member is a public static final constant, so the class holds no state and is used only
 * through its names.
 */
public class DbHomeSummarySQLList
{
  /**
   * Positions for the full summary. The tile set below numbers separately and its values overlap,
   * for example ADDM is 6 here and 4 there, so the two sets must not be mixed.
   */
  public static final int UPTIME_INDEX             = 0;
  public static final int VERSION_INDEX            = 1;
  public static final int LOAD_INDEX               = 2;
  public static final int SESSION_INDEX            = 3;
  public static final int LAST_BACKUP_INDEX        = 4;
  public static final int SGASIZE_INDEX            = 5;
  public static final int ADDM_INDEX               = 6;
  /**
   * As the highest full-summary position, 7 means a holder indexed by these constants needs eight
   * slots.
   */
  public static final int TASK_ID_INDEX            = 7;
  
  /**
   * Tile positions hold no backup, SGA or task id, and add running and failed job counts.
   */
  public static final int UPTIME_INDEX_TILE        = 0;
  public static final int VERSION_INDEX_TILE       = 1;
  public static final int LOAD_INDEX_TILE          = 2;
  public static final int SESSION_INDEX_TILE       = 3;
  public static final int ADDM_INDEX_TILE          = 4;
  public static final int RUNNING_JOBS_INDEX_TILE  = 5;
  /**
   * The highest tile position is 6, so a tile holder needs seven slots, and the running and failed
   * job counts take the two slots after ADDM.
   */
  public static final int FAILED_JOBS_INDEX_TILE   = 6;
  
  /**
   * These names match the SQL aliases the union queries return. Renaming an alias in any query
   * needs the same change here.
   */
  public static final String COL_STAT_TYPE             = "stat_type";
  /**
   * Each row type fills the columns this way: uptime puts hours in v1 and the version string in
   * v3; total_sga puts MiB in v1; sysmetric puts average active sessions in v1 and session count
   * in v2; backup puts the end time in v4; addm_findings puts the count in v1 and the task id in
   * v2; each job row puts its count in v1. Columns a row type does not use are null.
   */
  public static final String COL_V1                    = "v1";
  public static final String COL_V2                    = "v2";
  public static final String COL_V3                    = "v3";
  public static final String COL_V4                    = "v4";

  /**
   * These values equal the literals in the first column of each query branch, so rows are told
   * apart by matching them. A literal changed in one place alone stops matching.
   */
  public static final String STAT_TYPE_UPTIME          = "uptime";
  /**
   * Matches the literal of the second branch of every Main query, whose v1 is the SGA size in MiB.
   */
  public static final String STAT_TYPE_TOTAL_SGA       = "total_sga";
  public static final String STAT_TYPE_STORAGE         = "storage";
  public static final String STAT_TYPE_SYSMETRIC       = "sysmetric";
  public static final String STAT_TYPE_BACKUP          = "backup";
  /**
   * The ADDM fragments return no row at all when no task or no counted finding exists, so this
   * type may be absent from a result.
   */
  public static final String STAT_TYPE_ADDM_FINDINGS   = "addm_findings";
  /**
   * Only the tile job queries emit this literal and the failed-jobs one, which is why only the
   * tile index set has positions for them.
   */
  public static final String STAT_TYPE_JOBS_RUNNING_COUNT = "jobs_running";
  public static final String STAT_TYPE_JOBS_FAILED_COUNT  = "jobs_failed";
   
  /*
  From here on start SQLs which has to be executed in the DB, where db-home exists
  */
  public static final String UNION_ALL =
  "union all \n";
  
  public static final String GetAllSummaryInfoMain = 
  "select 'uptime' stat_type, \n" +
  "        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history "+
  "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
  "  from v$instance \n" +
  "union all \n" +
  "select 'total_sga', \n" +
  "       sum(value)/1024/1024 v1, \n" +
  "       null v2, null v3, null v4 \n" +
  "  from v$sga \n";

  /**
   * The standby variant reads the version from v$instance only and does not query the registry
   * views.
   */
  public static final String GetAllSummaryInfoMain_standby =
		  "select 'uptime' stat_type, \n" +
		  "        round((sysdate - startup_time)*24) v1, null v2,  version v3, null v4 \n" +
		  "  from v$instance \n" +
		  "union all \n" +
		  "select 'total_sga', \n" +
		  "       sum(value)/1024/1024 v1, \n" +
		  "       null v2, null v3, null v4 \n" +
		  "  from v$sga \n";
  
  //for 11g and up
  public static final String GetAllSummaryInfoMain_11 = 
			  "select 'uptime' stat_type, \n" +
			  "        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history "+
			  "             where  NAMESPACE = 'SERVER' and TRIM(BUNDLE_SERIES) IS NOT NULL order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
			  "  from v$instance \n" +
			  "union all \n" +
			  "select 'total_sga', \n" +
			  "       sum(value)/1024/1024 v1, \n" +
			  "       null v2, null v3, null v4 \n" +
			  "  from v$sga \n";
  
  /**
   * The primary 11g form differs from GetAllSummaryInfoMain only in keeping registry rows whose
   * BUNDLE_SERIES is not blank. This standby form takes the version straight from v$instance and
   * reads no registry view.
   */
  public static final String GetAllSummaryInfoMain_11_standby = 
	  "select 'uptime' stat_type, \n" +
	  "        round((sysdate - startup_time)*24) v1, null v2,  version v3, null v4 \n" +
	  "  from v$instance \n" +
	  "union all \n" +
	  "select 'total_sga', \n" +
	  "       sum(value)/1024/1024 v1, \n" +
	  "       null v2, null v3, null v4 \n" +
	  "  from v$sga \n";
  //for 12.1.0.2 and up
  public static final String GetAllSummaryInfoMain12102OrUp =  
			  "select 'uptime' stat_type, \n" +
			  "        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' || bundle_id version from dba_registry_sqlpatch   "+
			  "where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND            TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' "+
			  "order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
			  "  from v$instance \n" +
			  "union all \n" +
			  "select 'total_sga', \n" +
			  "       sum(value)/1024/1024 v1, \n" +
			  "       null v2, null v3, null v4 \n" +
			  "  from v$sga \n";

  public static final String GetAllSummaryInfoMain12102OrUp_standby =
				  "select 'uptime' stat_type, \n" +
				  "        round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 \n" +
				  "  from v$instance \n" +
				  "union all \n" +
				  "select 'total_sga', \n" +
				  "       sum(value)/1024/1024 v1, \n" +
				  "       null v2, null v3, null v4 \n" +
				  "  from v$sga \n";	
  //for 18+
  public static final String GetAllSummaryInfoMain18OrUp = 
			  "select 'uptime' stat_type, \n" +
			  "        round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 \n" +
			  "  from v$instance \n" +
			  "union all \n" +
			  "select 'total_sga', \n" +
			  "       sum(value)/1024/1024 v1, \n" +
			  "       null v2, null v3, null v4 \n" +
			  "  from v$sga \n";
  
  /**
   * Matches GetAllSummaryInfoMain branch for branch, including the dba_registry_history lookup
   * with its v$instance fallback.
   */
  public static final String GetAllSummaryInfoMain_CDB = 
			  "select 'uptime' stat_type, \n" +
			  "        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history "+
			  "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n" +
			  "  from v$instance \n" +
			  "union all \n" +
			  "select 'total_sga', \n" +
			  "       sum(value)/1024/1024 v1, \n" +
			  "       null v2, null v3, null v4 \n" +
			  "  from v$sga \n";

  /**
   * In the standby CDB form the version comes from v$instance only.
   */
  public static final String GetAllSummaryInfoMain_CDB_standby =
		  "select 'uptime' stat_type, \n" +
		  "        round((sysdate - startup_time)*24) v1, null v2,  version v3, null v4 \n" +
		  "  from v$instance \n" +
		  "union all \n" +
		  "select 'total_sga', \n" +
		  "       sum(value)/1024/1024 v1, \n" +
		  "       null v2, null v3, null v4 \n" +
		  "  from v$sga \n";

  /**
   * Same text as GetAllSummaryInfoMain18OrUp. version_full in v$instance supplies the version, so
   * no registry lookup is made.
   */
  public static final String GetAllSummaryInfoMain_CDB18OrUp = 
			  "select 'uptime' stat_type, \n" +
			  "        round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 \n" +
			  "  from v$instance \n" +
			  "union all \n" +
			  "select 'total_sga', \n" +
			  "       sum(value)/1024/1024 v1, \n" +
			  "       null v2, null v3, null v4 \n" +
			  "  from v$sga \n";

  //for 12c, 12.1.0.2 and up
  public static final String GetAllSummaryInfoMain_CDB12102OrUp = 
			  "select 'uptime' stat_type, \n" +
			  "        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  bundle_id version from dba_registry_sqlpatch   "+
			  "where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND        TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' "+
			  "order by ACTION_TIME desc) where rownum = 1), (select version from v$instance where rownum = 1)) version from dual) v3,  null v4 \n" +
			  "  from v$instance \n" +
			  "union all \n" +
			  "select 'total_sga', \n" +
			  "       sum(value)/1024/1024 v1, \n" +
			  "       null v2, null v3, null v4 \n" +
			  "  from v$sga \n";

  public static final String GetAllSummaryInfoMain_CDB12102OrUp_standby =
		  "select 'uptime' stat_type, \n" +
		  "        round((sysdate - startup_time)*24) v1, null v2,  version v3,  null v4 \n" +
		  "  from v$instance \n" +
		  "union all \n" +
		  "select 'total_sga', \n" +
		  "       sum(value)/1024/1024 v1, \n" +
		  "       null v2, null v3, null v4 \n" +
		  "  from v$sga \n";
  
  /**
   * gv$instance has a row per RAC instance. ROWNUM = 1 without ordering keeps whichever row comes
   * first, so the uptime belongs to that one instance, while the SGA branch sums gv$sga over every
   * instance. The version fallback also takes the first gv$instance row.
   */
  public static final String RacGetAllSummaryInfoMain =
  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history "+
  "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";

  /**
   * In this RAC standby form the version is a column of the same first gv$instance row, with no
   * registry read.
   */
  public static final String RacGetAllSummaryInfoMain_standby =
  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";
  //for 11
  public static final String RacGetAllSummaryInfoMain_11 =
		  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history "+
		  "             where  NAMESPACE = 'SERVER' and TRIM(BUNDLE_SERIES) IS NOT NULL order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";

  /**
   * The 11g RAC standby form has the same text as RacGetAllSummaryInfoMain_standby.
   */
  public static final String RacGetAllSummaryInfoMain_11_standby =
		  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";
  //for 12.1.0.2 and up
  public static final String RacGetAllSummaryInfoMain12102OrUp = 
		  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  bundle_id version from dba_registry_sqlpatch   "+
		  "where to_number(replace(version,'.')) = trim(to_number(replace((select version from v$instance),'.'))/10) AND        TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' "+
		  "order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";

  public static final String RacGetAllSummaryInfoMain12102OrUp_standby =
  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";
  //for 18.0.0 and up
  public static final String RacGetAllSummaryInfoMain18OrUp = 
		  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";

  /**
   * Same text as RacGetAllSummaryInfoMain: registry history first, then the first gv$instance row
   * as the fallback.
   */
  public static final String RacGetAllSummaryInfoMain_CDB =
		  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history "+
		  "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";

  /**
   * In the CDB RAC standby form the version comes from the first gv$instance row.
   */
  public static final String RacGetAllSummaryInfoMain_CDB_standby =
  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";
  
  //for 12c, 12.1.0.2 and up
  public static final String RacGetAllSummaryInfoMain_CDB12102OrUp = 
		  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  bundle_id version from dba_registry_sqlpatch   "+
		  "where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND        TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' "+
		  "order by ACTION_TIME desc) where rownum = 1), (select version from gv$instance where rownum = 1)) version from dual) v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";

  /**
   * Same text as the other RAC standby forms: first gv$instance row for uptime and version, and
   * gv$sga summed over all instances.
   */
  public static final String RacGetAllSummaryInfoMain_CDB12102OrUp_standby =
  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";
  
  /**
   * version_full of the first gv$instance row serves as the version, and the SGA total still
   * covers every instance.
   */
  public static final String RacGetAllSummaryInfoMain_CDB18OrUp = 
		  "select 'uptime' stat_type, round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 from gv$instance WHERE ROWNUM = 1 union all  select 'total_sga', sum(value)/1024/1024 v1, null v2, null v3, null v4 from gv$sga ";

  /**
   * Reads gv$con_sysmetric with no group_id filter, so every matching row of either metric adds to
   * its sum. The first column has no alias. In a UNION ALL the column names come from the first
   * branch, so this fragment needs to follow one that names stat_type. With no matching rows the
   * aggregate still returns one row, with null v1 and v2.
   */
  public static final String PDBGetAllSummaryInfoSessStat = 
  "select 'sysmetric', \n" +
  "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
  "         else 0 \n" +
  "         end) v1, \n" +
  "       sum(case when metric_name = 'Session Count' then value \n" +
  "                else 0 \n" +
  "            end) v2, null v3, null v4 \n" +
  "  from gv$con_sysmetric \n" +
  " where metric_name in ('Average Active Sessions', \n" +
  "                      'Session Count') \n";
  
  /**
   * Only rows with group_id 2 are summed. Without that filter the same metric from several groups
   * would be added together.
   */
  public static final String GetAllSummaryInfoSessStat =
  "select 'sysmetric', \n" +
  "       sum(case when metric_name = 'Average Active Sessions' then value \n" +
  "         else 0 \n" +
  "         end) v1, \n" +
  "       sum(case when metric_name = 'Session Count' then value \n" +
  "                else 0 \n" +
  "            end) v2, null v3, null v4 \n" +
  "  from v$sysmetric \n" +
  " where group_id = 2 \n" +
  "  and metric_name in ('Average Active Sessions', \n" +
  "                      'Session Count') \n";

  /**
   * gv$sysmetric holds rows for each instance, so the sums add up average active sessions and
   * session counts across all instances.
   */
  public static final String RacGetAllSummaryInfoSessStat =
  "select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, sum(case when metric_name = 'Session Count' then value else 0 end) v2, null v3, null v4 from gv$sysmetric where group_id = 2 and metric_name in ('Average Active Sessions', 'Session Count') ";

  /**
   * The inline view orders every non-running job by end_time, or by start_time when end_time is
   * null, and rownum = 1 then keeps the newest. The ordering has to happen inside the view because
   * rownum is set before an order by at the same level. With no job rows there is no backup row at
   * all.
   */
  public static final String GetAllSummaryInfoBackup10g2UP =
  "select 'backup', null v1, null v2, null v3, end_time v4 \n" +
  "  from ( \n" +
  "     select end_time \n" +
  "       from v$rman_backup_job_details \n" +
  "      where status not like 'RUNNING%' \n" +
  "      order by nvl(end_time,start_time) desc \n" +
  "       ) \n" +
  " where rownum = 1 \n";

  /**
   * Applies the same newest-non-running selection to v$rman_status, kept to rows whose operation
   * is BACKUP.
   */
  public static final String GetAllSummaryInfoBackup10g1 =
  "select 'backup', null v1, null v2, null v3, end_time v4 \n" +
  "  from ( \n" +
  "      select end_time \n" +
  "        from v$rman_status \n" +
  "       where operation = 'BACKUP' \n" +
  "         and status not like 'RUNNING%' \n" +
  "       order by nvl(end_time, start_time) desc \n" +
  "       ) \n" +
  " where rownum = 1 \n";

  /**
   * max over backup sets and datafile copies always yields exactly one row, so this fragment
   * returns a backup row even when no backup exists, with v4 null.
   */
  public static final String GetAllSummaryInfoBackupPre10g =
  "select 'backup', null v1, null v2, null v3, end_time v4 \n" +
  "  from ( \n" +
  "      select max(completion_time) end_time \n" +
  "        from (select completion_time from v$backup_set \n" +
  "               union all \n" +
  "              select completion_time from v$datafile_copy) \n" +
  "       ) \n" +
  " where rownum = 1 \n";

  /**
   * The scalar subquery rebuilds the task name from the newest snapshot, so dbid 1234, instance 1
   * and snap 500 give ADDM:1234_1_500. If no task has that name the subquery is null, no finding
   * matches, and group by leaves zero rows. Only findings with parent 0 whose type is neither
   * INFORMATION nor WARNING are counted.
   */
  public static final String GetAllSummaryInfoADDM10G =
  "SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n" +
  "FROM   dba_advisor_findings f \n" +
  "WHERE  f.task_id = ( \n" +
  "                   WITH \n" +
  "                     snaps as \n" +
  "                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
  "                            max(v.dbid) as dbid \n" +
  "                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
  "                       WHERE  s.dbid  = v.dbid \n" +
  "                     ) \n" +
  "                   SELECT t.task_id \n" +
  "                     FROM   dba_advisor_tasks t, snaps s \n" +
  "                    WHERE  t.task_name =                            ('ADDM:' || s.dbid || '_' || SYS_CONTEXT('USERENV','INSTANCE') || '_' || s.end_snap) \n" +
  "                   ) \n" +
  "  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
  "  AND  f.parent = 0 \n" +
  "  group by f.task_id\n";

  /**
   * The task is found by its attributes instead of its name. It is the automatic INSTANCE-level
   * task spanning the last two snapshots (end_snap - 1 to end_snap), for this dbid and for the
   * instance number from SYS_CONTEXT. max keeps the subquery to one value, which is null when
   * nothing matches, and then no row returns. Findings marked filtered Y are also left out.
   */
  public static final String GetAllSummaryInfoADDM11GUP =
  "SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n" +
  "FROM   dba_advisor_findings f \n" +
  "WHERE  f.task_id = ( \n" +
  "                   WITH \n" +
  "                     snaps as \n" +
  "                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n" +
  "                            max(v.dbid) as dbid \n" +
  "                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n" +
  "                       WHERE  s.dbid  = v.dbid \n" +
  "                     ) \n" +
  "                   SELECT max(t.task_id) as task_id \n" +
  "                     FROM   dba_addm_tasks t, snaps s, dba_addm_instances i\n" +
  "                    WHERE  t.dbid = s.dbid \n" +
  "                      AND  t.begin_snap_id = s.end_snap - 1 \n" +
  "                      AND  t.end_snap_id = s.end_snap \n" +
  "                      AND  t.how_created = 'AUTO' \n" +
  "                      AND  t.requested_analysis = 'INSTANCE' \n" +
  "                      AND  t.task_id = i.task_id \n" +
  "                      AND  i.instance_number = SYS_CONTEXT('USERENV','INSTANCE') \n" +
  "                   ) \n" +
  "  AND  f.type not in ('INFORMATION', 'WARNING') \n" +
  "  AND  f.parent = 0 \n" +
  "  AND  (f.filtered IS NULL OR f.filtered <> 'Y') \n" +
  "  group by f.task_id\n";

  /**
   * The RAC form picks the DATABASE-level automatic task and has no instance filter. As above,
   * there is no row when nothing is counted.
   */
  public static final String RacGetAllSummaryInfoADDM11GUP =
  "select 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 " +
  "  from dba_advisor_findings f, " +
  "       (select max(t.task_id) as task_id " + 
  "          from dba_addm_tasks t, " +
  "             ( select /*+ no_merge */ max(s.snap_id) end_snap, " +
  "                      max(d.dbid)    dbid " +
  "                 from dba_hist_snapshot s, " +
  "                      v$database d " +
  "                where s.dbid = d.dbid ) snaps " +
  "         where t.dbid = snaps.dbid " +
  "           and t.begin_snap_id = snaps.end_snap - 1 " +
  "           and t.end_snap_id = snaps.end_snap " +
  "           and t.how_created = 'AUTO' " +
  "           and t.requested_analysis = 'DATABASE') tasks " +
  " where f.task_id = tasks.task_id " +
  "   and f.type not in ('INFORMATION','WARNING') " +
  "   and f.parent = 0 " +
  "   and (f.filtered is null or f.filtered <> 'Y') " +
  "  group by f.task_id\n";

  /**
   * Returns named columns uptime_hours and version instead of the five-column layout, one row per
   * v$instance row. The version uses the same registry-history lookup and v$instance fallback as
   * GetAllSummaryInfoMain.
   */
  public static final String GetSummaryRegionInfo =
  "SELECT "
          + "ROUND((sysdate - startup_time)*24) uptime_hours,"
          + "(select NVL((select version from (select version || '.' ||  id version from dba_registry_history "
          + "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) version "
          + "FROM v$instance";

  public static final String GetSummaryRegionInfo12102OrUp = 
		  "SELECT "
          + "ROUND((sysdate - startup_time)*24) uptime_hours,"
          + "version version "
          + "FROM v$instance";

  /**
   * version_full is aliased to version, so callers read the same column name as in the older
   * forms.
   */
  public static final String GetSummaryRegionInfo18OrUp = 
		  "SELECT "
          + "ROUND((sysdate - startup_time)*24) uptime_hours,"
          + "version_full version "
          + "FROM v$instance";
  
  /**
   * The ? binds the PDB name. open_time is cast to a date so the subtraction gives days, and *24
   * turns them into hours.
   */
  public static final String GetSummaryRegionInfoPdb =
  " select "
          + "ROUND((sysdate - cast(open_time as date))*24) uptime_hours, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history "
          + "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) version "
          + "FROM v$pdbs, v$instance where v$pdbs.name= ?";
  
  /**
   * v$pdbs and v$instance are joined with no join condition, so each PDB row with the bound name
   * pairs with every v$instance row. The version is the plain v$instance value.
   */
  public static final String GetSummaryRegionInfoPdb12102OrUp = 
		  " select "
          + "ROUND((sysdate - cast(open_time as date))*24) uptime_hours, version version "
          + "FROM v$pdbs, v$instance where v$pdbs.name= ?";
  
  /**
   * There is no filter on v$pdbs, so one row comes back per visible PDB. Both sides are moved to
   * dbtimezone before the casts to date, so the hour difference is taken in one zone.
   */
  public static final String GetUptimeVersion_PDBInfo =
  "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time at time zone dbtimezone as date))*24)  uptime_hours, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history "+
  "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) version from v$pdbs,v$instance";

  /**
   * Same uptime arithmetic as GetUptimeVersion_PDBInfo, one row per visible PDB, so a PDB open for
   * 3 days and 2 hours gives 74. The version is the plain v$instance value.
   */
  public static final String GetUptimeVersion_PDBInfo12102OrUp =
		  "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time at time zone dbtimezone as date))*24)  uptime_hours, version version from v$pdbs,v$instance";
		  
  public static final String GetUptimeVersion_PDBInfo18OrUp =
		  "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time  at time zone dbtimezone as date))*24)  uptime_hours, version_full version from v$pdbs,v$instance";
		  
		        
  /**
   * The aliases aac and ta hold Average Active Sessions and Session Count, both summed over
   * group_id 2.
   */
  public static final String GetSummaryRegionStat = 
  "SELECT SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END) as aac, " +
  "SUM(CASE metric_name WHEN 'Session Count' THEN value ELSE 0 END) as ta FROM v$sysmetric where group_id = 2";
  
  /**
   * Dividing each row before summing gives the same MiB total as dividing the sum.
   */
  public static final String GetSummaryRegionMemory = 
  "SELECT SUM(value/1024/1024) FROM v$sga";
          
  /**
   * Sizes are in bytes, so dividing by 1024^3 gives GB. The outer joins keep tablespaces with no
   * files or no segments, and nvl makes their part 0. UNDO and locally managed temporary
   * tablespaces are left out.
   */
  public static final String GetSummaryRegionTs = 
  "WITH F AS " +
  "(select tablespace_name " +
  "       ,SUM(NVL(bytes,0))/(1024*1024*1024)  as total_GB " +
  "   from dba_data_files " +
  "  group by tablespace_name " +
  ") " +
  ",S AS" +
  "(" +
  "select tablespace_name " +
  "       ,SUM(NVL(bytes,0))/(1024*1024*1024)  as used_GB " +
  "  from dba_segments " +
  "  group by tablespace_name " +
  ") " +
  "select T.tablespace_name " +
  "     ,(nvl(F.total_GB,0) - nvl(S.used_GB,0)) as unused_GB " +
  "  from" +
  "       dba_tablespaces T,F,S " +
  " where        T.tablespace_name = F.tablespace_name(+) " +
  "  and  T.tablespace_name = S.tablespace_name(+) " +
  "  and  T.contents <> 'UNDO' " +
  "  and  NOT (T.extent_management = 'LOCAL' and T.contents = 'TEMPORARY') ";

  /**
   * This returns the newest completed automatic ADDM task started within the last 24 hours
   * (sysdate - 1) for this instance and this dbid, or no row at all.
   */
  public static final String GetAddmTaskDBID =  
  "SELECT TASK_LIST.TASK_ID " +
  "FROM " +
  "  ( " +
  "    SELECT /*+ NO_MERGE(T) ORDERED */ T.TASK_ID " +
  "    FROM (select * from dba_advisor_tasks order by task_id desc) T, " +
  "          dba_advisor_parameters_proj P1, " +
  "          dba_advisor_parameters_proj P2, " +
  "          v$database D " +
  "    WHERE T.ADVISOR_NAME='ADDM' " +
  "          AND T.STATUS = 'COMPLETED' " +
  "          AND T.EXECUTION_START >= (sysdate - 1) " +
  "          AND T.HOW_CREATED = 'AUTO' " +
  "          AND T.TASK_ID = P1.TASK_ID " +
  "          AND P1.PARAMETER_NAME = 'INSTANCE' " +
  "          AND P1.PARAMETER_VALUE = SYS_CONTEXT('USERENV','INSTANCE') " +
  "          AND T.TASK_ID = P2.TASK_ID " +
  "          AND P2.PARAMETER_NAME = 'DB_ID' " +
  "          AND P2.PARAMETER_VALUE = d.dbid " +
  "    ORDER BY T.TASK_ID DESC " +
  "  ) TASK_LIST " +
  "WHERE ROWNUM = 1 ";



  /**
   * The ? takes a task id. Rows whose filtered flag is null are counted, as in the queries above.
   */
  public static final String GetAddmFinding11 =
  "SELECT count(task_id) FROM dba_addm_findings " +
  "WHERE task_id = ? " +
  "AND type <> 'INFORMATION' AND type <> 'WARNING' AND (filtered IS NULL OR filtered <> 'Y') " +
  "AND parent = 0 ";

  /**
   * The ? takes a task id. count(task_id) returns 0, not null, when nothing matches.
   */
  public static final String GetAddmFinding10 =
  "SELECT count(task_id) FROM dba_advisor_findings " +
  "WHERE task_id = ? " +
  "AND type <> 'INFORMATION' AND type <> 'WARNING' " +
  "AND parent = 0 ";

  /**
   * UNION, unlike UNION ALL, drops duplicate times, which leaves MAX unchanged.
   */
  public static final String GetLastBackUpTime9 =
  "SELECT MAX(completion_time) FROM " +
  "  (SELECT completion_time FROM v$backup_set " +
  "   UNION " +
  "   SELECT completion_time FROM v$datafile_copy) ";
                                
  /**
   * As in the backup fragment above, RUNNING rows are skipped and ties on a null end_time sort by
   * start_time.
   */
  public static final String GetLastBackUpTime101 =
  "SELECT end_time FROM " +
  "  (SELECT end_time    FROM   v$rman_status    " +
  "WHERE  operation='BACKUP'    " +
  "AND    status NOT LIKE 'RUNNING%'    " +
  "ORDER BY NVL(end_time, start_time) DESC) WHERE rownum = 1 ";
          
  /**
   * Reads v$rman_backup_job_details with no operation filter and returns one end_time. There is no
   * row when no job exists or every job is running, and the result is null when the chosen job has
   * no end_time.
   */
  public static final String GetLastBackUpTime102 =
  "SELECT end_time FROM " +
  "  (SELECT end_time    FROM   v$rman_backup_job_details    "+
  "WHERE  status NOT LIKE 'RUNNING%'    " +
  "ORDER BY NVL(end_time, start_time) DESC) WHERE rownum = 1 ";
  
  /**
   * Returns one status row per v$instance row, and the caller reads the status column.
   */
  public final static String GET_DB_STATE_SI_SQL = 
  "select status from v$instance";

  /**
   * The failed-job test works in UTC days: adding 0 turns each timestamp into a date, RUN_DURATION
   * (in seconds, as a fraction of a day) is added to the start, and the gap times 24*60 must be
   * under 1440 minutes. A run started 10 hours ago lasting 3 hours ended 420 minutes ago, so it is
   * counted.
   * duration_mins multiplies the interval by 24*60 so its day part reads as minutes: a 2 hour run
   * becomes 120.
   */
  public final static String GetHomeSchedulerJobsSQLTile =
  "select 'jobs_running' stat_type ,count(*) v1, null v2, null v3,  null v4 from "+
  "( SELECT j.job_name, j.owner, j.state " +
  "FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r  WHERE j.job_subname IS NULL  " +
  "AND r.job_subname IS NULL " +
  "AND j.job_name = r.job_name(+) " +
  "AND j.owner = r.owner(+) " +
  "AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) " +
  "UNION ALL " +
  "select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from ( " +
  "SELECT sj.job_name, sj.owner,NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, sj.status " +
         "FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj " +
         "WHERE (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))";

  /**
   * Over cdb_ views a job counts as failed only when its latest run, by CON_ID, owner and name,
   * has status FAILED. Two runs sharing that latest start date are both counted.
   */
  public final static String GetHomeSchedulerJobsSQL12cTile =
  "select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from ( \n" +
  "SELECT j.job_name, j.owner, j.state \n" +
  "FROM cdb_scheduler_jobs j \n" +
  "     WHERE j.job_subname IS NULL      AND  (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) \n" +
  "     UNION ALL \n" +
  "        select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from ( \n" +
  "     SELECT \n" +
  "         all_runs.JOB_NAME, \n" +
  "         all_runs.OWNER, \n" +
  "         all_runs.STATUS \n" +
  "  FROM CDB_SCHEDULER_JOB_RUN_DETAILS all_runs, \n" +
  "   (SELECT CON_ID, \n" +
  "           JOB_NAME, \n" +
  "           OWNER, \n" +
  "       MAX(ACTUAL_START_DATE) AS START_DATE \n" +
  "        FROM CDB_SCHEDULER_JOB_RUN_DETAILS \n" +
  "         GROUP BY CON_ID, JOB_NAME, OWNER) latest_runs \n" +
  "  WHERE  latest_runs.CON_ID =all_runs.CON_ID \n" +
  "    AND latest_runs.OWNER=all_runs.OWNER \n" +
  "    AND latest_runs.JOB_NAME=all_runs.JOB_NAME \n" +
  "    AND all_runs.ACTUAL_START_DATE= latest_runs.START_DATE \n" +
  "    AND all_runs.STATUS = 'FAILED')";

  
  /**
   * The running filter ANDs the outer test with RUNNING or CHAIN_STALLED, so SCHEDULED jobs are
   * not counted and only running or chain-stalled jobs with no subname remain. The failed count
   * uses the same 24-hour UTC window as GetHomeSchedulerJobsSQLTile. The two branches carry
   * different stat_type literals, so UNION still yields both rows.
   */
  public final static String GetHomeSchedulerJobsSQL12gTile =
  		"select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from " +
  		"(" +
  		"   SELECT j.job_name, j.owner,             " +
  		" j.state " +
  		"   FROM dba_scheduler_jobs j, " +
  		"  dba_scheduler_running_jobs r " +
  		"  WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') " +
  		" OR (j.state = 'SCHEDULED')) " +
  		" AND j.job_subname IS NULL  " +
  		" AND r.job_subname IS NULL    " +
  		" AND j.job_name = r.job_name(+)   " +
  		" AND j.owner = r.owner(+)  " +
  		" AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) " +
  		"  UNION  " +
  		" select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from" +
  		" (  " +
  		" SELECT sj.job_name, sj.owner, sj.status  " +
  		" FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE  " +
  		" (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))";
 
  
  	/**
  	 * Gives the same counts as GetHomeSchedulerJobsSQL12gTile but without any job_subname test, so
  	 * rows with a subname are not excluded. Running jobs are again limited to RUNNING or
  	 * CHAIN_STALLED.
  	 */
  	public final static String GetHomeSchedulerJobsSQL10gTile =
		    		" select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from"
		  			+" (  "
		  			+" SELECT j.job_name, j.owner,     j.state "
		  			+"   FROM dba_scheduler_jobs j, "
		  			+"   dba_scheduler_running_jobs r "
		  			+"   WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') "
		  			+"  OR (j.state = 'SCHEDULED')) "
		  			+"  AND j.job_name = r.job_name(+) "
		  			+"  AND j.owner = r.owner(+) "
		  			+"   AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) "
		  			+"   UNION    select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from"
		  			+" ( "
		  			+"   SELECT sj.job_name, sj.owner, sj.status "
		  			+"   FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE "
		  			+"  (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ";

}
