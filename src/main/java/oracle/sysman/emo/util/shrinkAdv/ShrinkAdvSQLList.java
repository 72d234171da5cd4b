package oracle.sysman.emo.util.shrinkAdv;

/**

 * Class to capture all SQL used in the Shrink Advisor code
 * This is a utility class so it will only have static fields

 **/
public class ShrinkAdvSQLList
{

	// Date format stings used by the segment advisor
	public static final String SQL_DATE_FORMAT  = "YYYY-MM-DD HH24:MI:SS";
	/**
	 * Java pattern that parses the strings produced by to_char with SQL_DATE_FORMAT, field for
	 * field: YYYY→yyyy, MM→MM, DD→dd, HH24→HH, MI→mm, SS→ss. If either format changes, change the
	 * other too, or parsing the query results will fail or give wrong times. Note that MI and mm
	 * are minutes while MM is the month in both formats.
	 */
	public static final String JAVA_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  /** Query used to get information abouut the tablespaces in the database including
   * the size and space used
   **/
  public static final String SQL_TABLESPACE_LIST =
	"SELECT ts.tablespace_name, " +
	"ts.contents, " +
	"ts.extent_management, " +
	"ts.segment_space_management, " +
	"(NVL(d.bytes,0)/1024/1024) size_col, " +
	"((NVL(d.bytes,0) - " +
	"NVL(s.bytes, 0))/1024/1024) used, " +
	"DECODE(d.bytes, 0, 0, " +
	"((d.bytes - " +
	"NVL(s.bytes, 0)) / d.bytes) * 100) used_p " +
	"FROM dba_tablespaces ts, " +
	"(SELECT sum(bytes) bytes, tablespace_name " +
	"FROM dba_data_files " +
	"GROUP BY tablespace_name) d, " +
	"(SELECT ts.name tablespace_name, " +
	"SUM(e.length * ts.blocksize) bytes " +
	"FROM sys.fet$ e, " +
	"sys.ts$ ts " +
	"WHERE ts.ts# = e.ts# " +
	"GROUP BY ts.name " +
	"UNION ALL " +
	"SELECT ts.name tablespace_name, " +
	"SUM(e.blocks * ts.blocksize) bytes " +
	"FROM sys.dba_lmt_free_space e, " +
	"sys.ts$ ts " +
	"WHERE ts.ts# = e.tablespace_id " +
	"GROUP BY ts.name) s " +
	"WHERE ts.tablespace_name LIKE ? " +
	"AND s.tablespace_name = d.tablespace_name " +
	"AND s.tablespace_name = ts.tablespace_name " +
	"AND d.tablespace_name = ts.tablespace_name " +
	"AND ts.contents != 'UNDO' ";

  /**
   * The string ends with "IN ", so the caller must append a parenthesised name list, for example
   * ('USERS','TOOLS'), before running it. Undo tablespaces count as used only the bytes of ACTIVE
   * and UNEXPIRED undo extents. All other tablespaces count file bytes minus free bytes. The outer
   * joins keep a tablespace that has no free-space or undo rows, and NVL turns the missing sums
   * into 0. For example, 104857600 file bytes with 26214400 free gives size 100.000, used 75.000
   * and used_p 75.00. The values come back as formatted text, not numbers. A tablespace that is
   * both locally managed and TEMPORARY is left out here, because its files are in dba_temp_files,
   * not dba_data_files.
   */
  public static final String SQL_TABLESPACES_FROM_LIST_NAMES =
	"SELECT  d.tablespace_name, " +
	"d.contents, " +
	"d.extent_management, " +
	"d.segment_space_management, " +
	"TO_CHAR(NVL(a.bytes / 1024 / 1024, 0),'99,999,990.900') size_col, " +
	"TO_CHAR(DECODE(d.contents,'UNDO', NVL(u.bytes, 0), " +
	"NVL(a.bytes - NVL(f.bytes, 0), 0))/1024/1024,'99,999,999.999') used, " +
	"TO_CHAR(DECODE(d.contents,'UNDO', " +
	"NVL(NVL(u.bytes, 0) / a.bytes * 100, 0)," +
	"NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0))  " +
	", '990.00') used_p " +
	"FROM sys.dba_tablespaces d, " +
	"(SELECT tablespace_name, SUM(bytes) bytes " +
	"FROM dba_data_files " +
	"GROUP BY tablespace_name) a, " +
	"(SELECT tablespace_name, SUM(bytes) bytes " +
	"FROM dba_free_space " +
	"GROUP BY tablespace_name) f, " +
	"(SELECT tablespace_name, SUM(bytes) bytes " +
	"FROM dba_undo_extents " +
	"WHERE status IN ('ACTIVE','UNEXPIRED') " +
	"GROUP BY tablespace_name) u " +
	"WHERE d.tablespace_name = a.tablespace_name(+) " +
	"AND d.tablespace_name = f.tablespace_name(+) " +
	"AND d.tablespace_name = u.tablespace_name(+) " +
	"AND NOT (d.extent_management LIKE 'LOCAL' " +
	"AND d.contents LIKE 'TEMPORARY') " +
	"AND d.tablespace_name IN ";

	/**
	 * Permanent counterpart of the list query: it returns name, extent and segment space
	 * management and size in MB only. Like the others, it must have "(...)" appended after "IN ".
	 * Size is a plain number, for example 209715200 bytes gives 200. A tablespace with no data
	 * file rows still appears, with size 0, because of the outer join and NVL. The NOT (LOCAL and
	 * TEMPORARY) test is the exact complement of the one in the temporary query. Each named
	 * tablespace is therefore returned by exactly one of the two queries.
	 */
	public static final String SQL_PERM_TABLESPACES_FROM_LIST_NAMES =
	"SELECT  d.tablespace_name, " +
	"d.extent_management, " +
	"d.segment_space_management, " +
	"(NVL(a.bytes, 0)/1024 / 1024) size_col " +
	"FROM sys.dba_tablespaces d, " +
	"(select tablespace_name, sum(bytes) bytes " +
	"from dba_data_files " +
	"group by tablespace_name) a " +
	"WHERE d.tablespace_name = a.tablespace_name(+) " +
	"AND NOT (d.extent_management like 'LOCAL' " +
	"AND d.contents like 'TEMPORARY') and " +
	"d.tablespace_name IN ";

