/*
 * Holds SQL text for tablespace and segment space reports as string constants, and runs none of
 * it. Most queries read Enterprise Manager repository views (mgmt$ and sysman tables) keyed by a
 * target GUID. The SEG_ADV and SEG_ADVISOR queries instead read the monitored database's own
 * dictionary views and dbms_space.asa_recommendations, and take no binds. Many queries come in
 * pairs: a plain form and a _CDB form that reads the _cdb metric names and adds a pluggable
 * database column from key_value, with the tablespace in key_value2. Two bind styles appear:
 * positional ? markers, bound in order, and named ??EMIP_BIND_TARGET_GUID??,
 * ??EMIP_BIND_START_DATE?? and ??EMIP_BIND_END_DATE?? tokens that repeat wherever the same value
 * is needed.
 */
package oracle.sysman.emo.util.reports.storage;

/**
 * Has no instance state and no methods, and every field is a public static final String. These are
 * compile-time constants, so the compiler may inline each value into the code that references it.
 */
public class DBStorageIssuesSQLList 
{
  /**
   * Binds two positional values in order, the target name and then the target type. Returns the
   * target GUID, its emd_url and the INSTANCE property named Version. The properties table is
   * inner-joined, so a target with no Version row returns nothing; NVL only turns a present but
   * null value into a single space.
   */
  public static final String SQL_DATABASE_VERSION = 
  "SELECT  " +  " tg.target_guid, tg.emd_url, NVL(property_value, ' ') " +
                 " FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp " +
                 " WHERE tg.target_name = ? and tg.target_type = ? " +
                 " and tg.target_guid = tgp.target_guid " +
                 " and tgp.property_type = 'INSTANCE' " +
                 " and tgp.property_name = 'Version' ";  

