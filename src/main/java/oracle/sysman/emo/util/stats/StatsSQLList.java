/*
 * Holds, as string constants only, the SQL queries and PL/SQL blocks that the statistics pages run
 * against dictionary views, DBMS_STATS and the scheduler views; the class keeps no state and has
 * no methods. A caller prepares one constant and binds values by position in the order its ?
 * markers appear, so changing a statement's text means changing every caller's bind order with it.
 * Search and report queries take LIKE patterns, where % and _ are wildcards, and each SQL_SEARCH
 * query ends with a row-limit bind. Blocks of the form ? := ... return values through output
 * binds, so they run as JDBC callable statements. Constants with suffixes such as 10i, 11G, 12G or
 * PRE12 are alternatives for the same result that read different dictionary objects or columns,
 * and the caller picks one.
 */
package oracle.sysman.emo.util.stats;

/**
 * This class contains SQL statements used for the Gather Statistics wizards.<br>
 * 
 */
public class StatsSQLList
{

  /**
   * Oracle TO_CHAR mask for the same zero-padded 24-hour layout that JAVA_DATE_FORMAT describes in
   * Java pattern letters, so text written with one can be parsed with the other. AUTO_JOB_ENABLED,
   * AUTO_JOB_INFO and the GET_NEXT_RUN_DATE queries write this mask as a literal instead of using
   * the constant, so a change here must be copied there.
   */
  public static final String SQL_DATE_FORMAT    = "YYYY-MM-DD HH24:MI:SS";
  /**
   * Matches SQL_DATE_FORMAT field for field; in Java MM is month and mm is minutes, where Oracle
   * uses MI for minutes.
   */
  public static final String JAVA_DATE_FORMAT   = "yyyy-MM-dd HH:mm:ss";
  /**
   * List all schemas which are selectable by user.
   */
  public static final String SQL_SCHEMA_LIST    = 
    " select username from (select username "
    + "from dba_users "
    + "where username like ? "
    + "order by username) "
    + "where rownum <= ? ";

  /**
   * Three binds: owner pattern, table-name pattern, maximum row count. The first column is the
   * quoted, dot-joined name, e.g. owner SCOTT and table EMP give "SCOTT"."EMP", which keeps
   * mixed-case names usable in later statements; the literal 'Table' labels the row, followed by
   * PARTITIONED and LAST_ANALYZED. There is no ORDER BY, so which rows fall inside the rownum
   * limit is not fixed.
   */
  public static final String SQL_SEARCH_TABLES  = 
    "select "
     + "concat(concat('\"' || t.owner || '\"', '.'), '\"' || t.table_name || '\"'), 'Table', "
     + " t.partitioned, t.last_analyzed "
     + "from dba_tables t "
     + "where t.owner like ? and t.table_name like ? "
     + "AND rownum <= ? ";

  /**
   * Same binds and first four columns as SQL_SEARCH_TABLES, plus STATTYPE_LOCKED.
   * dba_tab_statistics holds a row for the table and one per partition and subpartition, all
   * sharing owner and table name, so the join repeats each table; UNIQUE collapses the repeats
   * whose columns are identical.
   */
  public static final String SQL_SEARCH_TABLES10i  = 
    "select unique "
     + "concat(concat('\"' || t.owner || '\"', '.'), '\"' || t.table_name || '\"'), 'Table', "
     + " t.partitioned, t.last_analyzed, s.stattype_locked "
     + "from dba_tables t, dba_tab_statistics s "
     + "where t.owner like ? and t.table_name like ? "
     + "and t.owner = s.owner and t.table_name = s.table_name "
     + "AND rownum <= ? ";

  /**
   * Index counterpart of SQL_SEARCH_TABLES with the same three binds (owner pattern, index-name
   * pattern, row limit) and the same four-column shape, labelled 'Index', so both result sets have
   * matching columns.
   */
  public static final String SQL_SEARCH_INDEXES = 
    "select "
     + "concat(concat('\"' || i.owner || '\"', '.'), '\"' || i.index_name || '\"'), 'Index', "
     + "i.partitioned, i.last_analyzed  "
     + "from dba_indexes i where i.owner like ? and i.index_name like ? "
     + "AND rownum <= ? ";

  /**
   * STATTYPE_LOCKED here is the base table's, reached through table_owner and table_name, not
   * index statistics; UNIQUE folds the repeated rows a partitioned base table produces.
   */
  public static final String SQL_SEARCH_INDEXES10i = 
    "select unique "
     + "concat(concat('\"' || i.owner || '\"', '.'), '\"' || i.index_name || '\"'), 'Index', "
     + "i.partitioned, i.last_analyzed, s.stattype_locked  "
     + "from dba_indexes i, dba_tab_statistics s where i.owner like ? and i.index_name like ? "
     + "and i.table_owner = s.owner and i.table_name = s.table_name "
     + "AND rownum <= ? ";

  /**
   * Table partitions with subpartition_count = 0. Binds: owner, table and partition patterns, then
   * the row limit. The name has three quoted parts, e.g. "SCOTT"."SALES"."P1"; 'NO' fills the
   * column that holds PARTITIONED in the table search, so the row shape matches the other search
   * results.
   */
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WOSUBPRTS = 
    "select " 
    + "concat("
      + "concat(concat(concat('\"' || p.table_owner || '\"', '.'), '\"' || p.table_name || '\"'), '.'), "
      + " '\"' || p.partition_name || '\"'), "
    + "'Table Partition', 'NO', p.last_analyzed "
    + " from dba_tab_partitions p "
    + "where p.table_owner like ? and p.table_name like ? and p.partition_name like ? "
    + "and p.subpartition_count = 0 "
    + "AND rownum <= ? ";

  /**
   * Adds STATTYPE_LOCKED from the partition's row in dba_tab_statistics, matched by owner, table
   * and partition name; the partition's subpartition rows share those keys, so UNIQUE removes the
   * duplicates they cause. Binds as in the non-10i form.
   */
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WOSUBPRTS10i = 
    "select unique "
    + "concat("
    + "concat(concat(concat( '\"' || p.table_owner || '\"', '.'), "
    + " '\"' || p.table_name || '\"'), '.'), "
    + "'\"' || p.partition_name || '\"'), "
    + "'Table Partition', 'NO', p.last_analyzed, s.stattype_locked "  
    + " from dba_tab_partitions p, dba_tab_statistics s "
    + " where p.table_owner like ? and p.table_name like ? and p.partition_name like ? "
    + "and p.table_owner = s.owner and p.table_name = s.table_name "
    + "and p.partition_name = s.partition_name "
    + "and p.subpartition_count = 0 "
    + "AND rownum <= ? ";