	/**
	 * Sizes come from dba_temp_files, because locally managed temporary tablespaces keep their
	 * files there. Only tablespaces that are both LOCAL and TEMPORARY match, which are exactly
	 * those the permanent query drops. The caller appends the parenthesised name list after "IN ".
	 * Size is in MB, and is 0 when no temp file rows exist.
	 */
	public static final String SQL_TEMP_TABLESPACES_FROM_LIST_NAMES =
	"SELECT  d.tablespace_name, " +
	"d.extent_management, " +
	"d.segment_space_management, " +
	"(NVL(a.bytes, 0)/1024 / 1024) size_col " +
	"FROM sys.dba_tablespaces d, " +
	"(select tablespace_name, sum(bytes) bytes " +
	"from dba_temp_files " +
	"group by tablespace_name) a " +
	"WHERE d.tablespace_name = a.tablespace_name(+) " +
	"AND d.extent_management like 'LOCAL' " +
	"AND d.contents like 'TEMPORARY' and " +
	"d.tablespace_name IN ";

  /** Query to get information about the tables in a tablespace
   **/
  public static final String SQL_SEARCH_TABLES =
	"select /*+ RULE */ " +
	" concat(concat('\"' || t.owner || '\"', '.'), '\"' || t.table_name || '\"'), " +
	"'Table', " +
	"t.tablespace_name, " +
	" decode(t.partitioned, 'NO', to_char(NVL(s.bytes, 0)/1024 / 1024), null), " +
	"t.partitioned, " +
	"'NO' " +
	"from dba_tables t, sys.dba_segments s " +
	"where t.owner like ? and t.table_name like ? and NVL(t.tablespace_name, ' ') like ? " +
	"and t.dropped = 'NO' and t.temporary = 'N' and t.iot_type is NULL " +
	"and t.owner = s.owner(+) and t.table_name = s.segment_name(+) " +
	"and (s.bytes(+)/1024 /1024 ) >= to_number(?) and s.segment_type(+) = 'TABLE' AND rownum <= ? ";

  /**
   * Index-organized tables keep their data in the IOT - TOP index segment. So the tablespace and
   * size are taken from that index and its segment, not from the table. The sixth column is 'YES'
   * here and 'NO' in the plain table search, which tells the two apart in a shared result. Bind
   * order: owner pattern, table pattern, tablespace pattern, minimum size in MB, row limit. A row
   * passes the size test only when its segment is an INDEX of at least the minimum size. Rows
   * whose segment is an INDEX PARTITION are kept whatever their size. The size column is null for
   * partitioned tables, and their partitions are listed by the partition queries.
   */
  public static final String SQL_SEARCH_IOT_TABLES =
	"select /*+ RULE */ " +
	"concat(concat('\"' || t.owner || '\"', '.'), '\"' || t.table_name || '\"'), " +
	"'Table', " +
	"i.tablespace_name, " +
	" decode(t.partitioned, 'NO', to_char(NVL(s.bytes, 0)/1024 / 1024), null), " +
	"t.partitioned , " +
	"'YES' " +
	"from dba_tables t, dba_indexes i, sys.dba_segments s " +
	"where t.owner like ? and t.table_name like ? and NVL(i.tablespace_name(+), ' ') like ? and t.dropped = 'NO' " +
	"and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) " +
	"and i.table_type='TABLE' and i.owner = s.owner(+) and i.index_name = s.segment_name(+) and " +
	"(((s.bytes/1024 /1024 ) >= to_number(?) and s.segment_type = 'INDEX') or (s.segment_type='INDEX PARTITION')) AND rownum <= ? ";


  /** Query to get information about an index from a tablespace
   *
   **/
  public static final String SQL_SEARCH_INDEXES =
	"select /*+ RULE */ " +
	" concat(concat('\"' || i.owner || '\"', '.'), '\"' || i.index_name || '\"'), " +
	"'Index', " +
	"i.tablespace_name, " +
	" decode(i.partitioned, 'NO', to_char(NVL(s.bytes, 0)/1024 / 1024), null), " +
	"i.partitioned , " +
	"'N/A'" +
	"from dba_indexes i, sys.dba_segments s " +
	"where i.owner like ? and i.index_name like ? and NVL(i.tablespace_name, ' ') like ? " +
	"and i.dropped = 'NO' and i.index_type='NORMAL' " +
	"and i.owner = s.owner(+) and i.index_name = s.segment_name(+) " +
	"and (s.bytes(+)/1024 /1024 ) >= to_number(?) and s.segment_type(+) = 'INDEX' AND rownum <= ? ";

  /** Query to get information about a table partition with no sub-partitions from the tablespace
   *
   **/
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WOSUBPRTS =
	"select /*+ RULE */  unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
	"'\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " +
	"'Table Partition', " +
	"p.tablespace_name, " +
	"to_char(NVL(s.bytes, 0)/1024 / 1024), " +
	"'NO', " +
	"'N/A' " +
	"from dba_tab_partitions p, sys.dba_segments s, dba_tables t " +
	"where p.table_owner like ? and p.table_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
	"and p.table_owner = t.owner and p.table_name = t.table_name and t.dropped = 'NO' " +
	"and p.subpartition_count = 0 " +
	"and p.table_owner = s.owner(+) " +
	"and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) " +
	"and (s.bytes(+)/1024 /1024 ) >= to_number(?) " +
	"and s.segment_type(+) = 'TABLE PARTITION'AND rownum <= ? ";

