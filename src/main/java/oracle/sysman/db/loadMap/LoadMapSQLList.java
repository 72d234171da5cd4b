/*
 * Holds the SQL text, as static strings, for a load map of monitored databases. Two queries cover
 * diagnostic findings. One lists every distinct finding name and message with a hash. The other
 * returns up to three highest-impact findings per available, licensed database, using the same
 * hash expression, so a finding_name_hash or message_hash from it matches a message_hash in the
 * list. Six treemap queries return per-target active session totals, split into CPU, I/O and other
 * wait, all in one nine-column shape. A last query lists databases that are not available.
 */
package oracle.sysman.db.loadMap;

/**
 * No state is kept; every member is a static final query string. The getBasicTargets and
 * getBasicPDBTargets queries take two bind parameters, an aggregate target type and a LIKE pattern
 * for its name, and keep only targets that are flat members of a matching aggregate; the two Group
 * variants take one aggregate GUID instead. Queries without a bind note take no parameters. These
 * four restricted variants otherwise follow getBasicTreemapInfoSQL or getBasicTreemapPDBInfoSQL,
 * except that the database ones read only oracle_database targets and the wait_bottlenecks metric
 * group, and none of the four round their sums.
 */
public class LoadMapSQLList 
{
  /**
   * Lists each text that occurs as a message or as a finding_name in mgmt_db_latest_hdm_findings
   * once, with its hash, sorted by hash. UNION removes duplicates, so a text used both as a name
   * and as a message yields one row. The hash is DBMS_UTILITY.GET_HASH_VALUE of the text
   * concatenated with itself, with base 0 and table size 16384, so values fall in 0 to 16383; for
   * text X the hashed input is XX. Different texts can map to the same hash, so one hash value may
   * occur on several rows.
   */
  public static final String getFindingMsgHashValuesSQL=
"WITH messages AS "+
"((select distinct message as message "+
"   from         mgmt_db_latest_hdm_findings ) "+
"union "+
"(select distinct finding_name as message "+
"   from         mgmt_db_latest_hdm_findings )) "+
",hash_tbl AS "+
"(select "+
"       DBMS_UTILITY.GET_HASH_VALUE(message||message,0,16384) as message_hash "+
"      ,message "+
"  from "+
"       messages "+
") "+
"select H.* "+
"  from hash_tbl "+
"   H  order by H.message_hash ";


/**
 * Picks the findings with the three largest impact_pct values for each database or RAC database
 * target that is up (availability code 1) and has a db_diag pack license row. ROW_NUMBER restarts
 * per target_guid, and row_num < 4 keeps rows 1 to 3; ties still get distinct numbers, so no more
 * than three rows per target come back. Under Oracle's default, DESC sorts a NULL impact_pct
 * first. The least call caps impact_pct, so 1250 becomes 999.99999 while 42.5 stays. Names and
 * messages come back only as hashes built exactly as in getFindingMsgHashValuesSQL, and the two
 * must stay in step for the hashes to match.
 */
public static final String getFindingsSQL=
" WITH findings AS ("+
"  SELECT"+
"      t.target_guid,"+
"      f.impact_pct,"+
"      f.finding_name AS finding_name,"+
"      f.message AS message,"+
"      ROW_NUMBER() OVER( PARTITION BY t.target_guid ORDER BY f.impact_pct DESC)"+
"          AS row_num"+
"  FROM"+
"      mgmt_db_latest_hdm_findings f,"+
"      mgmt_targets t,"+
"      mgmt$availability_current a,"+
"      gc_licensed_targets l"+
"  WHERE"+
"      f.target_guid = t.target_guid"+
"      AND t.target_type IN ( 'oracle_database', 'rac_database' )"+
"      AND t.target_type = a.target_type"+
"      AND t.target_guid = a.target_guid"+
"      AND a.availability_status_code = 1"+
"      AND t.target_guid = l.target_guid"+
"      AND l.pack_name = 'db_diag'"+
"      AND f.target_guid = a.target_guid"+
"      AND l.target_guid = a.target_guid"+
"  )"+
"  SELECT"+
"      f.target_guid,"+
"      least(f.impact_pct, 999.99999) AS impact_pct,"+
"      DBMS_UTILITY.GET_HASH_VALUE(f.finding_name || f.finding_name, 0, 16384) AS finding_name_hash,"+
"      DBMS_UTILITY.GET_HASH_VALUE(f.message || f.message, 0, 16384) AS message_hash"+
"  FROM"+
"      findings f"+
"  WHERE"+
"      row_num < 4 ";  

