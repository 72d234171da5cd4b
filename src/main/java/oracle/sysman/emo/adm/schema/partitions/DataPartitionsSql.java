/*
 * Holds no state and no methods, only constants: SQL text for Oracle data dictionary views and
 * tables describing partitions, subpartitions, their storage, statistics, LOB segments and
 * policies, plus byte and int constants naming the 1-based position of a ? marker (the POS names)
 * or of a select-list column (the COL names). A caller binds values in the order of the ? markers,
 * runs one of the strings, then reads columns by these indexes. Variants of one query keep shared
 * columns at the same positions and fill columns they lack with literals such as 0, -1 or null, so
 * one set of COL constants can read any variant. Missing numbers come back as -1 through NVL or a
 * DECODE default rather than as SQL NULL. Sizes in bytes are turned into kilobytes with NVL(x,
 * -1024) / 1024, so 65536 reads as 64 and NULL reads as -1. Text flags are mapped to small
 * integers with DECODE, for example logging 'YES' to 1, 'NO' to 0 and anything else to -1.
 */
package oracle.sysman.emo.adm.schema.partitions;

/**
 * SQL queries used for extracting information on data partitions.
 */
public class DataPartitionsSql
{
  /** SQL statement for initializing partition type for data tables. */
  public static final String InitDataPartitionType80 =
  "SELECT partitioning_type, null " +
  "  FROM sys.dba_part_tables " +
  " WHERE owner = ? AND table_name = ?";

  /** SQL statement for initializing partition type for data tables. */
  public static final String InitDataPartitionType81 =
    "SELECT partitioning_type, subpartitioning_type, " +
    "       def_subpartition_count " +
    "  FROM sys.dba_part_tables " +
    " WHERE owner = ? AND table_name = ?";

  /** SQL statement for initializing partition type for index tables. */
  public static final String InitIndexPartitionType80 =
    "SELECT partitioning_type, null, locality " +
    "  FROM sys.dba_part_indexes " +
    " WHERE owner = ? AND index_name = ? AND table_name = ?";

  /** SQL statement for initializing partition type for index tables. */
  public static final String InitIndexPartitionType81 =
    "SELECT partitioning_type, subpartitioning_type, locality " +
    "  FROM sys.dba_part_indexes " +
    " WHERE owner = ? AND index_name = ? AND table_name = ?";

  /** @see #InitIndexPartitionType80 */
  public static final byte IPT_OWNER_POS = 1;
  /** @see #InitIndexPartitionType80 */
  public static final byte IPT_NAME_POS = 2;
  /** @see #InitIndexPartitionType81 */
  public static final byte IPT_TABLE_NAME_POS = 3;

  /** @see #InitDataPartitionType80 */
  public static final byte IPT_PARTITION_COL = 1;
  /** @see #InitDataPartitionType80 and #InitIndexPartitionType80 */
  public static final byte IPT_SUBPARTITION_COL = 2;
  /** @see #InitDataPartitionType81 */
  public static final byte IPT_SUBPARTITION_COUNT_COL = 3;
  /** @see #InitIndexPartitionType80 */
  public static final byte IPT_LOCALITY_COL = 3;

  /** SQL statement for retrieving the partition expression columns for data tables. */
  public static final String InitDataPartitionColumns =
    "SELECT t.column_name, t.data_type " +
    "  FROM sys.dba_part_key_columns p, sys.dba_tab_columns t " +
    " WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='TABLE'" +
    "   AND p.owner = t.owner AND p.name = t.table_name AND p.column_name = t.column_name " +
    "ORDER BY p.column_position";

  /** SQL statement for retrieving the partition expression columns for index tables. */
  public static final String InitIndexPartitionColumns =
    "SELECT t.column_name, t.data_type " +
    "  FROM dba_part_key_columns p, sys.dba_tab_columns t, dba_ind_columns i " +
    " WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='INDEX' " +
    "   AND p.owner = i.index_owner AND p.name = i.index_name AND p.column_name = i.column_name " +
    "   AND i.table_owner = t.owner AND i.table_name = t.table_name AND i.column_name = t.column_name " +
    "ORDER BY p.column_position";

  /** SQL statement for retrieving the subpartition expression columns for data tables. */
  public static final String InitDataSubpartitionColumns =
    "SELECT t.column_name, t.data_type " +
    "  FROM sys.dba_subpart_key_columns p, sys.dba_tab_columns t " +
    " WHERE p.owner = ? AND p.name = ? AND TRIM(p.object_type)='TABLE'" +
    "   AND p.owner = t.owner AND p.name = t.table_name AND p.column_name = t.column_name " +
    "ORDER BY p.column_position";
  
  /** @see #InitDataPartitionColumns */
  public static final byte IPC_OWNER_POS = 1;
  /** @see #InitDataPartitionColumns */
  public static final byte IPC_NAME_POS = 2;
  /** @see #InitDataPartitionColumns */
  public static final byte IPC_COLUMN_COL = 1;
  /** @see #InitDataPartitionColumns */
  public static final byte IPC_DATATYPE_COL = 2;

  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitDataPartitions80 =
    "SELECT partition_name, high_value, tablespace_name, 0, 0 " +
    "  FROM sys.dba_tab_partitions " +
    " WHERE table_owner = ? AND table_name = ? ORDER BY partition_position";

  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitDataPartitions81 =
    "SELECT partition_name, high_value, tablespace_name, 0, subpartition_count " +
    "  FROM sys.dba_tab_partitions " +
    " WHERE table_owner = ? AND table_name = ? ORDER BY partition_position";

  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitDataPartitionsFull81 =
    "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), 0, p.pct_used, -1 " +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY partition_position";

  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitDataPartitionsFull90 =
    "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, -1 " +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY partition_position";

  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitDataPartitionsFull92 =
    "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) " +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY partition_position";

  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitDataPartitionsFullImc122 =
    "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1), " +
    "       p.INMEMORY_COMPRESSION \"COMPRESSION\" , p.INMEMORY_PRIORITY \"PRIORITY\", p.INMEMORY_DISTRIBUTE \"DISTRIBUTION\", p.INMEMORY_DUPLICATE \"DUPLICATE\", p.INMEMORY  \"INMEMORY\", " +
    "       p.INMEMORY_SERVICE \"SERVICE\", NVL(p.INMEMORY_SERVICE_NAME, '') \"SERVICE_NAME\", NVL(p.CELLMEMORY, '') \"CELLMEMORY\"" +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY partition_position";  
  
  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitDataPartitionsFullImc12102 =
    "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1), " +
    "       p.INMEMORY_COMPRESSION \"COMPRESSION\" , p.INMEMORY_PRIORITY \"PRIORITY\", p.INMEMORY_DISTRIBUTE \"DISTRIBUTION\", p.INMEMORY_DUPLICATE \"DUPLICATE\", p.INMEMORY  \"INMEMORY\"" +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY partition_position";  
  
  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitDataPartitionsFull121 =
    "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) " +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY partition_position";

  
  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitDataPartitionsFull11 =
    "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) " +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY partition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitDataSubpartitions90 =
    "SELECT subpartition_name, null, tablespace_name FROM sys.dba_tab_subpartitions " +
    " WHERE table_owner = ? AND table_name = ? AND partition_name = ? ORDER BY subpartition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitDataSubpartitions92 =
    "SELECT subpartition_name, high_value, tablespace_name FROM sys.dba_tab_subpartitions " +
    " WHERE table_owner = ? AND table_name = ? AND partition_name = ? ORDER BY subpartition_position";

  /** SQL statement for initializing the partition of the 
    * subpartition. */
  public static final String InitDataPartitionSubpartitions90 =
    "SELECT a.partition_name, a.subpartition_name, a.tablespace_name, null " +
    "  FROM sys.dba_tab_subpartitions a, sys.dba_tab_partitions b " +
    " WHERE a.table_owner = ? AND a.table_name = ? " +
    "   AND a.table_owner = b.table_owner AND a.table_name = b.table_name " +
    "   AND a.partition_name = b.partition_name ORDER BY b.partition_position, a.subpartition_position";

  /** SQL statement for initializing the partition of the 
    * subpartition, reading the dictionary tables directly. */
  public static final String InitDataPartitionSubpartitions90Priv =
    "SELECT sub.part_name, sub.sub_name, sub.ts_name, null " +
    "  FROM (SELECT po.subname part_name, so.subname sub_name, ts.name ts_name, tsp.subpart# " +
    "    FROM sys.obj$ so, sys.obj$ po, sys.tabsubpart$ tsp, sys.user$ u, sys.ts$ ts " +
    "        WHERE u.name = ? AND po.name = ? AND so.obj# = tsp.obj# AND po.obj# = tsp.pobj# " +
    "       AND tsp.ts# = ts.ts# AND u.user# = po.owner# ) sub, " +
    "       (SELECT o.subname part_name , tp.part# FROM sys.obj$ o, sys.tabpart$ tp " +
    "  WHERE o.name = ? AND o.obj# = tp.obj# UNION ALL " +
    "     SELECT o.subname, tcp.part# FROM sys.obj$ o, sys.tabcompart$ tcp " +
    "      WHERE o.name = ? AND o.obj# = tcp.obj# ) part " +
    " WHERE part.part_name = sub.part_name " + 
    "ORDER BY part.part#, sub.subpart#";

  /** SQL statement for initializing the partition of the 
    * subpartition. */
  public static final String InitDataPartitionSubpartitions92 =
    "SELECT a.partition_name, a.subpartition_name, a.tablespace_name,  a.high_value " +
    "  FROM sys.dba_tab_subpartitions a, sys.dba_tab_partitions b " +
    " WHERE a.table_owner = ? AND a.table_name = ? " +
    "   AND a.table_owner = b.table_owner AND a.table_name = b.table_name " +
    "   AND a.partition_name = b.partition_name ORDER BY b.partition_position, a.subpartition_position";