  /**
   * A partition that has subpartitions has no segment of its own. So tablespace and size are
   * returned as NULL, and the 'YES' column marks that its subpartitions must be listed separately.
   * There is no tablespace or size filter. The binds are owner, table and partition patterns, then
   * the row limit. That is two fewer than the query for partitions without subpartitions, so
   * callers must not reuse that query's bind sequence. The column count and order match the other
   * search queries, so the results can be combined.
   */
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WSUBPRTS =
	"select /*+ RULE */  unique concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), " +
	"'\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " +
	"'Table Partition', " +
	"NULL, " +
	"NULL, " +
	"'YES', " +
	"'N/A' " +
	"from dba_tab_partitions p, dba_tables t " +
	"where p.table_owner like ? and p.table_name like ? and p.partition_name like ? " +
	"and p.table_owner = t.owner and p.table_name = t.table_name and t.dropped = 'NO' " +
	"and p.subpartition_count > 0" +
	"AND rownum <= ? ";

  /** Query to get information about an index partition from a tablespace without sub-partitions
   *
   **/
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WOSUBPRTS =
	"select /*+ RULE */  unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
	"'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " +
	"'Index Partition', " +
	"p.tablespace_name, " +
	"to_char(NVL(s.bytes, 0)/1024 / 1024), " +
	"'NO', " +
	"'N/A' " +
	"from dba_ind_partitions p, sys.dba_segments s, dba_indexes i " +
	"where p.index_owner like ? and p.index_name like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
	"and p.index_owner = i.owner and p.index_name = i.index_name and i.dropped = 'NO' and subpartition_count = 0 " +
	"and p.index_owner = s.owner(+) " +
	"and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) " +
	"and (s.bytes(+)/1024 /1024 ) >= to_number(?) " +
	"and s.segment_type(+) = 'INDEX PARTITION'AND rownum <= ? ";

  /**
   * Index version of the partition-with-subpartitions search. Tablespace and size are NULL because
   * only the subpartitions own segments, and 'YES' flags that they need expanding. Binds: owner,
   * index and partition patterns, then the row limit. There is no tablespace or minimum-size bind.
   * Dropped indexes are excluded through the join to dba_indexes. The column layout matches the
   * other search queries.
   */
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WSUBPRTS =
	"select /*+ RULE */ unique concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), " +
	"'\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), " +
	"'Index Partition', " +
	"NULL, " +
	"NULL, " +
	"'YES', " +
	"'N/A' " +
	"from dba_ind_partitions p, dba_indexes i " +
	"where p.index_owner like ? and p.index_name like ? and p.partition_name like ? " +
	"and p.index_owner = i.owner and p.index_name = i.index_name and i.dropped = 'NO' " +
	"and p.subpartition_count > 0" +
	"AND rownum <= ? ";

  /** Query to get information about a table sub partition from a tablespace
   *
   **/
  public static final String SQL_SEARCH_TABLE_SUBPARTITIONS =
	"select /*+ RULE */  unique concat(concat(concat(concat(concat(concat('\"' || p.table_owner || " +
	"'\"', '.'), '\"' || p.table_name || '\"'), '.'), '\"' || " +
	"p.partition_name || '\"'), '.'), " +
	"'\"' || p.subpartition_name || '\"'), " +
	"'Table Subpartition', " +
	"p.tablespace_name, " +
	"to_char(NVL(s.bytes, 0)/1024 / 1024), " +
	"'NO', " +
	"'N/A' " +
	"from dba_tab_subpartitions p, sys.dba_segments s, dba_tables t " +
	"where p.table_owner like ? and p.table_name like ? and p.subpartition_name like ? and " +
	"p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? and " +
	"p.table_owner = t.owner and p.table_name=t.table_name and t.dropped = 'NO' " +
	"and p.table_owner = s.owner(+) and " +
	"p.table_name = s.segment_name(+) and " +
	"p.subpartition_name = s.partition_name(+) " +
	"and (s.bytes(+)/1024 /1024 ) >= to_number(?) and s.segment_type(+) = 'TABLE SUBPARTITION'AND rownum <= ? ";

  /** Query to get information about an index sub partition from a tablespace
   *
   **/
  public static final String SQL_SEARCH_INDEX_SUBPARTITIONS =
	"select /*+ RULE */  unique concat(concat(concat(concat(concat(concat('\"' || p.index_owner " +
	"|| '\"', '.'), '\"' || p.index_name || '\"'), '.'), '\"' || " +
	"p.partition_name || '\"'), '.'), " +
	"'\"' || p.subpartition_name || '\"'), " +
	"'Index Subpartition', " +
	"p.tablespace_name, " +
	"to_char(NVL(s.bytes, 0)/1024 / 1024), " +
	"'NO', " +
	"'N/A' " +
	"from dba_ind_subpartitions p, sys.dba_segments s, dba_indexes i " +
	"where p.index_owner like ? and p.index_name like ? and p.subpartition_name like " +
	"? " +
	" and p.partition_name like ? and " +
	"NVL(p.tablespace_name, ' ') like ? and " +
	"p.index_owner = i.owner and p.index_name=i.index_name and i.dropped = 'NO' and " +
	"p.index_owner = s.owner(+) and " +
	"p.index_name = s.segment_name(+) and " +
	"p.subpartition_name = s.partition_name(+) " +
	"and (s.bytes(+)/1024 /1024 ) >= to_number(?) and s.segment_type(+) = 'INDEX SUBPARTITION'AND rownum <= ? ";

/** Query to get information about ALL table partitions which have no subpartitions for a tablespace
 **/
	public static final String SQL_TABLE_PARTITIONS_WOSUBPRTS =
	"select concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), '\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"' ), 'Table Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024 / 1024), 'NO', 'N/A' from dba_tab_partitions p, dba_segments s where p.table_owner=? and p.table_name=? and p.subpartition_count = 0 and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+)  = 'TABLE PARTITION'";