  /**
   * Same four binds as SQL_SEARCH_TABLE_PARTITIONS_WOSUBPRTS, but keeps only partitions with
   * subpartition_count > 0 and flags them 'YES'; the two filters do not overlap.
   */
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WSUBPRTS = 
    "select "
    + "concat(concat(concat(concat('\"' || table_owner || '\"', '.'), '\"' || table_name || '\"'), '.'), '\"' "
    + "|| partition_name || '\"'), 'Table Partition', 'YES', last_analyzed  "
    + "from dba_tab_partitions where table_owner like ? and table_name like ? "
    + "and partition_name like ? "
    + "and subpartition_count > 0 "
    + "AND rownum <= ? ";

  /**
   * Subpartitioned partitions with STATTYPE_LOCKED, joined by owner, table and partition name;
   * each subpartition row repeats those keys, so UNIQUE returns one row per distinct result.
   */
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WSUBPRTS10i = 
    "select unique "
    + "concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), '\"' || p.table_name || '\"'), '.'), "
    + " '\"' || p.partition_name || '\"'), "
    + "'Table Partition', 'YES', p.last_analyzed, s.stattype_locked "  
    + " from dba_tab_partitions p, dba_tab_statistics s "
    + " where p.table_owner like ? and p.table_name like ? and p.partition_name like ? "
    + "and p.table_owner = s.owner and p.table_name = s.table_name "
    + "and p.partition_name = s.partition_name "
    + "and p.subpartition_count > 0 "
    + "AND rownum <= ? ";

  /**
   * Index partitions without subpartitions. Binds: index owner, index name and partition patterns,
   * then row limit. The unqualified subpartition_count resolves to p, the only view in the FROM
   * list.
   */
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WOSUBPRTS = 
    "select " 
    + "concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), '\"' || p.index_name || '\"'), '.'), '\"' "
    + "|| p.partition_name || '\"'), 'Index Partition', 'NO', p.last_analyzed "
    + " from dba_ind_partitions p where p.index_owner like ? and p.index_name like ? and p.partition_name like ? " 
    + " and subpartition_count = 0 "
    + "AND rownum <= ? ";

  /**
   * Reaches STATTYPE_LOCKED in three steps: partition to its index in dba_indexes, index to its
   * base table, table to all of its dba_tab_statistics rows with no partition condition. The lock
   * value is therefore the table's, and UNIQUE folds the repeats. Binds as in the non-10i form.
   */
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WOSUBPRTS10i = 
    "select unique " 
    + "concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), '\"' || p.index_name || '\"'), '.'), "
    + "'\"' || p.partition_name || '\"'), 'Index Partition', 'NO', p.last_analyzed, s.stattype_locked "
    + " from dba_ind_partitions p, dba_indexes i, dba_tab_statistics s  "
    + " where p.index_owner like ? and p.index_name like ? and p.partition_name like ? " 
    + " and p.index_owner = i.owner and p.index_name = i.index_name "
    + "and i.table_owner = s.owner and i.table_name = s.table_name "
    + "and p.subpartition_count = 0 "
    + "AND rownum <= ? ";

  /**
   * Index partitions that do have subpartitions, flagged 'YES'; same four binds as the WOSUBPRTS
   * form, whose count filter is its exact opposite.
   */
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WSUBPRTS = 
    "select "
    + "concat(concat(concat(concat('\"' || index_owner || '\"', '.'), '\"' || index_name || '\"'), '.'), '\"' "
    + "|| partition_name || '\"'), 'Index Partition', 'YES', last_analyzed "
    + " from dba_ind_partitions where index_owner like ? and index_name like ? and partition_name like ? "
    + "and subpartition_count > 0 "
    + "AND rownum <= ? ";

  /**
   * Same three-way join as SQL_SEARCH_INDEX_PARTITIONS_WOSUBPRTS10i restricted to
   * subpartition_count > 0; the lock flag again comes from the base table's statistics rows.
   */
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WSUBPRTS10i = 
    "select unique "
    + "concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), '\"' || p.index_name || '\"'), '.'), "
    + "'\"' || p.partition_name || '\"'), 'Index Partition', 'YES', p.last_analyzed, s.stattype_locked "
    + " from dba_ind_partitions p, dba_indexes i, dba_tab_statistics s  "
    + " where p.index_owner like ? and p.index_name like ? and p.partition_name like ? "
    + "and p.index_owner = i.owner and p.index_name = i.index_name "
    + "and i.table_owner = s.owner and i.table_name = s.table_name "
    + " and p.subpartition_count > 0 "
    + "AND rownum <= ? ";

  /**
   * Four quoted name parts, e.g. "SCOTT"."SALES"."P1"."SP1". Bind order does not follow name
   * order: owner, table, subpartition pattern, partition pattern, row limit; swapping the third
   * and fourth binds filters on the wrong level without any error.
   */
  public static final String SQL_SEARCH_TABLE_SUBPARTITIONS = 
    "select "
     + "concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'),  '\"' || p.table_name || '\"'), '.'), '\"' "
     + "|| p.partition_name || '\"'), '.'), '\"' || p.subpartition_name || '\"'), "
     + "'Table Subpartition', 'NO', p.last_analyzed " 
     + " from dba_tab_subpartitions p where p.table_owner like ? and p.table_name like ? and p.subpartition_name like ? "
     + "and p.partition_name like ? "
     + "AND rownum <= ? "; 

  /**
   * Matches each subpartition to its own dba_tab_statistics row on owner, table, partition and
   * subpartition to add STATTYPE_LOCKED; five binds in the same order as
   * SQL_SEARCH_TABLE_SUBPARTITIONS.
   */
  public static final String SQL_SEARCH_TABLE_SUBPARTITIONS10i = 
    "select unique "
     + "concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), '\"' || p.table_name || '\"'), '.'), "
     + "'\"' || p.partition_name || '\"'), '.'), '\"' || p.subpartition_name || '\"'), "
     + "'Table Subpartition', 'NO', p.last_analyzed, s.stattype_locked " 
     + " from dba_tab_subpartitions p, dba_tab_statistics s where p.table_owner like ? and p.table_name like ? and p.subpartition_name like ? "
     + "and p.partition_name like ? "
     + "and p.table_owner = s.owner and p.table_name = s.table_name "
     + "and p.partition_name = s.partition_name "
     + "and p.subpartition_name = s.subpartition_name "
     + "AND rownum <= ? "; 

  /**
   * Binds: index owner, index name, subpartition pattern, partition pattern, row limit, the same
   * order as the table subpartition search.
   */
  public static final String SQL_SEARCH_INDEX_SUBPARTITIONS = 
    "select " 
    + "concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"',  '.'), '\"' || p.index_name || '\"'), '.'), "
    + "'\"' || p.partition_name || '\"'), '.'), '\"' || p.subpartition_name ||'\"'), "
    + "'Index Subpartition', 'NO', p.last_analyzed "
    + "from dba_ind_subpartitions p where p.index_owner like ? and p.index_name like ? " 
    + "and p.subpartition_name like ? "
    + " and p.partition_name like ? "
    + "AND rownum <= ? "; 