  /**
   * ora_targets keeps non-group database, ATP and ADW cloud targets with availability code 1. The
   * left join to RAC membership leaves rac_target_guid and rac_target_name null for a standalone
   * target, and dbname then falls back to its own name. dbtime_metrics sums the latest values of
   * six metric columns per target. Each column feeds one of cpu, io and wait, so activesess equals
   * their sum, e.g. 1.2 + 0.5 + 0.3 = 2.0, rounded to two places. The inner join drops targets
   * without such metrics. The window SUM over dbname ranks all instances of a cluster by the
   * cluster total: instances at 3 and 4 both sort as 7, ahead of a standalone target at 5.
   */
  public static final String getBasicTreemapInfoSQL=
"WITH ora_targets AS ( SELECT"+
"          t.target_guid                AS ora_target_guid,"+
"          t.target_name                AS ora_target_name,"+
"          m.aggregate_target_guid      AS rac_target_guid,"+
"          m.aggregate_target_name      AS rac_target_name,"+
"          a.availability_status_code   AS ora_avail_status,"+
"          nvl(m.aggregate_target_name, t.target_name) AS dbname"+
"      FROM mgmt_targets t JOIN mgmt$availability_current   a"+
"          ON t.target_guid = a.target_guid"+
"          LEFT JOIN mgmt$target_members         m"+
"          ON m.member_target_guid = t.target_guid"+
"          AND m.aggregate_target_type = 'rac_database'"+
"      WHERE"+
"          t.target_type IN ('oracle_database','oracle_cloud_atp','oracle_cloud_adw')"+
"          and t.is_group=0"+
"          AND a.availability_status_code = 1),"+
"  dbtime_metrics AS ("+
"      SELECT"+
"           e.ora_target_name   AS ora_target_name,"+
"          e.ora_target_guid   AS ora_target_guid,"+
"          SUM(nvl(m.value, 0)) AS activesess_value,"+
"          SUM(CASE m.metric_column_name"+
"                  WHEN 'user_cpu_time_cnt' THEN nvl(m.value, 0)"+
"                  WHEN 'cpu_active_sessions' THEN nvl(m.value, 0)"+
"                  ELSE 0"+
"              END) AS cpu_value,"+
"          SUM(CASE m.metric_column_name"+
"                  WHEN 'userio_wait_cnt' THEN nvl(m.value, 0)"+
"                  WHEN 'io_active_sessions' THEN nvl(m.value, 0)"+
"                  ELSE 0"+
"              END) AS io_value,"+
"          SUM(CASE m.metric_column_name"+
"                  WHEN 'other_wait_cnt' THEN nvl(m.value, 0)"+
"                  WHEN 'other_active_sessions' THEN nvl(m.value, 0)"+
"                  ELSE 0"+
"              END) AS wait_value"+
"      FROM gc_metric_values_latest m"+
"      INNER JOIN  ora_targets e"+
"      ON e.ora_target_guid = m.entity_guid"+
"      WHERE m.metric_group_name IN ('wait_bottlenecks','waitcnt')"+
"      AND m.metric_column_name IN ('user_cpu_time_cnt','userio_wait_cnt','other_wait_cnt','io_active_sessions','other_active_sessions','cpu_active_sessions')"+
"      GROUP BY e.ora_target_name, e.ora_target_guid)"+
"  SELECT"+
"      t.rac_target_guid,"+
"      t.ora_target_guid,"+
"      t.rac_target_name,"+
"      t.ora_target_name,"+
"      round(m.activesess_value, 2),"+
"      round(m.cpu_value, 2),"+
"      round(m.io_value, 2),"+
"      round(m.wait_value, 2),"+
"      'db_diag'"+
"  FROM"+
"      ora_targets t"+
"      JOIN dbtime_metrics   m"+
"      ON m.ora_target_guid = t.ora_target_guid"+
"  ORDER BY"+
"      SUM(m.activesess_value) OVER(PARTITION BY t.dbname) DESC";