/** Query to get information about ALL table subpartitions for a tablespace
 **/
	 public static final String SQL_TABLE_SUBPARTITIONS =
	"select concat(concat(concat(concat(concat(concat('\"' ||  p.table_owner || '\"', " +
	"'.'), '\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"'), '.'), " +
	"'\"' || p.subpartition_name || '\"'), 'Table Subpartition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024 / " +
	"1024), 'NO', 'N/A' " +
	"from dba_tab_subpartitions p, sys.dba_segments s " +
	"where p.table_owner =? and p.table_name = " +
	"?" +
	"and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and " +
	"p.subpartition_name = s.partition_name(+) and s.segment_type(+) = 'TABLE SUBPARTITION'";

/** Query to get information about ALL subpartitions in a table partition for a tablespace
 **/
 public static final String SQL_TABLE_PARTITION_SUBPARTS =
	 "select concat(concat(concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), '\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"'), '.'), '\"' || p.subpartition_name || '\"'), 'Table Subpartition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024 / 1024), 'NO', 'N/A' from dba_tab_subpartitions p, sys.dba_segments s where p.table_owner =? and p.table_name = ? and p.partition_name = " +
		"?" +
	"and p.table_owner = s.owner(+) and p.table_name = s.segment_name(+) and p.subpartition_name = s.partition_name(+) and s.segment_type(+) = 'TABLE SUBPARTITION'order by p.subpartition_position";

	/**
	 * Lists the partitions of an index-organized table. A partition's data lives in the matching
	 * index partition, so the tablespace comes from dba_ind_partitions and the size comes from its
	 * INDEX PARTITION segment. Partitions of the table's IOT - TOP index are matched to table
	 * partitions by owner and partition name. The join to dba_tablespaces keeps only index partitions with a tablespace
	 * name present in that view. The size falls back to 0 when no segment row matches. Binds:
	 * owner, table name. Results follow partition_position, so they come out in the table's
	 * partition order rather than by name.
	 */
	public static final String SQL_IOT_TABLE_PARTITIONS =
	"select " +
	"concat(concat(concat(concat('\"' || p.table_owner || '\"', '.'), '\"' || p.table_name || '\"'), '.'), '\"' || p.partition_name || '\"'), 'Table Partition', i.tablespace_name, to_char(NVL(s.bytes, 0)/1024 / 1024), 'NO', 'N/A' " +
	"from dba_tab_partitions p, dba_ind_partitions i, dba_tablespaces t, dba_segments s " +
	"where p.table_owner=? " +
	"and p.table_name=? " +
	"and p.table_owner=i.index_owner and p.partition_name=i.partition_name and i.tablespace_name=t.tablespace_name " +
	"and i.index_name=(select x.index_name from dba_indexes x where x.table_owner=p.table_owner and x.table_name=p.table_name and x.index_type='IOT - TOP') " +
	"and p.table_owner=s.owner(+) and i.index_name=s.segment_name(+) " +
	"and p.partition_name=s.partition_name(+) and s.segment_type(+)='INDEX PARTITION' " +
	"order by p.partition_position";

/** Query to get information about ALL index partitions which have no subpartitions for a tablespace
 **/
	public static final String SQL_INDEX_PARTITIONS_WOSUBPRTS =
	"select concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), '\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), 'Index Partition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024 / 1024), 'NO', 'N/A' from dba_ind_partitions p, dba_segments s where p.index_owner=? and p.index_name=? and p.subpartition_count = 0 and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.partition_name = s.partition_name(+) and s.segment_type(+) = 'INDEX PARTITION' ";

/** Query to get information about ALL index subpartitions for a tablespace
 **/
  public static final String SQL_INDEX_SUBPARTITIONS =
	"select concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), '\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), '.'), '\"' || p.subpartition_name || '\"'),'Index Subpartition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024 / 1024), 'NO', 'N/A' from dba_ind_subpartitions p, dba_segments s where p.index_owner=? and p.index_name=?" +
	"and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.subpartition_name = s.partition_name(+) and s.segment_type(+) = 'INDEX SUBPARTITION' ";

/** Query to get information about ALL subpartitions in an index partition for a tablespace
 **/
	public static final String SQL_INDEX_PARTITION_SUBPARTS =
	"select concat(concat(concat(concat(concat(concat('\"' || p.index_owner || '\"', '.'), '\"' || p.index_name || '\"'), '.'), '\"' || p.partition_name || '\"'), '.'), '\"' || p.subpartition_name || '\"'),'Index Subpartition', p.tablespace_name, to_char(NVL(s.bytes, 0)/1024 / 1024), 'NO', 'N/A' from dba_ind_subpartitions p, dba_segments s where p.index_owner=? and p.index_name=? and p.partition_name = " +
	"?" +
	"and p.index_owner = s.owner(+) and p.index_name = s.segment_name(+) and p.subpartition_name = s.partition_name(+) and s.segment_type(+) = 'INDEX SUBPARTITION' order by p.subpartition_position";

  /** Query to get the schemas (users) in the database
   **/
  public static final String SQL_SCHEMA_LIST =
	" select username from (select username from all_users where username like ? " +
	"order by username) where rownum <= ?";

  /** Query to get the name of the table and column from dba_lobs
   **/
  public static final String GET_LOB_INFO =
	"select table_name, column_name from dba_lobs where " +
	"owner=? and segment_name=? and tablespace_name=?";



  /** Query to get the name of the table and column from dba_lob_partitions
   **/
   public static final String GET_LOB_PART_INFO =
	"select table_name, column_name, partition_name from dba_lob_partitions where" +
	" table_owner = ? and lob_name = ? and lob_partition_name = ? and " +
	"tablespace_name = ? ";