  /**
   * Joins through dba_indexes to dba_tab_statistics without partition keys, so every statistics
   * row of the base table matches and UNIQUE removes the repeats; five binds as in
   * SQL_SEARCH_INDEX_SUBPARTITIONS.
   */
  public static final String SQL_SEARCH_INDEX_SUBPARTITIONS10i = 
    "select unique " 
    + "concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), '\"' || p.index_name || '\"'), '.'), "
    + "'\"' || p.partition_name || '\"'), '.'), '\"' || p.subpartition_name || '\"'), "
    + "'Index Subpartition', 'NO', p.last_analyzed, s.stattype_locked " 
    + " from dba_ind_subpartitions p, dba_indexes i, dba_tab_statistics s   "
    + "where p.index_owner like ? and p.index_name like ? " 
    + "and p.subpartition_name like ? "
    + " and p.partition_name like ? "
    + "and p.index_owner = i.owner and p.index_name = i.index_name "
    + "and i.table_owner = s.owner and i.table_name = s.table_name  "
    + "AND rownum <= ? "; 
  
  /**
   * Both UNION ALL branches return 16 columns; index rows fill the three table-only columns with
   * null. missing_stats is 'YES' when LAST_ANALYZED is null. sample_pct is
   * sample_size*100/num_rows, e.g. 2500 of 10000 rows gives 25; zero rows gives 100 and a null
   * num_rows gives null. The '0' column marks published rows, against '1' in
   * GET_PRIVATE_REPORT_OBJECTS. NOT EXISTS drops rows whose table, or base table for indexes, is
   * temporary, dropped, an IOT mapping or overflow, named DR$ or DR#, SYS.SUMDELTA$ or listed in
   * sys.mlog$. Binds: owner pattern, object-name pattern.
   */
  public static final String GET_REPORT_OBJECTS              = 
    " select * from "
    + "(select 'TABLE' object_type, owner object_owner, table_name object_name, "
    + "partition_name, subpartition_name, owner table_owner, table_name, stattype_locked, "
    + "nvl2(last_analyzed, 'NO','YES') missing_stats, stale_stats, last_analyzed, "
    + "decode(num_rows, 0, 100, sample_size*100/num_rows) sample_pct, '0', num_rows, blocks, avg_row_len "
    + "from dba_tab_statistics "
    + "union all "
    + "select 'INDEX' object_type, owner object_owner, index_name object_name, "
    + "partition_name, subpartition_name, table_owner, table_name, stattype_locked, "
    + "nvl2(last_analyzed, 'NO','YES') missing_stats ,stale_stats, last_analyzed, "
    + "decode(num_rows, 0, 100, sample_size*100/num_rows) sample_pct, "
    + "'0', null, null, null "
    + "from dba_ind_statistics) st "
    + "where not exists "
    + "(select /*+ unnest */ * from "
    + " (select tab.owner, tab.table_name from dba_tables tab where tab.temporary = 'Y' or tab.dropped  = 'YES' "
    + "or tab.iot_type = 'IOT_MAPPING' or tab.iot_type = 'IOT_OVERFLOW' "
    + "or tab.table_name like 'DR$%' or tab.table_name like 'DR#%' or "
    + "(tab.owner = 'SYS' and tab.table_name = 'SUMDELTA$') "
    + "union all select mowner, log from sys.mlog$ "
    + "where mowner is not null and log is not null "
    + "union all select mowner, temp_log from sys.mlog$ "
    + "where mowner is not null and temp_log is not null) v "
    + "where st.table_owner = v.owner and st.table_name = v.table_name) "
    + "and object_owner LIKE ?"
    + " and object_name LIKE ? ";

  /**
   * The inner query orders GATHER_STATS_JOB run details newest first and rownum < 2 keeps one; its
   * session_id survives only if removing digits and commas leaves nothing, otherwise it becomes
   * null and matches no target. sid is the text before the first comma and serial# the text after
   * the last, e.g. 123,4567 gives 123 and 4567. Status 3 reads TIMEOUT when bitand(flags,8) is 8,
   * else ERROR; staleness at or below -99 reads MISSING. Binds: owner pattern, object-name
   * pattern, applied in the outer query.
   */
  public static final String GET_OBJ_PROC_LAST_RUN_PRE12 =
    " select * from"
    + " (select /*+ dynamic_sampling(4) dynamic_sampling_est_cdn */ "
    + " case "
    + " when o.type# in (1,20,35) then 'INDEX' "
    + " when o.type# in (2,19,34) then 'TABLE' "
    + " else 'UNKNOWN' "
    + " end OBJECT_TYPE, "
    + " u.name OWNER, "
    + " o.name OBJECT_NAME, "
    + " case "
    + " when o.type# in (19,20) then o.subname "
    + " when o.type# in (34,35) then "
    + " (select po.subname from sys.obj$ po where po.obj#=st.bo#) "
    + " else null "
    + " end PARTITION, "
    + " case "
    + " when o.type# in (34,35) then o.subname "
    + " else null "
    + " end SUBPARTITION, "
    + " case st.status "
    + " when 0 then 'PENDING' "
    + " when 1 then 'BEING PROCESSED' "
    + " when 2 then 'COMPLETED' "
    + " when 3 then decode(bitand(st.flags,8),8,'TIMEOUT','ERROR') "
    + " else null end STATUS, "
    + " case "
    + " when st.staleness <= -99 then 'MISSING' "
    + " else 'STALE' end REASON "
    + " from "
    + " sys.stats_target$ st, sys.obj$ o, sys.user$ u, "
    + " (select /*+ no_unnest */ "
    + " regexp_replace(session_id,',.*') sid, "
    + " regexp_replace(session_id,'.*,') serial# "
    + " from "
    + "   (select case "
    + " when regexp_replace(session_id,'[0-9,]') is null "
    + " then session_id "
    + " else null "
    + " end session_id "
    + " from     dba_scheduler_job_run_details "
    + " where    job_name='GATHER_STATS_JOB' "
    + " order by actual_start_date DESC ) "
    + " where   rownum < 2) s "
    + " where  st.obj# = o.obj# "
    + " and o.owner# = u.user# "
    + " and st.status != 4 "
    + " and st.sid = s.sid "
    + " and st.serial# = s.serial# "
    + ") where OWNER Like ?"
    + "  and OBJECT_NAME LIKE ? ";
  
  
  /**
   * Must stay identical to GET_OBJ_PROC_LAST_RUN_PRE12 except that owner names come from
   * sys."_BASE_USER" instead of sys.user$. For type codes 34 and 35, PARTITION is the subname of
   * the object whose obj# equals st.bo# and SUBPARTITION is the object's own subname; for 19 and
   * 20 PARTITION is the own subname; other codes give null in both.
   */
  public static final String GET_OBJ_PROC_LAST_RUN =
    " select * from"
    + " (select /*+ dynamic_sampling(4) dynamic_sampling_est_cdn */ "
    + " case "
    + " when o.type# in (1,20,35) then 'INDEX' "
    + " when o.type# in (2,19,34) then 'TABLE' "
    + " else 'UNKNOWN' "
    + " end OBJECT_TYPE, "
    + " u.name OWNER, "
    + " o.name OBJECT_NAME, "
    + " case "
    + " when o.type# in (19,20) then o.subname "
    + " when o.type# in (34,35) then "
    + " (select po.subname from sys.obj$ po where po.obj#=st.bo#) "
    + " else null "
    + " end PARTITION, "
    + " case "
    + " when o.type# in (34,35) then o.subname "
    + " else null "
    + " end SUBPARTITION, "
    + " case st.status "
    + " when 0 then 'PENDING' "
    + " when 1 then 'BEING PROCESSED' "
    + " when 2 then 'COMPLETED' "
    + " when 3 then decode(bitand(st.flags,8),8,'TIMEOUT','ERROR') "
    + " else null end STATUS, "
    + " case "
    + " when st.staleness <= -99 then 'MISSING' "
    + " else 'STALE' end REASON "
    + " from "
    + " sys.stats_target$ st, sys.obj$ o, sys.\"_BASE_USER\" u, "
    + " (select /*+ no_unnest */ "
    + " regexp_replace(session_id,',.*') sid, "
    + " regexp_replace(session_id,'.*,') serial# "
    + " from "
    + "   (select case "
    + " when regexp_replace(session_id,'[0-9,]') is null "
    + " then session_id "
    + " else null "
    + " end session_id "
    + " from     dba_scheduler_job_run_details "
    + " where    job_name='GATHER_STATS_JOB' "
    + " order by actual_start_date DESC ) "
    + " where   rownum < 2) s "
    + " where  st.obj# = o.obj# "
    + " and o.owner# = u.user# "
    + " and st.status != 4 "
    + " and st.sid = s.sid "
    + " and st.serial# = s.serial# "
    + ") where OWNER Like ?"
    + "  and OBJECT_NAME LIKE ? ";
  