  /** SQL statement for initializing the partition of the 
    * subpartition. */
  public static final String InitDataPartitionSubpartitions92Priv =
    "SELECT sub.part_name, sub.sub_name, sub.ts_name, sub.high_value " +
    "  FROM (SELECT po.subname part_name, so.subname sub_name, ts.name ts_name, tsp.subpart#, tsp.hiboundval high_value " +
    "          FROM sys.obj$ so, sys.obj$ po, sys.tabsubpart$ tsp, sys.user$ u, sys.ts$ ts " +
    "             WHERE u.name = ? AND po.name = ? AND so.obj# = tsp.obj# AND po.obj# = tsp.pobj# " +
    "               AND tsp.ts# = ts.ts# AND u.user# = po.owner# " +
    "        ) sub, " +
    "       (SELECT o.subname part_name , tp.part#, tp.hiboundval high_value FROM sys.obj$ o, sys.tabpart$ tp " +
    "  WHERE o.name = ? AND o.obj# = tp.obj# UNION ALL " +
    "     SELECT o.subname, tcp.part#, tcp.hiboundval high_value FROM sys.obj$ o, sys.tabcompart$ tcp " +
    "      WHERE o.name = ? AND o.obj# = tcp.obj# ) part " +
    " WHERE part.part_name = sub.part_name " + 
    "ORDER BY part.part#, sub.subpart#";

  /** SQL statement for initializing the partition of the current subpartition. */
  public static final String InitDataPartitionSubpartitions112EPriv =
    "SELECT sub.part_name, sub.sub_name, sub.ts_name, sub.high_value " +
    "FROM (SELECT po.subname part_name, so.subname sub_name, ts.name ts_name, tsp.subpart#, tsp.hiboundval high_value " +
    "FROM sys.\"_CURRENT_EDITION_OBJ\" so, sys.\"_CURRENT_EDITION_OBJ\" po, sys.tabsubpart$ tsp, sys.\"_BASE_USER\" u, sys.ts$ ts " +
    "WHERE u.name = ? AND po.name = ? AND u.type# !=2 AND so.obj# = tsp.obj# AND po.obj# = tsp.pobj# AND tsp.ts# = ts.ts# AND u.user# = po.owner# " +
    ") sub, (SELECT o.subname part_name , tp.part#, tp.hiboundval high_value FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.tabpart$ tp " +
    "WHERE o.name = ? AND o.obj# = tp.obj# " +
    "UNION ALL " +
    "SELECT o.subname, tcp.part#, tcp.hiboundval high_value FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.tabcompart$ tcp " +
    "WHERE o.name = ? AND o.obj# = tcp.obj# ) part " +
    "WHERE part.part_name = sub.part_name " +
    "ORDER BY part.part#, sub.subpart#";

  /** SQL statement for initializing the partition of the current subpartition. */
  public static final String InitDataPartitionSubpartitions12Priv =
    "SELECT sub.part_name, sub.sub_name, sub.ts_name, sub.high_value " +
    "  FROM (SELECT po.subname part_name, so.subname sub_name, ts.name ts_name, tsp.subpart#, tsp.hiboundval high_value " +
    "          FROM sys.obj$ so, sys.obj$ po, sys.tabsubpart$ tsp, sys.\"_BASE_USER\" u, sys.ts$ ts " +
    "             WHERE u.name = ? AND u.type# !=2 AND po.name = ? AND so.obj# = tsp.obj# AND po.obj# = tsp.pobj# " +
    "               AND tsp.ts# = ts.ts# AND u.user# = po.owner# " +
    "        ) sub, " +
    "       (SELECT o.subname part_name , tp.part#, tp.hiboundval high_value FROM sys.obj$ o, sys.tabpart$ tp " +
    "  WHERE o.name = ? AND o.obj# = tp.obj# UNION ALL " +
    "     SELECT o.subname, tcp.part#, tcp.hiboundval high_value FROM sys.obj$ o, sys.tabcompart$ tcp " +
    "      WHERE o.name = ? AND o.obj# = tcp.obj# ) part " +
    " WHERE part.part_name = sub.part_name " + 
    "ORDER BY part.part#, sub.subpart#";

  /** SQL statement for initializing the partition of the 
    * subpartition. */
  public static final String InitIndexPartitionSubpartitions90 =
    "SELECT a.partition_name, a.subpartition_name, a.tablespace_name, null " +
    "  FROM sys.dba_ind_subpartitions a, sys.dba_ind_partitions b " +
    " WHERE a.index_owner = ? AND a.index_name = ? " +
    "   AND a.index_owner = b.index_owner AND a.index_name = b.index_name " +
    "   AND a.partition_name = b.partition_name ORDER BY b.partition_position, a.subpartition_position";

  /** SQL statement for initializing the partition of the 
    * subpartition. */
  public static final String InitIndexPartitionSubpartitions92 =
    "SELECT a.partition_name, a.subpartition_name, a.tablespace_name,  a.high_value " +
    "  FROM sys.dba_ind_subpartitions a, sys.dba_ind_partitions b " +
    " WHERE a.index_owner = ? AND a.index_name = ? " +
    "   AND a.index_owner = b.index_owner AND a.index_name = b.index_name " +
    "   AND a.partition_name = b.partition_name ORDER BY b.partition_position, a.subpartition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitDataSubpartitionsFull81 =
    "SELECT p.subpartition_name, null, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), 0, p.pct_used, -1 " +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.subpartition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitDataSubpartitionsFull90 =
    "SELECT p.subpartition_name, null, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, -1 " +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.subpartition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitDataSubpartitionsFull92 =
    "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) " +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.subpartition_position";

  
  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitDataSubpartitionsFullImc122 =
    "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1), " +
    "       p.INMEMORY_COMPRESSION \"COMPRESSION\" , p.INMEMORY_PRIORITY \"PRIORITY\", p.INMEMORY_DISTRIBUTE \"DISTRIBUTION\", p.INMEMORY_DUPLICATE \"DUPLICATE\" , p.partition_name, p.INMEMORY  \"INMEMORY\", p.INMEMORY_SERVICE \"SERVICE\", " +
    "       NVL(p.INMEMORY_SERVICE_NAME, '') \"SERVICE_NAME\", NVL(p.CELLMEMORY, '') \"CELLMEMORY\"" +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.partition_name, p.subpartition_position";
  
  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitDataSubpartitionsFullImc12102 =
    "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1), " +
    "       p.INMEMORY_COMPRESSION \"COMPRESSION\" , p.INMEMORY_PRIORITY \"PRIORITY\", p.INMEMORY_DISTRIBUTE \"DISTRIBUTION\", p.INMEMORY_DUPLICATE \"DUPLICATE\" , p.partition_name, p.INMEMORY  \"INMEMORY\" " +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.partition_name, p.subpartition_position";
    
  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitDataSubpartitionsFull121 =
    "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) , p.partition_name " +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.partition_name, p.subpartition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitDataSubpartitionsFull11 =
    "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) , p.partition_name " +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.table_owner = ? AND p.table_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.partition_name, p.subpartition_position";  
  
  /** SQL statement for initializing the partitions of the current index. */
  public static final String InitIndexPartitions80 =
    "SELECT partition_name, high_value, tablespace_name, status, 0 " +
    "  FROM sys.dba_ind_partitions " +
    " WHERE index_owner = ? AND index_name = ? ORDER BY partition_position";

  /** SQL statement for initializing the partitions of the current index. */
  public static final String InitIndexPartitions81 =
    "SELECT partition_name, high_value, tablespace_name, status, subpartition_count " +
    "  FROM sys.dba_ind_partitions " +
    " WHERE index_owner = ? AND index_name = ? ORDER BY partition_position";

  /** SQL statement for initializing the partitions of the current index. */
  public static final String InitIOTPartitions =
    "SELECT i.partition_name, i.high_value, i.tablespace_name, p.tablespace_name " +
    "  FROM sys.dba_ind_partitions i, sys.dba_tab_partitions p, sys.dba_tables t " +
    " WHERE index_owner = ? AND index_name = ? " +
    "   AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' " +
    "   AND i.index_owner = p.table_owner AND p.table_owner = t.owner AND p.table_name = t.table_name " +
    "   AND p.partition_name = i.partition_name ORDER BY i.partition_position";

  /** SQL statement for initializing the partitions of the IOT object. */
  public static final String InitIOTPartitionsPriv =
    "SELECT ind.partition_name, ind.high_value, ind.its_name, tab_part.ts_name " +
    "  FROM (SELECT io.subname partition_name, ip.hiboundval high_value, ts.name its_name, u.user# owner#,  ot.name table_name, ip.part# FROM " +
    "sys.obj$ io, sys.indpart$ ip, sys.ts$ ts, sys.user$ u, sys.tab$ t, sys.obj$ co, sys.obj$ ot " +
    "WHERE io.name = ? AND u.name = ? " +
    "AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 " + // iot tab or overflow
    "AND BITAND(t.property, 512) = 512 " +  // to filter iot table
    "AND co.name = ? " + 
    "AND io.obj# = ip.obj# AND ts.ts# = ip.ts# AND io.owner# = u.user# AND t.bobj# = co.obj# AND t.obj# = ot.obj# " +
    "UNION ALL " +
    "SELECT io.subname partition_name, icp.hiboundval high_value, ts.name its_name, u.user# owner#,  ot.name table_name, icp.part# FROM " +
    "sys.obj$ io, sys.indcompart$ icp, sys.ts$ ts, sys.user$ u, sys.tab$ t, sys.obj$ co, sys.obj$ ot " +
    "WHERE io.name = ? AND u.name = ? " +
    "AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 " + // iot tab or overflow
    "AND bitand(t.property, 512) = 512 " +  // to filter iot table
    "AND co.name = ? " +
    "AND io.obj# = icp.obj# AND icp.defts# = ts.ts# (+) AND u.user# = io.owner# AND t.bobj# = co.obj# AND t.obj# = ot.obj# " +
    "UNION ALL " +
    "SELECT io.subname partition_name, ip.hiboundval high_value, null its_name, u.user# owner#,  ot.name table_name, ip.part# FROM " +
    "sys.obj$ io, sys.indpart$ ip, sys.user$ u, sys.ind$ i, sys.indpart_param$ ipp, sys.tab$ t,sys.obj$ co, sys.obj$ ot " +
    "WHERE io.name = ? AND u.name = ? " +
    "AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 " + // iot tab or overflow
    "AND BITAND(t.property, 512) = 512 " +  // to filter iot table
    "AND co.name = ? " +
    "AND io.obj# = ip.obj# AND io.owner# = u.user# AND ip.bo# = i.obj# AND ip.obj# = ipp.obj# AND t.bobj# = co.obj# AND t.obj# = ot.obj#) ind, " +
    "       (SELECT o.name table_name, o.subname partition_name, ts.name ts_name FROM sys.obj$ o, sys.tabpart$ tp, sys.ts$ ts, sys.user$ u " +
    "  WHERE u.name = ? AND o.obj# = tp.obj# AND ts.ts# = tp.ts# AND u.user# = o.owner# UNION ALL " +
    "     SELECT o.name table_name, o.subname partition_name, null ts_name FROM sys.obj$ o, sys.tabpart$ tp, sys.user$ u " +
    "      WHERE u.name = ? AND o.obj# = tp.obj# AND o.owner# = u.user# AND tp.file#=0 and tp.block#=0 " +
    "UNION ALL " +
    "     SELECT o.name table_name,  o.subname partition_name, ts.name ts_name FROM sys.obj$ o, sys.tabcompart$ tcp, sys.ts$ ts, sys.user$ u " +
    "      WHERE u.name = ? AND o.obj# = tcp.obj# AND tcp.defts# = ts.ts# AND u.user# = o.owner#) tab_part " +
    " WHERE ind.partition_name = tab_part.partition_name AND ind.table_name = tab_part.table_name " +
    "ORDER BY part#";