/** Query to get the name of the table, column and lob partition name from dba_lob_subpartitions
 **/
	public static final String GET_LOB_SUBPART_INFO =
	" select sp.table_name, sp.column_name,  p.partition_name from dba_lob_subpartitions sp, dba_lob_partitions p " +
	"  where sp.table_owner = ?" +
	" and sp.lob_name = ? " +
	" and sp.lob_subpartition_name = ? " +
	" and sp.tablespace_name = ? " +
	" and sp.table_owner = p.table_owner " +
	" and sp.table_name = p.table_name " +
	" and sp.column_name = p.column_name " +
	" and sp.lob_name = p.lob_name " +
	" and sp.lob_partition_name = p.lob_partition_name";


/** Query to get all the targets for a particular execution id
 **/
	public static final String GET_JOB_TARGETS =
	"SELECT t.display_name, t.target_name, t.target_type, " +
	"  JobExec.start_time , JobExec.end_time, " +
	"  JobExec.STATUS " +
	" FROM MGMT_TARGETS t, MGMT$JOB_TARGETS jt, MGMT$JOB_EXECUTION_HISTORY JobExec " +
	"  WHERE JobExec.execution_id = HEXTORAW(?) " +
	"    AND jt.target_name = t.target_name " +
	"    AND jt.job_id = JobExec.job_id  " ;

/** Query to get the oputput from a job execution
 **/
	public static final String GET_JOB_OUTPUT =
    "SELECT output " +
	" FROM MGMT$JOB_STEP_HISTORY " +
	" WHERE execution_id = HEXTORAW(?) and " +
    "       step_name = 'Command' ";


/** Query to get the parameters for an execution
 **/
	public static final String GET_JOB_PARAMETERS =
	" select parameter_name, scalar_value from GC$JOB_EXECUTION_PARAMETERS where execution_id= HEXTORAW(?) and (parameter_name='advisor_task_name' or parameter_name='advisor_task_id')";

/** Call to set up and run an advisor task
 **/
  public static final String CALL_SHRINK_ADVISOR =
	" DECLARE " +
	" task_exists EXCEPTION; " +
	" PRAGMA EXCEPTION_INIT(task_exists, -13607); " +
	" TYPE string_types IS TABLE OF VARCHAR2(100) INDEX BY BINARY_INTEGER; " +
	" task_name VARCHAR2(100); " +
	" task_desc VARCHAR2(100); " +
	" history_level VARCHAR2(100); " +
	" adv_mode VARCHAR2(100); " +
	" recommend_all VARCHAR2(100); " +
	" object_id NUMBER; " +
	" attr1 string_types; " +
	" obj_types string_types; " +
	" attr2 string_types; " +
	" attr3 string_types; " +
	" BEGIN " +
	" task_name := ?; task_desc := ?; history_level := ?; adv_mode := ?; " +
	"recommend_all := ?; attr1 := ?; " +
	" attr2 := ?; " +
	" obj_types := ?; " +
	" attr3 := ?; " +
	" dbms_advisor.create_task('Segment Advisor', " +
	"?, task_name, task_desc,NULL); " +
	" FOR i IN 1..attr1.COUNT " +
	" LOOP " +
	" BEGIN " +
	" dbms_advisor.create_object(task_name, obj_types(i), attr1(i), attr2(i), attr3(i), NULL, object_id); " +
	" END; " +
	" END LOOP; " +
	" dbms_advisor.set_task_parameter(task_name,'MODE', adv_mode); " +
	" dbms_advisor.set_task_parameter(task_name,'RECOMMEND_ALL', recommend_all); "+
	" dbms_advisor.execute_task(task_name); " +
	" END; ";

/** Call to create an advisor task and its objects
 * Unlike CALL_SHRINK_ADVISOR the task is not executed, and it is deleted again if creation fails
 **/
	public static final String CREATE_SHRINK_ADVISOR_TASKS_AND_OBJECTS =
	" DECLARE \n" +
	" task_exists EXCEPTION; \n" +
	" PRAGMA EXCEPTION_INIT(task_exists, -13607); \n" +
	" TYPE string_types IS TABLE OF VARCHAR2(100) INDEX BY BINARY_INTEGER; \n" +
	" task_name VARCHAR2(100); \n" +
	" task_desc VARCHAR2(100); \n" +
	" adv_mode VARCHAR2(100); \n" +
	" time_limit VARCHAR2(100); \n" +
	" num_days_to_retain VARCHAR2(100); \n" +
	" object_id NUMBER; \n" +
	" attr1 string_types; \n" +
	" obj_types string_types; \n" +
	" attr2 string_types; \n" +
	" attr3 string_types; \n" +
	" BEGIN \n" +
	" task_name := ?;\n" +
	" task_desc := ?;\n" +
	" adv_mode := ?;\n" +
	" time_limit := ?;\n" +
	" num_days_to_retain := ?;\n" +
	" attr1 := ?;\n" +
	" attr2 := ?; \n" +
	" attr3 := ?;\n" +
	" obj_types := ?; \n" +
	" dbms_advisor.create_task('Segment Advisor', ?, task_name, task_desc,NULL); \n" +
	" FOR i IN 1..attr1.COUNT \n" +
	" LOOP \n" +
	" BEGIN \n" +
	" dbms_advisor.create_object(task_name, obj_types(i), attr1(i), attr2(i), attr3(i), NULL, object_id); \n" +
	" END; \n" +
	" END LOOP; \n" +
	" dbms_advisor.set_task_parameter(task_name, 'MODE', adv_mode);\n" +
	" dbms_advisor.set_task_parameter(task_name, 'RECOMMEND_ALL', 'TRUE');\n" +
	" IF time_limit IS NOT NULL THEN \n" +
	" dbms_advisor.set_task_parameter(task_name, 'TIME_LIMIT', time_limit);\n" +
	" END IF; \n" +
	" IF num_days_to_retain IS NOT NULL THEN \n" +
	" dbms_advisor.set_task_parameter(task_name, 'DAYS_TO_EXPIRE', num_days_to_retain);\n" +
	" END IF; \n" +
	" EXCEPTION \n"+
	" WHEN task_exists THEN \n" +
    " RAISE;\n" +
    " WHEN OTHERS THEN \n" +
    " dbms_advisor.delete_task(task_name);\n" +
    " RAISE; \n" +
	" END; ";