  /**
   * Counts the rows GET_OBJ_PROC_LAST_RUN_PRE12 would list, with the same join and session match;
   * it has no binds, so the count ignores the owner and object-name patterns the list query
   * applies. Gives 0 when the latest run's session_id is not made only of digits and commas.
   */
  public static final String GET_COUNT_OBJ_PROC_LAST_RUN_PRE12=
    " select /*+ dynamic_sampling(4) dynamic_sampling_est_cdn */ "
    + " count(*) "
    + " from "
    + " sys.stats_target$ st, sys.obj$ o, sys.user$ u, "
    + " (select /*+ no_unnest */ "
    + " regexp_replace(session_id,',.*') sid, "
    + " regexp_replace(session_id,'.*,') serial# "
    + " from "
    + "   (select case "
    + " when regexp_replace(session_id,'[0-9,]') is null "
    + " then session_id "
    + " else null "
    + " end session_id "
    + " from     dba_scheduler_job_run_details "
    + " where    job_name='GATHER_STATS_JOB' "
    + " order by actual_start_date DESC ) "
    + " where   rownum < 2) s "
    + " where  st.obj# = o.obj# "
    + " and o.owner# = u.user# "
    + " and st.status != 4 "
    + " and st.sid = s.sid "
    + " and st.serial# = s.serial# ";

  /**
   * Count form of GET_OBJ_PROC_LAST_RUN, reading sys."_BASE_USER" like its list query; no binds,
   * and targets with status 4 are excluded as there.
   */
  public static final String GET_COUNT_OBJ_PROC_LAST_RUN =
    " select /*+ dynamic_sampling(4) dynamic_sampling_est_cdn */ "
    + " count(*) "
    + " from "
    + " sys.stats_target$ st, sys.obj$ o, sys.\"_BASE_USER\" u, "
    + " (select /*+ no_unnest */ "
    + " regexp_replace(session_id,',.*') sid, "
    + " regexp_replace(session_id,'.*,') serial# "
    + " from "
    + "   (select case "
    + " when regexp_replace(session_id,'[0-9,]') is null "
    + " then session_id "
    + " else null "
    + " end session_id "
    + " from     dba_scheduler_job_run_details "
    + " where    job_name='GATHER_STATS_JOB' "
    + " order by actual_start_date DESC ) "
    + " where   rownum < 2) s "
    + " where  st.obj# = o.obj# "
    + " and o.owner# = u.user# "
    + " and st.status != 4 "
    + " and st.sid = s.sid "
    + " and st.serial# = s.serial# ";
  
  /**
   * One bind, the schema name, copied into a local VARCHAR2(100) before the call; a longer value
   * raises a PL/SQL value error at the assignment, before DBMS_STATS runs.
   */
  public static final String ENABLE_SCHEMA_MONITORING        =
    " DECLARE "
    + " schema_name VARCHAR2(100); "
    + "BEGIN "
    + "schema_name := ?;"
    + "DBMS_STATS.ALTER_SCHEMA_TAB_MONITORING(ownname => schema_name); "
    + "END;";

  /**
   * No binds; differs from ENABLE_DATABASE_MONITORING only in passing sysobjs => TRUE.
   */
  public static final String ENABLE_DATABASE_MONITORING_SYS  = 
    "BEGIN "
    + "DBMS_STATS.ALTER_DATABASE_TAB_MONITORING(sysobjs => TRUE); "
    + "END;";

  /**
   * No binds; passes sysobjs => FALSE to the database-wide monitoring call.
   */
  public static final String ENABLE_DATABASE_MONITORING      = 
    "BEGIN "
    + "DBMS_STATS.ALTER_DATABASE_TAB_MONITORING(sysobjs => FALSE); "
    + "END;";
  
  /**
   * Queries to populate default parameters 
   * 
   * Pre 11G.
   */
  public static final String INITIALIZE_DEFAULT_PARAMETERS   = 
    "BEGIN "
    + " ? := dbms_stats.get_param('estimate_percent'); "
    + " ? := dbms_stats.get_param('degree'); "
    + " ? := dbms_stats.get_param('cascade'); "
    + " ? := dbms_stats.get_param('method_opt'); "
    + " ? := dbms_stats.get_param('no_invalidate'); "
    + " ? := dbms_stats.get_param('granularity'); "
    + " ? := dbms_stats.get_param('autostats_target'); "
    + " ? := dbms_stats.get_stats_history_retention(); "
    + "END;";   
  
  /**
   * 12G
   */
  public static final String INITIALIZE_DEFAULT_PARAMETERS_12G =
    "BEGIN "
    + " ? := dbms_stats.get_prefs('estimate_percent'); "
    + " ? := dbms_stats.get_prefs('degree'); "
    + " ? := dbms_stats.get_prefs('cascade'); "
    + " ? := dbms_stats.get_prefs('method_opt'); "
    + " ? := dbms_stats.get_prefs('no_invalidate'); "
    + " ? := dbms_stats.get_prefs('granularity'); "
    + " ? := dbms_stats.get_prefs('autostats_target'); "
    + " ? := dbms_stats.get_stats_history_retention(); "
    + " ? := dbms_stats.get_prefs('stale_percent'); "
    + " ? := dbms_stats.get_prefs('incremental'); "
    + " ? := dbms_stats.get_prefs('publish'); "
    + " ? := dbms_stats.get_prefs('concurrent'); "
    + " ? := dbms_stats.get_prefs('global_temp_table_stats'); "
    + "END;"; 
  