  /** SQL statement for initializing the partitions of the IOT object,
      using _CURRENT_EDITION_OBJ instead of obj$ and
      _BASE_USER instead of user$ for Edition Based Redefinition. */
  public static final String InitIOTPartitions112EPriv =
      "SELECT ind.partition_name, ind.high_value, ind.its_name, tab_part.ts_name " +
              "FROM (SELECT io.subname partition_name, ip.hiboundval high_value, ts.name its_name, " +
              "u.user# owner#,  ot.name table_name, ip.part# FROM " +
              "sys.\"_CURRENT_EDITION_OBJ\" io, sys.indpart$ ip, sys.ts$ ts, " +
              "sys.\"_BASE_USER\" u, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" ot " +
              "WHERE io.name = ? AND u.name = ? AND u.type# !=2 "+
              "AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 " +
              "AND BITAND(t.property, 512) = 512 " +
              "AND co.name = ? " +
              "AND io.obj# = ip.obj# AND ts.ts# = ip.ts# AND io.owner# = u.user# AND t.bobj# = co.obj# AND t.obj# = ot.obj# " +
              "UNION ALL " +
              "SELECT io.subname partition_name, icp.hiboundval high_value, ts.name its_name, u.user# owner#, " +
              "ot.name table_name, icp.part# FROM " +
              "sys.\"_CURRENT_EDITION_OBJ\" io, sys.indcompart$ icp, sys.ts$ ts, sys.\"_BASE_USER\" u, sys.tab$ t, " +
              "sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" ot " +
              "WHERE io.name = ? AND u.name = ? AND u.type# !=2 " +
              "AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 " +
              "AND bitand(t.property, 512) = 512 " +
              "AND co.name = ? " +
              "AND io.obj# = icp.obj# AND icp.defts# = ts.ts# (+) AND u.user# = io.owner# AND t.bobj# = co.obj# AND t.obj# = ot.obj# " +
              "UNION ALL " +
              "SELECT io.subname partition_name, ip.hiboundval high_value, null its_name, u.user# owner#, " +
              "ot.name table_name, ip.part# FROM " +
              "sys.\"_CURRENT_EDITION_OBJ\" io, sys.indpart$ ip, sys.\"_BASE_USER\" u, sys.ind$ i, " +
              "sys.indpart_param$ ipp, sys.tab$ t,sys.\"_CURRENT_EDITION_OBJ\" co, sys.\"_CURRENT_EDITION_OBJ\" ot " +
              "WHERE io.name = ? AND u.name = ? AND u.type# !=2 " +
              "AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 " +
              "AND BITAND(t.property, 512) = 512 " +
              "AND co.name = ? " +
              "AND io.obj# = ip.obj# AND io.owner# = u.user# AND ip.bo# = i.obj# AND ip.obj# = ipp.obj# AND t.bobj# = co.obj# AND t.obj# = ot.obj#) ind, " +
              "       (SELECT o.name table_name, o.subname partition_name, ts.name ts_name " +
              "FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.tabpart$ tp, sys.ts$ ts, sys.\"_BASE_USER\" u " +
              "  WHERE u.name = ? AND u.type# !=2 AND o.obj# = tp.obj# AND ts.ts# = tp.ts# AND u.user# = o.owner# UNION ALL " +
              "     SELECT o.name table_name, o.subname partition_name, null ts_name " +
              "FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.tabpart$ tp, sys.\"_BASE_USER\" u " +
              "      WHERE u.name = ? AND u.type# !=2 AND o.obj# = tp.obj# AND o.owner# = u.user# AND tp.file#=0 and tp.block#=0 " +
              "UNION ALL " +
              "SELECT o.name table_name,  o.subname partition_name, ts.name ts_name " +
              "FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.tabcompart$ tcp, sys.ts$ ts, sys.\"_BASE_USER\" u " +
              "      WHERE u.name = ? AND u.type# !=2 AND o.obj# = tcp.obj# AND tcp.defts# = ts.ts# AND u.user# = o.owner#) tab_part " +
              "WHERE ind.partition_name = tab_part.partition_name AND ind.table_name = tab_part.table_name " +
              "ORDER BY part#";


  /** SQL statement for initializing the partitions of the IOT object. */
  public static final String InitIOTPartitions12Priv =
    "SELECT ind.partition_name, ind.high_value, ind.its_name, tab_part.ts_name " +
    "  FROM (SELECT io.subname partition_name, ip.hiboundval high_value, ts.name its_name, u.user# owner#,  ot.name table_name, ip.part# FROM " +
    "sys.obj$ io, sys.indpart$ ip, sys.ts$ ts, sys.\"_BASE_USER\" u, sys.tab$ t, sys.obj$ co, sys.obj$ ot " +
    "WHERE io.name = ? AND u.name = ? " +
    "AND u.type# !=2 " +
    "AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 " + // iot tab or overflow
    "AND BITAND(t.property, 512) = 512 " +  // to filter iot table
    "AND co.name = ? " +
    "AND io.obj# = ip.obj# AND ts.ts# = ip.ts# AND io.owner# = u.user# AND t.bobj# = co.obj# AND t.obj# = ot.obj# " +
    "UNION ALL " +
    "SELECT io.subname partition_name, icp.hiboundval high_value, ts.name its_name, u.user# owner#,  ot.name table_name, icp.part# FROM " +
    "sys.obj$ io, sys.indcompart$ icp, sys.ts$ ts, sys.\"_BASE_USER\" u, sys.tab$ t, sys.obj$ co, sys.obj$ ot " +
    "WHERE io.name = ? AND u.name = ? " +
    "AND u.type# !=2 " +
    "AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 " + // iot tab or overflow
    "AND bitand(t.property, 512) = 512 " +  // to filter iot table
    "AND co.name = ? " + 
    "AND io.obj# = icp.obj# AND icp.defts# = ts.ts# (+) AND u.user# = io.owner# AND t.bobj# = co.obj# AND t.obj# = ot.obj# " +
    "UNION ALL " +
    "SELECT io.subname partition_name, ip.hiboundval high_value, null its_name, u.user# owner#,  ot.name table_name, ip.part# FROM " +
    "sys.obj$ io, sys.indpart$ ip, sys.\"_BASE_USER\" u, sys.ind$ i, sys.indpart_param$ ipp, sys.tab$ t,sys.obj$ co, sys.obj$ ot " +
    "WHERE io.name = ? AND u.name = ? " +
    "AND BITAND(t.property, 512)+BITAND(t.flags, 536870912) != 0 " + // iot tab or overflow
    "AND BITAND(t.property, 512) = 512 " +  // to filter iot table
    "AND co.name = ? " +
    "AND io.obj# = ip.obj# AND io.owner# = u.user# AND ip.bo# = i.obj# AND ip.obj# = ipp.obj# AND t.bobj# = co.obj# AND t.obj# = ot.obj#) ind, " +
    "       (SELECT o.name table_name, o.subname partition_name, ts.name ts_name FROM sys.obj$ o, sys.tabpart$ tp, sys.ts$ ts, sys.\"_BASE_USER\" u " +
    "  WHERE u.name = ? AND u.type# !=2 AND o.obj# = tp.obj# AND ts.ts# = tp.ts# AND u.user# = o.owner# UNION ALL " +
    "     SELECT o.name table_name, o.subname partition_name, null ts_name FROM sys.obj$ o, sys.tabpart$ tp, sys.\"_BASE_USER\" u " +
    "      WHERE u.name = ? AND u.type# !=2 AND o.obj# = tp.obj# AND o.owner# = u.user# AND tp.file#=0 and tp.block#=0 " +
    "UNION ALL " +
    "     SELECT o.name table_name,  o.subname partition_name, ts.name ts_name FROM sys.obj$ o, sys.tabcompart$ tcp, sys.ts$ ts, sys.\"_BASE_USER\" u " +
    "      WHERE u.name = ? AND u.type# !=2 AND o.obj# = tcp.obj# AND tcp.defts# = ts.ts# AND u.user# = o.owner#) tab_part " +
    " WHERE ind.partition_name = tab_part.partition_name AND ind.table_name = tab_part.table_name " +
    "ORDER BY part#";

  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitIndexPartitionsFull81 =
    "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), 0, -1, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) " +
    "  FROM sys.dba_ind_partitions p, sys.dba_tablespaces t " +
    " WHERE index_owner = ? AND index_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_position";

  /** SQL statement for initializing the partitions of the current index/table. */
  public static final String InitIndexPartitionsFull90 =
    "SELECT p.partition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1) " +
    "  FROM sys.dba_ind_partitions p, sys.dba_tablespaces t " +
    " WHERE index_owner = ? AND index_name = ? AND p.tablespace_name = t.tablespace_name ORDER BY p.partition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitIndexSubpartitions90 =
    "SELECT subpartition_name, null, tablespace_name, status FROM sys.dba_ind_subpartitions " +
    " WHERE index_owner = ? AND index_name = ? AND partition_name = ? ORDER BY subpartition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitIndexSubpartitions92 =
    "SELECT subpartition_name, high_value, tablespace_name, status FROM sys.dba_ind_subpartitions " +
    " WHERE index_owner = ? AND index_name = ? AND partition_name = ? ORDER BY subpartition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitIndexSubpartitionsFull81 =
    "SELECT p.subpartition_name, null, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), 0, -1, -1 " +
    "  FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.subpartition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitIndexSubpartitionsFull90 =
    "SELECT p.subpartition_name, null, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, -1 " +
    "  FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.subpartition_position";

  /** SQL statement for initializing the subpartitions of the current index/table. */
  public static final String InitIndexSubpartitionsFull92 =
    "SELECT p.subpartition_name, p.high_value, p.tablespace_name, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, " +
    "       NVL(p.freelists, -1), NVL(p.freelist_groups, -1), p.buffer_pool, " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, -1 " +
    "  FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t " +
    " WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name " +
    "ORDER BY p.subpartition_position";