/** Call to delete an advisor task.
 **/
	public static final String DELETE_SHRINK_ADVISOR_TASK =
	" DECLARE " +
	" task_name VARCHAR2(100); " +
	" BEGIN " +
	"task_name := ?;" +
	"dbms_advisor.delete_task(task_name);"+
	" END; ";

  /** Query to get general recommedations from the advisor task
   **/
  public static final String GET_RECOMMENDATIONS =
	" select fnd.message message, " +
	" fnd.more_info, " + // Index 2
	" obj.type type, " + // Index 3
	" substr(obj.attr1, 1, 31) owner, " + // Index 4
	" substr(obj.attr2, 1, 31) segname, " + // Index 5
	" substr(obj.attr3, 1, 31) partname, " + // Index 6
	" substr(to_char(obj.attr4), 1, 31) tablespace_name " + // Index 7
	" from dba_advisor_findings fnd, " +
	" dba_advisor_objects obj " +
	" where fnd.task_id = ? " +
	" and fnd.type = 'PROBLEM' " +
	" and fnd.task_id = obj.task_id and fnd.object_id = obj.object_id " +
	" and obj.attr1 LIKE ? " +
	" and obj.attr2 LIKE ? " +
	" and (obj.attr3 IS NULL or obj.attr3 LIKE ? ) and obj.attr4 LIKE ?";

/** Query to get segment shrink recommendations from an advisor task
 * This does not include flashback requests
 **/
	public static final String GET_SHRINK_RECOMMENDATIONS =
	" select fnd.message message, " +
	" fnd.more_info, " + // Index 2
	" obj.type type, " + // Index 3
	" substr(obj.attr1, 1, 31) owner, " + // Index 4
	" substr(obj.attr2, 1, 31) segname, " + // Index 5
	" substr(obj.attr3, 1, 31) partname, " + // Index 6
	" substr(to_char(obj.attr4), 1, 31) tablespace_name, " + // Index 7
	" act.command_id, " + // Index 8
	" substr(act.attr1, 1, 300) action, " + // Index 9
	" substr(act.attr2, 1, 300) action2, " + // Index 10
	" substr(act.attr3, 1, 300) action3 " + // Index 11
	" from dba_advisor_findings fnd, " +
	" dba_advisor_objects obj, " +
	" dba_advisor_actions act " +
	" where fnd.task_id = ? " +
	" and fnd.task_id = obj.task_id and fnd.object_id = obj.object_id " +
	" and fnd.type = 'INFORMATION' " +
	" and obj.task_id = act.task_id " +
	" and obj.object_id = act.object_id " +
	" and obj.attr1 LIKE ? " +
	" and obj.attr2 LIKE ? " +
	" and obj.attr4 LIKE ? " +
	" and command_id != '47' ";

/** Query to get the flashback recommendations (command id 47)
 * from an advisor task
 **/
	public static final String GET_FLASH_RECOMMENDATIONS =
	" select fnd.message message, " +
	" fnd.more_info, " + // Index 2
	" obj.type type, " + // Index 3
	" substr(obj.attr1, 1, 31) owner, " + // Index 4
	" substr(obj.attr2, 1, 31) segname, " + // Index 5
	" substr(obj.attr3, 1, 31) partname, " + // Index 6
	" substr(to_char(obj.attr4), 1, 31) tablespace_name, " + // Index 7
	" act.command_id " + // Index 8
	" from dba_advisor_findings fnd, " +
	" dba_advisor_objects obj, " +
	" dba_advisor_actions act " +
	" where fnd.task_id = ? " +
	" and fnd.task_id = obj.task_id and fnd.object_id = obj.object_id " +
	" and fnd.type = 'INFORMATION' " +
	" and obj.task_id = act.task_id " +
	" and obj.object_id = act.object_id " +
	" and obj.attr1 LIKE ? " +
	" and obj.attr2 LIKE ? " +
	" and obj.attr4 LIKE ? " +
	" and command_id = '47' ";