  /**
   * 11G
   */
  public static final String INITIALIZE_DEFAULT_PARAMETERS_11G =
    "BEGIN "
    + " ? := dbms_stats.get_prefs('estimate_percent'); "
    + " ? := dbms_stats.get_prefs('degree'); "
    + " ? := dbms_stats.get_prefs('cascade'); "
    + " ? := dbms_stats.get_prefs('method_opt'); "
    + " ? := dbms_stats.get_prefs('no_invalidate'); "
    + " ? := dbms_stats.get_prefs('granularity'); "
    + " ? := dbms_stats.get_prefs('autostats_target'); "
    + " ? := dbms_stats.get_stats_history_retention(); "
    + " ? := dbms_stats.get_prefs('stale_percent'); "
    + " ? := dbms_stats.get_prefs('incremental'); "
    + " ? := dbms_stats.get_prefs('publish'); "
    + "END;"; 
  
  /**
   * No binds and no outputs.
   */
  public static final String RESET_DEFAULT_PARAMETERS        =
    "BEGIN dbms_stats.reset_param_defaults(); END; ";

  /**
   * Returns ENABLED, the next run date as text, the schedule name and a schedule type decoded from
   * the flags bits the mask keeps. The masked value must equal one listed sum exactly, e.g. 4096+2
   * = 4098 gives WINDOW_GROUP and 1024+1 gives NON_EXIST; any other combination gives '', which
   * Oracle treats as null. No row comes back when SYS owns no job of that name.
   */
  public static final String AUTO_JOB_ENABLED                =
    "select "
    + "enabled, to_char(next_run_date, 'YYYY-MM-DD HH24:MI:SS' ), schedule_name, "
    + "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1), "
    + "       512, 'PLSQL_EXPR', "
    + " 1024, 'NAMED', 1024+1, 'NON_EXIST', "
    + "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', "
    + "       8192, 'ONCE', 16384, 'NOW', '') schedule_type "
    + "from dba_scheduler_jobs where job_name='GATHER_STATS_JOB' and owner='SYS'";

  /**
   * No binds; one row with STATUS when the autotask client exists, none otherwise.
   */
  public static final String AUTO_JOB_ENABLED11 =
    "SELECT status FROM dba_autotask_client "
    + "WHERE client_name='auto optimizer stats collection'";
  
  /**
   * Joins each RUN log entry of SYS.GATHER_STATS_JOB to its run details by log_id, newest first.
   * Whole minutes are days*1440 + hours*60 + minutes, with seconds in a separate column, e.g. 1
   * day 2 h 3 min 4.5 s gives 1563 and 4.5. The start time is the log date minus the duration.
   */
  public static final String AUTO_JOB_INFO                   =
    "select "
    + "l.status, to_char(l.log_date, 'YYYY-MM-DD HH24:MI:SS'), "
    + "EXTRACT(DAY FROM r.run_duration)*24*60+"
    + "EXTRACT(HOUR FROM r.run_duration)*60+"
    + "EXTRACT(MINUTE FROM r.run_duration), "
    + "EXTRACT(SECOND FROM r.run_duration), "
    + "to_char(l.log_date - r.run_duration, 'YYYY-MM-DD HH24:MI:SS') "
    + "from dba_scheduler_job_log l, dba_scheduler_job_run_details r "
    + " where l.job_name='GATHER_STATS_JOB' and l.owner='SYS' "
    + "and l.operation='RUN' and l.log_id=r.log_id order by l.log_date desc ";

  /**
   * One bind, the window group name; returns the next start date of each member window, earliest
   * first, so the first row is the group's next opening. window_group_name comes from the members
   * view and next_start_date from the windows view.
   */
  public static final String GET_NEXT_RUN_DATE_WINDOW_GROUP = 
    "SELECT to_char(next_start_date, 'YYYY-MM-DD HH24:MI:SS' ) "
    + " FROM dba_scheduler_windows w, dba_scheduler_wingroup_members m "
    + " WHERE window_group_name = ? AND w.window_name = m.window_name "
    + " ORDER BY next_start_date ";

 /**
  * One bind, the window name; no row comes back when no window has that name.
  */
 public static final String GET_NEXT_RUN_DATE_WINDOW = 
   "SELECT to_char(next_start_date, 'YYYY-MM-DD HH24:MI:SS' ) "
   + " FROM dba_scheduler_windows where window_name = ? "
   + " ORDER BY next_start_date ";
  
  /**
   * Gets total count of the number of times scheduler job has been run.
   */
  public static final String AUTO_JOB_COUNT                  =
    "select count(*) from dba_scheduler_job_log " 
    + "where job_name='GATHER_STATS_JOB' " 
    + "and owner='SYS' and operation='RUN'";

  /**
   * One output bind; each INITIALIZE_DEFAULT_PARAMETERS block reads the same value as its eighth
   * output.
   */
  public static final String GET_STATS_HISTORY_RETENTION     =
    "BEGIN  ? := dbms_stats.get_stats_history_retention(); END;";
  
  /**
   * One input bind, the new retention, passed positionally; GET_STATS_HISTORY_RETENTION reads it
   * back.
   */
  public static final String UPDATE_STATS_HISTORY_RETENTION  =
    "BEGIN dbms_stats.alter_stats_history_retention(?); END;";

  /**
   * One output bind and no inputs.
   */
  public static final String GET_STATS_HISTORY_AVAILABILITY  =
    "BEGIN "
    + "? := dbms_stats.get_stats_history_availability(); "
    + "END;";  
  
  /**
   * sign(count(*)) turns the number of matching session privileges into a 0 or 1 flag; LIKE
   * without wildcards acts as an exact match, so ANALYZE ANY DICTIONARY is not counted here.
   */
  public static final String GET_ANALYZE_ANY_PRIVS           =
    "SELECT sign(count(*)) from session_privs WHERE privilege LIKE 'ANALYZE ANY'";

  /**
   * Same 0 or 1 flag, for ANALYZE ANY DICTIONARY.
   */
  public static final String GET_ANALYZE_ANY_DICT_PRIVS      =
    "SELECT sign(count(*)) from session_privs WHERE privilege LIKE 'ANALYZE ANY DICTIONARY'";
  
  /**
   * IN accepts either privilege; holding both gives count 2, which sign still reduces to 1.
   */
  public static final String GET_CREATE_JOB_PRIVS            =
    "SELECT sign(count(*)) from session_privs WHERE privilege IN ('CREATE JOB', 'CREATE ANY JOB')";

  /**
   * One bind, the grantee; yields 1 only when dba_tab_privs has a row granting ALTER on
   * SYS.GATHER_STATS_JOB to exactly that name, so a grant held through a role shows only if the
   * role name is bound.
   */
  public static final String GET_ALTER_JOB_PRIVS             =
    "SELECT sign(count(*)) from  dba_tab_privs WHERE privilege = 'ALTER' and owner = 'SYS' and " +
    "table_name='GATHER_STATS_JOB' and grantee = ? ";