  /**
   * Returns the same nine columns as getBasicTreemapInfoSQL, but each row is a pluggable database.
   * Columns 1 and 3 hold the containing database or RAC database, found through a
   * gc_assoc_instances row of type app_composite_contains, and columns 2 and 4 hold the PDB
   * itself. DISTINCT collapses repeated association rows. Metrics come only from the waitcnt
   * group, with one column each for cpu, io and wait, so activesess again equals their sum, and
   * values are not rounded here. The NVL makes DBname the container name whenever that name is
   * present, so the ordering groups PDBs by their container's total: PDBs at 1.5 and 2.5 in one
   * container both sort as 4.0.
   */
  public static final String getBasicTreemapPDBInfoSQL=
"WITH ora_targets  AS (select distinct"+
"       T.target_guid            as pdb_target_guid"+
"       ,T.target_name            as pdb_target_name"+
"       ,S.target_guid  as dbrac_target_guid"+
"       ,S.target_name  as dbrac_target_name"+
"       ,A.availability_status_code    as ora_avail_status"+
"       ,NVL(S.target_name, T.target_name) as DBname"+
"    from"+
"        gc$target              T"+
"        ,gc$target   S"+
"        ,gc_assoc_instances   M"+
"       ,mgmt$availability_current A"+
"  where"+
"        T.target_type = 'oracle_pdb'"+
"    AND  T.target_guid              = A.target_guid"+
"    and M.source_me_guid = S.target_guid"+
"    and M.dest_me_guid = T.target_guid"+
"    and M.assoc_type    = 'app_composite_contains'"+
"    and S.target_type in ('oracle_database','rac_database')"+
"    and A.availability_status_code      = 1"+
"        )" +
" ,DBtime_metrics  AS"+
"  (SELECT"+
"     M.entity_name         AS pdb_target_name"+
"   ,M.entity_guid         AS pdb_target_guid"+
"   ,SUM(NVL(M.value,0))   AS activesess_value"+
"  ,SUM(CASE M.metric_column_name WHEN 'cpu_active_sessions' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value"+ 
"      ,SUM(CASE M.metric_column_name WHEN 'io_active_sessions'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value"+ 
"    ,SUM(CASE M.metric_column_name WHEN 'other_active_sessions'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value"+ 
"  FROM"+
"     gc_metric_values_latest  M"+ 
"  WHERE"+
"     M.entity_type = 'oracle_pdb'"+
"  AND M.metric_group_name = 'waitcnt'"+
"  AND M.metric_column_name IN"+
"  ('cpu_active_sessions','io_active_sessions','other_active_sessions')" +
"  GROUP BY"+
"     M.entity_name,M.entity_guid"+
"  ) SELECT"+
"     T.dbrac_target_guid"+
"    ,T.pdb_target_guid"+
"    ,T.dbrac_target_name"+
"    ,T.pdb_target_name"+
"    ,M.activesess_value"+
"    ,M.CPU_value"+
"    ,M.IO_value"+
"    ,M.WAIT_value"+
"    ,'db_diag'"+
" FROM"+
"    ora_targets     T"+
"    ,DBtime_metrics  M"+
" WHERE"+
"    M.pdb_target_guid = T.pdb_target_guid"+
" ORDER BY"+
"    SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC";   