/** Query to get information about a tablespace from an advisor task
 **/
  public static final String GET_TABLESPACE_INFO =
	" select fnd.more_info, " + // Index 1
	" substr(to_char(obj.attr4), 1, 31) tablespace_name, " + // Index 2
	" fnd.type " + // Index 3
	" from dba_advisor_findings fnd, " +
	" dba_advisor_objects obj " +
	" where fnd.task_id = ? " +
	" and fnd.task_id = obj.task_id and fnd.object_id = obj.object_id ";


  /** Query to get the recommendations from Automatic Segment Space Management (that inculde Automic Segment Space Adviosr)
   *  These are the results of the dbms_space.asa_recommendations() call.
   */
  public static final String ASA_RECOMMENDATIONS =
	"SELECT tablespace_name, segment_owner, segment_name, segment_type, " +
		"partition_name, allocated_space, used_space, reclaimable_space, " +
		"chain_rowexcess, c1, c2, c3, recommendations, mesg_id " +
		"FROM table(dbms_space.asa_recommendations(?, ?, ?))" + // All_segments, Show Reclaimable, Return_type
		"WHERE tablespace_name = ? and segment_owner LIKE ? " + // Tablespace_name, Owner
		"and segment_name LIKE ? and reclaimable_space >= ? and mesg_id != '47'"; //Segment_name, Minimum reclaimable space

  /** Simmilar to asa_recommendations but the minimum IO information is used to show flashbasck transaction log
   * recommendations
   **/
  public static final String ASA_RECOMMENDATIONS_FLASH =
	"SELECT tablespace_name, segment_owner, segment_name, segment_type, " +
	"partition_name, allocated_space, ioreqpm, iowaitpm, recommendations " +
	"FROM table(dbms_space.asa_recommendations(?, ?, ?))" + // All_segments, Show Reclaimable, Return_type
	"WHERE tablespace_name LIKE ? and segment_owner LIKE ? " + // Tablespace_name, Owner
	"and segment_name LIKE ? and ioreqpm >= ? and iowaitpm >= ?" + //Segment_name, IOs per min, IO wait msecs per min
	" and mesg_id = '47'";

  /** Query to get the tables and indexes that are poteintally chained
   **/
  public static final String ASA_RECOMMENDATIONS_ROW_CHAINING =
	" SELECT tablespace_name, segment_owner, segment_name, segment_type, " +
	"partition_name, chain_rowexcess " +
	" FROM table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'TRUE')) " + // All_segments, Show Reclaimable, Return_type
	" WHERE " +
	" chain_rowexcess > 0 ";

  /** Get basic information about a tablesapce from the asa recomemndations
   * The count column is used tests if there are any recommendatons.
   **/
  public static final String ASA_RECOMMENDATIONS_TB_INFO =
	"SELECT tf.tablespace_name, tf.allocated_space, tf.reclaimable_space, " +
	" a.rec_count " +
	"FROM table(dbms_space.asa_recommendations(?, ?, ?)) tf , " + // All_segments, Show Reclaimable, Return_type
	" (select tablespace_name, count(*) rec_count from  " +
	" table(dbms_space.asa_recommendations(?, ?, ?)) where mesg_id != '47' " + // All_segments, Show Reclaimable, Return_type
	"group by tablespace_name) a " +
	"where a.tablespace_name = tf.tablespace_name ";

	/** Parse the more info field in the advisor task.
	 * The field is parsed into its component parts which is uses as the output
	 **/
  public static final String PARSE_SPACE_ADV_INFO =
	" DECLARE " +
	" more_info VARCHAR2(4000); " +
	" BEGIN " +
	"more_info := ?;" + // More Info field from dba_advisor_findings
	"dbms_space.parse_space_adv_info(more_info, ?, ?, ?);"+ // return table name, details string, tablespace_name
	" END; ";

  /** Get the task name from an advisor task id
   **/
  public static final String GET_TASK_NAME =
	"select task_name, description from dba_advisor_tasks where task_id = ?";

  /** Information about the task from the log file
   **/
   public static final String INITIALIZE_FROM_TASK_ID =
	"SELECT " +
	"t.task_name, " +
	"t.description, " +
	"to_char(l.execution_start, '" + SQL_DATE_FORMAT + "'), " +
	"to_char(l.execution_end, '" + SQL_DATE_FORMAT + "'), " +
	"round((l.execution_end - " +
	"l.execution_start) * 24 * 60 * 60), " +
	"l.status, " +
	"p.scope, " +
	"tl.time_limit, " +
	"l.recommendation_count," +
	"t.owner " +
	"FROM dba_advisor_tasks t, " +
	"dba_advisor_log l, " +
	"(select parameter_value scope from " +
	"dba_advisor_parameters where " +
	"task_id = :1 " +
	"and Parameter_name = 'MODE') p, " +
	"(select parameter_value time_limit from " +
	"dba_advisor_parameters where task_id = " +
	":1" +
	" and Parameter_name = " +
	"'TIME_LIMIT') tl " +
	"WHERE t.task_id = :1 " +
	"AND l.task_id = :1";

   /** Query to get the error detail from the log tables
    **/
	public static final String JOB_ERROR_DETAIL =
	"SELECT additional_info FROM dba_scheduler_job_run_details " +
	"WHERE job_name = :1";


 /** Query to get the value of an advisor parameter
  **/
	 public static final String GET_ADVISOR_PARAMETER_DEFAULTS =
	"SELECT parameter_value from dba_advisor_def_parameters " +
	"WHERE parameter_name LIKE ? and advisor_name LIKE ?";

/** Get whether the session has the advisor priviledge.
 **/
	 public static final String GET_ADVISOR_PRIVS =
	"SELECT sign(count(*)) from session_privs " +
	"WHERE privilege = 'ADVISOR'";

/** Get whether the session has the job privileges.
 **/
	 public static final String GET_JOB_PRIVS =
	"SELECT sign(count(*)) from session_privs " +
	"WHERE privilege = 'CREATE JOB' or privilege = 'CREATE ANY JOB'";

/** Get whether the session has the advisor priviledge, the create 'any' job and create job
 **/
		public static final String GET_PRIVS =
		"SELECT privilege from session_privs " +
		"WHERE privilege IN ('ADVISOR', 'CREATE JOB', 'CREATE ANY JOB')";
/** Get whether the session has the privileges to alter the default job
 **/
		public static final String GET_ALTER_JOB_PRIVS =
	 "SELECT sign(count(*)) from  dba_tab_privs " +
	 "WHERE privilege = 'ALTER' and owner = 'SYS' and table_name='AUTO_SPACE_ADVISOR_JOB' " +
	 "and grantee = ? ";
/** Check to see if the specifyed task exists
 **/
	 public static final String TASK_EXISTS =
		"SELECT count(*) from dba_advisor_tasks " +
		" where task_name = :1 and owner = :2 ";

/** Check to see if the specifyed job exists
 **/
	 public static final String JOB_EXISTS =
		"SELECT count(*) from dba_scheduler_jobs " +
		" where job_name = :1 and owner = :2 ";

		/** Check to see if the AUTO_SPACE_ADVISOR_JOB is enabled.
		 * "enabled" is set if this is the case
		 **/
	 public static final String AUTO_JOB_STATUS =
		"select enabled from dba_scheduler_jobs where " +
		"job_name='AUTO_SPACE_ADVISOR_JOB' and owner='SYS'";
		 /** Check the status of the auto space advisor client in 11g
		 **/
	 public static final String AUTO_JOB_STATUS11 =
		"SELECT status FROM dba_autotask_client " +
		"WHERE client_name='auto space advisor'";