  /**
   * Oracle SUBSTR treats start position 0 as 1, so this returns the first 512 characters of the
   * value.
   */
  public static final String GET_INIT_PARAMETER              =
    "SELECT substr(value, 0, 512) from v$parameter " 
    + "WHERE name LIKE 'O7_DICTIONARY_ACCESSIBILITY'";
  
  /**
   * The :1 and :2 markers are bound by position under JDBC: job name first, owner second. The
   * count is 0 when no such job exists.
   */
  public static final String JOB_EXISTS = "SELECT count(*) from dba_scheduler_jobs " +
    " where job_name = :1 and owner = :2 ";

  /**
   * Binds: target name, then target type; DISTINCT returns each time zone region once.
   */
  public static final String GET_TIMEZONES =
    "SELECT distinct timezone_region from mgmt_targets where target_name=? and target_type=? ";

  /**
   * Same 16 columns as GET_REPORT_OBJECTS with '1' in the marker column. Pending table rows join
   * the current dba_tab_statistics row of the same object, so STATTYPE_LOCKED, STALE_STATS,
   * NUM_ROWS, BLOCKS and AVG_ROW_LEN are current values while LAST_ANALYZED and sample_pct are
   * pending ones. Partition and subpartition names match when equal or both null, since null =
   * null is never true in SQL. Index rows get a null lock flag and 'NO' for stale. Same exclusions
   * and binds as GET_REPORT_OBJECTS.
   */
  public static final String GET_PRIVATE_REPORT_OBJECTS =
    " select * from "
    + "(select 'TABLE' object_type, p.owner object_owner, p.table_name object_name, "
    + "p.partition_name, p.subpartition_name, p.owner table_owner, p.table_name, s.stattype_locked, "
    + "nvl2(p.last_analyzed, 'NO','YES') missing_stats, s.stale_stats, p.last_analyzed, "
    + "decode(p.num_rows, 0, 100, p.sample_size*100/p.num_rows) sample_pct, '1', s.num_rows, s.blocks, s.avg_row_len "
    + "from dba_tab_pending_stats p, dba_tab_statistics s "
    + "where p.owner=s.owner and p.table_name=s.table_name "
    + "and (p.partition_name is null and s.partition_name is null or p.partition_name = s.partition_name) "
    + "and  (p.subpartition_name is null and s.subpartition_name is null or " 
    + "p.subpartition_name=s. subpartition_name) "
    + "union all "
    + "select 'INDEX' object_type, owner object_owner, index_name object_name, partition_name, "
    + "subpartition_name, table_owner, table_name, null,  "
    + "nvl2(last_analyzed, 'NO','YES') missing_stats , 'NO'  stale_stats,  last_analyzed, "
    + "decode(num_rows, 0, 100, sample_size*100/num_rows) sample_pct, "
    + "'1', null, null, null "
    + "from dba_ind_pending_stats) st "
    + "where not exists "
    + "(select /*+ unnest */ * from "
    + " (select tab.owner, tab.table_name from dba_tables tab where tab.temporary = 'Y' or tab.dropped  = 'YES' "
    + "or tab.iot_type = 'IOT_MAPPING' or tab.iot_type = 'IOT_OVERFLOW' "
    + "or tab.table_name like 'DR$%' or tab.table_name like 'DR#%' or "
    + "(tab.owner = 'SYS' and tab.table_name = 'SUMDELTA$') "
    + "union all select mowner, log from sys.mlog$ "
    + "where mowner is not null and log is not null "
    + "union all select mowner, temp_log from sys.mlog$ "
    + "where mowner is not null and temp_log is not null) v "
    + "where st.table_owner = v.owner and st.table_name = v.table_name) "
    + "and object_owner LIKE ?"
    + " and object_name LIKE ? ";
    
  /**
   * No binds; one row per owner with its count of pending table rows. Each pending row counts, so
   * a table with a table-level row and three partition rows adds 4 to its owner. object_type =
   * 'TABLE' keeps only the first branch, and the exclusions are those of GET_REPORT_OBJECTS.
   */
  public static final String GET_PEND_STATS_BY_SCHEMA         =
    "select table_owner, count(table_owner) from "
    + "(select 'TABLE' object_type, p.owner table_owner, p.table_name "
    + "from dba_tab_pending_stats p, dba_tab_statistics s "
    + "where p.owner=s.owner and p.table_name=s.table_name "
    + "and (p.partition_name is null and s.partition_name is null or p.partition_name = s.partition_name) "
    + "and (p.subpartition_name is null and s.subpartition_name is null or p.subpartition_name=s. subpartition_name) "
    + "union all "
    + "select 'INDEX' object_type, owner table_owner, table_name "
    + "from dba_ind_pending_stats i) st "
    + "where object_type = 'TABLE' and not exists "
    + "(select /*+ unnest */ * from "
    + "(select tab.owner, tab.table_name from dba_tables tab where tab.temporary = 'Y' or tab.dropped  = 'YES' "
    + "or tab.iot_type = 'IOT_MAPPING' or tab.iot_type = 'IOT_OVERFLOW' "
    + "or tab.table_name like 'DR$%' or tab.table_name like 'DR#%' or "
    + "(tab.owner = 'SYS' and tab.table_name = 'SUMDELTA$') "
    + "union all select mowner, log from sys.mlog$ "
    + "where mowner is not null and log is not null "
    + "union all select mowner, temp_log from sys.mlog$ "
    + "where mowner is not null and temp_log is not null) v "
    + "where st.table_owner = v.owner and st.table_name = v.table_name) "
    + "group by table_owner ";
  
  /**
   * Two binds, owner then table name, passed positionally.
   */
  public static final String DELETE_PRI_STATS                 =
    "BEGIN dbms_stats.delete_pending_stats(?,?); END;";

  /**
   * Same two binds as DELETE_PRI_STATS: owner, then table name.
   */
  public static final String PUBLISH_PRI_STATS                =
    "BEGIN dbms_stats.publish_pending_stats(?,?); END;";

  /**
   * One bind, the owner; a null table name makes publish_pending_stats act on every table of that
   * schema.
   */
  public static final String PUBLISH_STATS_BY_SCHEMA          =
    "BEGIN dbms_stats.publish_pending_stats(?,null); END;";

  /**
   * Six binds: statistics-table owner and name for create_stat_table, then owner, table,
   * statistics-table name and statistics-table owner for the export, so the statistics table's
   * owner and name are each bound twice, in swapped order the second time. The table is created
   * first because the export writes into it.
   */
  public static final String CREATE_EXPORT_PRI_STATS          =
    "BEGIN "
    + "   dbms_stats.create_stat_table(?,?); "
    + "   dbms_stats.export_pending_stats(ownname=>?,tabname=>?,stattab=>?,statown=>?); "
    + "END;";