  /**
   * Takes the same two binds, target name then target type, against mgmt$target_properties and
   * returns the Name property. No row comes back when the property is absent, and a null value
   * becomes one space.
   */
  public static final String SQL_PDBNAME = 
    "SELECT   " +    " NVL(property_value, ' ') " +
      " FROM sysman.mgmt$target_properties tgp " +
      " WHERE tgp.target_name = ? and tgp.target_type = ? " +
      " and tgp.property_name = 'Name' ";
  
/**
 * Sums every tablespace of one target GUID, its only positional bind, and converts to MB by
 * dividing by 1024 twice, so 1073741824 becomes 1024. Free space is size minus used, taken per
 * tablespace before summing. As an aggregate with no GROUP BY it always returns one row, with
 * nulls in all three columns when the GUID has no tablespaces.
 */
public static final String SQL_CURRENT_TABLESPACE_SPACE = 
"SELECT " +
" round(sum(tablespace_size/1024/1024),2) AS TOTAL_SIZE, " +
" round(sum(tablespace_used_size/1024/1024),2) AS TOTAL_USED, " +
" round(sum((tablespace_size - tablespace_used_size)/1024/1024),2) AS TOTAL_FREE " +
" FROM " +
" mgmt$db_tablespaces " +
" WHERE target_guid = ? ";

/**
 * Lists current size, used, free and used percentage per tablespace of the
 * ??EMIP_BIND_TARGET_GUID?? target, in MB rounded to two places; 200 MB with 150 used gives 50
 * free and 75 percent. The df subquery counts data files and how many of them can autoextend, and
 * decode shows a count of 0 as NO and any other count as YES. df is inner-joined, so a tablespace
 * without rows in mgmt$db_datafiles is left out. The daily rollups t and u are outer-joined. Rows
 * sort by size, then name.
 */
public static final String SQL_TBSP_ALLOC_SPACE_USAGE = 
" SELECT " +
" ts.tablespace_name AS TBNAME, " +
" round((ts.tablespace_size/1024/1024),2) AS SIZE_MB, " +
" round((ts.tablespace_used_size/1024/1024),2) AS USED_MB, " +
" round(((ts.tablespace_size - ts.tablespace_used_size)/1024/1024),2) AS FREE_MB, " +
" round((ts.tablespace_used_size * 100)/ts.tablespace_size,2) AS USED_PCT, " +
" decode(df.auto_extend, 0, 'NO' , 'YES') AS AUTO_EXTEND, " +
" ts.status AS STATUS, " +
" round(df.df_count,0) AS DATAFILES, " +
" ts.contents AS TYPE, " +
" ts.extent_management AS EXTENT_MANAGEMENT, " +
" ts.segment_space_management AS SEGMENT_MANAGEMENT " +
"FROM  " +
" mgmt$db_tablespaces ts, " +
" (SELECT key_value AS tbsp_name, avg(average) AS avg_size_mb, max(maximum) AS max_size_mb " +
" FROM mgmt$metric_daily " +
" WHERE target_guid = ??EMIP_BIND_TARGET_GUID?? AND " +
" metric_name='tbspAllocation' AND metric_column='spaceAllocated' AND " +
" rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
" GROUP BY key_value) t, " +
" (SELECT key_value AS tbsp_name, avg(average) AS avg_used_mb, max(maximum) AS max_used_mb  " +
" FROM mgmt$metric_daily " +
" WHERE target_guid = ??EMIP_BIND_TARGET_GUID?? AND " +
" metric_name='tbspAllocation' AND metric_column='spaceUsed' AND " +
" rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
" GROUP BY key_value) u, " +
" (SELECT tablespace_name, count(file_name) df_count, " +
" sum(decode(autoextensible, 'YES', 1, 0)) auto_extend " +
" FROM mgmt$db_datafiles " +
" WHERE target_guid = ??EMIP_BIND_TARGET_GUID??    " +
" GROUP BY tablespace_name) df " +
" WHERE " +
" t.tbsp_name(+) = u.tbsp_name AND " +
" ts.target_guid = ??EMIP_BIND_TARGET_GUID?? AND " +
" ts.tablespace_name = u.tbsp_name(+) AND " +
" df.tablespace_name = ts.tablespace_name " +
" ORDER BY ts.tablespace_size, t.tbsp_name";

/**
 * Reports tablespace space from daily tbspAllocation rollups rather than the current snapshot. u
 * groups spaceUsed by the month text from TO_CHAR(rollup_timestamp, 'MON RR') and by tablespace,
 * giving one row per tablespace per month. t groups spaceAllocated over the whole range, so every
 * month row repeats the range-wide size. Three blocks follow: averages, maxima, minima. Their
 * aliases repeat, so results must be read by column position. An average size of 100 with 40 used
 * gives 60 free and 40 percent.
 */
public static final String SQL_TBSP_ALLOC_SPACE_USAGE_MONTHLY = 
" SELECT " +
" u.timestamp TIME_STAMP, " +
" ts.tablespace_name AS TBNAME, " +
" round(t.avg_size_mb,2) AS SIZE_MB, " +
" round(u.avg_used_mb,2) AS USED_MB, " +
" round((t.avg_size_mb - u.avg_used_mb),2) AS FREE_MB, " +
" round(u.avg_used_mb*100/t.avg_size_mb,2) AS USED_PCT, " +
" round(t.max_size_mb,2) AS SIZE_MB, " +
" round(u.max_used_mb,2) AS USED_MB, " +
" round((t.max_size_mb - u.max_used_mb),2) AS FREE_MB, " +
" round((u.max_used_mb*100/t.max_size_mb),2) AS USED_PCT, " +
" round(t.min_size_mb,2) AS SIZE_MB, " +
" round(u.min_used_mb,2) AS USED_MB, " +
" round((t.min_size_mb - u.min_used_mb),2) AS FREE_MB, " +
" round((u.min_used_mb*100/t.min_size_mb),2) AS USED_PCT " +
" FROM  " +
" mgmt$db_tablespaces ts, " +
" (SELECT key_value AS tbsp_name, avg(average) AS avg_size_mb, " +
         "         max(maximum) AS max_size_mb, min(minimum) AS min_size_mb " +
" FROM mgmt$metric_daily " +
" WHERE target_guid = ??EMIP_BIND_TARGET_GUID?? AND " +
" metric_name='tbspAllocation' AND metric_column='spaceAllocated' AND " +
" rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
" GROUP BY key_value) t, " +
" (SELECT TO_CHAR(rollup_timestamp, 'MON RR') as timestamp, " +
         "         key_value AS tbsp_name, avg(average) AS avg_used_mb, " +
         "         max(maximum) AS max_used_mb, min(minimum) AS min_used_mb  " +
  " FROM mgmt$metric_daily " +
" WHERE target_guid = ??EMIP_BIND_TARGET_GUID?? AND " +
" metric_name='tbspAllocation' AND metric_column='spaceUsed' AND " +
" rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
" GROUP BY TO_CHAR(rollup_timestamp, 'MON RR'), key_value) u, " +
" (SELECT tablespace_name, count(file_name) df_count, sum(decode(autoextensible, 'YES', 1, 0)) auto_extend " +
" FROM mgmt$db_datafiles " +
" WHERE target_guid = ??EMIP_BIND_TARGET_GUID??    " +
" GROUP BY tablespace_name) df " +
" WHERE " +
" t.tbsp_name(+) = u.tbsp_name AND " +
" ts.target_guid = ??EMIP_BIND_TARGET_GUID?? AND " +
" ts.tablespace_name = u.tbsp_name(+) AND " +
" df.tablespace_name = ts.tablespace_name";

/**
 * Builds one row per database, pluggable database or RAC database member of the
 * ??EMIP_BIND_TARGET_GUID?? group, in GB. curr sums each member's current tablespaces, dividing
 * bytes by 1024 three times. tsize and usize first total daily spaceAllocated and spaceUsed across
 * a member's tablespaces for each rollup day, divided by 1024 once. They then take the average,
 * largest and smallest of those daily totals, so daily totals of 10 and 14 give 12, 14 and 10.
 * Each FREE_PCT column is computed as used*100/size. All joins are inner, so a member without
 * rollups in the range is dropped.
 */
public static final String SQL_DBGROUP_TBSP_ALLOC_SPACE_USAGE = 
"SELECT " +
"curr.db_name AS DBNAME, " +
"round(curr.curr_alloc_size_gb,2)  AS SIZE_GB, " +
"round(curr.curr_alloc_used_gb,2)  AS USED_GB, " +
"round(curr.curr_alloc_free_gb,2)  AS FREE_GB, " +
"round(curr.curr_alloc_used_pct,2) AS FREE_PCT, " +
"round(tsize.avg_alloc_size_gb,2)  AS SIZE_GB, " +
"round(usize.avg_alloc_used_gb,2)  AS USED_GB, " +
"round((tsize.avg_alloc_size_gb - usize.avg_alloc_used_gb),2)  AS FREE_GB, " +
"round(usize.avg_alloc_used_gb*100/tsize.avg_alloc_size_gb,2)  AS FREE_PCT, " +
"round(tsize.max_alloc_size_gb,2)  AS SIZE_GB, " + 
"round(usize.max_alloc_used_gb,2)  AS USED_GB, " +
"round((tsize.max_alloc_size_gb - usize.max_alloc_used_gb),2)  AS FREE_GB, " + 
"round(usize.max_alloc_used_gb*100/tsize.max_alloc_size_gb,2)  AS FREE_PCT, " +
"round(tsize.min_alloc_size_gb,2)  AS SIZE_GB, " + 
"round(usize.min_alloc_used_gb,2)  AS USED_GB, " +
"round((tsize.min_alloc_size_gb - usize.min_alloc_used_gb),2)  AS FREE_GB, " + 
"round(usize.min_alloc_used_gb*100/tsize.min_alloc_size_gb,2)  AS FREE_PCT " +
" FROM " +
" ( SELECT dbs.member_target_guid AS target_guid, " +
" max(dbs.member_target_name) AS db_name, " +
" sum(t.tablespace_size/1024/1024/1024) AS curr_alloc_size_gb, " +
" sum(t.tablespace_used_size/1024/1024/1024) AS curr_alloc_used_gb, " +
" sum((t.tablespace_size - t.tablespace_used_size)/1024/1024/1024) AS curr_alloc_free_gb, " +
" (sum(t.tablespace_used_size) * 100)/sum(t.tablespace_size) AS curr_alloc_used_pct " +
" FROM mgmt$group_flat_memberships dbs, " +
" mgmt$db_tablespaces t " +
" WHERE dbs.composite_target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (dbs.member_target_type='oracle_database' OR dbs.member_target_type='oracle_pdb' OR dbs.member_target_type='rac_database') AND " +
" t.target_guid=dbs.member_target_guid " +
" GROUP BY dbs.member_target_guid ) curr, " +
" ( SELECT target_guid AS target_guid, " +
" avg(sum_avg_alloc_size_gb) AS avg_alloc_size_gb, " +
" max(sum_max_alloc_size_gb) AS max_alloc_size_gb, " +
" min(sum_min_alloc_size_gb) AS min_alloc_size_gb " +
" FROM (SELECT dbs.member_target_guid AS target_guid, " +
"  sum(md.average)/1024 AS sum_avg_alloc_size_gb, " +
"  sum(md.maximum)/1024 AS sum_max_alloc_size_gb, " +
"  sum(md.minimum)/1024 AS sum_min_alloc_size_gb " +
"  FROM mgmt$group_flat_memberships dbs, mgmt$metric_daily md " +
"  WHERE dbs.composite_target_guid=??EMIP_BIND_TARGET_GUID??  AND " +
"  (dbs.member_target_type='oracle_database' OR dbs.member_target_type='oracle_pdb' OR dbs.member_target_type='rac_database') AND " +
"  md.target_guid = dbs.member_target_guid AND " +
"  md.metric_name='tbspAllocation' AND " +
"  md.metric_column='spaceAllocated' AND " +
"  md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
"  md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
"  GROUP BY dbs.member_target_guid, md.rollup_timestamp) " +
" GROUP BY target_guid ) tsize,  " +
" ( SELECT target_guid AS target_guid, " +
"  avg(sum_avg_alloc_used_gb) AS avg_alloc_used_gb, " +
"  max(sum_max_alloc_used_gb) AS max_alloc_used_gb, " +
"  min(sum_min_alloc_used_gb) AS min_alloc_used_gb " +
"  FROM (SELECT dbs.member_target_guid AS target_guid, " +
"  sum(md.average)/1024 AS sum_avg_alloc_used_gb, " +
"  sum(md.maximum)/1024 AS sum_max_alloc_used_gb, " +
"  sum(md.minimum)/1024 AS sum_min_alloc_used_gb " +
"  FROM mgmt$group_flat_memberships dbs, mgmt$metric_daily md " +
"  WHERE dbs.composite_target_guid=??EMIP_BIND_TARGET_GUID??  AND " +
"  (dbs.member_target_type='oracle_database' OR dbs.member_target_type='rac_database' OR dbs.member_target_type='oracle_pdb') AND " +
"  md.target_guid = dbs.member_target_guid AND " +
"  md.metric_name='tbspAllocation' AND " +
"  md.metric_column='spaceUsed' AND " +
" md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
" GROUP BY dbs.member_target_guid, md.rollup_timestamp)   " +
" GROUP BY target_guid ) usize  " +
" WHERE " +
"  tsize.target_guid=curr.target_guid AND " +
"  usize.target_guid=curr.target_guid";

/**
 * Counts current tablespace alerts per member of one group, split into pctUsed and bytesFree by
 * severity. All five positional binds take the same group GUID: once for the member list and once
 * in each count subquery. decode maps Critical to 25, Warning to 20 and any other state to 15, and
 * each subquery keeps only 25 or only 20, so other states are never counted. The counts are
 * outer-joined to the member list and NVL turns a missing count into 0, so a member with no alerts
 * still appears with four zeros.
 */
public static final String SQL_DBGROUP_TBSP_FULL_ALERT_COUNT = 
"SELECT " +
"dbs.target_name AS DBNAME, " +
"NVL(round(su_c.num_su_alerts_crit,0),0) AS CRITICAL_SPACE_USED, " +
"NVL(round(su_w.num_su_alerts_warn,0),0) AS WARNING_SPACE_USED, " +
"NVL(round(bf_c.num_bf_alerts_crit,0),0) AS CRITICAL_FREE_SPACE, " +
"NVL(round(bf_w.num_bf_alerts_warn,0),0) AS WARNING_FREE_SPACE " +
"FROM " +
"( SELECT member_target_guid AS target_guid " +
", member_target_name AS target_name " +
"FROM mgmt$group_flat_memberships " +
"WHERE composite_target_guid=? AND " +
"(member_target_type='oracle_database' OR " +
"member_target_type='rac_database' OR " +
"member_target_type='oracle_pdb')) dbs, " +
"( SELECT ac.target_guid, count(ac.alert_state) AS num_su_alerts_crit " +
"FROM mgmt$alert_current ac, " +
"(SELECT member_target_guid AS target_guid " +
"FROM mgmt$group_flat_memberships " +
"WHERE composite_target_guid=? AND " +
"(member_target_type='oracle_database' OR " +
"member_target_type='oracle_pdb' OR " +
"member_target_type='rac_database' )) dbs          " +
"WHERE ac.target_guid=dbs.target_guid AND " +
"(ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
"ac.metric_column='pctUsed' AND " +
"decode(alert_state, 'Critical', 25, 'Warning', 20, 15)=25 " +
"GROUP BY ac.target_guid) su_c, " +
"( SELECT ac.target_guid, count(ac.alert_state) AS num_su_alerts_warn " +
"FROM mgmt$alert_current ac, " +
"(SELECT member_target_guid AS target_guid " +
"FROM mgmt$group_flat_memberships " +
"WHERE composite_target_guid=? AND " +
"(member_target_type='oracle_database' OR " +
"member_target_type='rac_database' OR " +
"member_target_type='oracle_pdb')) dbs          " +
"WHERE ac.target_guid=dbs.target_guid AND " +
"(ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
"ac.metric_column='pctUsed' AND " +
"decode(alert_state, 'Critical', 25, 'Warning', 20, 15)=20 " +
"GROUP BY ac.target_guid) su_w, " +
"( SELECT ac.target_guid, count(ac.alert_state) AS num_bf_alerts_crit " +
"FROM mgmt$alert_current ac, " +
"(SELECT member_target_guid AS target_guid " +
"FROM mgmt$group_flat_memberships " +
"WHERE composite_target_guid=? AND " +
"(member_target_type='oracle_database' OR " +
"member_target_type='rac_database' OR " +
"member_target_type='oracle_pdb')) dbs          " +
"WHERE ac.target_guid=dbs.target_guid AND " +
"(ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
"ac.metric_column='bytesFree' AND " +
"decode(alert_state, 'Critical', 25, 'Warning', 20, 15)=25 " +
"GROUP BY ac.target_guid) bf_c, " +
"( SELECT ac.target_guid, count(ac.alert_state) AS num_bf_alerts_warn " +
"FROM mgmt$alert_current ac, " +
"(SELECT member_target_guid AS target_guid " +
"FROM mgmt$group_flat_memberships " +
"WHERE composite_target_guid=? AND " +
"(member_target_type='oracle_database' OR " +
"member_target_type='rac_database' OR " +
"member_target_type='oracle_pdb')) dbs          " +
"WHERE ac.target_guid=dbs.target_guid AND " +
"(ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
"ac.metric_column='bytesFree' AND " +
"decode(alert_state, 'Critical', 25, 'Warning', 20, 15)=20 " +
"GROUP BY ac.target_guid) bf_w " +
"WHERE " +
"su_c.target_guid(+) = dbs.target_guid AND " +
"su_w.target_guid(+) = dbs.target_guid AND " +
"bf_c.target_guid(+) = dbs.target_guid AND " +
"bf_w.target_guid(+) = dbs.target_guid";

/**
 * Takes no binds and reads the monitored database's own views. One branch gives the latest window
 * start of the auto space advisor autotask among runs that created jobs. The other gives the
 * latest log date of scheduler jobs named ADV_SEGMENT followed by anything. The outer MAX keeps
 * the later of the two, skips a branch that found nothing, and returns null only when both are
 * empty.
 */
public static final String SEG_ADV_LAST_RUN_11g = 
" SELECT MAX(d.LAST_RUN) LAST_RUN FROM " + 
" (SELECT MAX(h.window_start_time) LAST_RUN " +
" FROM dba_autotask_client_history h WHERE " +
" h.client_name='auto space advisor' " +
" AND jobs_created <> 0 " +
" UNION SELECT  MAX(l.log_date) LAST_RUN " +
" from dba_scheduler_job_log l where " + 
" (l.job_name LIKE 'ADV_SEGMENT%')) d ";

/**
 * Takes no binds and returns the latest scheduler log date for the job AUTO_SPACE_ADVISOR_JOB or
 * any job whose name starts with ADV_SHRINK. As an aggregate without GROUP BY it always returns
 * one row, which is null when no such log entry exists.
 */
public static final String SEG_ADV_LAST_RUN = 
"SELECT  MAX(l.log_date) LAST_RUN " +
" from dba_scheduler_job_log l where " + 
" (l.job_name = 'AUTO_SPACE_ADVISOR_JOB' or l.job_name LIKE 'ADV_SHRINK%') ";

/**
 * Both positional binds take the same target GUID. The subquery finds the newest
 * collection_timestamp among wastedSpace rows whose object is wastedSpaceEOF. The outer query
 * returns value1 and that timestamp for the row or rows collected at that moment, and returns
 * nothing when no such row exists.
 */
public static final String SEG_FIND_LAST_RUN = 
" SELECT value1 SEG_FIND_LAST_RUN, collection_timestamp " +
" FROM mgmt_space_metrics " +
" WHERE object = 'wastedSpaceEOF' " +
" AND target_guid = ? " +
" AND collection_timestamp = " +
" (SELECT MAX(collection_timestamp) " +
" FROM mgmt_space_metrics " +
" WHERE object = 'wastedSpaceEOF' " +
" AND target_guid = ? " +
" AND metric_name='wastedSpace') " +
" AND metric_name='wastedSpace'";


/**
 * Sums reclaimable space per tablespace over the target's repository rows with problem_code 1,
 * binding the target GUID twice. The amount is the second ';'-separated field of value1. For
 * 7;12.5;40 the separators sit at positions 2 and 7, so substr from 3 for 4 characters gives 12.5,
 * which SUM converts to a number. A value1 with fewer separators yields a negative length and a
 * null, which SUM skips. The sum covers every stored collection, not just the latest.
 * mgmt$db_tablespaces is outer-joined, so a tablespace it lacks still appears, with null size
 * columns.
 */
public static final String SEG_FINDINGS_TBLSPC_REC_SPACE = 
" SELECT " +
" 'TABLESPACE_REC_SPACE', " +
" tf.tablespace TABLESPACE, " +
" ROUND(ts.tablespace_size/1024/1024, 2) TBSP_SIZE, " +
" ROUND(tf.reclaimable_space, 2) PROBCOL_RECLAIMABLE_SPACE, " +
" ts.extent_management EXTENT_MGMT, " +
" ts.segment_space_management AS SEG_MGMT " +
" FROM  " +
" (SELECT  met.tablespace , " +
" sum( " +
" substr(value1, instr(met.value1, ';', 1, 1)+1, " +
" instr(met.value1, ';', 1, 2) - instr(met.value1, ';', 1, 1)-1) ) reclaimable_space " +
" FROM sysman.mgmt_space_metrics met " +
" WHERE met.target_guid = ? " +
" and met.problem_code = 1 group by tablespace ) tf, " +
" mgmt$db_tablespaces ts " +
" WHERE tf.tablespace = ts.tablespace_name (+) " +
" and ts.target_guid(+)=? " +
" order by PROBCOL_RECLAIMABLE_SPACE";

/**
 * Computes the same sum as SEG_FINDINGS_TBLSPC_REC_SPACE, again binding the target GUID twice. It
 * differs in four ways: the label is TABLESPACE_UNUSED_SPACE, rows are ordered by the summed
 * amount, the segment space management column is left out, and mgmt$db_tablespaces is
 * inner-joined. Because of that inner join, a tablespace missing from the view is dropped rather
 * than shown with a null size.
 */
public static final String SEG_FINDINGS_TBLSPC_UNUSED_SPACE = 
" SELECT " +
" 'TABLESPACE_UNUSED_SPACE' , " +
" tf.tablespace TABLESPACE, " +
" ROUND(ts.tablespace_size/1024/1024, 2) TBSP_SIZE, " +
" ROUND(tf.reclaimable_space, 2) PROBCOL_WASTED_SPACE, " +
" ts.extent_management EXTENT_MGMT " +
" FROM  " +
" (SELECT  met.tablespace , " +
" sum( " +
" substr(value1, instr(met.value1, ';', 1, 1)+1, " +
" instr(met.value1, ';', 1, 2) - instr(met.value1, ';', 1, 1)-1) ) reclaimable_space " +
" FROM sysman.mgmt_space_metrics met " +
" WHERE met.target_guid = ? " +
" and met.problem_code = 1 group by tablespace ) tf, " +
" mgmt$db_tablespaces ts " +
" WHERE tf.tablespace = ts.tablespace_name " +
" and ts.target_guid=? " +
" order by PROBCOL_WASTED_SPACE ";

/**
 * Returns each distinct recommendation text with its tablespace for the target's problem_code 1
 * wastedSpace rows, excluding the wastedSpaceEOF row itself. Both binds take the target GUID. Rows
 * must carry the newest collection_timestamp of that target's wastedSpaceEOF rows, so only the
 * latest run counts. Results sort by tablespace.
 */
public static final String SEG_FINDINGS_TBLSPC_RECOM = 
"SELECT distinct recommendations, tablespace " +
"FROM mgmt_space_metrics " +
"WHERE metric_name = 'wastedSpace' " +
"AND target_guid = ? " +
 "AND object != 'wastedSpaceEOF' " +
 "AND problem_code = 1 " +
 "AND collection_timestamp = " +
 "(SELECT MAX(collection_timestamp) " +
 "FROM mgmt_space_metrics " +
 "WHERE target_guid = ? " +
 "AND object = 'wastedSpaceEOF') " +
 "order by tablespace";




/**
 * Runs on the monitored database with no binds and reads segment advisor results through
 * dbms_space.asa_recommendations. Tablespace size in MB comes from summed data file bytes, or else
 * summed temp file bytes, or else 0. EVALUATED_SIZE is allocated space as a percent of that size,
 * so 50 MB allocated in a 200 MB tablespace gives 25. File totals are outer-joined, but
 * dba_tablespaces is inner-joined, so a recommendation for an unlisted tablespace is dropped. The
 * largest reclaimable space comes first.
 */
public static final String SEG_ADVISOR_TBLSPC_REC_SPACE = 
" SELECT 'TABLESPACE_REC_SPACE', t.tablespace_name TABLESPACE , " +
 " ROUND(NVL(a.bytes, NVL(b.bytes, 0))/1024 / 1024,2) TBSP_SIZE, " +
 " ROUND((NVL(t.allocated_space, 0) / NVL(a.bytes, NVL(b.bytes, 0))) " +
 " * 100, 2) EVALUATED_SIZE, " +
 " ROUNd(NVL(t.reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, " +
 " tf.extent_management EXTENT_MGMT, " +
 " tf.segment_space_management SEG_MGMT " + 
 " FROM (select tablespace_name, allocated_space, reclaimable_space from " +
 " table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'ALL'))) t, " +
 " (select tablespace_name, sum(bytes) bytes from dba_data_files group by tablespace_name) a, " +
 " (select tablespace_name, sum(bytes) bytes from dba_temp_files group by tablespace_name) b , " +
 " dba_tablespaces tf " + 
 " WHERE t.tablespace_name = tf.tablespace_name and t.tablespace_name = a.tablespace_name(+) and " +
 " t.tablespace_name=b.tablespace_name(+) " + 
 " order by PROBCOL_RECLAIMABLE_SPACE desc ";

/**
 * Identical to SEG_ADVISOR_TBLSPC_REC_SPACE, except the second column is the fixed text PDB_NAME
 * under the alias PDBNAME, which moves every later column one position right. The query itself
 * reads no pluggable database name.
 */
public static final String SEG_ADVISOR_TBLSPC_REC_SPACE_CDB = 
  " SELECT 'TABLESPACE_REC_SPACE', 'PDB_NAME' PDBNAME, t.tablespace_name TABLESPACE , " +
   " ROUND(NVL(a.bytes, NVL(b.bytes, 0))/1024 / 1024,2) TBSP_SIZE, " +
   " ROUND((NVL(t.allocated_space, 0) / NVL(a.bytes, NVL(b.bytes, 0))) " +
   " * 100, 2) EVALUATED_SIZE, " +
   " ROUNd(NVL(t.reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, " +
   " tf.extent_management EXTENT_MGMT, " +
   " tf.segment_space_management SEG_MGMT " + 
   " FROM (select tablespace_name, allocated_space, reclaimable_space from " +
   " table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'ALL'))) t, " +
   " (select tablespace_name, sum(bytes) bytes from dba_data_files group by tablespace_name) a, " +
   " (select tablespace_name, sum(bytes) bytes from dba_temp_files group by tablespace_name) b , " +
   " dba_tablespaces tf " + 
   " WHERE t.tablespace_name = tf.tablespace_name and t.tablespace_name = a.tablespace_name(+) and " +
   " t.tablespace_name=b.tablespace_name(+) " + 
   " order by PROBCOL_RECLAIMABLE_SPACE desc ";

/**
 * Runs on the monitored database with no binds and lists advisor results per segment. The segment
 * column appends a dot and the trimmed partition name when there is one: EMP with partition P1
 * shows as EMP.P1, and a blank partition shows just EMP. Space figures go from bytes to MB, with
 * nulls counted as 0. Only rows whose chain_rowexcess equals 0 are kept; rows above 0 are the ones
 * SEG_ADVISOR_SEGMENTS_ROW_CHAINING lists.
 */
public static final String SEG_ADVISOR_SEGMENTS_REC_SPACE = 
  " SELECT " + 
" 'SEGMENTS_REC_SPACE', " +
" segment_owner PROBCOL_SCHEMA, " + 
" segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, " + 
" mesg_id PROBCOL_RECOMMENDATION, " + 
" ROUND(NVL(reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, " +
" ROUND(NVL(allocated_space, 0)/1024/1024, 2) PROBCOL_ALLOCATED_SPACE ," +
" ROUND(NVL(used_space, 0)/1024/1024, 2) PROBCOL_USED_SPACE, " + 
" tablespace_name TABLESPACE, " + 
" segment_type PROBCOL_SEG_TYPE " +
" FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'FALSE')) " +
" WHERE " +
" chain_rowexcess=0";

/**
 * Gives the same result as SEG_ADVISOR_SEGMENTS_REC_SPACE, with the fixed text PDB_NAME added as a
 * PDBNAME column after the label, which shifts the remaining columns one place.
 */
public static final String SEG_ADVISOR_SEGMENTS_REC_SPACE_CDB = 
" SELECT " +
" 'SEGMENTS_REC_SPACE', " +
" 'PDB_NAME' PDBNAME, " +
" segment_owner PROBCOL_SCHEMA, " + 
" segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, " + 
" mesg_id PROBCOL_RECOMMENDATION, " + 
" ROUND(NVL(reclaimable_space, 0)/1024/1024, 2) PROBCOL_RECLAIMABLE_SPACE, " +
" ROUND(NVL(allocated_space, 0)/1024/1024, 2) PROBCOL_ALLOCATED_SPACE ," +
" ROUND(NVL(used_space, 0)/1024/1024, 2) PROBCOL_USED_SPACE, " + 
" tablespace_name TABLESPACE, " + 
" segment_type PROBCOL_SEG_TYPE " +
" FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'FALSE')) " +
" WHERE " +
" chain_rowexcess=0";

/**
 * Reads the target's problem_code 1 segment findings from the newest wastedSpaceEOF collection,
 * binding the GUID twice. value1 holds ';'-separated fields: reclaimable is the second field and
 * allocated the third. For 7;12.5;40; that gives 12.5 reclaimable, 40 allocated and 40 minus 12.5,
 * or 27.5, used. Missing separators make the substr length negative, which yields null.
 * PROBCOL_SCHEMA starts after the first dot of object. Its length equals the position of the first
 * dot found from the second character onward. Ordering compares the extracted text as characters.
 */
public static final String SEG_FINDINGS_SEGMENTS_REC_SPACE = 
" SELECT " + 
" 'SEGMENTS_REC_SPACE', " + 
" substr(object, instr(object, '.')+1, instr(object, '.', 2)) PROBCOL_SCHEMA, " + 
" object PROBCOL_SEG, " + 
" recommendations PROBCOL_RECOMMENDATION, " + 
" substr(value1, instr(value1, ';', 1, 1)+1, " + 
" instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_RECLAIMABLE_SPACE, " + 
" substr(value1, instr(value1, ';', 1, 2)+1, " + 
" instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) PROBCOL_ALLOCATED_SPACE, " + 
" substr(value1, instr(value1, ';', 1, 2)+1, " + 
" instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) - " + 
" substr(value1, instr(value1, ';', 1, 1)+1, " + 
" instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_USED_SPACE, " + 
" tablespace TABLESPACE, " + 
" segment_type PROBCOL_SEG_TYPE  " + 
" FROM sysman.mgmt_space_metrics " + 
" WHERE target_guid= ? " + 
"and problem_code = 1 " + 
"AND collection_timestamp = " + 
"(SELECT MAX(collection_timestamp) " + 
"FROM mgmt_space_metrics " + 
"WHERE target_guid = ? " + 
"AND object = 'wastedSpaceEOF') " + 
"order by PROBCOL_RECLAIMABLE_SPACE";


/**
 * Uses the same extraction and latest-collection filter as SEG_FINDINGS_SEGMENTS_REC_SPACE, again
 * binding the target GUID twice. The label is SEGMENTS_UNUSED_SPACE and the second value1 field is
 * named PROBCOL_WASTED_SPACE, so 7;12.5;40; gives 12.5 wasted, 40 allocated and 27.5 used.
 * Ordering again compares the extracted text.
 */
public static final String SEG_FINDINGS_SEGMENTS_UNUSED_SPACE = 
  " SELECT " + 
  " 'SEGMENTS_UNUSED_SPACE', " + 
  " substr(object, instr(object, '.')+1, instr(object, '.', 2)) PROBCOL_SCHEMA, " + 
  " object PROBCOL_SEG, " + 
  " recommendations PROBCOL_RECOMMENDATION, " + 
  " substr(value1, instr(value1, ';', 1, 1)+1, " + 
  " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_WASTED_SPACE, " + 
  " substr(value1, instr(value1, ';', 1, 2)+1, " + 
  " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) PROBCOL_ALLOCATED_SPACE, " + 
  " substr(value1, instr(value1, ';', 1, 2)+1, " + 
  " instr(value1, ';', 1, 3) - instr(value1, ';', 1, 2)-1) - " + 
  " substr(value1, instr(value1, ';', 1, 1)+1, " + 
  " instr(value1, ';', 1, 2) - instr(value1, ';', 1, 1)-1) PROBCOL_USED_SPACE, " + 
  " tablespace TABLESPACE, " + 
  " segment_type PROBCOL_SEG_TYPE " + 
  " FROM sysman.mgmt_space_metrics " + 
  " WHERE target_guid= ? " + 
  "and problem_code = 1 " + 
  "AND collection_timestamp = " + 
  "(SELECT MAX(collection_timestamp) " + 
  "FROM mgmt_space_metrics " + 
  "WHERE target_guid = ? " + 
  "AND object = 'wastedSpaceEOF') " + 
  "order by PROBCOL_WASTED_SPACE";


/**
 * Lists problem_code 2 findings from the target's newest wastedSpaceEOF collection, binding its
 * GUID twice. The segment name is the text after the second dot of object, with trailing dots
 * removed: in X.SCOTT.EMP the second dot is at 8, so EMP is returned. The chained-row figure is
 * the value1 text before the first ';', where substr position 0 acts as 1. The total is the text
 * after the second ';', so 3;x;500 gives 3 and 500. segment_type codes are decoded to labels, and
 * any unlisted code shows as Unknown.
 */
public static final String SEG_FINDINGS_SEGMENTS_ROW_CHAINING = 
 " SELECT " + 
" substr(object, instr(object, '.')+1, instr(object, '.', 2)) PROBCOL_SCHEMA, " +
" rtrim(substr(object, instr(object, '.', instr(object,'.',2)+1)+1),'.') PROBCOL_SEG, " + 
" substr(value1, 0, instr(value1, ';')-1) PROBCOL_ROW_CHAINING, " +
" substr(value1, instr(value1, ';', instr(value1,';',1)+1)+1) PROBCOL_TOTAL_ROWS, " +
" tablespace TABLESPACE, " +
" DECODE (segment_type, 1, 'Table',  " + 
" 2, 'Index',  " +
" 3, 'Table Partition ',  " + 
" 4, 'Index Partition',  " +
" 5, 'IOT Overflow',  " + 
" 7, 'Lob Segment',  " + 
" 13, 'IOT Overflow Partition',  " +
"    'Unknown') PROBCOL_SEG_TYPE  " + 
" FROM sysman.mgmt_space_metrics " + 
" WHERE target_guid= ? " + 
"and problem_code = 2 " + 
"AND collection_timestamp = " + 
"(SELECT MAX(collection_timestamp) " + 
"FROM mgmt_space_metrics " + 
"WHERE target_guid = ? " + 
"AND object = 'wastedSpaceEOF') " + 
"order by PROBCOL_ROW_CHAINING";

/**
 * Runs on the monitored database with no binds, passing TRUE as the third asa_recommendations
 * argument. Keeps only segments whose chain_rowexcess is above 0, sorted by that value ascending.
 * Segment names get the same dot-partition suffix as in SEG_ADVISOR_SEGMENTS_REC_SPACE.
 */
public static final String SEG_ADVISOR_SEGMENTS_ROW_CHAINING = 
 " SELECT " + 
" segment_owner PROBCOL_SCHEMA, " + 
" segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, " + 
" chain_rowexcess PROBCOL_ROW_CHAINING, " + 
" tablespace_name TABLESPACE, " + 
" segment_type PROBCOL_SEG_TYPE " + 
" FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'TRUE')) " + 
" WHERE " + 
" chain_rowexcess > 0 order by PROBCOL_ROW_CHAINING";

/**
 * Gives the same result as SEG_ADVISOR_SEGMENTS_ROW_CHAINING with the fixed text PDB_NAME as a
 * leading PDBNAME column, so the other columns shift one place.
 */
public static final String SEG_ADVISOR_SEGMENTS_ROW_CHAINING_CDB = 
  " SELECT " + 
  " 'PDB_NAME' PDBNAME, " +
  " segment_owner PROBCOL_SCHEMA, " + 
  " segment_name || NVL2(trim(partition_name),'.' || trim(partition_name), '') PROBCOL_SEG, " + 
  " chain_rowexcess PROBCOL_ROW_CHAINING, " + 
  " tablespace_name TABLESPACE, " + 
  " segment_type PROBCOL_SEG_TYPE " + 
  " FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'TRUE')) " + 
  " WHERE " + 
  " chain_rowexcess > 0 order by PROBCOL_ROW_CHAINING";


/**
 * Lists current pctUsed alerts for one target. The t subquery admits the target only if it is a
 * RAC database, a pluggable database, or a database whose TYPE_QUALIFIER3 is not RACINST. A null
 * TYPE_QUALIFIER3 also fails that test, and then no rows come back. value_param is message_params
 * after its first '&'. USED_PERCENT keeps value_param up to its first space, else up to its last
 * '&', else all of it, so T1&87.5 percent gives 87.5. Severity codes match FULL_ALERT_COUNT, but
 * unlisted states give null.
 */
public static final String TBSP_USED_PCT_CURRENT_ALERTS = 
"  SELECT " +
    "     decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
    "    ac.key_value AS TABLESPACE, " +
    "    round(substr(ac.value_param, 1, " +
    "                 (decode(instr(ac.value_param,' ',1), " +
    "                  0, decode(instr(ac.value_param,'&',-1), 0, length(ac.value_param)+1,instr(ac.value_param,'&',-1)), " +
    "                  instr(ac.value_param,' ',1)) -1)  " +
    ")" +
    ",2) AS USED_PERCENT, " +
    "     ac.collection_timestamp as ALERT_TRIGGERED, " +
    "     round(sysdate - ac.collection_timestamp,2) AS DAYS_OPEN " +
    "   FROM " +
    "     (SELECT target_guid, metric_name, metric_column, " +
    "             key_value, alert_state, " +
    "             substr(message_params, instr(message_params,'&',1)+1, " +
    "                                    length(message_params)-1) as value_param, " +
    "             collection_timestamp " +
    "        FROM mgmt$alert_current) ac, " +
    "     (SELECT target_guid " +
    "        FROM mgmt$target " +
    "        WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
    "              (target_type='rac_database' OR " +
    "               target_type='oracle_pdb' OR " +
    "                (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
    "   WHERE " +
    "     ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
    "     ac.target_guid=t.target_guid AND " +
    "     (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
      "     ac.metric_column='pctUsed' " +
    " ";


/**
 * CDB form of TBSP_USED_PCT_CURRENT_ALERTS. It reads the problemTbsp_cdb and problemTbsp10iDct_cdb
 * metrics and takes the pluggable database name from key_value and the tablespace from key_value2.
 * USED_PERCENT parsing, the severity codes, DAYS_OPEN (days since collection, rounded to two
 * places) and the target-type filter are the same.
 */
public static final String TBSP_USED_PCT_CURRENT_ALERTS_CDB = 
"  SELECT " +
"    decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
"    ac.key_value AS PDBNAME, " +
"   ac.key_value2 AS TABLESPACE, " +
"    round(substr(ac.value_param, 1, " +
"                 (decode(instr(ac.value_param,' ',1), " +
"                  0, decode(instr(ac.value_param,'&',-1), 0, length(ac.value_param)+1,instr(ac.value_param,'&',-1)), " +
"                  instr(ac.value_param,' ',1)) -1)  " +
")" +
",2) AS USED_PERCENT, " +
"     ac.collection_timestamp as ALERT_TRIGGERED, " +
"     round(sysdate - ac.collection_timestamp,2) AS DAYS_OPEN " +
"   FROM " +
"     (SELECT target_guid, metric_name, metric_column, " +
"             key_value, key_value2, alert_state, " +
"             substr(message_params, instr(message_params,'&',1)+1, " +
"                                    length(message_params)-1) as value_param, " +
"             collection_timestamp " +
"        FROM mgmt$alert_current) ac, " +
"     (SELECT target_guid " +
"        FROM mgmt$target " +
"        WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"              (target_type='rac_database' OR " +
"               target_type='oracle_pdb' OR " +
"                (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
"   WHERE " +
"     ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"     ac.target_guid=t.target_guid AND " +
"     (ac.metric_name='problemTbsp_cdb' OR ac.metric_name='problemTbsp10iDct_cdb') AND " +
 "     ac.metric_column='pctUsed' " ;

/**
 * Gives the average, lowest and highest daily pctUsed rollup in the date range for each tablespace
 * that has a current pctUsed alert on the target. Daily rows are matched to the alert by metric
 * name, column and key_value. A tablespace with no open alert, or with no rollups in the range,
 * does not appear. No target-type filter is applied here.
 */
public static final String TBSP_USED_PCT_HISTORIC_ALERTS = 
" SELECT " +
" ac.key_value AS TABLESPACE, " +
" round(avg(md.average),2) AS AVERAGE, " +
" round(min(md.minimum),2) AS MINIMUM, " +
" round(max(md.maximum),2) AS MAXIMUM " +
" FROM " +
" mgmt$alert_current ac, " +
" mgmt$metric_daily md " +
" WHERE " +
" ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
" ac.metric_column='pctUsed' AND " +
" md.target_guid = ac.target_guid AND " +
" md.metric_name = ac.metric_name AND " +
" md.metric_column = ac.metric_column AND " +
" md.key_value = ac.key_value AND " +
" md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
" GROUP BY ac.key_value ";

/**
 * CDB form of TBSP_USED_PCT_HISTORIC_ALERTS. It groups by pluggable database (key_value) and
 * tablespace (key_value2) and matches daily rows on both keys. It also joins the t target filter
 * and requires both the alert and the daily rows to belong to a database, RAC database or
 * pluggable database target; a target failing any of these yields no rows.
 */
public static final String TBSP_USED_PCT_HISTORIC_ALERTS_CDB = 
  " SELECT " +
  " ac.key_value AS PDBNAME, " +
  " ac.key_value2 AS TABLESPACE, " +
  " round(avg(md.average),2) AS AVERAGE, " +
  " round(min(md.minimum),2) AS MINIMUM, " +
  " round(max(md.maximum),2) AS MAXIMUM " +
  " FROM " +
  " mgmt$alert_current ac, " +
  " mgmt$metric_daily md, " +
  " (SELECT target_guid " +
  " FROM mgmt$target " +
  " WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
  "   (target_type='rac_database' OR " +
  "    target_type='oracle_pdb' OR " +
  "     (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
  " WHERE " +
  " ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
  " (ac.target_type='oracle_database' OR ac.target_type='rac_database' OR ac.target_type='oracle_pdb') AND " +
  " md.target_guid = ac.target_guid AND " +
  " (md.target_type='oracle_database' OR md.target_type='rac_database' OR md.target_type='oracle_pdb') AND " +
  " t.target_guid = ac.target_guid AND " +
  " (ac.metric_name='problemTbsp_cdb' OR ac.metric_name='problemTbsp10iDct_cdb') AND " +
  " ac.metric_column='pctUsed' AND " +
  " md.target_guid = ac.target_guid AND " +
  " md.metric_name = ac.metric_name AND " +
  " md.metric_column = ac.metric_column AND " +
  " md.key_value = ac.key_value AND " +
  " md.key_value2 = ac.key_value2 AND " +
  " md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
  " md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
  " GROUP BY ac.key_value, ac.key_value2 ";

/**
 * Returns the raw daily average pctUsed for each tablespace that has a current pctUsed alert on
 * the target: one row per tablespace per rollup day in the range, unordered. The target GUID is
 * bound only on the alert side, and daily rows follow it through md.target_guid = ac.target_guid.
 */
public static final String TBSP_USED_PCT_HISTORICAL_AVERAGE = 
" SELECT " +
"  md.key_value AS TABLESPACE, " +
"  md.rollup_timestamp AS TIME, " +
"  round(md.average,2) AS AVG_SPC_USED_PCT " +
" FROM " +
" mgmt$alert_current ac, " +
" mgmt$metric_daily md   " +
" WHERE  " +
"    ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"     md.target_guid = ac.target_guid AND " +
"    (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
" ac.metric_column='pctUsed' AND " +
" md.metric_name = ac.metric_name AND " +
" md.metric_column = ac.metric_column AND " +
" md.key_value = ac.key_value AND " +
" md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? ";

/**
 * CDB form of TBSP_USED_PCT_HISTORICAL_AVERAGE. It uses the _cdb metric names and matches both
 * keys. The TABLESPACE column joins the two keys with a dot, so PDB1 and USERS become PDB1.USERS.
 */
public static final String TBSP_USED_PCT_HISTORICAL_AVERAGE_CDB = 
  " SELECT  " +
   " md.key_value || '.' || md.key_value2 AS TABLESPACE,  " +
   " md.rollup_timestamp AS TIME,  " +
   " round(md.average,2) AS AVG_SPC_USED_PCT " +
  " FROM " +
  " mgmt$alert_current ac, " +
  " mgmt$metric_daily md   " +
  " WHERE  " +
   "    ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
   "     md.target_guid = ac.target_guid AND " +
  "    (ac.metric_name='problemTbsp_cdb' OR ac.metric_name='problemTbsp10iDct_cdb') AND " +
  " ac.metric_column='pctUsed' AND " +
  " md.metric_name = ac.metric_name AND " +
  " md.metric_column = ac.metric_column AND " +
  " md.key_value = ac.key_value AND " +
  " md.key_value2 = ac.key_value2 AND " +
  " md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
  " md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? ";

/**
 * Lists pctUsed alert history for the target within the date range, ordered by tablespace, with
 * the same target-type filter as the current-alert queries. For Clear rows value_param is forced
 * to one space: the first space is then at position 1, substr takes 0 characters, and USED_PERCENT
 * is null. Other rows are parsed as in TBSP_USED_PCT_CURRENT_ALERTS but left as unrounded text.
 * DAYS_OPEN divides alert_duration by 24, so 36 gives 1.5, and a duration of 0 gives null.
 */
public static final String TBSP_USED_PCT_ALERT_HISTORY = 
" SELECT " +
" decode(ah.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
" ah.key_value AS TABLESPACE, " +
" substr(ah.value_param, 1, " +
" (decode(instr(ah.value_param,' ',1),0, decode(instr(ah.value_param,'&',-1), 0, length(ah.value_param)+1,instr(ah.value_param,'&',-1)), " +
"               instr(ah.value_param,' ',1)) -1) " +
"      ) AS USED_PERCENT, " +
" ah.collection_timestamp as ALERT_TRIGGERED, " +
" decode(ah.alert_duration, 0, NULL, round((ah.alert_duration/24),2)) AS DAYS_OPEN " +
" FROM " +
" (SELECT target_guid, metric_name, metric_column, key_value, " +
"              alert_state, alert_duration, " +
"     decode(alert_state, 'Clear', ' ', " +
"                    substr(message_params, instr(message_params,'&',1)+1,length(message_params)-1)) as value_param, " +
"              collection_timestamp " +
"         FROM mgmt$alert_history) ah, " +
"      (SELECT target_guid " +
"         FROM mgmt$target " +
"         WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"               (target_type='rac_database' OR " +
"                target_type='oracle_pdb' OR " +
"                 (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
"    WHERE " +
"      ah.target_guid=??EMIP_BIND_TARGET_GUID?? AND "+
"      t.target_guid = ah.target_guid AND " +
"      (ah.metric_name='problemTbsp' OR ah.metric_name='problemTbsp10iDct') AND " +
"      ah.metric_column='pctUsed' AND " +
"      ah.collection_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
"      ah.collection_timestamp <= ??EMIP_BIND_END_DATE?? " +
"   ORDER BY ah.key_value ";

/**
 * CDB form of TBSP_USED_PCT_ALERT_HISTORY. It uses the _cdb metric names, takes the PDB name from
 * key_value and the tablespace from key_value2, and orders by both. Clear handling, USED_PERCENT
 * parsing and DAYS_OPEN follow the plain form.
 */
public static final String TBSP_USED_PCT_ALERT_HISTORY_CDB = 
" SELECT " +
" decode(ah.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
" ah.key_value AS PDBNAME, " +
" ah.key_value2 AS TABLESPACE, " +
" substr(ah.value_param, 1, " +
" (decode(instr(ah.value_param,' ',1),0, decode(instr(ah.value_param,'&',-1), 0, length(ah.value_param)+1,instr(ah.value_param,'&',-1)), " +
"               instr(ah.value_param,' ',1)) -1) " +
"      ) AS USED_PERCENT, " +
" ah.collection_timestamp as ALERT_TRIGGERED, " +
" decode(ah.alert_duration, 0, NULL, round((ah.alert_duration/24),2)) AS DAYS_OPEN " +
" FROM " +
" (SELECT target_guid, metric_name, metric_column, key_value, key_value2, " +
"             alert_state, alert_duration, " +
"     decode(alert_state, 'Clear', ' ', " +
"                    substr(message_params, instr(message_params,'&',1)+1,length(message_params)-1)) as value_param, " +
"              collection_timestamp " +
"         FROM mgmt$alert_history) ah, " +
"      (SELECT target_guid " +
"         FROM mgmt$target " +
"         WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"               (target_type='rac_database' OR " +
"               target_type='oracle_pdb' OR " +
"                 (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
"    WHERE " +
"      ah.target_guid=??EMIP_BIND_TARGET_GUID?? AND "+
"      t.target_guid = ah.target_guid AND " +
"      (ah.metric_name='problemTbsp_cdb' OR ah.metric_name='problemTbsp10iDct_cdb') AND " +
"      ah.metric_column='pctUsed' AND " +
"      ah.collection_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
"      ah.collection_timestamp <= ??EMIP_BIND_END_DATE?? " +
"   ORDER BY ah.key_value, ah.key_value2 ";

/**
 * Same as TBSP_USED_PCT_CURRENT_ALERTS, including the target-type filter and severity codes, but
 * for the bytesFree column. The leading number of the parameter text is rounded into FREE_BYTES,
 * so T1&2048.456 bytes gives 2048.46.
 */
public static final String TBSP_FREE_SPACE_CURRENT_ALERTS = 
"  SELECT " +
    "     decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
    "    ac.key_value AS TABLESPACE, " +
    "    round(substr(ac.value_param, 1, " +
    "                 (decode(instr(ac.value_param,' ',1), " +
    "                  0, decode(instr(ac.value_param,'&',-1), 0, length(ac.value_param)+1,instr(ac.value_param,'&',-1)), " +
    "                  instr(ac.value_param,' ',1)) -1)  " +
    ")" +
    ",2) AS FREE_BYTES, " +
    "     ac.collection_timestamp as ALERT_TRIGGERED, " +
    "     round(sysdate - ac.collection_timestamp,2) AS DAYS_OPEN " +
    "   FROM " +
    "     (SELECT target_guid, metric_name, metric_column, " +
    "             key_value, alert_state, " +
    "             substr(message_params, instr(message_params,'&',1)+1, " +
    "                                    length(message_params)-1) as value_param, " +
    "             collection_timestamp " +
    "        FROM mgmt$alert_current) ac, " +
    "     (SELECT target_guid " +
    "        FROM mgmt$target " +
    "        WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
   "              (target_type='rac_database' OR " +
    "               target_type='oracle_pdb' OR " +
    "                (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
    "   WHERE " +
    "     ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
    "     ac.target_guid=t.target_guid AND " +
    "     (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
    "     ac.metric_column='bytesFree' " +
    " ";

/**
 * CDB form of TBSP_FREE_SPACE_CURRENT_ALERTS. It reads the _cdb metric names, with the pluggable
 * database in key_value and the tablespace in key_value2.
 */
public static final String TBSP_FREE_SPACE_CURRENT_ALERTS_CDB = 
"  SELECT " +
"    decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
"    ac.key_value AS PDBNAME, " +
"   ac.key_value2 AS TABLESPACE, " +
"    round(substr(ac.value_param, 1, " +
"                 (decode(instr(ac.value_param,' ',1), " +
"                  0, decode(instr(ac.value_param,'&',-1), 0, length(ac.value_param)+1,instr(ac.value_param,'&',-1)), " +
"                  instr(ac.value_param,' ',1)) -1)  " +
")" +
",2) AS FREE_BYTES, " +
"     ac.collection_timestamp as ALERT_TRIGGERED, " +
"     round(sysdate - ac.collection_timestamp,2) AS DAYS_OPEN " +
"   FROM " +
"     (SELECT target_guid, metric_name, metric_column, " +
"             key_value, key_value2, alert_state, " +
"             substr(message_params, instr(message_params,'&',1)+1, " +
"                                    length(message_params)-1) as value_param, " +
"             collection_timestamp " +
"        FROM mgmt$alert_current) ac, " +
"     (SELECT target_guid " +
"        FROM mgmt$target " +
"        WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"              (target_type='rac_database' OR " +
"               target_type='oracle_pdb' OR " +
"                (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
"   WHERE " +
"     ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"     ac.target_guid=t.target_guid AND " +
"     (ac.metric_name='problemTbsp_cdb' OR ac.metric_name='problemTbsp10iDct_cdb') AND " +
"     ac.metric_column='bytesFree' ";

/**
 * Gives the average, lowest and highest daily bytesFree rollup in the range for each tablespace
 * that has a current bytesFree alert on the target. Besides the t filter, both the alert and the
 * daily rows must belong to a database, RAC database or pluggable database target.
 */
public static final String TBSP_FREE_SPACE_HISTORIC_ALERTS = 
" SELECT " +
" ac.key_value AS TABLESPACE, " +
" round(avg(md.average),2) AS AVERAGE, " +
" round(min(md.minimum),2) AS MINIMUM, " +
" round(max(md.maximum),2) AS MAXIMUM " +
" FROM " +
" mgmt$alert_current ac, " +
" mgmt$metric_daily md, " +
" (SELECT target_guid " +
" FROM mgmt$target " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"   (target_type='rac_database' OR " +
"   target_type='oracle_pdb' OR " +
"     (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
" WHERE " +
" ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (ac.target_type='oracle_database' OR ac.target_type='rac_database' OR ac.target_type='oracle_pdb') AND " +
" md.target_guid = ac.target_guid AND " +
" (md.target_type='oracle_database' OR md.target_type='oracle_pdb' OR md.target_type='rac_database') AND " +
" t.target_guid = ac.target_guid AND " +
" (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
" ac.metric_column='bytesFree' AND " +
" md.target_guid = ac.target_guid AND " +
" md.metric_name = ac.metric_name AND " +
" md.metric_column = ac.metric_column AND " +
" md.key_value = ac.key_value AND " +
" md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
" GROUP BY ac.key_value ";

/**
 * CDB form of TBSP_FREE_SPACE_HISTORIC_ALERTS. It uses the _cdb metric names and groups and
 * matches daily rows on both key_value (pluggable database) and key_value2 (tablespace).
 */
public static final String TBSP_FREE_SPACE_HISTORIC_ALERTS_CDB = 
" SELECT " +
" ac.key_value AS PDBNAME, " +
" ac.key_value2 AS TABLESPACE, " +
" round(avg(md.average),2) AS AVERAGE, " +
" round(min(md.minimum),2) AS MINIMUM, " +
" round(max(md.maximum),2) AS MAXIMUM " +
" FROM " +
" mgmt$alert_current ac, " +
" mgmt$metric_daily md, " +
" (SELECT target_guid " +
" FROM mgmt$target " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"   (target_type='rac_database' OR " +
"   target_type='oracle_pdb' OR " +
"     (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
" WHERE " +
" ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (ac.target_type='oracle_database' OR ac.target_type='rac_database' OR ac.target_type='oracle_pdb') AND " +
" md.target_guid = ac.target_guid AND " +
" (md.target_type='oracle_database' OR  md.target_type='rac_database' OR md.target_type='oracle_pdb') AND " +
" t.target_guid = ac.target_guid AND " +
" (ac.metric_name='problemTbsp_cdb' OR ac.metric_name='problemTbsp10iDct_cdb') AND " +
" ac.metric_column='bytesFree' AND " +
" md.target_guid = ac.target_guid AND " +
" md.metric_name = ac.metric_name AND " +
" md.metric_column = ac.metric_column AND " +
" md.key_value = ac.key_value AND " +
" md.key_value2 = ac.key_value2 AND " +
" md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? " +
" GROUP BY ac.key_value, ac.key_value2 ";

/**
 * Lists bytesFree alert history in the date range straight from mgmt$alert_history, with no
 * target-type filter, ordered by tablespace. FREE_BYTES is the text between the first '&' and the
 * first space after it. For T1&2048 bytes, the '&' is at 3 and the space at 8, so substr from 4
 * for 4 characters gives 2048. Clear rows show a single space. With no space after the '&' the
 * length goes negative and the value is null. DAYS_OPEN is alert_duration over 24, and null for 0.
 */
public static final String TBSP_FREE_SPACE_ALERT_HISTORY = 
  "SELECT DECODE(alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
    "key_value AS TABLESPACE, " +
    "DECODE(alert_state, 'Clear', ' ', " +
    "SUBSTR(message_params, instr(message_params, '&')+1, " +
    "(INSTR(message_params, ' ', INSTR(message_params, '&')) - " +
    "(INSTR(message_params, '&')+1)))) AS FREE_BYTES, " +
    "collection_timestamp as ALERT_TRIGGERED, " +
    "DECODE(alert_duration, 0, NULL, round((alert_duration/24),2)) AS DAYS_OPEN " +
    "FROM mgmt$alert_history WHERE " +
    "target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
    "(metric_name='problemTbsp' OR metric_name='problemTbsp10iDct') AND " +
    "metric_column='bytesFree' AND " +
    "collection_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
    "collection_timestamp <= ??EMIP_BIND_END_DATE?? " +
    "ORDER BY key_value ";

/**
 * CDB form of TBSP_FREE_SPACE_ALERT_HISTORY. It uses the _cdb metric names, takes the PDB name
 * from key_value and the tablespace from key_value2, orders by both, and parses FREE_BYTES the
 * same way.
 */
public static final String TBSP_FREE_SPACE_ALERT_HISTORY_CDB = 
"SELECT DECODE(alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
  "key_value AS PDBNAME, " +
  "key_value2 AS TABLESPACE, "+
  "DECODE(alert_state, 'Clear', ' ', " +
  "SUBSTR(message_params, instr(message_params, '&')+1, " +
  "(INSTR(message_params, ' ', INSTR(message_params, '&')) - " +
  "(INSTR(message_params, '&')+1)))) AS FREE_BYTES, " +
  "collection_timestamp as ALERT_TRIGGERED, " +
  "DECODE(alert_duration, 0, NULL, round((alert_duration/24),2)) AS DAYS_OPEN " +
  "FROM mgmt$alert_history WHERE " +
  "target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
  "(metric_name='problemTbsp_cdb' OR metric_name='problemTbsp10iDct_cdb') AND " +
  "metric_column='bytesFree' AND " +
  "collection_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
  "collection_timestamp <= ??EMIP_BIND_END_DATE?? " +
  "ORDER BY key_value, key_value2 ";

/**
 * The bytesFree counterpart of TBSP_USED_PCT_HISTORICAL_AVERAGE. It returns one daily average per
 * tablespace per rollup day in the range, for tablespaces with a current bytesFree alert on the
 * target, unordered.
 */
public static final String TBSP_FREE_SPACE_HISTORICAL_AVERAGE = 
" SELECT " +
"  md.key_value AS TABLESPACE, " +
"  md.rollup_timestamp AS TIME, " +
"  round(md.average,2) AS FREE_BYTES " +
" FROM " +
" mgmt$alert_current ac, " +
" mgmt$metric_daily md   " +
" WHERE  " +
"    ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
"     md.target_guid = ac.target_guid AND " +
"    (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND " +
" ac.metric_column='bytesFree' AND " +
" md.metric_name = ac.metric_name AND " +
" md.metric_column = ac.metric_column AND " +
" md.key_value = ac.key_value AND " +
" md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
" md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? ";

/**
 * CDB form of TBSP_FREE_SPACE_HISTORICAL_AVERAGE. The TABLESPACE column joins key_value and
 * key_value2 with a dot, as in PDB1.USERS.
 */
public static final String TBSP_FREE_SPACE_HISTORICAL_AVERAGE_CDB = 
  " SELECT " +
  "  md.key_value || '.' || md.key_value2 AS TABLESPACE, " +
  "  md.rollup_timestamp AS TIME, " +
  "  round(md.average,2) AS FREE_BYTES " +
  " FROM " +
  " mgmt$alert_current ac, " +
  " mgmt$metric_daily md   " +
  " WHERE  " +
  "    ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
  "     md.target_guid = ac.target_guid AND " +
  "    (ac.metric_name='problemTbsp_cdb' OR ac.metric_name='problemTbsp10iDct_cdb') AND " +
  " ac.metric_column='bytesFree' AND " +
  " md.metric_name = ac.metric_name AND " +
  " md.metric_column = ac.metric_column AND " +
  " md.key_value = ac.key_value AND " +
  " md.key_value2 = ac.key_value2 AND " +
  " md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND " +
  " md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? ";

/**
 * Lists current problemSegTbsp segsMaxExtsCnt alerts for a target that passes the usual
 * target-type filter. Each alert is paired with the segsMaxExtsMessage value for the same
 * tablespace from mgmt$metric_current. SEGMENT_COUNT is message_params up to the first '&', with
 * position 0 acting as 1: 4&rest gives 4, and no '&' gives a negative length and a null. A
 * tablespace with an alert but no current message row is dropped by the inner join.
 */
public static final String TBSP_SEGS_APPROACH_MAX_EXTENT = 
" SELECT " +
" decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
" ac.key_value AS TABLESPACE, " +
" ac.collection_timestamp as ALERT_TRIGGERED, " +
" substr(ac.message_params, 0, instr(ac.message_params, '&') - 1) as SEGMENT_COUNT, " +
" mc.value AS SEGMENTS " +
" FROM " +
" mgmt$alert_current ac, " +
" (SELECT target_guid, collection_timestamp, key_value, value " +
" FROM mgmt$metric_current " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" metric_name='problemSegTbsp' AND metric_column='segsMaxExtsMessage') mc, (SELECT target_guid " +
" FROM mgmt$target " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (target_type='rac_database' OR " +
" target_type='oracle_pdb' OR " +
" (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
" WHERE " +
" ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" ac.target_guid=t.target_guid AND " +
" ac.metric_name='problemSegTbsp' AND " +
" ac.metric_column='segsMaxExtsCnt' AND " +
" mc.target_guid=t.target_guid AND " +
" mc.key_value=ac.key_value ";

/**
 * CDB form of TBSP_SEGS_APPROACH_MAX_EXTENT using problemSegTbsp_cdb. The message row is matched
 * on both key_value and key_value2, and the PDB name is shown from key_value.
 */
public static final String TBSP_SEGS_APPROACH_MAX_EXTENT_CDB = 
" SELECT " +
" decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
" ac.key_value AS PDBNAME, " +
" ac.key_value2 AS TABLESPACE, " +
" ac.collection_timestamp as ALERT_TRIGGERED, " +
" substr(ac.message_params, 0, instr(ac.message_params, '&') - 1) as SEGMENT_COUNT, " +
" mc.value AS SEGMENTS " +
" FROM " +
" mgmt$alert_current ac, " +
" (SELECT target_guid, collection_timestamp, key_value, key_value2, value " +
" FROM mgmt$metric_current " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" metric_name='problemSegTbsp_cdb' AND metric_column='segsMaxExtsMessage') mc, (SELECT target_guid " +
" FROM mgmt$target " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (target_type='rac_database' OR " +
" target_type='oracle_pdb' OR " +
" (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
" WHERE " +
" ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" ac.target_guid=t.target_guid AND " +
" ac.metric_name='problemSegTbsp_cdb' AND " +
" ac.metric_column='segsMaxExtsCnt' AND " +
" mc.target_guid=t.target_guid AND " +
" mc.key_value=ac.key_value AND " +
" mc.key_value2=ac.key_value2 ";

/**
 * Same shape as TBSP_SEGS_APPROACH_MAX_EXTENT, but for the segsChunkSmlCnt alert and its
 * segsChunkSmlMessage text. It also requires both the alert and the current metric row to have a
 * database, pluggable database or RAC database target type.
 */
public static final String TBSP_SEGS_NOT_EXTEND = 
" SELECT " +
" decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
" ac.key_value AS TABLESPACE, " +
" ac.collection_timestamp as ALERT_TRIGGERED, " +
" substr(ac.message_params, 0, instr(ac.message_params, '&') - 1) as SEGMENT_COUNT, " +
" mc.value AS SEGMENTS " +
" FROM " +
" mgmt$alert_current ac, " +
" (SELECT target_guid, target_type, collection_timestamp, key_value, value " +
" FROM mgmt$metric_current " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" metric_name='problemSegTbsp' AND metric_column='segsChunkSmlMessage') mc, " +
" (SELECT target_guid " +
" FROM mgmt$target " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (target_type='rac_database' OR " +
" target_type='oracle_pdb' OR " +
" (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
" WHERE " +
" ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (ac.target_type='oracle_database' OR ac.target_type='oracle_pdb' OR ac.target_type='rac_database') AND " +
" mc.target_guid = ac.target_guid AND " +
" (mc.target_type='oracle_database' OR mc.target_type='oracle_pdb' OR mc.target_type='rac_database') AND " +
" ac.target_guid=t.target_guid AND " +
" ac.metric_name='problemSegTbsp' AND " +
" ac.metric_column='segsChunkSmlCnt' AND " +
" mc.target_guid=t.target_guid AND " +
" mc.key_value=ac.key_value  ";

/**
 * CDB form of TBSP_SEGS_NOT_EXTEND over problemSegTbsp_cdb. The message row is matched on
 * key_value and key_value2, so each pair of pluggable database and tablespace keeps its own
 * segment list.
 */
public static final String TBSP_SEGS_NOT_EXTEND_CDB = 
" SELECT " +
" decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, " +
" ac.key_value AS PDBNAME, " +
" ac.key_value2 AS TABLESPACE, " +
" ac.collection_timestamp as ALERT_TRIGGERED, " +
" substr(ac.message_params, 0, instr(ac.message_params, '&') - 1) as SEGMENT_COUNT, " +
" mc.value AS SEGMENTS " +
" FROM " +
" mgmt$alert_current ac, " +
" (SELECT target_guid, target_type, collection_timestamp, key_value, key_value2, value " +
" FROM mgmt$metric_current " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" metric_name='problemSegTbsp_cdb' AND metric_column='segsChunkSmlMessage') mc, " +
" (SELECT target_guid " +
" FROM mgmt$target " +
" WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (target_type='rac_database' OR " +
" target_type='oracle_pdb' OR " +
" (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t " +
" WHERE " +
" ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND " +
" (ac.target_type='oracle_database' OR ac.target_type='oracle_pdb' OR ac.target_type='rac_database') AND " +
" mc.target_guid = ac.target_guid AND " +
" (mc.target_type='oracle_database' OR mc.target_type='oracle_pdb' OR mc.target_type='rac_database') AND " +
" ac.target_guid=t.target_guid AND " +
" ac.metric_name='problemSegTbsp_cdb' AND " +
" ac.metric_column='segsChunkSmlCnt' AND " +
" mc.target_guid=t.target_guid AND " +
" mc.key_value=ac.key_value " +
" AND mc.key_value2=ac.key_value2";

}