/** Query for information about the AUTO_SPACE_ADVISOR_JOB
 * It returns if the job is enabled, the next run date,
 * the schedule name and the schedule type
 **/
	 public static final String AUTO_JOB_INFO =
		"select enabled, to_char(next_run_date, " +
		"'" + SQL_DATE_FORMAT + "'), " +
		"schedule_name, " +
		"DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1), " +
		"       512, 'PLSQL_EXPR', " +
		" 1024, 'NAMED', " +
		"1024+1, 'NON_EXIST', " +
		"       2048, 'CALENDAR_STRING', " +
		"4096, 'WINDOW', " +
		"4096+2, 'WINDOW_GROUP', " +
		"       8192, 'ONCE', " +
		"16384, 'NOW', " +
		"'') schedule_type " +
		"from dba_scheduler_jobs " +
		"where job_name='AUTO_SPACE_ADVISOR_JOB' and owner='SYS'";

/** Query for information about the runs of the AUTO_SPACE_ADVISOR_JOB, latest first
 * It returns the status, date of the run, time zone of the log date
 * and the elapsed time in minutes
 **/
	 public static final String LAST_AUTO_JOB_RUN_INFO =
		"select l.status, to_char(l.log_date ,'" + SQL_DATE_FORMAT + "'), " +
		"to_char(l.log_date, 'TZH:TZM'), " +
		" TRUNC(EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration)+EXTRACT(SECOND FROM r.run_duration)/60, 2) " +
		"from dba_scheduler_job_log l, dba_scheduler_job_run_details r " +
		" where l.job_name='AUTO_SPACE_ADVISOR_JOB' and l.owner='SYS' and l.operation='RUN' and l.log_id=r.log_id order by l.log_date desc ";
/** Query to get the autojob runs in 11, latest first.
 *  Returns the start time, the window duration from the history
 * and the duration of the window, -1 where unknown.
 **/
	 public static final String LAST_AUTO_JOB_RUN_INFO11 =
		"SELECT to_char(h.window_start_time, " +
		"'" + SQL_DATE_FORMAT + "'), " +
		"NVL(EXTRACT(DAY FROM h.window_duration)*24*60+EXTRACT(HOUR " +
		"FROM h.window_duration)*60+EXTRACT(MINUTE FROM " +
		"h.window_duration)+EXTRACT(SECOND FROM h.window_duration)/60,-1), " +
		"NVL(EXTRACT(DAY FROM w.duration)*24*60+EXTRACT(HOUR " +
		"FROM w.duration)*60+EXTRACT(MINUTE FROM " +
		"w.duration)+EXTRACT(SECOND FROM w.duration)/60,-1) " +
		"FROM dba_autotask_client_history h, dba_scheduler_windows w " +
		"WHERE h.client_name='auto space advisor' " +
		"AND h.window_name = w.window_name " +
		"AND jobs_created <> 0 " +
		"ORDER BY  h.window_start_time DESC";
/** Query to get the next run date for the auto space job if the job is in a window group
 **/
	 public static final String GET_NEXT_RUN_DATE_WINDOW_GROUP =
	"SELECT to_char(next_start_date,'" + SQL_DATE_FORMAT + "' ), " +
	"to_char(next_start_date, 'TZH:TZM') " +
		" FROM dba_scheduler_windows w, dba_scheduler_wingroup_members m "
	+ " WHERE window_group_name = ? AND w.window_name = m.window_name " +
		" ORDER BY next_start_date ";

/** Query to get the next run date for the auto space job if the job is in a window
 **/
	 public static final String GET_NEXT_RUN_DATE_WINDOW =
	"SELECT to_char(next_start_date,'" + SQL_DATE_FORMAT + "'), " +
		"to_char(next_start_date, 'TZH:TZM') " +
	" FROM dba_scheduler_windows where window_name = ? " +
	" ORDER BY next_start_date ";

/** Query to get the number of previous runs of the AUTO_SPACE_ADVISOR_JOB
 **/
	 public static final String AUTO_JOB_COUNT =
	"select count(*) from dba_scheduler_job_log " +
	"where job_name='AUTO_SPACE_ADVISOR_JOB' and owner='SYS' and operation='RUN'";

/** Query to get the detail of each segment processed in the last run of the AUTO_SPACE_ADVISOR_JOB
 * Arguments are Task ID, Tablespace name, owner name, name, partition name
 **/
	public static final String SEGS_PROCESSED_LAST_RUN =
	"select c.tablespace_name, c.segment_owner, c.segment_name, c.segment_type, c.partition_name, c.reason, t.task_name " +
	"from sys.dba_auto_segadv_ctl c, dba_advisor_tasks t " +
	"where c.auto_taskid = ? " +
	" and c.processed_taskid = t.task_id " +
	"and c.status='COMPLETE' " +
	"and c.segment_type IS NOT NULL " +
	"and c.tablespace_name LIKE ? " +
	" and c.segment_owner LIKE ? " +
	" and c.segment_name LIKE ? " +
	" and c.partition_name LIKE ? ";

/** Query to get the number of segments processed in the last run of the AUTO_SPACE_ADVISOR_JOB
 * The argument is the Task ID
 **/
	public static final String SEGS_PROCESSED_LAST_RUN_COUNT =
	" select  count(*) from sys.dba_auto_segadv_ctl c where c.auto_taskid = ? " +
	" and c.status='COMPLETE' and c.segment_type IS NOT NULL";


/** Query to get the id of the latest finished automatic segment advisor task
 **/
	public static final String LAST_AUTO_TASKID =
	"select max(auto_taskid) from sys.dba_auto_segadv_summary where end_time < systimestamp";

}