  /**
   * Export step of CREATE_EXPORT_PRI_STATS alone, for a statistics table that already exists; four
   * binds: owner, table, statistics-table name, statistics-table owner.
   */
  public static final String EXPORT_PRI_STATS                 =
    "BEGIN "
    + "   dbms_stats.export_pending_stats(ownname=>?,tabname=>?,stattab=>?,statown=>?); "
    + "END;";
  
  /**
   * One output bind receiving the XML report. ALTER SESSION runs before the report call so the
   * timestamp format is set while the report is built, and it stays set on the connection after
   * the block. Doubled quotes in the dynamic SQL each stand for one quote; systimestamp-7 reaches
   * back seven days.
   */
  public static final String JOB_LIST_STATS_LAST_7_DAYS = 
    " begin "
    + " EXECUTE IMMEDIATE 'alter session set NLS_TIMESTAMP_TZ_FORMAT = ''YYYY-MM-DD HH24:MI:SS:FF TZH:TZM''';"
    + "   ? := dbms_stats.report_stats_operations( "
    + "         detail_level => 'ALL',  "
    + "          format => 'XML', "
    + "          since=> systimestamp-7  "
    + " ); end;";
    
  /**
   * Two binds: the output report first, then the operation id.
   */
  public static final String JOB_DETAIL_REPORT = 
    "begin "
    + "  ? := dbms_stats.report_single_stats_operation( "
    + "         opid => ?,  "
    + "          detail_level => 'TYPICAL', "
    + "          format =>'HTML' "
    + "          ); \nend;";
    