 /** 
   * Bind parameters: aggregate target type, aggregate target name pattern.
   */
  public static final String getBasicTargetsTreemapInfoSQL=
"WITH ora_targets  AS"+
"  (SELECT T.target_guid            AS ora_target_guid"+
"        ,T.target_name            AS ora_target_name"+
"       ,M.aggregate_target_guid  AS rac_target_guid"+
"       ,M.aggregate_target_name  AS rac_target_name"+
"       ,A.availability_status_code         AS ora_avail_status"+
"       ,NVL(M.aggregate_target_name, T.target_name)  AS DBname"+
"  FROM  gc$target              T"+
"        ,mgmt$target_members   M"+
"        ,mgmt$availability_current  A"+
"  WHERE  T.target_type          = 'oracle_database'"+
"  and T.target_guid in (" +
"        select ta.target_guid" +
"        from mgmt$target_flat_members a, gc$target ts, gc$target ta"+
"        where ts.target_type=? and ts.target_name like ? and"+
"        ts.target_guid = a.AGGREGATE_TARGET_GUID  and"+
"        ta.target_guid=a.MEMBER_target_guid and"+
"        ta.target_type in ('oracle_database', 'rac_database'))" +
"    AND  T.target_guid              = A.target_guid"+
"    AND  M.aggregate_target_type(+) = 'rac_database'"+
"    AND  M.member_target_guid(+)    = T.target_guid"+
"    AND  A.availability_status_code      = 1"+
"  )"+
"  ,DBtime_metrics  AS"+
"  (SELECT"+ 
"        e.target_name         AS ora_target_name       ,e.target_guid         AS ora_target_guid       ,SUM(NVL(M.value,0))   AS activesess_value       ,SUM(CASE M.metric_column_name WHEN 'user_cpu_time_cnt' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value"+
"       ,SUM(CASE M.metric_column_name WHEN 'userio_wait_cnt'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value"+
"       ,SUM(CASE M.metric_column_name WHEN 'other_wait_cnt'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value"+
"  FROM"+
"        gc_metric_values_latest  M, MGMT_TARGETS e"+
"  WHERE"+
"        e.target_type = 'oracle_database'"+
"    AND M.metric_group_name = 'wait_bottlenecks'"+
"    AND e.is_group = 0"+ 
"    AND M.metric_column_name IN"+
"  ('user_cpu_time_cnt','userio_wait_cnt','other_wait_cnt')"+
"    AND e.target_guid = M.entity_guid"+
"  GROUP BY"+
"        e.target_name,e.target_guid"+
"  )"+
"  SELECT"+
"         T.rac_target_guid"+
"        ,T.ora_target_guid"+
"        ,T.rac_target_name"+
"        ,T.ora_target_name"+
"        ,M.activesess_value"+
"        ,M.CPU_value"+
"        ,M.IO_value"+
"        ,M.WAIT_value"+
"       ,'db_diag'"+
"   FROM"+
"        ora_targets     T"+
"       ,DBtime_metrics  M"+
"  WHERE"+
"        M.ora_target_guid = T.ora_target_guid"+
"   ORDER BY"+
"        SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC";