  /** @see #InitIndexPartitions80 */
  public static final byte IP_OWNER_POS = 1;
  /** @see #InitIndexPartitions80 */
  public static final byte IP_NAME_POS = 2;
  /** @see #InitPartitionStorage90 */
  public static final byte IP_PARTITION_NAME_POS = 3;
  /**
   * Third ? marker, the same value as IP_PARTITION_NAME_POS and IP_IOT_NAME_POS, so any of these
   * names binds the same slot and a given query gives that slot only one meaning. It fits the
   * queries that repeat the object name, such as InitDataPartitionSubpartitions90Priv and its 92,
   * 112E and 12 forms. Those take four markers: owner first, then the object name at 2, 3 and 4.
   * The name is filtered once in the subquery on subpartitions and once in each branch of the
   * UNION ALL over table partitions and composite partitions. Each of those ? markers needs its
   * own bound value, even though the same string goes into all of them.
   */
  public static final byte IP_NAME2_POS = 3;
  /**
   * Fourth ? marker, the last one in the four-marker subpartition queries named above, where it
   * filters the object name in the second UNION ALL branch. If the name is bound at 2 and 3 but
   * this slot is left unbound, the driver rejects the statement rather than running it. If a
   * different name is bound here, the second branch matches another object, and the outer join on
   * part_name can then pair rows from unrelated tables. The value 4 is also IP_OVERFLOW_TS_COL and
   * IP_STATUS_COL, but those are column indexes, not marker positions.
   */
  public static final byte IP_NAME3_POS = 4;

  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_INDEX_NAME_PRIV_POS = 1;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_OWNER_PRIV_POS = 2;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_IOT_NAME_PRIV_POS = 3;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_INDEX_NAME2_PRIV_POS = 4;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_OWNER2_PRIV_POS = 5;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_IOT_NAME2_PRIV_POS = 6;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_INDEX_NAME3_PRIV_POS = 7;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_OWNER3_PRIV_POS = 8;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_IOT_NAME3_PRIV_POS = 9;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_OWNER4_PRIV_POS = 10;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_OWNER5_PRIV_POS = 11;
  /** @see #InitIOTPartitionsPriv */
  public static final byte IP_OWNER6_PRIV_POS = 12;
  
  /** @see #InitIOTPartitions */
  public static final byte IP_IOT_NAME_POS = 3;

  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_PARTITION_NAME_COL = 1;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_HIGH_VALUE_COL = 2;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_TABLESPACE_COL = 3;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_LOGGING_COL = 4;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_INITIAL_EXTENT_COL = 5;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_NEXT_EXTENT_COL = 6;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_PCT_INCREASE_COL = 7;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_MIN_EXTENT_COL = 8;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_MAX_EXTENT_COL = 9;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_PCT_FREE_COL = 10;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_INI_TRANS_COL = 11;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_MAX_TRANS_COL = 12;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_FREELISTS_COL = 13;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_FREELIST_GROUPS_COL = 14;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_BUFFER_POOL_COL = 15;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_EXTENT_MANAGEMENT_COL = 16;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_SEGMENT_SPACE_MANAGEMENT_COL = 17;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_PCT_USED_COL = 18;
  /** @see #InitDataPartitionsFull11 - #InitDataPartitionsFull81 - #InitIndexPartitionsFull90 - #InitIndexPartitionsFull81*/
  public static final byte IP_COMPRESSION_COL = 19;

  /** @see #InitIOTPartitions */
  public static final byte IP_OVERFLOW_TS_COL = 4;
  /** @see #InitIndexPartitions80 */
  public static final byte IP_STATUS_COL = 4;
  /** @see #InitIndexPartitions80 */
  public static final byte IP_SUB_COUNT_COL = 5;