  /**
   * Queries for Table detail portion of wizard.
   */
  public static String GET_COL_STATISTICS =
    " select c.owner || \'.\' || c.table_name,  c.column_name, c.num_distinct, " +
      "   c.density, c.num_nulls, c.avg_col_len, c.sample_size, c.last_analyzed,  " +
      "c.histogram, c.num_buckets, nvl2(c.last_analyzed, 'NO','YES') missing_stats " +
      "from dba_tab_col_statistics c, dba_tab_statistics t  where  " +
      "c.owner like ? and c.table_name like ? and nvl2(c.last_analyzed, 'NO','YES') like ? " +
      " and c.table_name = t.table_name and t.STATTYPE_LOCKED like ? " +
      " and t.STALE_STATS like ? ";

/**
 * Five binds: owner, table, a pattern matched against the 'YES' or 'NO' missing flag, lock
 * pattern, stale pattern. Unlike GET_COL_STATISTICS it has no HISTOGRAM or NUM_BUCKETS, so rows
 * have nine columns instead of eleven. A null STATTYPE_LOCKED or STALE_STATS fails even a '%'
 * pattern, since LIKE on null is never true.
 */
public static String GET_PRIVATE_COL_STATISTICS =
      "select c.owner || \'.\' || c.table_name,  c.column_name, c.num_distinct, " +
      "   c.density, c.num_nulls, c.avg_col_len, c.sample_size, c.last_analyzed,  " +
      "nvl2(c.last_analyzed, 'NO','YES') missing_stats  from " +
      "dba_col_pending_stats c, dba_tab_pending_stats t  where  " +
      "c.owner like ? and c.table_name like ? and nvl2(c.last_analyzed, 'NO','YES') like ? " +
      " and c.table_name = t.table_name and t.STATTYPE_LOCKED like ? " +
      " and t.STALE_STATS like ? ";

/**
 * The first column joins owner, table and partition with dots and no quotes, e.g. SCOTT.SALES.P1.
 * Six binds: owner, table, partition, missing flag, lock and stale patterns; eleven columns like
 * GET_COL_STATISTICS.
 */
public static String GET_COL_PARTITION_STATISTICS =
      "select c.table_owner || \'.\' || c.table_name || \'.\' || c.partition_name,  " +
      "c.column_name, c.num_distinct, " +
      "   c.density, c.num_nulls, c.avg_col_len, c.sample_size, c.last_analyzed,  " +
      "c.histogram, c.num_buckets,  nvl2(c.last_analyzed, 'NO','YES') missing_stats  " +
      "from dba_part_col_statistics c, dba_tab_statistics t  where  " +
      "c.table_owner like ? and c.table_name like ? " +
      " and c.partition_name like ? " +
      " and nvl2(c.last_analyzed, 'NO','YES') like ? " +
      " and c.table_name = t.table_name and t.STATTYPE_LOCKED like ? " +
      " and t.STALE_STATS like ? ";

/**
 * Pending form of GET_COL_PARTITION_STATISTICS: same six binds in the same order, nine columns
 * without histogram data.
 */
public static String GET_PRIVATE_COL_PARTITION_STATISTICS =
      "select c.table_owner || \'.\' || c.table_name || \'.\' || c.partition_name,  " +
      "c.column_name, c.num_distinct, " +
      "   c.density, c.num_nulls, c.avg_col_len, c.sample_size, c.last_analyzed,  " +
      "nvl2(c.last_analyzed, 'NO','YES') missing_stats  from " +
      "dba_col_pending_stats c, dba_tab_pending_stats t  where  " +
      "c.table_owner like ? and c.table_name like ? " +
      " and c.partition_name like ? " +
      " and nvl2(c.last_analyzed, 'NO','YES') like ? " +
      " and c.table_name = t.table_name and t.STATTYPE_LOCKED like ? " +
      " and t.STALE_STATS like ? ";

/**
 * Names look like SCOTT.SALES.P1.SP1. Seven binds: owner, table, partition, subpartition, missing
 * flag, lock and stale patterns; partition comes before subpartition here, the reverse of the
 * subpartition search queries.
 */
public static String GET_COL_SUBPARTITION_STATISTICS =
      "select c.table_owner || \'.\' || c.table_name || '.' || c.partition_name || \'.\' || " +
      "c.subpartition_name,  c.column_name, c.num_distinct, " +
      "   c.density, c.num_nulls, c.avg_col_len, c.sample_size, c.last_analyzed,  " +
      "c.histogram, c.num_buckets,  nvl2(c.last_analyzed, 'NO','YES') missing_stats  " +
      "from dba_subpart_col_statistics c, dba_tab_statistics t  where  " +
      "c.table_owner like ? and c.table_name like ? " + 
      " and   c.partition_name like ? and c.subpartition_name like ? " +
      " and nvl2(c.last_analyzed, 'NO','YES') like ? and c.table_name = t.table_name and t.STATTYPE_LOCKED like ? " +
      " and t.STALE_STATS like ? ";

/**
 * Pending form of GET_COL_SUBPARTITION_STATISTICS with the same seven binds and nine columns.
 */
public static String GET_PRIVATE_COL_SUBPARTITION_STATISTICS =
      "select c.table_owner || \'.\' || c.table_name || \'.\' || c.partition_name || '.' || " +
      "c.subpartition_name,  c.column_name, c.num_distinct, " +
      "   c.density, c.num_nulls, c.avg_col_len, c.sample_size, c.last_analyzed, nvl2(c.last_analyzed, 'NO','YES') missing_stats  from " +
      "dba_col_pending_stats c, dba_tab_pending_stats t  where  " +
      "c.table_owner like ? and c.table_name like ? " + 
      " and   c.partition_name like ? and c.subpartition_name like ? " +
      " and nvl2(c.last_analyzed, 'NO','YES') like ? and c.table_name = t.table_name and t.STATTYPE_LOCKED like ? " +
      " and t.STALE_STATS like ? ";

/**
 * Reads the ALL_ views, so only objects visible to the session user appear. Each branch returns 17
 * columns: dotted name, statistics, missing flag, then OWNER, TABLE_NAME, PARTITION_NAME,
 * SUBPARTITION_NAME, lock and stale flags, with '' (null in Oracle) where a level has no name. The
 * table branch keeps only the table's own statistics row and the partition branch only partition
 * rows, so each column row joins once. Three outer binds: owner, table and column patterns.
 */
public static String GET_COL_STATS =
" select * from " + 
 " ( select  t.owner || \'.\' || t.table_name, " + 
" c.column_name, c.num_distinct, c.density, c.avg_col_len,  " +
" c.sample_size, c.last_analyzed, " + 
" c.num_nulls, " + 
" c.histogram, c.num_buckets, nvl2(c.last_analyzed, 'NO','YES') missing_stats, " + 
" t.OWNER, t.TABLE_NAME, '' PARTITION_NAME, '' SUBPARTITION_NAME, t.STATTYPE_LOCKED, t.STALE_STATS " +
" from all_tab_col_statistics c, all_tab_statistics t  " + 
" where  c.table_name = t.table_name and c.owner = t.owner and t.partition_name is null " +
" union all " + 
" select t.owner || \'.\' || t.table_name || \'.\' || t.partition_name, " +
" c.column_name, c.num_distinct, c.density,  c.avg_col_len,  " + 
" c.sample_size, c.last_analyzed,  c.num_nulls,  c.histogram, c.num_buckets, nvl2(c.last_analyzed, \'NO\',\'YES\') missing_stats, " + 
" t.OWNER, t.TABLE_NAME, t.PARTITION_NAME, '' SUBPARTITION_NAME, t.STATTYPE_LOCKED, t.STALE_STATS " +
" from all_part_col_statistics c, all_tab_statistics t " +
" where c.table_name = t.table_name and t.PARTITION_NAME = c.partition_name " + 
" and c.owner = t.owner and t.subpartition_name is null " +
" union all " + 
" select t.owner || \'.\' || t.table_name || \'.\' || t.partition_name || \'.\' || t.subpartition_name, " +
" c.column_name, c.num_distinct, c.density, c.avg_col_len,  " +
" c.sample_size, c.last_analyzed,  c.num_nulls,  c.histogram, c.num_buckets, nvl2(c.last_analyzed, \'NO\',\'YES\') missing_stats, " + 
" t.OWNER, t.TABLE_NAME, t.PARTITION_NAME, t.SUBPARTITION_NAME, t.STATTYPE_LOCKED, t.STALE_STATS " +
" from all_subpart_col_statistics c, all_tab_statistics t  " +
" where c.table_name = t.table_name and c.owner = t.owner and c.SUBPARTITION_NAME = t.SUBPARTITION_NAME) " + 
" where owner like ? and table_name like ? and column_name like ? ";

/**
 * Used to build queries for pending table and columns statistics.
 */
public static String GET_PENDING_COL_STATS =
" select * from " + 
 " ( select  t.owner || \'.\' || t.table_name, " + 
" c.column_name, c.num_distinct, c.density,  c.avg_col_len,  " +
" c.sample_size, c.last_analyzed, " + 
" c.num_nulls, " + 
" '' histogram, '' num_buckets, nvl2(c.last_analyzed, 'NO','YES') missing_stats, " + 
" t.OWNER, t.TABLE_NAME, '' PARTITION_NAME, '' SUBPARTITION_NAME, t.STATTYPE_LOCKED, t.STALE_STATS " +
" from all_col_pending_stats c, all_tab_statistics t  " + 
" where  c.table_name = t.table_name " +
" union all " + 
" select t.owner || \'.\' || t.table_name || \'.\' || t.partition_name, " +
" c.column_name, c.num_distinct, c.density,  c.avg_col_len,  " + 
" c.sample_size, c.last_analyzed, c.num_nulls,  '' histogram, '' num_buckets, nvl2(c.last_analyzed, \'NO\',\'YES\') missing_stats, " + 
" t.OWNER, t.TABLE_NAME, t.PARTITION_NAME, \'\' SUBPARTITION_NAME, t.STATTYPE_LOCKED, t.STALE_STATS " +
" from all_col_pending_stats c, all_tab_statistics t " +
" where c.table_name = t.table_name and t.PARTITION_NAME = c.partition_name " + 
" union all " + 
" select t.owner || \'.\' || t.table_name || \'.\' || t.partition_name || \'.\' || t.subpartition_name, " +
" c.column_name, c.num_distinct, c.density,  c.avg_col_len,  " +
" c.sample_size, c.last_analyzed,  c.num_nulls,  '' histogram, '' num_buckets, nvl2(c.last_analyzed, \'NO\',\'YES\') missing_stats, " + 
" t.OWNER, t.TABLE_NAME, t.PARTITION_NAME, t.SUBPARTITION_NAME, t.STATTYPE_LOCKED, t.STALE_STATS " +
" from all_col_pending_stats c, all_tab_statistics t  " +
" where c.table_name = t.table_name and c.SUBPARTITION_NAME = t.SUBPARTITION_NAME) " + 
" where owner like ? and table_name like ? and column_name like ? ";

/**
 * Used to build queries for column histograms.
 */
public static String GET_TAB_HISTOGRAM =
" select * from ( select owner || \'.\' || table_name || \'.\' || column_name full_name, " + 
" column_name, endpoint_number, endpoint_value, OWNER, TABLE_NAME, \'\' PARTITION_NAME, \'\' SUBPARTITION_NAME from all_tab_histograms " + 
" union all " + 
" select owner || \'.\' || table_name || \'.\' || partition_name ||  \'.\' || column_name full_name, " + 
" column_name, bucket_number, endpoint_value, " + 
" OWNER, TABLE_NAME, PARTITION_NAME, \'\' SUBPARTITION_NAME  from all_part_histograms " + 
" union all " + 
" select t.owner || \'.\' || t.table_name || \'.\' || t.partition_name || \'.\' || t.subpartition_name  || \'.\' || column_name full_name, " + 
" h.column_name, h.bucket_number, h.endpoint_value, " + 
" t.OWNER, t.TABLE_NAME, t.PARTITION_NAME, t.SUBPARTITION_NAME " + 
" from all_subpart_histograms h, all_tab_statistics t " + 
" where h.table_name = t.table_name and h.SUBPARTITION_NAME = t.SUBPARTITION_NAME " + 
")  where owner like ? and table_name like ? and column_name like ? ";

}