 /** 
  * Bind parameters: aggregate target type, aggregate target name pattern.
  */ 
  public static final String getBasicPDBTargetsTreemapInfoSQL=
"WITH ora_targets  AS (select distinct"+
"       T.target_guid            as pdb_target_guid"+
"       ,T.target_name            as pdb_target_name"+
"       ,S.target_guid  as dbrac_target_guid"+
"       ,S.target_name  as dbrac_target_name"+
"       ,A.availability_status_code    as ora_avail_status"+
"       ,NVL(S.target_name, T.target_name) as DBname"+
"    from"+
"        gc$target              T"+
"        ,gc$target   S"+
"        ,gc_assoc_instances   M"+
"       ,mgmt$availability_current A"+
"  where"+
"        T.target_type = 'oracle_pdb'"+
"    and T.target_guid in (" +
"        select ta.target_guid" +
"        from mgmt$target_flat_members a, gc$target ts, gc$target ta"+
"        where ts.target_type=? and ts.target_name like ? and"+
"        ts.target_guid = a.aggregate_TARGET_GUID and"+
"        ta.target_guid = a.member_target_guid and"+
"        ta.target_type = 'oracle_pdb')" +
"    and T.target_guid = A.target_guid"+
"    and M.source_me_guid = S.target_guid"+
"    and M.dest_me_guid = T.target_guid"+
"    and M.assoc_type    = 'app_composite_contains'"+
"    and S.target_type in ('oracle_database','rac_database')"+
"    and A.availability_status_code      = 1"+
"        )" +
" ,DBtime_metrics  AS"+
"  (SELECT"+
"     M.entity_name         AS pdb_target_name"+
"   ,M.entity_guid         AS pdb_target_guid"+
"   ,SUM(NVL(M.value,0))   AS activesess_value"+
"  ,SUM(CASE M.metric_column_name WHEN 'cpu_active_sessions' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value"+ 
"      ,SUM(CASE M.metric_column_name WHEN 'io_active_sessions'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value"+ 
"    ,SUM(CASE M.metric_column_name WHEN 'other_active_sessions'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value"+ 
"  FROM"+
"     gc_metric_values_latest  M"+ 
"  WHERE"+
"     M.entity_type = 'oracle_pdb'"+
"  AND M.metric_group_name = 'waitcnt'"+
"  AND M.metric_column_name IN"+
"  ('cpu_active_sessions','io_active_sessions','other_active_sessions')" +
"  GROUP BY"+
"     M.entity_name,M.entity_guid"+
"  ) SELECT"+
"     T.dbrac_target_guid"+
"    ,T.pdb_target_guid"+
"    ,T.dbrac_target_name"+
"    ,T.pdb_target_name"+
"    ,M.activesess_value"+
"    ,M.CPU_value"+
"    ,M.IO_value"+
"    ,M.WAIT_value"+
"    ,'db_diag'"+
" FROM"+
"    ora_targets     T"+
"    ,DBtime_metrics  M"+
" WHERE"+
"    M.pdb_target_guid = T.pdb_target_guid"+
" ORDER BY"+
"    SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC";   

/** 
 * Bind parameter: aggregate (group) target GUID.
 */
  public static final String getBasicPDBGroupTreemapInfoSQL=
"WITH ora_targets  AS (select distinct"+
"       T.target_guid            as pdb_target_guid"+
"       ,T.target_name            as pdb_target_name"+
"       ,S.target_guid  as dbrac_target_guid"+
"       ,S.target_name  as dbrac_target_name"+
"       ,A.availability_status_code    as ora_avail_status"+
"       ,NVL(S.target_name, T.target_name) as DBname"+
"    from"+
"        gc$target              T"+
"        ,gc$target   S"+
"        ,gc_assoc_instances   M"+
"       ,mgmt$availability_current A"+
"  where"+
"        T.target_type = 'oracle_pdb'"+
"    and T.target_guid in (" +
"        select member_target_guid from mgmt$target_flat_members where aggregate_target_guid = ? )"+
"    and T.target_guid = A.target_guid"+
"    and M.source_me_guid = S.target_guid"+
"    and M.dest_me_guid = T.target_guid"+
"    and M.assoc_type    = 'app_composite_contains'"+
"    and S.target_type in ('oracle_database','rac_database')"+
"    and A.availability_status_code      = 1"+
"        )" +
" ,DBtime_metrics  AS"+
"  (SELECT"+
"     M.entity_name         AS pdb_target_name"+
"   ,M.entity_guid         AS pdb_target_guid"+
"   ,SUM(NVL(M.value,0))   AS activesess_value"+
"  ,SUM(CASE M.metric_column_name WHEN 'cpu_active_sessions' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value"+ 
"      ,SUM(CASE M.metric_column_name WHEN 'io_active_sessions'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value"+ 
"    ,SUM(CASE M.metric_column_name WHEN 'other_active_sessions'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value"+ 
"  FROM"+
"     gc_metric_values_latest  M"+ 
"  WHERE"+
"     M.entity_type = 'oracle_pdb'"+
"  AND M.metric_group_name = 'waitcnt'"+
"  AND M.metric_column_name IN"+
"  ('cpu_active_sessions','io_active_sessions','other_active_sessions')" +
"  GROUP BY"+
"     M.entity_name,M.entity_guid"+
"  ) SELECT"+
"     T.dbrac_target_guid"+
"    ,T.pdb_target_guid"+
"    ,T.dbrac_target_name"+
"    ,T.pdb_target_name"+
"    ,M.activesess_value"+
"    ,M.CPU_value"+
"    ,M.IO_value"+
"    ,M.WAIT_value"+
"    ,'db_diag'"+
" FROM"+
"    ora_targets     T"+
"    ,DBtime_metrics  M"+
" WHERE"+
"    M.pdb_target_guid = T.pdb_target_guid"+
" ORDER BY"+
"    SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC";

/** 
 * Bind parameter: aggregate (group) target GUID.
 */
public static final String getBasicGroupTreemapInfoSQL=
"WITH ora_targets  AS"+  
"  (SELECT T.target_guid            AS ora_target_guid"+
"        ,T.target_name            AS ora_target_name"+
"       ,M.aggregate_target_guid  AS rac_target_guid"+
"       ,M.aggregate_target_name  AS rac_target_name"+
"       ,A.availability_status_code         AS ora_avail_status"+
"       ,NVL(M.aggregate_target_name, T.target_name)  AS DBname"+
"  FROM  gc$target              T"+ 
"        ,mgmt$target_members   M"+
"        ,mgmt$availability_current  A"+
"  WHERE  T.target_type          = 'oracle_database'"+   
"   and T.target_guid in ("+
"        select member_target_guid from mgmt$target_flat_members where aggregate_target_guid = ?)"+
"    AND  T.target_guid              = A.target_guid"+   
"    AND  M.aggregate_target_type(+) = 'rac_database'"+   
"    AND  M.member_target_guid(+)    = T.target_guid"+   
"    AND  A.availability_status_code      = 1"+   
"  )"+
"  ,DBtime_metrics  AS  (SELECT"+
"        e.target_name         AS ora_target_name"+
"       ,e.target_guid         AS ora_target_guid"+
"       ,SUM(NVL(M.value,0))   AS activesess_value"+
"       ,SUM(CASE M.metric_column_name WHEN 'user_cpu_time_cnt' THEN  NVL(M.value,0) ELSE 0 END) AS CPU_value"+
"       ,SUM(CASE M.metric_column_name WHEN 'userio_wait_cnt'   THEN  NVL(M.value,0) ELSE 0 END) AS IO_value"+
"       ,SUM(CASE M.metric_column_name WHEN 'other_wait_cnt'    THEN  NVL(M.value,0) ELSE 0 END) AS WAIT_value"+
"  FROM        gc_metric_values_latest  M, MGMT_TARGETS e  WHERE        e.target_type = 'oracle_database'"+  
"    AND M.metric_group_name = 'wait_bottlenecks'    AND e.is_group = 0"+  
"    AND M.metric_column_name IN  ('user_cpu_time_cnt','userio_wait_cnt','other_wait_cnt')"+   
"    AND e.target_guid = M.entity_guid  GROUP BY        e.target_name,e.target_guid"+ 
"  )"+
"  SELECT         T.rac_target_guid        ,T.ora_target_guid        ,T.rac_target_name"+ 
"        ,T.ora_target_name        ,M.activesess_value        ,M.CPU_value        ,M.IO_value        ,M.WAIT_value       ,'db_diag'"+   
"   FROM        ora_targets     T       ,DBtime_metrics  M  WHERE        M.ora_target_guid = T.ora_target_guid"+ 
"   ORDER BY        SUM(M.activesess_value) OVER (PARTITION BY T.DBname) DESC";  
 
/**
 * Lists oracle_database targets whose current availability code is neither 1, the code every
 * treemap query requires, nor 5, returning name, type and status text. All rows share one
 * target_type, so the sort is in effect by name and then status. RAC database and PDB targets are
 * not included.
 */
public static final String getUnavailableDBList =
"select"+
" t.target_name, t.target_type,"+
" a.availability_status"+
" from"+
" gc$target t, mgmt$availability_current a"+
" where"+
" t.target_type='oracle_database'"+
" and t.target_guid = a.target_guid"+
" and a.availability_status_code <> 1"+
" and a.availability_status_code <> 5"+
" order by t.target_type, t.target_name, a.availability_status";    

}