  /** SQL statement for retrieving storage information for the specified partition. */
  public static final String InitPartitionStorage81 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), 0, p.pct_used, -1 " +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";
  
  /** SQL statement for retrieving storage information for the specified partition. */
  public static final String InitPartitionStorage90 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, -1 " +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";

  /** SQL statement for retrieving storage information for the specified partition. */
  public static final String InitPartitionStorage11 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1)" +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";
  
  /** SQL statement for retrieving storage information for the specified partition. */
  public static final String InitPartitionStorage121 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1)" +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";

  /** SQL statement for retrieving storage information for the specified partition. */
  public static final String InitPartitionStorage92 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1)" +
    "  FROM sys.dba_tab_partitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";

  /** SQL statement for retrieving storage information for the specified partition. */
  public static final String InitIndexPartitionStorage81 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), 0, -1, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1) " +
    "  FROM sys.dba_ind_partitions p, sys.dba_tablespaces t" +
    " WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";

  /** SQL statement for retrieving storage information for the specified partition. */
  public static final String InitIndexPartitionStorage90 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, " +
    "       DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1) " +
    "  FROM sys.dba_ind_partitions p, sys.dba_tablespaces t" +
    " WHERE p.index_owner = ? AND p.index_name = ? AND p.partition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";

  /** SQL statement for retrieving storage information for the specified partition. */
  public static final String InitIOTOverflowPartitionStorage81 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(ts.extent_management, 'LOCAL', 1, 0), DECODE(ts.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), 0, p.pct_used, -1 " +
    "  FROM sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_tablespaces ts" +
    " WHERE p.table_owner = ? AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' " +
    "   AND p.table_owner = t.owner AND p.table_name = t.table_name AND p.partition_name = ?" +
    "   AND p.tablespace_name = ts.tablespace_name";

  /** SQL statement for retrieving storage information for the specified partition. */
  public static final String InitIOTOverflowPartitionStorage90 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(ts.extent_management, 'LOCAL', 1, 0), DECODE(ts.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(ts.segment_space_management, 'AUTO', 1, 0), p.pct_used, -1 " +
    "  FROM sys.dba_tab_partitions p, sys.dba_tables t, sys.dba_tablespaces ts" +
    " WHERE p.table_owner = ? AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' " +
    "   AND p.table_owner = t.owner AND p.table_name = t.table_name AND p.partition_name = ?" +
    "   AND p.tablespace_name = ts.tablespace_name";
  
  
  /** SQL statement for retrieving storage information for the specified subpartition. */
  public static final String InitSubpartitionStorage81 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), 0, p.pct_used, -1 " +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";
    
  /** SQL statement for retrieving storage information for the specified subpartition. */
  public static final String InitSubpartitionStorage90 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, -1 " +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";

  /** SQL statement for retrieving storage information for the specified subpartition. */
  public static final String InitSubpartitionStorage121 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1)" +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";

  /** SQL statement for retrieving storage information for the specified subpartition. */
  public static final String InitSubpartitionStorage11 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', decode (p.COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1)" +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";
  /** SQL statement for retrieving storage information for the specified subpartition. */
  public static final String InitSubpartitionStorage92 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(t.segment_space_management, 'AUTO', 1, 0), p.pct_used, " +
    "       DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, -1)" +
    "  FROM sys.dba_tab_subpartitions p, sys.dba_tablespaces t" +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";
  
  /** SQL statement for retrieving storage information for the specified index subpartition. */
  public static final String InitIndexSubpartitionStorage81 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), " +
    "  0, -1, -1" + 
    "  FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t" +
    " WHERE p.index_owner = ? AND p.index_name = ? AND p.subpartition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";
    
  /** SQL statement for retrieving storage information for the specified index subpartition. */
  public static final String InitIndexSubpartitionStorage90 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), " +
    "  DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, -1" + 
    "  FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t" +
    " WHERE p.index_owner = ? AND p.index_name = ? AND p.subpartition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";

  /** SQL statement for retrieving storage information for the specified index subpartition in the case of Release 12c. */
  public static final String InitIndexSubpartitionStorage121 =
    "SELECT p.tablespace_name, (NVL(p.initial_extent, -1024) / 1024), (NVL(p.next_extent, -1024) / 1024), " +
    "       NVL(p.pct_increase, -1), NVL(p.min_extent, -1), NVL(p.max_extent, -1), " +
    "       p.pct_free, p.ini_trans, p.max_trans, NVL(p.freelists, -1), NVL(p.freelist_groups, -1), " +
    "       p.buffer_pool, DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(t.extent_management, 'LOCAL', 1, 0), DECODE(t.allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), " +
    "  DECODE(t.segment_space_management, 'AUTO', 1, 0), -1, DECODE(p.compression, 'ENABLED', 1, 'DISABLED', 0, 'ADVANCED LOW',12, 'ADVANCED HIGH',13, -1) " + 
    "  FROM sys.dba_ind_subpartitions p, sys.dba_tablespaces t" +
    " WHERE p.index_owner = ? AND p.index_name = ? AND p.subpartition_name = ? " +
    "   AND p.tablespace_name = t.tablespace_name";

  /** SQL statement for initializing a partitioned lob's column,
      without SecureFile attributes.
  **/
  public static final String InitLOBPartitionStorage =
    "SELECT p.tablespace_name, " +
    "       DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), " +
    "       DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), " +
    "       DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), " +
    "       DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), " +
    "       DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), " +
    "       -1, -1, -1, " +
    "       DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), " +
    "       DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), p.buffer_pool, " +
    "       DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       -1, -1, -1, -1, -1, " +
    "       p.column_name, p.lob_partition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), " +
    "       DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
    "       DECODE(p.in_row, 'YES', 1, 0), " +
    "       0, 1, 0, 0, 0, 0 " +
    "  FROM sys.dba_lob_partitions p " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ?";
  
  /** SQL statement for initializing a partitioned lob's column,
      including the 11g SecureFile attributes.
  **/
  public static final String InitLOBPartitionStorage11g =
    "SELECT p.tablespace_name, " +
    "       DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), " +
    "       DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), " +
    "       DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), " +
    "       DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), " +
    "       DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), " +
    "       -1, -1, -1, " +
    "       DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), " +
    "       DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), p.buffer_pool, " +
    "       DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       -1, -1, -1, -1, -1, " +
    "       p.column_name, p.lob_partition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), " +
    "       DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
    "       DECODE(p.in_row, 'YES', 1, 0), " +
    "       DECODE(p.securefile, 'YES', 1, 0), " +
    "       DECODE(p.retention, 'MAX', 3, 'MIN', 2, 'NONE', 0, 1), " +
    "       DECODE(p.retention, 'MAX', NVL(p.max_size * ts.block_size, p.max_size), 0), " + 
    "       DECODE(p.retention, 'MIN', p.minretention, 0), " + 
    "       DECODE(p.deduplication, 'LOB', 1, 0), " + 
    "       DECODE(p.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
    "  FROM sys.dba_lob_partitions p, sys.dba_tablespaces ts " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.partition_name = ?" +
    "   AND p.tablespace_name = ts.tablespace_name(+)";
  
  /** SQL statement for initializing a subpartitioned lob's column,
      without SecureFile attributes.
  **/
  public static final String InitLOBSubpartitionStorage =
    "SELECT p.tablespace_name, " +
    "       DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), " +
    "       DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), " +
    "       DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), " +
    "       DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), " +
    "       DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), " +
    "       -1, -1, -1, " +
    "       DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), " +
    "       DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), p.buffer_pool, " +
    "       DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       -1, -1, -1, -1, -1, " +
    "       p.column_name, p.lob_subpartition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), " +
    "       DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
    "       DECODE(p.in_row, 'YES', 1, 0), " + 
    "       0, 1, 0, 0, 0, 0 " +
    "  FROM sys.dba_lob_subpartitions p " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ?";
  
  /** SQL statement for initializing a subpartitioned lob's column,
      including the 11g SecureFile attributes.
  **/
  public static final String InitLOBSubpartitionStorage11g =
    "SELECT p.tablespace_name, " +
    "       DECODE(p.initial_extent, null, -1, 'DEFAULT', -1, p.initial_extent/1024), " +
    "       DECODE(p.next_extent, null, -1, 'DEFAULT', -1, p.next_extent/1024), " +
    "       DECODE(p.pct_increase, null, -1, 'DEFAULT', -1, p.pct_increase), " +
    "       DECODE(p.min_extents, null, -1, 'DEFAULT', -1, p.min_extents), " +
    "       DECODE(p.max_extents, null, -1, 'DEFAULT', -1, p.max_extents), " +
    "       -1, -1, -1, " +
    "       DECODE(p.freelists, null, -1, 'DEFAULT', -1, p.freelists), " +
    "       DECODE(p.freelist_groups, null, -1, 'DEFAULT', -1, p.freelist_groups), p.buffer_pool, " +
    "       DECODE(p.logging, 'YES', 1, 'NO', 0, -1), " +
    "       -1, -1, -1, -1, -1, " +
    "       p.column_name, p.lob_subpartition_name, NVL(p.chunk, -1), NVL(p.pctversion, -1), " +
    "       DECODE(p.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
    "       DECODE(p.in_row, 'YES', 1, 0), " + 
    "       DECODE(p.securefile, 'YES', 1, 0), " +
    "       DECODE(p.retention, 'MAX', 3, 'MIN', 2, 'NONE', 0, 1), " +
    "       DECODE(p.retention, 'MAX', NVL(p.max_size * ts.block_size, p.max_size), 0), " + 
    "       DECODE(p.retention, 'MIN', p.minretention, 0), " + 
    "       DECODE(p.deduplication, 'LOB', 1, 0), " + 
    "       DECODE(p.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
    "  FROM sys.dba_lob_subpartitions p, sys.dba_tablespaces ts " +
    " WHERE p.table_owner = ? AND p.table_name = ? AND p.subpartition_name = ?" +
    "   AND p.tablespace_name = ts.tablespace_name(+)";
  
  /** SQL statement for initializing a subpartitioned lob's column,
      reading the dictionary tables directly.
  **/
  public static final String InitLOBSubpartitionStoragePriv =
      "SELECT ts.name tablespace_name," +
              " NVL((s.iniexts * ts.blocksize)/1024, -1) initial_extent," +
              " NVL(DECODE(BITAND(ts.flags, 3), 1, -1, (s.extsize * ts.blocksize)/1024), -1) next_extent," +
              " NVL(DECODE(BITAND(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase," +
              " DECODE(s.minexts, NULL, -1, s.minexts) min_extents," +
              " DECODE(s.maxexts, NULL, -1, s.maxexts) max_extents," +
              " -1, -1, -1," +
              " DECODE(s.lists, NULL, -1, 0, 1, s.lists) freelists," +
              " DECODE(s.groups, NULL, -1, 0, 1, s.groups) freelist_groups," +
              " DECODE(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP'," +
              " 2, 'RECYCLE', NULL) buffer_pool," +
              " DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging," +
              " -1, -1, -1, -1, -1," +
              " DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name," +
              " lspo.subname lob_subpartition_name," +
              " NVL(lf.chunk * ts.blocksize,-1) chunk, NVL(lf.pctversion$,-1) pct_version," +
              " DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache," +
              " DECODE(lf.fragpro, 0, 0, 1) in_row, 0, 1, 0, 0, 0, 0" +
              " FROM sys.obj$ o, sys.col$ c, sys.lob$ l," +
              " sys.obj$ lo, sys.lobcomppart$ lcp, sys.obj$ lpo," +
              " sys.lobfrag$ lf, sys.obj$ lspo," +
              " sys.obj$ spo, sys.obj$ lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s," +
              " sys.user$ u, sys.attrcol$ a" +
              " WHERE u.name = ? AND o.name = ? AND spo.subname = ?" +
              " AND o.owner# = u.user#" +
              " AND pobj.obj# = o.obj#" +
              " AND MOD(pobj.spare2, 256) != 0" +
              " AND o.obj# = c.obj#" +
              " AND c.obj# = l.obj#" +
              " AND c.intcol# = l.intcol#" +
              " AND l.lobj# = lo.obj#" +
              " AND l.lobj# = lcp.lobj#" +
              " AND lcp.partobj# = lpo.obj#" +
              " AND lf.parentobj# = lcp.partobj#" +
              " AND lf.tabfragobj# = spo.obj#" +
              " AND lf.fragobj# = lspo.obj#" +
              " AND lf.indfragobj# = lispo.obj#" +
              " AND lf.file# = s.file#" +
              " AND lf.block# = s.block#" +
              " AND lf.ts# = ts.ts#" +
              " AND s.ts# = ts.ts#" +
              " AND BITAND(c.property,32768) != 32768" +
              " AND c.obj# = a.obj#(+)" +
              " AND c.intcol# = a.intcol#(+)";
  
  /** SQL statement for initializing a subpartitioned lob's column,
      reading the dictionary tables directly, including the SecureFile attributes.
  **/
  public static final String InitLOBSubpartitionStoragePriv11g =
      "SELECT ts.name tablespace_name," +
              " NVL((s.iniexts * ts.blocksize)/1024, -1) initial_extent," +
              " NVL((s.extsize * ts.blocksize)/1024, -1) next_extent," +
              " NVL(DECODE(BITAND(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase," +
              " DECODE(s.minexts, NULL, -1, s.minexts) min_extents," +
              " DECODE(s.maxexts, NULL, -1,  s.maxexts) max_extents," +
              " -1, -1, -1," +
              " DECODE(s.lists, NULL, -1, 0, 1, s.lists) freelists," +
              " DECODE(s.groups, NULL, -1, 0, 1, s.groups) freelist_groups," +
              " DECODE(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP'," +
              " 2, 'RECYCLE', NULL) buffer_pool," +
              " DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging," +
              " -1, -1, -1, -1, -1," +
              " DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name," +
              " lspo.subname lob_subpartition_name," +
              " NVL(lf.chunk * ts.blocksize,-1) chunk, NVL(lf.pctversion$,-1) pct_version," +
              " DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache," +
              " DECODE(lf.fragpro, 0, 0, 1) in_row," +
              " DECODE(BITAND(s.spare1, 2097152), 2097152, 1, 0) securefile," +
              " DECODE(BITAND(s.spare1, 2097152), 2097152, DECODE(s.lists, 0, 0, 1, 1," +
              " 2, 2, 3, 3, 4, 1, 0), 0) retention," +
              " DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0) max_retention," +
              " DECODE(BITAND(s.spare1, 2097152), 2097152, s.groups, 0) min_retention," +
              " DECODE(BITAND(lf.fragflags,458752), 65536, 1,  0) deduplication," +
              " DECODE(BITAND(lf.fragflags,57344), 8192, 1, 16384, 2, 32768, 3, 0) compression" +
              " FROM sys.obj$ o, sys.col$ c, sys.lob$ l," +
              " sys.obj$ lo, sys.lobcomppartv$ lcp, sys.obj$ lpo," +
              " sys.lobfragv$ lf, sys.obj$ lspo," +
              " sys.obj$ spo, sys.obj$ lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s," +
              " sys.user$ u, sys.attrcol$ a" +
              " WHERE u.name = ? AND o.name = ? AND spo.subname = ?" +
              " AND o.owner# = u.user#" +
              " AND pobj.obj# = o.obj#" +
              " AND MOD(pobj.spare2, 256) != 0" +
              " AND o.obj# = c.obj#" +
              " AND c.obj# = l.obj#" +
              " AND c.intcol# = l.intcol#" +
              " AND l.lobj# = lo.obj#" +
              " AND l.lobj# = lcp.lobj#" +
              " AND lcp.partobj# = lpo.obj#" +
              " AND lf.parentobj# = lcp.partobj#" +
              " AND lf.tabfragobj# = spo.obj#" +
              " AND lf.fragobj# = lspo.obj#" +
              " AND lf.indfragobj# = lispo.obj#" +
              " AND lf.file# = s.file#" +
              " AND lf.block# = s.block#" +
              " AND lf.ts# = ts.ts#" +
              " AND s.ts# = ts.ts#" +
              " AND BITAND(c.property,32768) != 32768" +
              " AND c.obj# = a.obj#(+)" +
              " AND c.intcol# = a.intcol#(+)";
  
  /** SQL statement for initializing a subpartitioned lob's column. **/
  public static final String InitLOBSubpartitionStoragePriv112 =
    "SELECT ts.name tablespace_name," +
    " NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.initial_stg, s.iniexts) * ts.blocksize)/1024, -1) initial_extent," +
    " NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.next_stg, s.extsize) * ts.blocksize)/1024, -1) next_extent," +
    " NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.pctinc_stg, s.extpct)), -1) pct_increase," +
    " NVL(DECODE(bitand(lf.fragflags, 33554432), 33554432, ds.minext_stg, s.minexts), -1) min_extents," +
    " NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxext_stg, s.maxexts), -1) max_extents," +
    " -1, -1, -1," +
    " NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)), -1) freelists," +
    " NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)), -1) freelist_groups," +
    " DECODE(BITAND(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP'," +
    " 2, 'RECYCLE', 'DEFAULT') buffer_pool," +
    " DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging," +
    " -1, -1, -1, -1, -1," +
    " DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name," +
    " lspo.subname lob_subpartition_name," +
    " NVL(lf.chunk * ts.blocksize,-1) chunk, NVL(lf.pctversion$,-1) pct_version," +
    " DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache," +
    " DECODE(lf.fragpro, 0, 0, 1) in_row," +
    " DECODE(BITAND(s.spare1, 2097152), 2097152, 1, 0) securefile," +
    " DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, DECODE(ds.lobret_stg, TO_NUMBER(NULL), 1, 0, 0, 1, 1, 2, 2," +
    " 3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0)), DECODE(BITAND(s.spare1, 2097152), 2097152, DECODE(s.lists, 0, 0, 1, 1," +
    " 2, 2, 3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0))) retention," +
    " DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxsiz_stg * ts.blocksize, DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0)) max_retention," +
    " DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, ds.mintim_stg, 0), DECODE(BITAND(s.spare1, 2097152), 2097152, s.groups, 0)) min_retention," +
    " DECODE(BITAND(lf.fragflags,458752), 65536, 1,  0) deduplication," +
    " DECODE(BITAND(lf.fragflags,57344), 8192, 1, 16384, 2, 32768, 3, 0) compression" +
    " FROM sys.obj$ o, sys.col$ c, sys.lob$ l," +
    " sys.obj$ lo, sys.lobcomppartv$ lcp, sys.obj$ lpo," +
    " sys.lobfragv$ lf, sys.obj$ lspo," +
    " sys.obj$ spo, sys.obj$ lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s," +
    " sys.\"_BASE_USER\" u, sys.attrcol$ a, sys.deferred_stg$ ds" +
    " WHERE u.name = ? AND u.type# !=2 AND o.name = ? AND spo.subname = ?" +
    " AND o.owner# = u.user#" +
    " AND pobj.obj# = o.obj#" +
    " AND MOD(pobj.spare2, 256) != 0" +
    " AND o.obj# = c.obj#" +
    " AND c.obj# = l.obj#" +
    " AND c.intcol# = l.intcol#" +
    " AND l.lobj# = lo.obj#" +
    " AND l.lobj# = lcp.lobj#" +
    " AND lcp.partobj# = lpo.obj#" +
    " AND lf.parentobj# = lcp.partobj#" +
    " AND lf.tabfragobj# = spo.obj#" +
    " AND lf.fragobj# = lspo.obj#" +
    " AND lf.fragobj# = ds.obj#(+)" +
    " AND lf.indfragobj# = lispo.obj#" +
    " AND lf.file# = s.file#(+)" +
    " AND lf.block# = s.block#(+)" +
    " AND lf.ts# = ts.ts#" +
    " AND ts.ts# = s.ts#(+)" +
    " AND BITAND(c.property,32768) != 32768" +
    " AND c.obj# = a.obj#(+)" +
    " AND c.intcol# = a.intcol#(+)";

  /** SQL statement for initializing a subpartitioned lob's column. **/
  public static final String InitLOBSubpartitionStoragePriv112E =
      "SELECT ts.name tablespace_name," +
              " NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.initial_stg, s.iniexts) * ts.blocksize)/1024, -1) initial_extent," +
              " NVL((DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.next_stg, s.extsize) * ts.blocksize)/1024, -1) next_extent," +
              " NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.pctinc_stg, s.extpct)), -1) pct_increase," +
              " NVL(DECODE(bitand(lf.fragflags, 33554432), 33554432, ds.minext_stg, s.minexts), -1) min_extents," +
              " NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxext_stg, s.maxexts), -1) max_extents," +
              " -1, -1, -1," +
              " NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)), -1) freelists," +
              " NVL(DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)), -1) freelist_groups," +
              " DECODE(BITAND(DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP'," +
              " 2, 'RECYCLE', 'DEFAULT') buffer_pool," +
              " DECODE(DECODE(BITAND(lf.fragflags, 18), 2, 'NO', 16, 'NO', 'YES'), 'YES', 1, 'NO', 0, -1) logging," +
              " -1, -1, -1, -1, -1," +
              " DECODE(BITAND(c.property, 1), 1, a.name, c.name) column_name," +
              " lspo.subname lob_subpartition_name," +
              " NVL(lf.chunk * ts.blocksize,-1) chunk, NVL(lf.pctversion$,-1) pct_version," +
              " DECODE(BITAND(lf.fragflags,27), 1, 2, 2, 2, 8, 3, 16, 3, 1) cache," +
              " DECODE(lf.fragpro, 0, 0, 1) in_row," +
              " DECODE(BITAND(s.spare1, 2097152), 2097152, 1, 0) securefile," +
              " DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, DECODE(ds.lobret_stg, TO_NUMBER(NULL), 1, 0, 0, 1, 1, 2, 2," +
              " 3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0)), DECODE(BITAND(s.spare1, 2097152), 2097152, DECODE(s.lists, 0, 0, 1, 1," +
              " 2, 2, 3, 3, 4, 1, 0), DECODE(BITAND(lf.fragflags, 32), 32,1, 0))) retention," +
              " DECODE(BITAND(lf.fragflags, 33554432), 33554432, ds.maxsiz_stg * ts.blocksize, DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0)) max_retention," +
              " DECODE(BITAND(lf.fragflags, 33554432), 33554432, DECODE(BITAND(lf.fragpro, 2048), 2048, ds.mintim_stg, 0), DECODE(BITAND(s.spare1, 2097152), 2097152, s.groups, 0)) min_retention," +
              " DECODE(BITAND(lf.fragflags,458752), 65536, 1,  0) deduplication," +
              " DECODE(BITAND(lf.fragflags,57344), 8192, 1, 16384, 2, 32768, 3, 0) compression" +
              " FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.col$ c, sys.lob$ l," +
              " sys.\"_CURRENT_EDITION_OBJ\" lo, sys.lobcomppartv$ lcp, sys.\"_CURRENT_EDITION_OBJ\" lpo," +
              " sys.lobfragv$ lf, sys.\"_CURRENT_EDITION_OBJ\" lspo," +
              " sys.\"_CURRENT_EDITION_OBJ\" spo, sys.\"_CURRENT_EDITION_OBJ\" lispo, sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s," +
              " sys.\"_BASE_USER\" u, sys.attrcol$ a, sys.deferred_stg$ ds" +
              " WHERE u.name = ? AND u.type# !=2 AND o.name = ? AND spo.subname = ?" +
              " AND u.type# !=2 AND o.owner# = u.user#" +
              " AND pobj.obj# = o.obj#" +
              " AND MOD(pobj.spare2, 256) != 0" +
              " AND o.obj# = c.obj#" +
              " AND c.obj# = l.obj#" +
              " AND c.intcol# = l.intcol#" +
              " AND l.lobj# = lo.obj#" +
              " AND l.lobj# = lcp.lobj#" +
              " AND lcp.partobj# = lpo.obj#" +
              " AND lf.parentobj# = lcp.partobj#" +
              " AND lf.tabfragobj# = spo.obj#" +
              " AND lf.fragobj# = lspo.obj#" +
              " AND lf.fragobj# = ds.obj#(+)" +
              " AND lf.indfragobj# = lispo.obj#" +
              " AND lf.file# = s.file#(+)" +
              " AND lf.block# = s.block#(+)" +
              " AND lf.ts# = ts.ts#" +
              " AND ts.ts# = s.ts#(+)" +
              " AND BITAND(c.property,32768) != 32768" +
              " AND c.obj# = a.obj#(+)" +
              " AND c.intcol# = a.intcol#(+)";
  
  /** @see #InitPartitionStorage81
    * @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull81
    * @see #InitSubpartitionStorage81 */
  public static final byte IPS_OWNER_POS = 1;
  /** @see #InitPartitionStorage81
    * @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull81
    * @see #InitSubpartitionStorage81 */
  public static final byte IPS_NAME_POS = 2;
  /** @see #InitPartitionStorage81
    * @see #InitPartitionStorage90
    * @see #InitSubpartitionStorage90 */
  public static final byte IPS_PARTITION_NAME_POS = 3;

  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage11*/
  public static final byte IPS_TABLESPACE_COL = 1;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_INITIAL_EXTENT_COL = 2;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_NEXT_EXTENT_COL = 3;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_PCT_INCREASE_COL = 4;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_MIN_EXTENT_COL = 5;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_MAX_EXTENT_COL = 6;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_PCT_FREE_COL = 7;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_INI_TRANS_COL = 8;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_MAX_TRANS_COL = 9;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_FREELISTS_COL = 10;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_FREELIST_GROUPS_COL = 11;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_BUFFER_POOL_COL = 12;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_LOGGING_COL = 13;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_EXTENT_MANAGEMENT_COL = 14;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_ALLOCATION_TYPE_COL = 15;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_SEGMENT_SPACE_MANAGEMENT_COL = 16;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_PCT_USED_COL = 17;
  /** @see #InitDataPartitionsFull11
    * @see #InitDataSubpartitionsFull11
    * @see #InitPartitionStorage90
    * @see #InitIndexPartitionStorage90 */
  public static final byte IPS_COMPRESSION_COL = 18;
  /** @see #InitLOBPartitionStorage */
  public static final byte IPS_LOB_COLUMN_COL = 19;
  /** @see #InitLOBPartitionStorage */
  public static final byte IPS_LOB_PARTITION_COL = 20;
  /** @see #InitLOBPartitionStorage */
  public static final byte IPS_LOB_CHUNK_COL = 21;
  /** @see #InitLOBPartitionStorage */
  public static final byte IPS_LOB_PCTVERSION_COL = 22;
  /** @see #InitLOBPartitionStorage */
  public static final byte IPS_LOB_CACHE_COL = 23;
  /** @see #InitLOBPartitionStorage */
  public static final byte IPS_LOB_IN_ROW_COL = 24;
  /** @see #InitLOBPartitionStorage11g */
  public static final byte IPS_LOB_SECURE_FILE_COL = 25;
  /** @see #InitLOBPartitionStorage11g */
  public static final byte IPS_LOB_RETENTION_COL = 26;
  /** @see #InitLOBPartitionStorage11g */
  public static final byte IPS_LOB_MAX_RETENTION_COL = 27;
  /** @see #InitLOBPartitionStorage11g */
  public static final byte IPS_LOB_MIN_RETENTION_COL = 28;
  /** @see #InitLOBPartitionStorage11g */
  public static final byte IPS_LOB_DEDUPLICATION_COL = 29;
  /** @see #InitLOBPartitionStorage11g */
  public static final byte IPS_LOB_COMPRESSION_COL = 30;

  /** SQL statement for retrieving the default storage attributes of a tablespace. */
  public static final String InitNewPartitionStorage81 =
    "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), " +
    "       NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), " +
    "       DECODE(logging, 'LOGGING', 1, 0), " +
    "       DECODE(extent_management, 'LOCAL', 1, 0), DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), 0, -1 " +
    "  FROM sys.dba_tablespaces WHERE tablespace_name = ? ";

  /** SQL statement for retrieving the default storage attributes of a tablespace. */
  public static final String InitNewPartitionStorage90 =
    "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), " +
    "       NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), " +
    "       DECODE(logging, 'LOGGING', 1, 0), " +
    "       DECODE(extent_management, 'LOCAL', 1, 0), DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(segment_space_management, 'AUTO', 1, 0), -1 " +
    "  FROM sys.dba_tablespaces WHERE tablespace_name = ? ";

  /** SQL statement for retrieving the default storage attributes of a tablespace. */
  public static final String InitNewPartitionStorage121 =
    "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), " +
    "       NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), " +
    "       DECODE(logging, 'LOGGING', 1, 0), " +
    "       DECODE(extent_management, 'LOCAL', 1, 0), DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(segment_space_management, 'AUTO', 1, 0), DECODE(def_tab_compression, 'ENABLED', decode (COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), 'DISABLED', 0, -1) " +
    "  FROM sys.dba_tablespaces WHERE tablespace_name = ? ";
  
  /** SQL statement for retrieving the default storage attributes of a tablespace. */
  public static final String InitNewPartitionStorage11 =
    "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), " +
    "       NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), " +
    "       DECODE(logging, 'LOGGING', 1, 0), " +
    "       DECODE(extent_management, 'LOCAL', 1, 0), DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(segment_space_management, 'AUTO', 1, 0), DECODE(def_tab_compression, 'ENABLED', decode (COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2,  'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), 'DISABLED', 0, -1) " +
    "  FROM sys.dba_tablespaces WHERE tablespace_name = ? ";
  
  // 10g database
  /** SQL statement for retrieving the default storage attributes of a tablespace. */
  public static final String InitNewPartitionStorage101 =
    "SELECT (NVL(initial_extent, -1024) / 1024), (NVL(next_extent, -1024) / 1024), " +
    "       NVL(min_extents, -1), NVL(max_extents, -1), NVL(pct_increase, -1), " +
    "       DECODE(logging, 'LOGGING', 1, 0), " +
    "       DECODE(extent_management, 'LOCAL', 1, 0), DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(segment_space_management, 'AUTO', 1, 0), DECODE(def_tab_compression, 'ENABLED', 1, 'DISABLED', 0, -1) " +
    "  FROM sys.dba_tablespaces WHERE tablespace_name = ? ";
  
  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_TABLESPACE_POS = 1;

  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_INITIAL_EXTENT_COL = 1;
  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_NEXT_EXTENT_COL = 2;
  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_MIN_EXTENT_COL = 3;
  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_MAX_EXTENT_COL = 4;
  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_PCT_INCREASE_COL = 5;
  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_LOGGING_COL = 6;
  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_EXTENT_MANAGEMENT_COL = 7;
  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_ALLOCATION_TYPE_COL = 8;
  /** @see #InitNewPartitionStorage81
    * @see #InitNewPartitionStorage90 */
  public static final byte INPS_SEGMENT_SPACE_MANAGEMENT_COL = 9;
  
  /** @see #InitNewPartitionStorage101
    * @see #InitNewPartitionStorage11 */
  public static final byte INPS_COMPRESSION_COL = 10;

  /** SQL statement for retrieving the LOB storage attributes of a tablespace. */
  public static final String InitLOBStorage81 =
    "SELECT DECODE(extent_management, 'LOCAL', 1, 0), DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), 0, -1 " +
    "  FROM sys.dba_tablespaces WHERE tablespace_name = ? ";

  /** SQL statement for retrieving the LOB storage attributes of a tablespace. */
  public static final String InitLOBStorage90 =
    "SELECT DECODE(extent_management, 'LOCAL', 1, 0), DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(segment_space_management, 'AUTO', 1, 0), -1 " +
    "  FROM sys.dba_tablespaces WHERE tablespace_name = ? ";
  
  // 10g database
  /** SQL statement for retrieving the LOB storage attributes of a tablespace. */
  public static final String InitLOBStorage101 =
    "SELECT DECODE(extent_management, 'LOCAL', 1, 0), DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM', 2, 0), DECODE(segment_space_management, 'AUTO', 1, 0), DECODE(def_tab_compression, 'ENABLED', 1, 'DISABLED', 0, -1) " +
    "  FROM sys.dba_tablespaces WHERE tablespace_name = ? ";
  
  /** @see #InitLOBStorage81
    * @see #InitLOBStorage90
    * @see #InitLOBStorage101 */
  public static final byte ILS_TABLESPACE_POS = 1;
  
  /** @see #InitLOBStorage90
    * @see #InitLOBStorage81 */
  public static final byte ILS_EXTENT_MANAGEMENT_COL = 1;
  /** @see #InitLOBStorage90
    * @see #InitLOBStorage81 */
  public static final byte ILS_ALLOCATION_TYPE_COL = 2;
  
  /** @see #InitLOBStorage90
    * @see #InitLOBStorage101 */
  public static final byte ILS_SEGMENT_SPACE_MANAGEMENT_COL = 3;
  
  /** @see #InitLOBStorage101 */
  public static final byte ILS_COMPRESSION_COL = 4;
  
  /** SQL statement for checking whether a tablespace exists. */
  public static final String TablespaceExists =
    "SELECT COUNT(*) FROM sys.dba_tablespaces WHERE tablespace_name = ?";

  /** SQL statement for obtaining the primary key constraint of a given table. */
  public static final String GetPrimaryKey =
    "SELECT constraint_name FROM dba_constraints " +
    " WHERE owner = ? AND table_name = ? AND constraint_type = 'P'";

  /** @see #GetPrimaryKey */
  public static final byte GPK_OWNER_POS = 1;
  /** @see #GetPrimaryKey */
  public static final byte GPK_NAME_POS = 2;
  /** @see #GetPrimaryKey */
  public static final byte GPK_KEYNAME_COL = 1;

  /** SQL statement for collecting statistical information about tables. */
  public static final String InitDataPartitionStats =
    "SELECT last_analyzed, NVL(blocks, 0), NVL(empty_blocks, 0), NVL(avg_space, 0), NVL(num_rows, 0), " +
    "       NVL(sample_size, 0), NVL(avg_row_len, 0), NVL(chain_cnt, 0) " +
    "  FROM sys.dba_tab_partitions " +
    " WHERE table_owner = ? AND table_name = ? AND partition_name = ?";

  /** SQL statement for collecting statistical information about tables. */
  public static final String InitDataSubpartitionStats =
    "SELECT last_analyzed, NVL(blocks, 0), NVL(empty_blocks, 0), NVL(avg_space, 0), NVL(num_rows, 0), " +
    "       NVL(sample_size, 0), NVL(avg_row_len, 0), NVL(chain_cnt, 0) " +
    "  FROM sys.dba_tab_subpartitions " +
    " WHERE table_owner = ? AND table_name = ? AND subpartition_name = ?";

  /** @see #InitDataPartitionStats */
  public static final byte IDPS_OWNER_POS = 1;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_NAME_POS = 2;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_PARTITION_NAME_POS = 3;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_LAST_ANALYZED_COL = 1;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_BLOCKS_COL = 2;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_EMPTY_BLOCKS_COL = 3;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_AVG_SPACE_COL = 4;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_NUM_ROWS_COL = 5;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_SAMPLE_SIZE_COL = 6;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_AVG_ROW_LEN_COL = 7;
  /** @see #InitDataPartitionStats */
  public static final byte IDPS_CHAIN_CNT_COL = 8;
  
  /** SQL statement for collecting statistical information about index partitions. */
  public static final String InitIndexPartitionStats =
    "SELECT last_analyzed, NVL(blevel, 0), NVL(distinct_keys, 0), NVL(clustering_factor, 0), NVL(leaf_blocks, 0), " +
    "        NVL(avg_leaf_blocks_per_key, 0), NVL(avg_data_blocks_per_key, 0), NVL(num_rows, 0), NVL(sample_size, 0) " +
    "  FROM sys.dba_ind_partitions " +
    " WHERE index_owner = ? AND index_name = ? AND partition_name = ?";
  
  /** SQL statement for collecting statistical information about index subpartitions. */
  public static final String InitIndexSubpartitionStats =
    "SELECT last_analyzed, NVL(blevel, 0), NVL(distinct_keys, 0), NVL(clustering_factor, 0), NVL(leaf_blocks, 0), " +
    "        NVL(avg_leaf_blocks_per_key, 0), NVL(avg_data_blocks_per_key, 0), NVL(num_rows, 0), NVL(sample_size, 0) " +
    "  FROM sys.dba_ind_subpartitions " +
    " WHERE index_owner = ? AND index_name = ? AND subpartition_name = ?";

  /** @see #InitIndexPartitionStats */
  public static final byte IIPS_LAST_ANALYZED_COL = 1;
  /** @see #InitIndexPartitionStats */
  public static final byte IIPS_BLEVEL_COL = 2;
  /**
   * Columns 3 to 9 below follow the select list shared by InitIndexPartitionStats and
   * InitIndexSubpartitionStats, so one set of indexes reads either query. Every numeric column is
   * wrapped in NVL(..., 0). An index partition that was never analyzed therefore reads as 0 keys,
   * 0 rows and so on, and only last_analyzed, at column 1, stays NULL. The count of distinct keys
   * sits third, after last_analyzed and blevel.
   */
  public static final byte IIPS_DISTINCT_KEYS_COL = 3;
  /**
   * Fourth column, the clustering factor, read as 0 when the dictionary holds no value.
   */
  public static final byte IIPS_CLUSTERING_FACTOR_COL = 4;
  /**
   * Fifth column, the count of leaf blocks, read as 0 when the dictionary holds no value.
   */
  public static final byte IIPS_LEAF_BLOCKS_COL = 5;
  /**
   * Sixth column, taken from avg_leaf_blocks_per_key, read as 0 when the dictionary holds no
   * value.
   */
  public static final byte IIPS_AVG_LEAF_BLOCKS_COL = 6;
  /**
   * Seventh column, taken from avg_data_blocks_per_key, read as 0 when the dictionary holds no
   * value.
   */
  public static final byte IIPS_AVG_DATA_BLOCKS_COL = 7;
  /**
   * Eighth column, num_rows, read as 0 when the dictionary holds no value. This is a different
   * index from IDPS_NUM_ROWS_COL, which is 5, because the table statistics queries order their
   * columns differently.
   */
  public static final byte IIPS_NUM_ROWS_COL = 8;
  /**
   * Ninth and last column of both index statistics queries, sample_size, read as 0 when the
   * dictionary holds no value. A column read past 9 from these queries fails, since the select
   * list has exactly nine entries.
   */
  public static final byte IIPS_SAMPLE_SIZE_COL = 9;

  /** SQL statement for determining all local indexes of a given table. */
  public static final String InitLocalIndexList =
    "SELECT p.owner, p.index_name FROM " +
    "  sys.dba_part_indexes p, sys.dba_indexes i WHERE i.table_owner = ? AND i.table_name = ? AND " +
    "  p.locality = 'LOCAL' AND i.index_type IN ('NORMAL','BITMAP','CLUSTER') AND " +
    "  p.owner = i.owner AND p.index_name = i.index_name AND p.table_name = i.table_name";

  /** @see #InitLocalIndexList */
  public static final byte LIL_OWNER_POS = 1;
  /** @see #InitLocalIndexList */
  public static final byte LIL_NAME_POS = 2;
  /** @see #InitLocalIndexList */
  public static final byte LIL_INDEX_OWNER_COL = 1;
  /** @see #InitLocalIndexList */
  public static final byte LIL_INDEX_NAME_COL = 2;

  /**
   * Takes one ? marker, the policy name, and compares it exactly against dba_ilmpolicies. COUNT(*)
   * without GROUP BY always returns exactly one row, so the caller reads a single number from
   * column 1. A result of 0 means no policy of that name exists; for example, a name that differs
   * only in letter case from a stored one also gives 0. No COL or POS constant is defined for it,
   * because both indexes are 1.
   */
  public static final String getCountPolicyName =
    "SELECT count(*) FROM dba_ilmpolicies WHERE policy_name = ? ";
    
  /**
   * Lists the data movement policies attached to one object or subobject, joining policy
   * definitions to policy-object links on policy_name. The four ? markers come in this order:
   * subobject name, owner, object name, object type. This differs from the owner-first order used
   * by the partition queries above, so values must be bound in this exact sequence. Rows are
   * sorted by inherited_from and then by policy name. Each row carries the 11 columns counted by
   * getPolicyResultItem, ending with b.enabled at 10 and b.inherited_from at 11.
   */
  public static final String getPolicyListings =
    "SELECT a.policy_name, a.action_type, a.scope, a.compression_level, a.tier_tablespace, a.tier_status, a.condition_type, " +
    "a.condition_days, a.custom_function, b.enabled, b.inherited_from " + 
    "FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b " +
    "WHERE b.subobject_name=? AND a.policy_name=b.policy_name " +
    "AND b.object_owner=? AND b.object_name=? AND b.object_type=? " +
    "ORDER BY b.inherited_from, a.policy_name";
  /**
   * Equals the number of entries in the getPolicyListings select list, from policy_name at 1 to
   * inherited_from at 11. A loop reading columns 1 through this value reads the whole row. If a
   * column is added to or removed from that query, this count has to change with it, or reads will
   * either stop short or run past the last column.
   */
  public static final int getPolicyResultItem = 11;
    
  /**
   * Same joins, ? markers, marker order and sort as getPolicyListings. It appends a.policy_subtype
   * at 12 and a.action_clause at 13. Columns 1 to 11 keep the same positions as in
   * getPolicyListings, so code that reads those 11 works against either string, and only the extra
   * two need this query. The count of columns is held in getPolicyResultItem_122.
   */
  public static final String getPolicyListings_122 =
    "SELECT a.policy_name, a.action_type, a.scope, a.compression_level, a.tier_tablespace, a.tier_status, a.condition_type, " +
    "a.condition_days, a.custom_function, b.enabled, b.inherited_from, a.policy_subtype, a.action_clause " + 
    "FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b " +
    "WHERE b.subobject_name=? AND a.policy_name=b.policy_name " +
    "AND b.object_owner=? AND b.object_name=? AND b.object_type=? " +
    "ORDER BY b.inherited_from, a.policy_name";
  /**
   * Equals the 13 entries of the getPolicyListings_122 select list: the 11 shared columns plus
   * policy_subtype and action_clause. It is two more than getPolicyResultItem.
   */
  public static final int getPolicyResultItem_122 = 13;
  
  /**
   * Lists, for one owner and object name (two ? markers, owner first), the policies linked
   * directly to its subobjects. The filter keeps only rows with a non-null SUBOBJECT_NAME and
   * INHERITED_FROM equal to 'POLICY NOT INHERITED'. Because of that filter, the first sort key is
   * the same on every row, so rows come out grouped by subobject name and then by policy name.
   * Columns 1 to 11 match getPolicyListings. Column 12 is OBJECT_TYPE and column 13 is
   * SUBOBJECT_NAME, which is not what getPolicyListings_122 has at 12 and 13. The row has 13
   * columns.
   */
  public static final String getPartitionPolicyListings =
    "SELECT a.POLICY_NAME, a.ACTION_TYPE, a.SCOPE, a.COMPRESSION_LEVEL, a.TIER_TABLESPACE, a.TIER_STATUS, a.CONDITION_TYPE, " +
    "a.CONDITION_DAYS, a.CUSTOM_FUNCTION, b.ENABLED, b.INHERITED_FROM, b.OBJECT_TYPE, b.SUBOBJECT_NAME " +
    "FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b " +
    "WHERE b.SUBOBJECT_NAME is not null AND b.INHERITED_FROM = 'POLICY NOT INHERITED' " +
    "AND a.POLICY_NAME=b.POLICY_NAME " +
    "AND b.OBJECT_OWNER=? AND b.OBJECT_NAME=? " +
    "ORDER BY b.inherited_from, b.SUBOBJECT_NAME, a.POLICY_NAME ASC";

  /**
   * Same filter, joins, ? markers and sort as getPartitionPolicyListings, with a.policy_subtype
   * appended at 14 and a.action_clause at 15. OBJECT_TYPE and SUBOBJECT_NAME stay at 12 and 13, so
   * the two extra policy columns sit two places later here than in getPolicyListings_122. Code
   * that shares column indexes between the two families must allow for that offset.
   */
  public static final String getPartitionPolicyListings_122 =
    "SELECT a.POLICY_NAME, a.ACTION_TYPE, a.SCOPE, a.COMPRESSION_LEVEL, a.TIER_TABLESPACE, a.TIER_STATUS, a.CONDITION_TYPE, " +
    "a.CONDITION_DAYS, a.CUSTOM_FUNCTION, b.ENABLED, b.INHERITED_FROM, b.OBJECT_TYPE, b.SUBOBJECT_NAME, a.policy_subtype, a.action_clause " +
    "FROM dba_ilmdatamovementpolicies a, dba_ilmobjects b " +
    "WHERE b.SUBOBJECT_NAME is not null AND b.INHERITED_FROM = 'POLICY NOT INHERITED' " +
    "AND a.POLICY_NAME=b.POLICY_NAME " +
    "AND b.OBJECT_OWNER=? AND b.OBJECT_NAME=? " +
    "ORDER BY b.inherited_from, b.SUBOBJECT_NAME, a.POLICY_NAME ASC";
  /**
   * Equals the 15 entries of the getPartitionPolicyListings_122 select list: the 11 policy and
   * link columns, OBJECT_TYPE and SUBOBJECT_NAME at 12 and 13, then policy_subtype and
   * action_clause at 14 and 15.
   */
  public static final int getPartitionPolicyResultItem_122 = 15;
  
  //In-memory DDL

  /** SQL query to get the in-memory attributes of the data partitions prior to 12.2
   */
  public static final String InitInmemPre122 =
          "SELECT PARTITION_NAME, INMEMORY_COMPRESSION, INMEMORY_PRIORITY, " +
          "INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, " +
          "INMEMORY " +
          "FROM dba_tab_partitions " +
          "WHERE table_owner = ? and table_name = ? ";
  
  /** SQL query to get the in-memory attributes of the data partitions
   */
  public static final String InitInmem122 =
      "SELECT PARTITION_NAME, INMEMORY_COMPRESSION, INMEMORY_PRIORITY, " +
              "INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, " +
              "INMEMORY, INMEMORY_SERVICE, NVL(INMEMORY_SERVICE_NAME, ''), NVL(CELLMEMORY, '') " +
              "FROM dba_tab_partitions " +
              "WHERE table_owner = ? and table_name = ? ";
  
  /** SQL query to get the in-memory attributes of range hash data sub partitions prior to 12.2
   */
  public static final String InitRHInmemPre122 =
          "SELECT SUBPARTITION_NAME, INMEMORY_COMPRESSION, INMEMORY_PRIORITY, " +
          "INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, " +
          "INMEMORY " +
          "FROM dba_tab_subpartitions " +
          "WHERE table_owner = ? and table_name = ? ";
  
  /** SQL query to get the in-memory attributes of range hash data sub partitions
   */
  public static final String InitRHInmem122 =
      "SELECT SUBPARTITION_NAME, INMEMORY_COMPRESSION, INMEMORY_PRIORITY, " +
              "INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, " +
              "INMEMORY, INMEMORY_SERVICE, NVL(INMEMORY_SERVICE_NAME, ''), NVL(CELLMEMORY, '') " +
              "FROM dba_tab_subpartitions " +
              "WHERE table_owner = ? and table_name = ? ";

  /** SQL query to get the in-memory attributes of range list data sub partitions prior to 12.2
   */
  public static final String InitRLInmemPre122 =
          "SELECT SUBPARTITION_NAME, INMEMORY_COMPRESSION, INMEMORY_PRIORITY, " +
          "INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, " +
          "INMEMORY " +
          "FROM dba_tab_subpartitions " +
          "WHERE table_owner = ? and table_name = ? ";


  /** SQL query to get the in-memory attributes of range list data sub partitions
   */
  public static final String InitRLInmem122 =
      "SELECT SUBPARTITION_NAME, INMEMORY_COMPRESSION, INMEMORY_PRIORITY, " +
              "INMEMORY_DISTRIBUTE, INMEMORY_DUPLICATE, " +
              "INMEMORY, INMEMORY_SERVICE, NVL(INMEMORY_SERVICE_NAME, ''), NVL(CELLMEMORY, '') " +
              "FROM dba_tab_subpartitions " +
              "WHERE table_owner = ? and table_name = ? ";

}
