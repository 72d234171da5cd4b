/*
 * Holds SQL text and the 1-based result and bind positions used to read storage settings for
 * tables, index-organized tables, their overflow and mapping tables, LOB columns and partition
 * defaults, plus lookups for block size, shrink checks, free space, related segments and scheduler
 * names. Most families offer several variants of one query. Some read the public dictionary views,
 * others the underlying sys tables, and suffixed variants add deferred storage, newer compression
 * levels or edition-aware object lookups. All variants in a family keep the same select-list
 * order, so a caller picks a variant, binds its parameters and reads the row through the shared
 * byte constants. In most columns, a value that is missing or does not apply comes back as -1, and
 * a missing name as a single space, rather than as SQL null, but several columns noted below can
 * still be null.
 */
package oracle.sysman.emo.adm.schema.utilities;

/**
 * SQL queries and result column indexes for schema utilities
 */
public interface UtilSQLList
{
  // InitTableSegment
  
  // Columns for InitTableSegment
  public static final byte TBL_TABLESPACE_NAME_COL = 1;
  /**
   * Every query in the InitTableSegment family must return its columns in this order. Each index
   * is the 1-based JDBC column position of that value.
   */
  public static final byte TBL_PCT_FREE_COL = 2;
  /**
   * The IOT segment queries always put -1 here, while the view-based table queries give -1 only
   * when PCT_USED is null. The sys-table queries derive the value from flag bits. When
   * bitand(ts.flags, 32) is 32 the value is -1. Otherwise bitand(t.property, 32+64) of 0 gives
   * t.pctused$, 64 gives 0, and 32 or 96 gives -1. The partition default queries return
   * DEF_PCT_USED with no NVL, so that column can be SQL null. JDBC getInt reads null as 0, and
   * wasNull is the way to tell it from a real zero.
   */
  public static final byte TBL_PCT_USED_COL = 3;
  /**
   * View-based queries map a null INI_TRANS to -1. The table sys-table queries return t.initrans
   * unless bitand(t.property, 32) is 32, in which case they return -1. The IOT sys-table queries
   * test bitand(i.property, 2) instead and read i.initrans. In both cases -1 is a marker for a
   * value the query does not report, not a real transaction count. The partition default queries
   * pass DEF_INI_TRANS through unchanged, so a null stays null there.
   */
  public static final byte TBL_INI_TRANS_COL = 4;
  /**
   * Filled the same way as position 4, from t.maxtrans or i.maxtrans with the same flag tests, so
   * in the sys-table queries positions 4 and 5 are -1 together. For example, a tab$ row whose
   * property has bit 32 set gives -1 in positions 4 and 5 and in position 14. It also gives -1 in
   * position 2, because bitand(t.property, 32+64) is then 32 or 96, which matches neither 0 nor
   * 64. Any new variant must keep positions 4 and 5 in this order, since both are read by number.
   */
  public static final byte TBL_MAX_TRANS_COL = 5;
  /**
   * The value is in kilobytes, not bytes or blocks. View-based queries apply NVL(..., -1024) and
   * then divide by 1024, so a null gives -1 and 65536 bytes gives 64. The sys-table queries
   * multiply the extent in blocks by the tablespace block size, so 8 blocks at 8192 bytes gives
   * 65536 and then 64. The partition default queries multiply DEF_INITIAL_EXTENT by block_size and
   * return -1 when it is the string DEFAULT. The result is a SQL NUMBER and need not be whole:
   * 1000 bytes gives 0.9765625, which an integer getter would truncate to 0.
   */
  public static final byte TBL_INITIAL_EXTENT_COL = 6;
  /**
   * Also in kilobytes, computed like position 6 but from NEXT_EXTENT, from s.extsize, or from
   * ds.next_stg for a deferred segment in the suffixed sys-table queries. In those deferred-aware
   * queries, bitand(t.property, 17179869184) makes the choice. When that bit is set the ds value
   * is used even if seg$ also joined, and when ds has no row the NVL gives -1. For example, a
   * deferred table with next_stg 16 and block size 8192 gives 16 * 8192 / 1024 = 128. The
   * partition default queries return -1 for the string DEFAULT.
   */
  public static final byte TBL_NEXT_EXTENT_COL = 7;
  /**
   * A count, not a size, so no block-size factor or division applies. View-based queries and the
   * older sys-table queries use NVL(..., -1). Because seg$ is outer-joined, a table with no seg$
   * row still returns a row, with -1 here rather than null. The deferred-aware sys-table queries
   * read ds.minext_stg when the deferred property bit is set and s.minexts otherwise. The
   * partition default queries compare DEF_MIN_EXTENTS with the string DEFAULT and return -1 on a
   * match, otherwise the stored value.
   */
  public static final byte TBL_MIN_EXTENTS_COL = 8;
  /**
   * Read like position 8, from MAX_EXTENTS, s.maxexts or ds.maxext_stg, with -1 for null or for
   * the partition string DEFAULT. The IOT sys-table queries fill this position from the index row
   * rather than a table row. They outer-join seg$ on i.file#, i.block# and i.ts#, and read
   * ds.maxext_stg when bitand(i.flags, 67108864) is set. In the partition queries a null
   * DEF_MAX_EXTENTS is not remapped and comes back null, because the DECODE tests only for
   * DEFAULT.
   */
  public static final byte TBL_MAX_EXTENTS_COL = 9;
  /**
   * A percentage, returned as stored. The sys-table queries return -1 when bitand(ts.flags, 3) is
   * 1, before looking at seg$ or deferred storage. For example, ts.flags of 5 gives 5 & 3 = 1 and
   * so -1, while ts.flags of 3 gives 3 and falls through to s.extpct. Most variants wrap this in
   * NVL, but InitIOTTableSegmentPriv does not, so there a missing seg$ row yields null. The
   * partition queries return -1 for the string DEFAULT.
   */
  public static final byte TBL_PCT_INCREASE_COL = 10;
  /**
   * The sys-table queries test three cases in order. If bitand(ts.flags, 32) is set the value is
   * -1, then if bitand(o.flags, 2) is set it is 1, and otherwise a stored 0 is shown as 1 and any
   * other count as itself. For example, s.lists 0 gives 1 and s.lists 4 gives 4. A table with no
   * seg$ row passes null to decode(s.lists, 0, 1, s.lists), which yields null, and the outer NVL
   * in the table queries turns it into -1. View-based queries use NVL(FREELISTS, -1), and the
   * partition queries return DEF_FREELISTS unchanged.
   */
  public static final byte TBL_FREELISTS_COL = 11;
  /**
   * Mirrors position 11, with the same order of tests and the same 0-to-1 remap, but reads
   * s.groups, or ds.maxins_stg in the deferred-aware queries. Because the bitand(o.flags, 2) test
   * comes before the stored value, a flagged object reports 1 even when its seg$ row holds 3
   * groups. In the IOT sys-table queries this position has no NVL, so a missing seg$ row gives
   * null rather than -1. The partition queries return DEF_FREELIST_GROUPS unchanged.
   */
  public static final byte TBL_FREELIST_GROUPS_COL = 12;
  /**
   * Apart from position 1, this is the only string column in the family, so it is read as text.
   * The sys-table queries return DEFAULT when bitand(o.flags, 2) is 2. Otherwise they decode the
   * low two bits of the cache hint: 1 is KEEP, 2 is RECYCLE, and 0 or 3 is DEFAULT. For example, a
   * cache hint of 6 gives 6 & 3 = 2 and so RECYCLE. A missing seg$ row makes bitand return null,
   * which also falls to DEFAULT. View-based queries use NVL(BUFFER_POOL, 'DEFAULT'), and the
   * partition queries return DEF_BUFFER_POOL unchanged.
   */
  public static final byte TBL_BUFFER_POOL_COL = 13;
  /**
   * View-based queries decode YES to 1 and NO to 0, and give -1 for anything else, including null.
   * The table sys-table queries give -1 when bitand(t.property, 32) is 32, and otherwise 1 when
   * bitand(t.flags, 32) is 0 and 0 when it is 32. The IOT sys-table queries use bitand(i.property,
   * 2) for the -1 case and bitand(i.flags, 4) for the bit, so there too a clear bit means 1. The
   * value therefore has three states and is not a plain boolean.
   */
  public static final byte TBL_LOGGING_COL = 14;
  /**
   * Column 15 is always present in the plain table queries. It holds -1 where compression is not
   * read, 0 for disabled, and a positive code when compression is enabled.
   */
  public static final byte TBL_COMPRESSION_COL    = 15;
  // Column index for IOT specific parameters
  public static final byte IOT_PCTTHRESHOLD_COL   = 15;
  /**
   * IOT_PCTTHRESHOLD_COL shares position 15 with TBL_COMPRESSION_COL, so the IOT queries return
   * PCT_THRESHOLD there instead of compression. Positions 16 and 17 exist only in the IOT queries.
   */
  public static final byte IOT_COMPRESS_COL       = 16;
  /**
   * Only the IOT segment queries return positions 16 and 17. The other table segment queries stop
   * at 15, and asking JDBC for a column past the end throws SQLException. View-based IOT queries
   * return NVL(INCLUDE_COLUMN, -1) and the sys-table ones NVL(i.trunccnt, -1), so this position is
   * never null. Position 16 differs. InitIOTTableSegment80 and InitPartitionIOTTableSegment80
   * return -1 there, the 81 variants return NVL(PREFIX_LENGTH, -1), and the sys-table variants
   * return i.spare2 with no NVL, so it can be null.
   */
  public static final byte IOT_INCLUDE_COL        = 17;

  // Query for InitTableSegment
  public static final String INIT_TABLE_SEGMENT_COMMON =
    "SELECT NVL(TABLESPACE_NAME, ' '), " +
    "       NVL(PCT_FREE, -1), " +
    "       NVL(PCT_USED, -1), " +
    "       NVL(INI_TRANS, -1), " +
    "       NVL(MAX_TRANS, -1), " +
    "       (NVL(INITIAL_EXTENT, -1024) / 1024), " +
    "       (NVL(NEXT_EXTENT, -1024) / 1024), " +
    "       NVL(MIN_EXTENTS, -1), " +
    "       NVL(MAX_EXTENTS, -1), " +
    "       NVL(PCT_INCREASE, -1), " +
    "       NVL(FREELISTS, -1), " +
    "       NVL(FREELIST_GROUPS, -1), " +
    "       NVL(BUFFER_POOL, 'DEFAULT'), " +
    "       DECODE(LOGGING, 'YES', 1, 'NO', 0, -1), " +
    "       -1 ";
  
  // Non-object tables
  public static final String INIT_NON_OBJECT_TABLE_SEGMENT = 
    INIT_TABLE_SEGMENT_COMMON +
    "FROM sys.dba_tables WHERE owner = ? AND table_name = ?";

  // Object and XMLType tables
  public static final String INIT_OBJ_XML_TYPE_TABLE_SEGMENT =
    INIT_TABLE_SEGMENT_COMMON +
    "FROM sys.dba_all_tables WHERE owner = ? AND table_name = ?";

  // Table segment attribute query
  public static final String InitTableSegment = 
    INIT_TABLE_SEGMENT_COMMON +
    "FROM sys.dba_tables WHERE owner = ? AND table_name = ?";

  // InitTableSegment 92 version
  
  public static final String INIT_TABLE_SEGMENT_COMMON_92 =
    "SELECT NVL(TABLESPACE_NAME, ' '), " +
    "       NVL(PCT_FREE, -1), " +
    "       NVL(PCT_USED, -1), " +
    "       NVL(INI_TRANS, -1), " +
    "       NVL(MAX_TRANS, -1), " +
    "       (NVL(INITIAL_EXTENT, -1024) / 1024), " +
    "       (NVL(NEXT_EXTENT, -1024) / 1024), " +
    "       NVL(MIN_EXTENTS, -1), " +
    "       NVL(MAX_EXTENTS, -1), " +
    "       NVL(PCT_INCREASE, -1), " +
    "       NVL(FREELISTS, -1), " +
    "       NVL(FREELIST_GROUPS, -1), " +
    "       NVL(BUFFER_POOL, 'DEFAULT'), " +
    "       DECODE(LOGGING, 'YES', 1, 'NO', 0, -1), " +
    "       decode(COMPRESSION, 'ENABLED', 1, 'DISABLED', 0, -1) ";
  
  /**
   * Same select list as INIT_TABLE_SEGMENT_COMMON, except that column 15 decodes COMPRESSION to 1
   * for ENABLED, 0 for DISABLED and -1 for anything else, including null.
   */
  public static final String INIT_NON_OBJECT_TABLE_SEGMENT_92 = 
    INIT_TABLE_SEGMENT_COMMON_92 +
    "FROM sys.dba_tables WHERE owner = ? AND table_name = ?";

  // Object and XMLType tables
  public static final String INIT_OBJ_XML_TYPE_TABLE_SEGMENT_92 =
    INIT_TABLE_SEGMENT_COMMON_92 +
    "FROM sys.dba_all_tables WHERE owner = ? AND table_name = ?";

  // Table segment attribute query for 9.2
  public static final String InitTableSegment_92 = 
    INIT_TABLE_SEGMENT_COMMON_92 +
    "FROM sys.dba_tables WHERE owner = ? AND table_name = ?";

  // InitTableSegment 121 version
  
  public static final String INIT_TABLE_SEGMENT_COMMON_121 =
    "SELECT NVL(TABLESPACE_NAME, ' '), " +
    "       NVL(PCT_FREE, -1), " +
    "       NVL(PCT_USED, -1), " +
    "       NVL(INI_TRANS, -1), " +
    "       NVL(MAX_TRANS, -1), " +
    "       (NVL(INITIAL_EXTENT, -1024) / 1024), " +
    "       (NVL(NEXT_EXTENT, -1024) / 1024), " +
    "       NVL(MIN_EXTENTS, -1), " +
    "       NVL(MAX_EXTENTS, -1), " +
    "       NVL(PCT_INCREASE, -1), " +
    "       NVL(FREELISTS, -1), " +
    "       NVL(FREELIST_GROUPS, -1), " +
    "       NVL(BUFFER_POOL, 'DEFAULT'), " +
    "       DECODE(LOGGING, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(COMPRESSION, 'ENABLED', " +
    "              DECODE (COMPRESS_FOR, " +
    "                      'BASIC', 1, " +
    "                      'OLTP', 2, " +
    "                      'FOR ALL OPERATIONS', 2, " +
    "                      'ADVANCED', 2, " +
    "                      'QUERY LOW', 3, 'QUERY HIGH', 4," +
    "                      'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, " +
    "                      'QUERY LOW ROW LEVEL LOCKING', 14, " +
    "                      'QUERY HIGH ROW LEVEL LOCKING', 15, " +
    "                      'ARCHIVE LOW ROW LEVEL LOCKING', 16, " +
    "                      'ARCHIVE HIGH ROW LEVEL LOCKING', 17," +
    "                      1)," +
    "              'DISABLED', 0, " +
    "              -1) ";

  /**
   * Column 15 maps COMPRESS_FOR to a numeric code. BASIC is 1, OLTP, FOR ALL OPERATIONS and
   * ADVANCED are 2, QUERY LOW is 3 and QUERY HIGH is 4. ARCHIVE LOW is 6 and ARCHIVE HIGH is 7,
   * and the ROW LEVEL LOCKING variants are 14 to 17. Any other enabled value falls back to 1.
   */
  public static final String INIT_NON_OBJECT_TABLE_SEGMENT_121 = 
    INIT_TABLE_SEGMENT_COMMON_121 +
    "FROM sys.dba_tables WHERE owner = ? AND table_name = ?";

  // Object and XMLType tables
  public static final String INIT_OBJ_XML_TYPE_TABLE_SEGMENT_121 =
    INIT_TABLE_SEGMENT_COMMON_121 +
    "FROM sys.dba_all_tables WHERE owner = ? AND table_name = ?";

  // Table segment attribute query for 12.1
  public static final String InitTableSegment_121 = 
    INIT_TABLE_SEGMENT_COMMON_121 +
    "FROM sys.dba_tables WHERE owner = ? AND table_name = ?";

  // Compression column clauses shared by the privileged table segment
  // queries for 11.2 and 12.1. Segment attributes come from
  // sys.deferred_stg$ when the segment is deferred, otherwise from sys.seg$.

  public static final String tableCompressionDecode112 =
    "DECODE(" +
    "       case when (bitand(t.property, 32) = 32) then null" +  // no segment
    "            when (bitand(t.property, 17179869184) = 17179869184) then" + // deferred segment
    "                 decode(bitand(ds.flags_stg, 4), 4, 'ENABLED', 'DISABLED')" +
    "            else decode(bitand(s.spare1, 2048), 2048, 'ENABLED', 'DISABLED') end," +
    "               'ENABLED',DECODE( case when (bitand(t.property, 32) = 32) then null" +  // no segment
    "                                      when (bitand(t.property, 17179869184) = 17179869184) then" + // deferred segment
    "                                           decode(bitand(ds.flags_stg, 4), 4," +
    "                                                  case when bitand(ds.cmpflag_stg, 3) = 1 then 'BASIC' "+
    "                                                       when bitand(ds.cmpflag_stg, 3) = 2 then 'OLTP'" +
    "                                                       else decode(ds.cmplvl_stg, 1, 'QUERY LOW', 2, 'QUERY HIGH', 3, 'ARCHIVE LOW', " +
    "                                                               'ARCHIVE HIGH') " +
    "                                                  end,null)" +
    "                                      else decode(bitand(s.spare1, 2048), 0, null," +
    "                                                  case when bitand(s.spare1, 16777216) = 16777216  then  'OLTP' " +
    "                                                       when bitand(s.spare1, 100663296) = 33554432 then 'QUERY LOW' " +
    "                                                       when bitand(s.spare1, 100663296) = 67108864 then 'QUERY HIGH' " +
    "                                                       when bitand(s.spare1, 100663296) = 100663296 then 'ARCHIVE LOW' " +
    "                                                       when bitand(s.spare1, 134217728) = 134217728 then 'ARCHIVE HIGH' " +
    "                                                       else 'BASIC' " +
    "                                                  end" +
    "                                      ) end," +
    "               'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1)," +
    "               'DISABLED', 0, -1) compression ";

  /**
   * Builds the same value as tableCompressionDecode112 and then maps it with the 12.1 code table
   * (QUERY LOW 3, ARCHIVE LOW 6, ARCHIVE HIGH 7, plus 14 to 17). The 11.2 table uses 4, 4, 5 and 5
   * for those levels, so results from the two versions are not interchangeable. ADVANCED replaces
   * OLTP as the name produced from the row-compression bit. When the row-level-locking flag is
   * set, ' ROW LEVEL LOCKING' is appended to the level name, so it matches one of the 14 to 17
   * entries.
   */
  public static final String tableCompressionDecode121 =
    "DECODE(" +
    "       case when (bitand(t.property, 32) = 32) then null" +  // no segment
    "            when (bitand(t.property, 17179869184) = 17179869184) then" + // deferred segment
    "                 decode(bitand(ds.flags_stg, 4), 4, 'ENABLED', 'DISABLED')" +
    "            else decode(bitand(s.spare1, 2048), 2048, 'ENABLED', 'DISABLED') end," +
    "               'ENABLED',DECODE( case when (bitand(t.property, 32) = 32) then null" +  // no segment
    "                                      when (bitand(t.property, 17179869184) = 17179869184) then" + // deferred segment
    "                                           decode(bitand(ds.flags_stg, 4), 4," +
    "                                                  case when bitand(ds.cmpflag_stg, 3) = 1 then 'BASIC' "+
    "                                                       when bitand(ds.cmpflag_stg, 3) = 2 then 'ADVANCED' " +
    "                                                       else concat(decode(ds.cmplvl_stg, 1, 'QUERY LOW', 2, 'QUERY HIGH', 3, 'ARCHIVE LOW', " +
    "                                                               'ARCHIVE HIGH'), decode(bitand(ds.flags_stg, 524288), 524288, ' ROW LEVEL LOCKING', '')) " +
    "                                                  end,null)" +
    "                                      else decode(bitand(s.spare1, 2048), 0, null," +
    "                                                  case when bitand(s.spare1, 16777216) = 16777216  then  'ADVANCED' " +
    "                                                       when bitand(s.spare1, 100663296) = 33554432 then concat('QUERY LOW', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
    "                                                       when bitand(s.spare1, 100663296) = 67108864 then concat('QUERY HIGH', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
    "                                                       when bitand(s.spare1, 100663296) = 100663296 then concat('ARCHIVE LOW', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
    "                                                       when bitand(s.spare1, 134217728) = 134217728 then concat('ARCHIVE HIGH', decode(bitand(s.spare1, 2147483648), 2147483648, ' ROW LEVEL LOCKING', '')) " +
    "                                                       else 'BASIC' " +
    "                                                  end" +
    "                                      ) end," +
    "               'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4, 'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, " +
    "               'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, " +
    "               'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1)," +
    "               'DISABLED', 0, -1) compression ";



  /**
   * Dictionary version of the table segment query, bound by a single object number rather than by
   * owner and name. It must return the same 15 columns, in the same order, as
   * INIT_TABLE_SEGMENT_COMMON. The seg$ join is outer, so a table with no matching seg$ row still
   * returns a row, with the extent columns falling back to -1. The condition bitand(t.property, 1)
   * = 0 excludes tables with that property bit set. Column 15 is always -1 here.
   */
  public static final String InitTableSegmentPriv =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       (NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, " +
    "       (NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024)/1024) next_extent, " +
    "       NVL(s.minexts,-1) min_extents,  " +
    "       NVL(s.maxexts,-1) max_extents, " +
    "       NVL(decode(bitand(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, " +
    "       NVL(decode(bitand(ts.flags, 32), 32, -1, " +
    "                  decode(bitand(o.flags, 2), 2, 1, " +
    "                         decode(s.lists, 0, 1, s.lists))),-1) freelists, " +
    "       NVL(decode(bitand(ts.flags, 32), 32, -1, " +
    "                  decode(bitand(o.flags, 2), 2, 1, " +
    "                         decode(s.groups, 0, 1, s.groups))),-1) freelist_groups, " +
    "       decode(bitand(o.flags, 2), 2, 'DEFAULT', " +
    "              decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, " +
    "              decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    "       -1 compression " +
    "FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.tab$ t, " +
    "     sys.obj$ o " +
    "WHERE o.obj#=? " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";

  /**
   * Same as InitTableSegmentPriv, except that column 15 is 1 or 0 from a bit in seg$.spare1.
   * Tables with property bit 32 get -1.
   */
  public static final String InitTableSegmentPriv10g =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       (NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, " +
    "       (NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024)/1024) next_extent, " +
    "       NVL(s.minexts,-1) min_extents,  " +
    "       NVL(s.maxexts,-1) max_extents, " +
    "       NVL(decode(bitand(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, " +
    "       NVL(decode(bitand(ts.flags, 32), 32, -1, " +
    "                  decode(bitand(o.flags, 2), 2, 1, " +
    "                         decode(s.lists, 0, 1, s.lists))),-1) freelists, " +
    "       NVL(decode(bitand(ts.flags, 32), 32, -1, " +
    "                  decode(bitand(o.flags, 2), 2, 1, " +
    "                         decode(s.groups, 0, 1, s.groups))),-1) freelist_groups, " +
    "       decode(bitand(o.flags, 2), 2, 'DEFAULT', " +
    "              decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, " +
    "              decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    "       decode(bitand(t.property, 32), 32, -1, decode(bitand(s.spare1, 2048), 2048, 1, 0)) compression " +
    "FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.tab$ t, " +
    "     sys.obj$ o " +
    "WHERE o.obj#=? " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";

  /**
   * As in the earlier dictionary queries, buffer_pool decodes bitand(s.cachehint, 3), so higher
   * bits of the cachehint are ignored. The inner
   * compression expression yields only 'FOR ALL OPERATIONS' or 'DIRECT LOAD ONLY'. The first gives
   * code 2, and the second falls through the decode list to the default of 1.
   */
  public static final String InitTableSegmentPriv11g =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1," +
    "             decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       (NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, " +
    "       (NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024)/1024) next_extent, " +
    "       NVL(s.minexts,-1) min_extents,  " +
    "       NVL(s.maxexts,-1) max_extents, " +
    "       NVL(decode(bitand(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, " +
    "       NVL(decode(bitand(ts.flags, 32), 32, -1, " +
    "                  decode(bitand(o.flags, 2), 2, 1, " +
    "                         decode(s.lists, 0, 1, s.lists))),-1) freelists, " +
    "       NVL(decode(bitand(ts.flags, 32), 32, -1, " +
    "                  decode(bitand(o.flags, 2), 2, 1, " +
    "                         decode(s.groups, 0, 1, s.groups))),-1) freelist_groups, " +
    "       decode(bitand(o.flags, 2), 2, 'DEFAULT', " +
    "              decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, " +
    "              decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    "       DECODE(decode(bitand(t.property, 32), 32, null, decode(bitand(s.spare1, 2048), 2048, 'ENABLED', 'DISABLED'))," +
    "              'ENABLED',DECODE( decode(bitand(t.property, 32), 32, null," +
    "                  decode(bitand(s.spare1, 2048), 0, null, decode(bitand(s.spare1, 16777216), 16777216, 'FOR ALL OPERATIONS', 'DIRECT LOAD ONLY'))" +
    "              ),'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'QUERY LOW', 4, 'QUERY HIGH', 4, 'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1)," +
    "              'DISABLED', 0, -1) compression " +
    "FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.tab$ t, " +
    "     sys.obj$ o " +
    "WHERE o.obj# = ? " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";

  /**
   * Adds an outer join to deferred_stg$. When the deferred-segment property bit is set, storage
   * values come from ds instead of s. Extent sizes are blocks times the tablespace block size,
   * divided by 1024. For example, 8 blocks at 8192 bytes gives 64. NVL is applied after the
   * division here, so a missing value yields -1 directly, not -1024/1024. freelist_groups uses
   * to_number(NULL) rather than -1 for the flagged tablespace, and the outer NVL still turns it
   * into -1.
   */
  public static final String InitTableSegmentPriv112 =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1," +
    "              decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1 ) next_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
    "       NVL(decode(bitand(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1," +
    "                  DECODE(BITAND(o.flags, 2), 2, 1, " +
    "                         DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, to_number(NULL), " +
    "                  DECODE(BITAND(o.flags, 2), 2, 1, " +
    "                         DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', " +
    "              DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, " +
    "              decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    tableCompressionDecode112 +
    " FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.tab$ t, " +
    "     sys.obj$ o, " +
    "     sys.deferred_stg$ ds " +
    "WHERE o.obj# = ? " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.obj# = ds.obj# (+) " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";

  /**
   * Identical to InitTableSegmentPriv112, except that objects are read through
   * sys."_CURRENT_EDITION_OBJ" instead of sys.obj$.
   */
  public static final String InitTableSegmentPriv112E =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1," +
    "              decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1 ) next_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
    "       NVL(decode(bitand(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1," +
    "                  DECODE(BITAND(o.flags, 2), 2, 1, " +
    "                         DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, to_number(NULL), " +
    "                  DECODE(BITAND(o.flags, 2), 2, 1, " +
    "                         DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', " +
    "              DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, " +
    "              decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    tableCompressionDecode112 +
    " FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.tab$ t, " +
    "     sys.\"_CURRENT_EDITION_OBJ\" o, " +
    "     sys.deferred_stg$ ds " +
    "WHERE o.obj# = ? " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.obj# = ds.obj# (+) " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";




  // 12.1 versions, using tableCompressionDecode121

  public static final String InitTableSegmentPriv121 =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1," +
    "              decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1 ) next_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
    "       NVL(decode(bitand(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1," +
    "                  DECODE(BITAND(o.flags, 2), 2, 1, " +
    "                         DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, to_number(NULL), " +
    "                  DECODE(BITAND(o.flags, 2), 2, 1, " +
    "                         DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', " +
    "              DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, " +
    "              decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    tableCompressionDecode121 +
    " FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.tab$ t, " +
    "     sys.obj$ o, " +
    "     sys.deferred_stg$ ds " +
    "WHERE o.obj# = ? " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.obj# = ds.obj# (+) " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";

  /**
   * Identical to InitTableSegmentPriv121, except that objects are read through
   * sys."_CURRENT_EDITION_OBJ" instead of sys.obj$.
   */
  public static final String InitTableSegmentPriv121E =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1," +
    "              decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1 ) next_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
    "       NVL(decode(bitand(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1," +
    "                  DECODE(BITAND(o.flags, 2), 2, 1, " +
    "                         DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, to_number(NULL), " +
    "                  DECODE(BITAND(o.flags, 2), 2, 1, " +
    "                         DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', " +
    "              DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, " +
    "              decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    tableCompressionDecode121 +
    " FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.tab$ t, " +
    "     sys.\"_CURRENT_EDITION_OBJ\" o, " +
    "     sys.deferred_stg$ ds " +
    "WHERE o.obj# = ? " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.obj# = ds.obj# (+) " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";







  // InitPartitionTableSegment
  
  // Query for InitPartitionTableSegment
  public static final String InitPartitionTableSegment81 =
    "SELECT DEF_TABLESPACE_NAME, " +
    "       DEF_PCT_FREE, DEF_PCT_USED, DEF_INI_TRANS, DEF_MAX_TRANS, " +
    "       DECODE(DEF_INITIAL_EXTENT,  'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024)), " +
    "       DECODE(DEF_NEXT_EXTENT,  'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024)), " +
    "       DECODE(DEF_MIN_EXTENTS,  'DEFAULT', -1, DEF_MIN_EXTENTS),  " +
    "       DECODE(DEF_MAX_EXTENTS,  'DEFAULT', -1, DEF_MAX_EXTENTS), " +
    "       DECODE(DEF_PCT_INCREASE,  'DEFAULT', -1, DEF_PCT_INCREASE), " +
    "       DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, " +
    "       DECODE(DEF_LOGGING,'YES',1,'NO',0,-1), -1 " +
    "FROM sys.dba_part_tables, sys.dba_tablespaces " +
    "WHERE owner = ? AND table_name = ? AND def_tablespace_name = tablespace_name";
  
  // Query for InitPartitionTableSegment11
  public static final String InitPartitionTableSegment11 =
    "SELECT DEF_TABLESPACE_NAME, " +
    "       DEF_PCT_FREE, DEF_PCT_USED, DEF_INI_TRANS, DEF_MAX_TRANS, " +
    "       DECODE(DEF_INITIAL_EXTENT,  'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024)), " +
    "       DECODE(DEF_NEXT_EXTENT,  'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024)), " +
    "       DECODE(DEF_MIN_EXTENTS,  'DEFAULT', -1, DEF_MIN_EXTENTS),  " +
    "       DECODE(DEF_MAX_EXTENTS,  'DEFAULT', -1, DEF_MAX_EXTENTS), " +
    "       DECODE(DEF_PCT_INCREASE,  'DEFAULT', -1, DEF_PCT_INCREASE), " +
    "       DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, " +
    "       DECODE(DEF_LOGGING,'YES',1,'NO',0,-1), " +
    "       DECODE( DEF_COMPRESSION, " +
    "               'ENABLED', " +
    "               decode (DEF_COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'QUERY LOW', 4, 'QUERY HIGH', 4,'ARCHIVE LOW', 5, 'ARCHIVE HIGH', 5, 1), " +
    "               'DISABLED', 0, -1) " +
    "FROM sys.dba_part_tables, sys.dba_tablespaces " +
    "WHERE owner = ? AND table_name = ? AND def_tablespace_name = tablespace_name";

  // Query for InitPartitionTableSegment121
  public static final String InitPartitionTableSegment121 =
    "SELECT DEF_TABLESPACE_NAME, " +
    "       DEF_PCT_FREE, DEF_PCT_USED, DEF_INI_TRANS, DEF_MAX_TRANS, " +
    "       DECODE(DEF_INITIAL_EXTENT,  'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024)), " +
    "       DECODE(DEF_NEXT_EXTENT,  'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024)), " +
    "       DECODE(DEF_MIN_EXTENTS,  'DEFAULT', -1, DEF_MIN_EXTENTS),  " +
    "       DECODE(DEF_MAX_EXTENTS,  'DEFAULT', -1, DEF_MAX_EXTENTS), " +
    "       DECODE(DEF_PCT_INCREASE,  'DEFAULT', -1, DEF_PCT_INCREASE), " +
    "       DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, " +
    "       DECODE(DEF_LOGGING,'YES',1,'NO',0,-1), " +
    "       DECODE( DEF_COMPRESSION, " +
    "               'ENABLED', " +
    "               decode (DEF_COMPRESS_FOR, 'BASIC', 1, 'OLTP', 2, 'FOR ALL OPERATIONS', 2, 'ADVANCED', 2, 'QUERY LOW', 3, 'QUERY HIGH', 4,'ARCHIVE LOW', 6, 'ARCHIVE HIGH', 7, 'QUERY LOW ROW LEVEL LOCKING', 14, 'QUERY HIGH ROW LEVEL LOCKING', 15, 'ARCHIVE LOW ROW LEVEL LOCKING', 16, 'ARCHIVE HIGH ROW LEVEL LOCKING', 17, 1), " +
    "               'DISABLED', 0, -1) " +
    "FROM sys.dba_part_tables, sys.dba_tablespaces " +
    "WHERE owner = ? AND table_name = ? AND def_tablespace_name = tablespace_name";

  // Query for InitPartitionTableSegment92
   public static final String InitPartitionTableSegment92 =
    "SELECT DEF_TABLESPACE_NAME, " +
    "       DEF_PCT_FREE, DEF_PCT_USED, DEF_INI_TRANS, DEF_MAX_TRANS, " +
    "       DECODE(DEF_INITIAL_EXTENT,  'DEFAULT', -1, ((DEF_INITIAL_EXTENT * block_size)/1024)), " +
    "       DECODE(DEF_NEXT_EXTENT,  'DEFAULT', -1, ((DEF_NEXT_EXTENT * block_size)/1024)), " +
    "       DECODE(DEF_MIN_EXTENTS,  'DEFAULT', -1, DEF_MIN_EXTENTS),  " +
    "       DECODE(DEF_MAX_EXTENTS,  'DEFAULT', -1, DEF_MAX_EXTENTS), " +
    "       DECODE(DEF_PCT_INCREASE,  'DEFAULT', -1, DEF_PCT_INCREASE), " +
    "       DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, " +
    "       DECODE(DEF_LOGGING,'YES',1,'NO',0,-1), " +
    "       DECODE(DEF_COMPRESSION, 'ENABLED', 1, 'DISABLED', 0, -1) " +
    "FROM sys.dba_part_tables, sys.dba_tablespaces " +
    "WHERE owner = ? AND table_name = ? AND def_tablespace_name = tablespace_name";


  // InitIOTTableSegment
  
  // Query for InitIOTTableSegment
  public static final String InitIOTTableSegment80 =
    "SELECT NVL(TABLESPACE_NAME, ' '), NVL(PCT_FREE, -1), -1 PCT_USED, " +
    "       NVL(INI_TRANS, -1), NVL(MAX_TRANS, -1), (NVL(INITIAL_EXTENT, -1024) / 1024), " +
    "       (NVL(NEXT_EXTENT, -1024) / 1024), NVL(MIN_EXTENTS, -1), NVL(MAX_EXTENTS, -1), " +
    "       NVL(PCT_INCREASE, -1), NVL(FREELISTS, -1), NVL(FREELIST_GROUPS, -1), " +
    "       NVL(BUFFER_POOL, 'DEFAULT'), DECODE(LOGGING,'YES',1,'NO',0,-1), " +
    "       NVL(PCT_THRESHOLD,-1), -1, NVL(INCLUDE_COLUMN, -1) " +
    "FROM sys.dba_indexes WHERE table_owner = ? AND table_name = ?  AND index_type = 'IOT - TOP'";

  /**
   * Adds PREFIX_LENGTH at position 16 (IOT_COMPRESS_COL), where InitIOTTableSegment80 returns -1.
   * Both queries return 17 columns. PCT_USED is always -1, and position 15 is PCT_THRESHOLD, not
   * compression.
   */
  public static final String InitIOTTableSegment81 =
    "SELECT NVL(TABLESPACE_NAME, ' '), NVL(PCT_FREE, -1), -1 PCT_USED, " +
    "       NVL(INI_TRANS, -1), NVL(MAX_TRANS, -1), (NVL(INITIAL_EXTENT, -1024) / 1024), " +
    "       (NVL(NEXT_EXTENT, -1024) / 1024), NVL(MIN_EXTENTS, -1), NVL(MAX_EXTENTS, -1), " +
    "       NVL(PCT_INCREASE, -1), NVL(FREELISTS, -1), NVL(FREELIST_GROUPS, -1), " +
    "       NVL(BUFFER_POOL, 'DEFAULT'), DECODE(LOGGING,'YES',1,'NO',0,-1), " +
    "       NVL(PCT_THRESHOLD,-1), NVL(PREFIX_LENGTH, -1), NVL(INCLUDE_COLUMN, -1) " +
    "FROM sys.dba_indexes WHERE table_owner = ? AND table_name = ?  AND index_type = 'IOT - TOP'";

  // InitIOTTableSegment for DBA privilege
  public static final String InitIOTTableSegmentPriv =
    "SELECT decode(bitand(i.property, 34), 0, decode(i.type#, 9, null, ts.name), ' ') tablespace_name, " +
    "       decode(bitand(i.property, 2),0,i.pctfree$,-1) pct_free, " +
    "       -1 pct_used, " +
    "       decode(bitand(i.property, 2),0, i.initrans, -1) ini_trans, " +
    "       decode(bitand(i.property, 2),0, i.maxtrans, -1) max_trans, " +
    "       (NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, " +
    "       (NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024) / 1024) next_extent, " +
    "       NVL(s.minexts, -1) min_extents, " +
    "       NVL(s.maxexts, -1) max_extents, " +
    "       decode(bitand(ts.flags, 3), 1, -1, s.extpct) pct_increase, " +
    "       decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.lists, 0, 1, s.lists))) freelists, " +
    "       decode(bitand(ts.flags, 32), 32, -1, decode(bitand(o.flags, 2), 2, 1, decode(s.groups, 0, 1, s.groups))) freelist_groups, " +
    "       decode(bitand(o.flags, 2), 2, 'DEFAULT', decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(i.property, 2), 2, -1, decode(bitand(i.flags, 4), 0, 1, 0)) logging, " +
    "       decode(i.type#, 4, mod(i.pctthres$,256), -1) pctthreshold, " +
    "       i.spare2 iot_compress, " +
    "       NVL(i.trunccnt, -1) include_column " +
    "FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.ind$ i, " +
    "     sys.obj$ o, " +
    "     sys.obj$ io " +
    "WHERE io.obj#=? " +
    "  AND i.bo# = io.obj# " +
    "  AND o.obj# = i.obj# " +
    "  AND i.type#=4 " +
    "  AND bitand(i.flags, 4096) = 0 " +
    "  AND i.ts# = ts.ts# (+) " +
    "  AND i.file# = s.file# (+) " +
    "  AND i.block# = s.block# (+) " +
    "  AND i.ts# = s.ts# (+)";

  /**
   * Deferred storage for the IOT index is chosen by an ind$ flag bit rather than the tab$ property
   * bit used for tables, and ds is joined on the index object number. Unlike the table queries,
   * freelists and freelist_groups have no outer NVL, so they can be null when the ts$ outer join
   * finds no row. pctthreshold keeps only the low 8 bits via mod 256; for example, 300 reads as
   * 44.
   */
  public static final String InitIOTTableSegmentPriv112 =
    "SELECT decode(bitand(i.property, 34), 0, decode(i.type#, 9, null, ts.name), ' ') tablespace_name, " +
    "       decode(bitand(i.property, 2),0,i.pctfree$,-1) pct_free, " +
    "       -1 pct_used, " +
    "       decode(bitand(i.property, 2),0, i.initrans, -1) ini_trans, " +
    "       decode(bitand(i.property, 2),0, i.maxtrans, -1) max_trans, " +
    "       NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
    "       NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1) next_extent, " +
    "       NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.minext_stg, s.minexts), -1) min_extents, " +
    "       NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.maxext_stg, s.maxexts), -1) max_extents, " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(i.flags, 67108864), 67108864, ds.pctinc_stg, s.extpct)), -1 ) pct_increase, " +
    "       DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(i.flags, 67108864), 67108864, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))) freelists, " +
    "       DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(i.flags, 67108864), 67108864, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(i.flags, 67108864), 67108864, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(i.property, 2), 2, -1, decode(bitand(i.flags, 4), 0, 1, 0)) logging, " +
    "       decode(i.type#, 4, mod(i.pctthres$,256), -1) pctthreshold, " +
    "       i.spare2 iot_compress, " +
    "       NVL(i.trunccnt, -1) include_column " +
    "FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.ind$ i, " +
    "     sys.obj$ o, " +
    "     sys.obj$ io, " +
    "     sys.deferred_stg$ ds " +
    "WHERE io.obj# = ? " +
    "  AND i.bo# = io.obj# " +
    "  AND o.obj# = i.obj# " +
    "  AND i.type#=4 " +
    "  AND bitand(i.flags, 4096) = 0 " +
    "  AND i.ts# = ts.ts# (+) " +
    "  AND i.file# = s.file# (+) " +
    "  AND i.block# = s.block# (+) " +
    "  AND i.ts# = s.ts# (+) " +
    "  AND i.obj# = ds.obj# (+)";

  /**
   * Identical to InitIOTTableSegmentPriv112, except that both object aliases read
   * sys."_CURRENT_EDITION_OBJ".
   */
  public static final String InitIOTTableSegmentPriv112E =
    "SELECT decode(bitand(i.property, 34), 0, decode(i.type#, 9, null, ts.name), ' ') tablespace_name, " +
    "       decode(bitand(i.property, 2),0,i.pctfree$,-1) pct_free, " +
    "       -1 pct_used, " +
    "       decode(bitand(i.property, 2),0, i.initrans, -1) ini_trans, " +
    "       decode(bitand(i.property, 2),0, i.maxtrans, -1) max_trans, " +
    "       NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
    "       NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1) next_extent, " +
    "       NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.minext_stg, s.minexts), -1) min_extents, " +
    "       NVL(DECODE(BITAND(i.flags, 67108864), 67108864, ds.maxext_stg, s.maxexts), -1) max_extents, " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(i.flags, 67108864), 67108864, ds.pctinc_stg, s.extpct)), -1 ) pct_increase, " +
    "       DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(i.flags, 67108864), 67108864, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))) freelists, " +
    "       DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(i.flags, 67108864), 67108864, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(i.flags, 67108864), 67108864, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(i.property, 2), 2, -1, decode(bitand(i.flags, 4), 0, 1, 0)) logging, " +
    "       decode(i.type#, 4, mod(i.pctthres$,256), -1) pctthreshold, " +
    "       i.spare2 iot_compress, " +
    "       NVL(i.trunccnt, -1) include_column " +
    "FROM sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.ind$ i, " +
    "     sys.\"_CURRENT_EDITION_OBJ\" o, " +
    "     sys.\"_CURRENT_EDITION_OBJ\" io, " +
    "     sys.deferred_stg$ ds " +
    "WHERE io.obj# = ? " +
    "  AND i.bo# = io.obj# " +
    "  AND o.obj# = i.obj# " +
    "  AND i.type#=4 " +
    "  AND bitand(i.flags, 4096) = 0 " +
    "  AND i.ts# = ts.ts# (+) " +
    "  AND i.file# = s.file# (+) " +
    "  AND i.block# = s.block# (+) " +
    "  AND i.ts# = s.ts# (+) " +
    "  AND i.obj# = ds.obj# (+)";



  // InitPartitionIOTTableSegment
  
  // Query for InitPartitionIOTTableSegment
  public static final String InitPartitionIOTTableSegment80 =
    "SELECT DEF_TABLESPACE_NAME, DEF_PCT_FREE, -1, DEF_INI_TRANS, DEF_MAX_TRANS, "+
    "       DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * ts.block_size)/1024)), "+
    "       DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * ts.block_size)/1024)), "+
    "       DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS), "+
    "       DECODE(DEF_MAX_EXTENTS,  'DEFAULT', -1, DEF_MAX_EXTENTS), "+
    "       DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE), "+
    "       DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, "+
    "       DECODE(DEF_LOGGING,'YES',1,'NO',0,-1), "+
    "       NVL(PCT_THRESHOLD,-1), -1, NVL(INCLUDE_COLUMN, -1) "+
    "FROM sys.dba_part_indexes p, sys.dba_indexes i, sys.dba_tablespaces ts "+
    "WHERE p.owner = ? AND p.table_name = ? AND p.index_name = ? "+
    "  AND p.owner = i.table_owner AND p.table_name = i.table_name "+
    "  AND p.index_name = i.index_name AND i.index_type = 'IOT - TOP' "+
    "  AND p.def_tablespace_name = ts.tablespace_name(+)";

  /**
   * Same as InitPartitionIOTTableSegment80, but position 16 returns PREFIX_LENGTH instead of -1.
   * The tablespace join is outer, so a missing default tablespace still returns a row, with null
   * sizes.
   */
  public static final String InitPartitionIOTTableSegment81 =
    "SELECT DEF_TABLESPACE_NAME, DEF_PCT_FREE, -1, DEF_INI_TRANS, DEF_MAX_TRANS, "+
    "       DECODE(DEF_INITIAL_EXTENT, 'DEFAULT', -1, ((DEF_INITIAL_EXTENT * ts.block_size)/1024)), "+
    "       DECODE(DEF_NEXT_EXTENT, 'DEFAULT', -1, ((DEF_NEXT_EXTENT * ts.block_size)/1024)), "+
    "       DECODE(DEF_MIN_EXTENTS, 'DEFAULT', -1, DEF_MIN_EXTENTS), "+
    "       DECODE(DEF_MAX_EXTENTS,  'DEFAULT', -1, DEF_MAX_EXTENTS), "+
    "       DECODE(DEF_PCT_INCREASE, 'DEFAULT', -1, DEF_PCT_INCREASE), "+
    "       DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, "+
    "       DECODE(DEF_LOGGING,'YES',1,'NO',0,-1), "+
    "       NVL(PCT_THRESHOLD,-1), NVL(PREFIX_LENGTH, -1), NVL(INCLUDE_COLUMN, -1) "+
    "FROM sys.dba_part_indexes p, sys.dba_indexes i, sys.dba_tablespaces ts "+
    "WHERE p.owner = ? AND p.table_name = ? AND p.index_name = ? "+
    "  AND p.owner = i.table_owner AND p.table_name = i.table_name "+
    "  AND p.index_name = i.index_name AND i.index_type = 'IOT - TOP' "+
    "  AND p.def_tablespace_name = ts.tablespace_name(+)";


  // InitIOTOverflow
  
  // Columns for InitIOTOverflow
  public static final byte OVER_TABLESPACE_NAME_COL = 1;
  /**
   * Positions match the TBL_* columns one for one. The overflow queries return exactly 15 columns.
   */
  public static final byte OVER_PCT_FREE_COL = 2;
  /**
   * Unlike the IOT segment queries, which put -1 at position 3, the overflow queries return a real
   * PCT_USED here. InitIOTOverflow maps null to -1. The sys-table overflow queries use the same
   * test as the table queries. If bitand(ts.flags, 32) is set the value is -1. Otherwise
   * bitand(t.property, 96) of 0 gives t.pctused$, 64 gives 0, and anything else gives -1. The
   * partition overflow queries return DEF_PCT_USED unchanged, so null is possible there.
   */
  public static final byte OVER_PCT_USED_COL = 3;
  /**
   * The overflow row is a tab$ row, so the sys-table overflow queries read t.initrans and return
   * -1 when bitand(t.property, 32) is 32. They select the row by owner name and base table name
   * rather than by object number, and they require bitand(t.property, 512) = 512 and
   * bitand(t.property, 1) = 0. A table whose property lacks bit 512 therefore yields no row at all
   * instead of a row of -1 values. InitIOTOverflow filters on iot_type = 'IOT_OVERFLOW' and maps a
   * null to -1.
   */
  public static final byte OVER_INI_TRANS_COL = 4;
  /**
   * Filled like position 4, from t.maxtrans, MAX_TRANS or DEF_MAX_TRANS. The partition overflow
   * queries reach the defaults in two steps. They find the overflow table in dba_tables through
   * iot_name and iot_type, then join dba_part_tables on owner and table name. The values are
   * therefore the overflow table's partition defaults, not those of the IOT itself. In every
   * overflow variant, the first bind is the owner and the second is the IOT name.
   */
  public static final byte OVER_MAX_TRANS_COL = 5;
  /**
   * In kilobytes. InitIOTOverflowPriv computes NVL(s.iniexts * ts.blocksize, -1024) / 1024, so a
   * missing seg$ row gives -1. The deferred-aware variants pick ds.initial_stg when
   * bitand(t.property, 17179869184) is set, and apply NVL after dividing. The partition variants
   * multiply DEF_INITIAL_EXTENT by ts.block_size. For example, 16 blocks at 8192 bytes gives
   * 131072 / 1024 = 128, and the string DEFAULT gives -1.
   */
  public static final byte OVER_INITIAL_EXTENT_COL = 6;
  /**
   * Computed like position 6, in kilobytes, from NEXT_EXTENT, s.extsize or ds.next_stg. In
   * InitIOTOverflowPriv112 and its edition variant, the select-list text for this column spans two
   * string literals, with the alias next_extent starting the second one. An edit that splits or
   * reorders those literals must keep the expression and its alias together. For example, a
   * non-deferred segment with extsize 128 and block size 8192 gives 1048576 / 1024 = 1024.
   */
  public static final byte OVER_NEXT_EXTENT_COL = 7;
  /**
   * A count. The sys-table overflow queries return NVL(s.minexts, -1), and the deferred-aware ones
   * return ds.minext_stg for a deferred segment. Since ds is outer-joined on t.obj#, a deferred
   * table with no ds row still yields -1 rather than losing the row. The partition variants return
   * -1 only for the string DEFAULT, and a null default passes through as null.
   */
  public static final byte OVER_MIN_EXTENTS_COL = 8;
  /**
   * Read like position 8, from MAX_EXTENTS, s.maxexts, ds.maxext_stg or DEF_MAX_EXTENTS, with -1
   * for null in the non-partition variants. Every sys-table overflow variant outer-joins seg$ on
   * t.file#, t.block# and t.ts#, so a missing segment never removes the row. The ts$ join on t.ts#
   * is inner, though, so a tab$ row whose tablespace number has no ts$ match returns nothing.
   */
  public static final byte OVER_MAX_EXTENTS_COL = 9;
  /**
   * The sys-table overflow queries return -1 when bitand(ts.flags, 3) is 1. Otherwise they return
   * s.extpct, or ds.pctinc_stg for a deferred segment, with NVL turning a missing value into -1.
   * For example, ts.flags 1 gives -1 whatever the stored percentage, while ts.flags 0 gives the
   * stored value, such as 0 or 50. The partition variants return -1 for the string DEFAULT.
   */
  public static final byte OVER_PCT_INCREASE_COL = 10;
  /**
   * The sys-table overflow queries first test bitand(ts.flags, 32) for -1, then bitand(o.flags, 2)
   * for 1, and then remap a stored 0 to 1. The outer NVL turns a missing seg$ or ds value into -1.
   * So a non-flagged table with s.lists 0 reports 1, and one with no seg$ row reports -1.
   * InitIOTOverflow uses NVL(FREELISTS, -1), and the partition variants return DEF_FREELISTS
   * unchanged.
   */
  public static final byte OVER_FREELISTS_COL = 11;
  /**
   * Built like position 11 from s.groups or ds.maxins_stg. For the flagged-tablespace case, the
   * deferred-aware overflow queries use -1 where the table queries use to_number(NULL). Both end
   * as -1 after the outer NVL, so readers see the same values. For example, bitand(ts.flags, 32)
   * of 32 gives -1 in both, and s.groups 2 on an unflagged object gives 2.
   */
  public static final byte OVER_FREELIST_GROUPS_COL = 12;
  /**
   * A string column. The sys-table overflow queries return DEFAULT when bitand(o.flags, 2) is 2.
   * Otherwise they map the low two bits of the cache hint, or of ds.bfp_stg for a deferred
   * segment, to KEEP for 1 and RECYCLE for 2, with DEFAULT for anything else, including null.
   * InitIOTOverflowPriv maps 0 to DEFAULT explicitly, while the deferred-aware ones reach DEFAULT
   * through the final default. The partition variants return DEF_BUFFER_POOL unchanged, so it can
   * be null.
   */
  public static final byte OVER_BUFFER_POOL_COL = 13;
  /**
   * InitIOTOverflow decodes YES to 1, NO to 0 and anything else to -1, and the partition variants
   * do the same with DEF_LOGGING. The sys-table overflow queries give -1 when bitand(t.property,
   * 32) is set. Otherwise they give 1 when bitand(t.flags, 32) is 0 and 0 when it is 32. For
   * example, t.flags of 33 has bit 32 set and gives 0.
   */
  public static final byte OVER_LOGGING_COL = 14;
  /**
   * Only InitPartitionIOTOverflow92 computes a value here. InitIOTOverflow,
   * InitPartitionIOTOverflow81 and all three sys-table overflow queries return the constant -1.
   * Because that variant also gives -1 for anything other than ENABLED or DISABLED, -1 alone
   * cannot tell an unread value from an unrecognised one unless the query used is known. Unlike
   * IOT_PCTTHRESHOLD_COL in the segment family, no overflow variant reuses position 15 for another
   * value.
   */
  public static final byte OVER_COMPRESSION_COL = 15;

  // Query for InitIOTOverflow
  public static final String InitIOTOverflow =
    "SELECT NVL(TABLESPACE_NAME, ' '), NVL(PCT_FREE, -1), NVL(PCT_USED, -1), NVL(INI_TRANS, -1), NVL(MAX_TRANS, -1), " +
    "       (NVL(INITIAL_EXTENT, -1024) / 1024), (NVL(NEXT_EXTENT, -1024) / 1024), NVL(MIN_EXTENTS, -1), NVL(MAX_EXTENTS, -1), " +
    "       NVL(PCT_INCREASE, -1), NVL(FREELISTS, -1), NVL(FREELIST_GROUPS, -1), NVL(BUFFER_POOL, 'DEFAULT'), " +
    "       DECODE(LOGGING,'YES',1,'NO',0,-1), -1 FROM sys.dba_tables WHERE owner = ? AND iot_name = ? AND iot_type = 'IOT_OVERFLOW'";

  /**
   * Bound by owner name and IOT name, not by object number. The decode returns the base object's
   * name only when the overflow or mapping bits are set; otherwise it returns null and never
   * matches the bind. Column 15 is always -1.
   */
  public static final String InitIOTOverflowPriv =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       (NVL(s.iniexts * ts.blocksize, -1024) / 1024) init_extent, " +
    "       (NVL(decode(bitand(ts.flags, 3), 1, -1, s.extsize * ts.blocksize), -1024)/1024) next_extent, " +
    "       NVL(s.minexts,-1) min_extents,  " +
    "       NVL(s.maxexts,-1) max_extents, " +
    "       NVL(decode(bitand(ts.flags, 3), 1, -1, s.extpct), -1) pct_increase, " +
    "       NVL(decode(bitand(ts.flags, 32), 32, -1, " +
    "                  decode(bitand(o.flags, 2), 2, 1, " +
    "                         decode(s.lists, 0, 1, s.lists))),-1) freelists, " +
    "       NVL(decode(bitand(ts.flags, 32), 32, -1, " +
    "                  decode(bitand(o.flags, 2), 2, 1, " +
    "                         decode(s.groups, 0, 1, s.groups))),-1) freelist_groups, " +
    "       decode(bitand(o.flags, 2), 2, 'DEFAULT', " +
    "              decode(bitand(s.cachehint, 3), 0, 'DEFAULT', 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, " +
    "              decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    "       -1 compression " +
    "FROM sys.user$ u, " +
    "     sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.obj$ co, " +
    "     sys.tab$ t, " +
    "     sys.obj$ o " +
    "WHERE u.name=? " +
    "  AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name)=? " +
    "  AND o.owner# = u.user# " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 512)=512 " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.bobj# = co.obj# (+) " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";

  /**
   * Adds deferred storage as in InitTableSegmentPriv112. Users are read from sys."_BASE_USER",
   * with rows of u.type# 2 excluded.
   */
  public static final String InitIOTOverflowPriv112 =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1) " +
    "       next_extent, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    "       -1 compression " +
    "FROM sys.\"_BASE_USER\" u, " +
    "     sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.obj$ co, " +
    "     sys.tab$ t, " +
    "     sys.obj$ o, " +
    "     sys.deferred_stg$ ds " +
    "WHERE u.name = ? " +
    "  AND u.type# != 2 " +
    "  AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name) = ? " +
    "  AND o.owner# = u.user# " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 512) = 512 " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.bobj# = co.obj# (+) " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.obj# = ds.obj# (+) " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";

  /**
   * Identical to InitIOTOverflowPriv112, except that both object aliases read
   * sys."_CURRENT_EDITION_OBJ".
   */
  public static final String InitIOTOverflowPriv112E =
    "SELECT decode(bitand(t.property, 4194400), 0, ts.name, ' ') tablespace_name, " +
    "       decode(bitand(t.property, 32+64), 0, mod(t.pctfree$, 100), 64, 0, -1) pct_free, " +
    "       decode(bitand(ts.flags, 32), 32, -1, decode(bitand(t.property, 32+64), 0, t.pctused$, 64, 0, -1)) pct_used, " +
    "       decode(bitand(t.property, 32), 0, t.initrans, -1) ini_trans, " +
    "       decode(bitand(t.property, 32), 0, t.maxtrans, -1) max_trans, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.initial_stg * ts.blocksize, s.iniexts * ts.blocksize)/1024, -1) init_extent, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.next_stg * ts.blocksize, s.extsize * ts.blocksize)/1024, -1) " +
    "       next_extent, NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.minext_stg, s.minexts), -1) min_extents, " +
    "       NVL(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.maxext_stg, s.maxexts), -1) max_extents, " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(BITAND(t.property, 17179869184), 17179869184, ds.pctinc_stg, s.extpct)), -1) pct_increase, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), DECODE(s.lists, 0, 1, s.lists)))), -1) freelists, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(BITAND(t.property, 17179869184), 17179869184, DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), DECODE(s.groups, 0, 1, s.groups)))), -1) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(BITAND(t.property, 17179869184), 17179869184, ds.bfp_stg, s.cachehint), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       decode(bitand(t.property, 32),  32,  -1, decode(bitand(t.flags, 32), 0, 1, 0)) logging, " +
    "       -1 compression " +
    "FROM sys.\"_BASE_USER\" u, " +
    "     sys.ts$ ts, " +
    "     sys.seg$ s, " +
    "     sys.\"_CURRENT_EDITION_OBJ\" co, " +
    "     sys.tab$ t, " +
    "     sys.\"_CURRENT_EDITION_OBJ\" o, " +
    "     sys.deferred_stg$ ds " +
    "WHERE u.name = ? " +
    "  AND u.type# != 2 " +
    "  AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name) = ? " +
    "  AND o.owner# = u.user# " +
    "  AND o.obj# = t.obj# " +
    "  AND bitand(t.property, 512) = 512 " +
    "  AND bitand(t.property, 1) = 0 " +
    "  AND t.bobj# = co.obj# (+) " +
    "  AND t.obj# = ds.obj# (+) " +
    "  AND t.ts# = ts.ts# " +
    "  AND t.file# = s.file# (+) " +
    "  AND t.block# = s.block# (+) " +
    "  AND t.ts# = s.ts# (+)";



  // InitPartitionIOTOverflow

  // Query for InitPartitionIOTOverflow
  public static final String InitPartitionIOTOverflow81 =
    "SELECT DEF_TABLESPACE_NAME, DEF_PCT_FREE, DEF_PCT_USED, DEF_INI_TRANS, DEF_MAX_TRANS, " +
    "       DECODE(DEF_INITIAL_EXTENT,  'DEFAULT', -1, ((DEF_INITIAL_EXTENT * ts.block_size)/1024)), " +
    "       DECODE(DEF_NEXT_EXTENT,  'DEFAULT', -1, ((DEF_NEXT_EXTENT * ts.block_size)/1024)), " +
    "       DECODE(DEF_MIN_EXTENTS,  'DEFAULT', -1, DEF_MIN_EXTENTS), " +
    "       DECODE(DEF_MAX_EXTENTS,  'DEFAULT', -1, DEF_MAX_EXTENTS), " +
    "       DECODE(DEF_PCT_INCREASE,  'DEFAULT', -1, DEF_PCT_INCREASE), " +
    "       DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, " +
    "       DECODE(DEF_LOGGING,'YES',1,'NO',0,-1), -1 " +
    "FROM sys.dba_part_tables p, sys.dba_tables t, sys.dba_tablespaces ts " +
    "WHERE p.owner = ? AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' " +
    "  AND p.owner = t.owner AND p.table_name = t.table_name " +
    "  AND p.def_tablespace_name = ts.tablespace_name";

   /**
    * Same as InitPartitionIOTOverflow81, plus column 15 decoded to 1 for ENABLED, 0 for DISABLED
    * and -1 otherwise. The tablespace join is inner, so a partitioned overflow without a matching
    * default tablespace returns no row.
    */
   public static final String InitPartitionIOTOverflow92 =
    "SELECT DEF_TABLESPACE_NAME, DEF_PCT_FREE, DEF_PCT_USED, DEF_INI_TRANS, DEF_MAX_TRANS, " +
    "       DECODE(DEF_INITIAL_EXTENT,  'DEFAULT', -1, ((DEF_INITIAL_EXTENT * ts.block_size)/1024)), " +
    "       DECODE(DEF_NEXT_EXTENT,  'DEFAULT', -1, ((DEF_NEXT_EXTENT * ts.block_size)/1024)), " +
    "       DECODE(DEF_MIN_EXTENTS,  'DEFAULT', -1, DEF_MIN_EXTENTS), " +
    "       DECODE(DEF_MAX_EXTENTS,  'DEFAULT', -1, DEF_MAX_EXTENTS), " +
    "       DECODE(DEF_PCT_INCREASE,  'DEFAULT', -1, DEF_PCT_INCREASE), " +
    "       DEF_FREELISTS, DEF_FREELIST_GROUPS, DEF_BUFFER_POOL, " +
    "       DECODE(DEF_LOGGING,'YES',1,'NO',0,-1), DECODE(DEF_COMPRESSION, 'ENABLED', 1, 'DISABLED', 0, -1) " +
    "FROM sys.dba_part_tables p, sys.dba_tables t, sys.dba_tablespaces ts " +
    "WHERE p.owner = ? AND t.iot_name = ? AND t.iot_type = 'IOT_OVERFLOW' " +
    "  AND p.owner = t.owner AND p.table_name = t.table_name " +
    "  AND p.def_tablespace_name = ts.tablespace_name";



  // InitIOTMapping
  
  // Columns for InitIOTMapping
  public static final byte MAPPING_TABLE_NAME = 1;

  // InitIOTMapping query
  public static final String InitIOTMapping =
    "SELECT table_name FROM sys.dba_tables WHERE owner=? and iot_type='IOT_MAPPING' and iot_name = ?";

  /**
   * Returns the mapping table name. It requires the mapping flag bit, and the base object's name
   * must equal the second bind.
   */
  public static final String InitIOTMappingPriv =
    "SELECT o.name table_name " +
    "FROM sys.user$ u, sys.obj$ co, sys.tab$ t, sys.obj$ o " +
    "WHERE u.name=? AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name)=? " +
    "  AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1)=0 AND t.bobj# = co.obj# (+) " +
    "  AND bitand(t.flags, 536870912)=536870912";

  /**
   * Same as InitIOTMappingPriv, but it reads sys."_BASE_USER" (excluding type# 2) and
   * sys."_CURRENT_EDITION_OBJ".
   */
  public static final String InitIOTMappingPriv112E =
    "SELECT o.name table_name " +
    "FROM sys.\"_BASE_USER\" u, sys.\"_CURRENT_EDITION_OBJ\" co, sys.tab$ t, sys.\"_CURRENT_EDITION_OBJ\" o " +
    "WHERE u.name=? AND u.type# !=2 AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name)=? " +
    "  AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1)=0 AND t.bobj# = co.obj# (+) " +
    "  AND bitand(t.flags, 536870912)=536870912";

  /**
   * Same filter as InitIOTMappingPriv112E, but objects come from sys.obj$.
   */
  public static final String InitIOTMappingPriv12 =
    "SELECT o.name table_name " +
    "FROM sys.\"_BASE_USER\" u, sys.obj$ co, sys.tab$ t, sys.obj$ o " +
    "WHERE u.name = ? AND u.type# != 2 AND decode((bitand(t.property, 512)+bitand(t.flags, 536870912)),0, null, co.name)=? " +
    "  AND o.owner# = u.user# AND o.obj# = t.obj# AND bitand(t.property, 1)=0 AND t.bobj# = co.obj# (+) " +
    "  AND bitand(t.flags, 536870912)=536870912";



  // Columns for InitLobColumn
  public static final byte    SEGMENT_NAME_COL = 1;
  /**
   * Every InitLobColumn* and InitPartitionLobColumn* query must return all 21 positions. Those
   * without 11g LOB data fill 16 to 21 with the constants 0, 1, 0, 0, 0, 0, so RETENTION_COL reads
   * 1 there.
   */
  public static final byte    CHUNK_COL   =                   2;
  /**
   * Every non-partition LOB variant reads LOB metadata from sys.dba_lobs and returns
   * NVL(lob.chunk, -1) here. The sys-table variants join dba_lobs to lob$ through obj$, matching
   * by segment name with type# 21. The partition variants return p.def_chunk with no NVL, so null
   * is possible there. The chunk is returned as stored, with no block-size factor or division.
   */
  public static final byte    PCTVERSION_COL  =               3;
  /**
   * NVL(lob.pctversion, -1) in the non-partition queries, and p.def_pctversion unchanged in the
   * partition ones. This position is computed independently of the retention positions 17 to 19.
   * No query clears one when the other is set, so a row can carry both a pctversion and a
   * retention code.
   */
  public static final byte    CACHE_COL      =                4;
  /**
   * The code is not a boolean. NO maps to 2, not 0, and 0 is left for values that no decode arm
   * matches, including null. A test for nonzero would therefore treat NO as cached. The partition
   * queries apply the same mapping to p.def_cache. For example, CACHEREADS gives 3 and a null
   * cache gives 0.
   */
  public static final byte    LOGGING_COL    =                5;
  /**
   * Unlike the cache code, NO maps to 0 here, and null or unmatched values fall back to -1, as in
   * the table logging positions. Every LOB variant, including the partition ones, uses DECODE(...,
   * 'YES', 1, 'NO', 0, -1). This LOGGING_COL is 5, while TBL_LOGGING_COL and OVER_LOGGING_COL are
   * 14, so the constant must match the query family used.
   */
  public static final byte    IN_ROW_COL     =                6;
  /**
   * YES gives 1 and everything else, including NO and null, gives 0, so there is no -1 sentinel in
   * this position. The partition variants use the same decode on p.def_in_row.
   */
  public static final byte    TABLESPACE_COL    =             7;
  /**
   * A string, with a single space standing in for a missing name in every variant. InitLobColumn
   * takes it from the dba_segments outer join, so a LOB without a segment row reports the space.
   * The sys-table variants take ts.name through an inner join on l.ts#, and the partition variants
   * take p.def_tablespace_name.
   */
  public static final byte    INITIAL_EXTENT_COL =            8;
  /**
   * In kilobytes. The view-based variants use NVL(seg.initial_extent, -1024) / 1024, so 65536
   * bytes gives 64 and a missing segment gives -1. InitLobColumnPriv112 reads s when
   * lob.segment_created is YES and ds when it is NO. For example, a deferred LOB with initial_stg
   * 16 and block size 8192 gives 16 * 8192 / 1024 = 128. The partition variants return -1 for the
   * string DEFAULT.
   */
  public static final byte    NEXT_EXTENT_COL   =             9;
  /**
   * Same units as position 8, from seg.next_extent, seg.extsize or ds.next_stg. In
   * InitLobColumnPriv112, a segment_created value other than YES or NO gives -1 directly, and NVL
   * covers a null result. For example, a created segment with extsize 8 at 8192 bytes gives 64.
   * The partition variants divide p.def_next_extent by 1024 and return -1 for DEFAULT.
   */
  public static final byte    MIN_EXTENT_COL    =             10;
  /**
   * A count, with -1 for null in the non-partition variants. InitLobColumnPriv112 chooses
   * s.minexts or ds.minext_stg by lob.segment_created rather than by a flag bit, unlike the table
   * queries, which test a tab$ property bit. The partition variants compare the value with the
   * string DEFAULT and otherwise pass it through, null included.
   */
  public static final byte    MAX_EXTENT_COL    =             11;
  /**
   * Read like position 10, from seg.max_extents, seg.maxexts, ds.maxext_stg or p.def_max_extents.
   * In the sys-table variants the seg$ join is outer on l.file#, l.block# and l.ts#, so a LOB with
   * no segment keeps its row and shows -1 here. LOBs with no matching obj$ or user$ row are
   * dropped by the inner joins.
   */
  public static final byte    PCT_INCREASE_COL  =             12;
  /**
   * In InitLobColumnPriv and InitLobColumnPriv11g this is decode(bitand(ts.flags, 3), 1, -1,
   * seg.extpct) with no NVL, so a missing seg$ row gives null, not -1. InitLobColumnPriv112 adds
   * NVL and reads ds.pctinc_stg when the segment is not created. The view-based variants use
   * NVL(seg.pct_increase, -1).
   */
  public static final byte    FREELISTS_COL     =             13;
  /**
   * InitLobColumnPriv and InitLobColumnPriv11g return -1 when bitand(ts.flags, 32) is 32, and
   * otherwise the list count, with 0 shown as 1. They apply no NVL, so a LOB with no seg$ row
   * gives null. InitLobColumnPriv112 also returns 1 when bitand(o.flags, 2) is 2 and wraps
   * everything in NVL. The partition variants return -1 when p.def_freelists is the string
   * DEFAULT.
   */
  public static final byte    FREELIST_GROUPS_COL =           14;
  /**
   * Built like position 13 from seg.groups, ds.maxins_stg or p.def_freelist_groups. In
   * InitLobColumnPriv112, for example, a created segment with s.groups 0 on an unflagged
   * tablespace and object reports 1, and a segment_created value other than YES or NO reports -1.
   * In InitLobColumnPriv11g, seg.groups is also read for position 19 when a spare1 bit is set, so
   * a nonzero stored value can appear in both positions.
   */
  public static final byte    BUFFER_POOL_COL   =             15;
  // Column index for 11g LOB parameters
  public static final byte    SECURE_FILE_COL   =             16;
  /**
   * RETENTION_COL codes are 3 for MAX, 2 for MIN, 1 for AUTO or DEFAULT, and 0 for NONE or an
   * unmatched value.
   */
  public static final byte    RETENTION_COL     =             17;
  /**
   * In the view-based variants this is nonzero only when retention is MAX, and 0 otherwise.
   * InitLobColumnPriv112 keys on lob.segment_created instead. NO gives ds.maxsiz_stg times the
   * block size, so 50 blocks at 8192 bytes gives 409600. YES gives bitmapranges when bit 4194304
   * of s.spare1 is set and 0 otherwise, and any other value, or a null result, gives -1.
   * InitPartitionLobColumn11g uses def_max_size times the block size, or the raw def_max_size when
   * the block size is missing. Variants without 11g data return 0.
   */
  public static final byte    MAX_RETENTION_COL =             18;
  /**
   * InitLobColumn11g reads seg.minretention, while InitLobColumn112 and InitLobColumnPriv112 read
   * lob.retention_value, each only when retention is MIN, and give 0 otherwise.
   * InitPartitionLobColumn11g reads p.def_minret under the same test. None of these applies NVL,
   * so a MIN setting with no stored value comes back null, while a non-MIN setting always gives 0.
   */
  public static final byte    MIN_RETENTION_COL =             19;
  /**
   * 1 only when the deduplication value is the string LOB, and 0 for anything else, including
   * null. InitPartitionLobColumn11g tests p.def_deduplicate the same way, and the variants without
   * 11g data return the constant 0.
   */
  public static final byte    DEDUPLICATION_COL =             20;
  /**
   * LOB compression level: 3 for HIGH, 2 for MEDIUM, 1 for LOW and 0 otherwise. These codes are
   * separate from the table codes at TBL_COMPRESSION_COL, where 1 is BASIC and -1 means not read.
   * There is no -1 here, and the variants without 11g data return 0, the same code as an unmatched
   * value.
   */
  public static final byte    COMPRESSION_COL   =             21;

  // Bind positions for the LOB column queries
  public static final byte BIND_OWNER = 1;
  /**
   * The LOB column queries bind owner, table name and column name in this order.
   */
  public static final byte BIND_TABLE_NAME = 2;
  /**
   * These positions hold for every InitLobColumn* and InitPartitionLobColumn* query, whose three ?
   * markers are owner, table name and column name in that order. They also hold for the first two
   * binds of GET_LOB_COLUMN_NAME, whose third bind is a segment name. Other queries use their own
   * orders. The IOT mapping and overflow queries bind owner then IOT name, and the sys-table table
   * and IOT segment queries bind a single object number. INIT_ESTIMATE_SIZE and RELATED_SEGMENTS
   * use numbered :1 style markers instead of ?.
   */
  public static final byte BIND_COLUMN_NAME = 3;

  // Query for InitLobColumn
  public static final String InitLobColumn =
    "SELECT NVL(lob.segment_name, ' '), " +
    "       NVL(lob.chunk, -1), " +
    "       NVL(lob.pctversion,-1), " +
    "       DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
    "       DECODE(lob.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(lob.in_row, 'YES', 1, 0), " +
    "       NVL(seg.tablespace_name, ' '), " +
    "       (NVL(seg.initial_extent,-1024) / 1024), " +
    "       (NVL(seg.next_extent,-1024)/1024), " +
    "       NVL(seg.min_extents, -1), " +
    "       NVL(seg.max_extents, -1), " +
    "       NVL(seg.pct_increase, -1), " +
    "       NVL(seg.freelists, -1), " +
    "       NVL(seg.freelist_groups, -1), " +
    "       NVL(seg.buffer_pool, 'DEFAULT'), " +
    "       0, 1, 0, 0, 0, 0 " +
    "FROM sys.dba_lobs lob, " +
    "     sys.dba_segments seg " +
    "WHERE lob.owner = ? " +
    "and lob.table_name = ? " +
    "and lob.column_name = ? " +
    "and lob.owner = seg.owner(+) " +
    "and lob.segment_name = seg.segment_name(+)";

  /**
   * Unlike InitLobColumn, the tablespace comes from dba_lobs, so it is present even without a
   * segment row. Max retention is max_size times the block size, or the raw max_size when the
   * block size is missing. For example, 100 blocks at 8192 bytes gives 819200.
   */
  public static final String InitLobColumn11g =
    "SELECT NVL(lob.segment_name, ' '), " +
    "       NVL(lob.chunk, -1), " +
    "       NVL(lob.pctversion,-1), " +
    "       DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
    "       DECODE(lob.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(lob.in_row, 'YES', 1, 0), " +
    "       NVL(lob.tablespace_name, ' '), " +
    "       (NVL(seg.initial_extent,-1024) / 1024), " +
    "       (NVL(seg.next_extent,-1024)/1024), " +
    "       NVL(seg.min_extents, -1), " +
    "       NVL(seg.max_extents, -1), " +
    "       NVL(seg.pct_increase, -1), " +
    "       NVL(seg.freelists, -1), " +
    "       NVL(seg.freelist_groups, -1), " +
    "       NVL(seg.buffer_pool, 'DEFAULT'), " +
    "       DECODE(lob.securefile, 'YES', 1, 0), " +
    "       DECODE(seg.retention, 'MAX', 3, 'MIN', 2, 'AUTO', 1, " +
    "              'DEFAULT', 1, 'NONE', 0, 0), " +
    "       DECODE(seg.retention, 'MAX',NVL(seg.max_size * ts.block_size, seg.max_size), 0), " +
    "       DECODE(seg.retention, 'MIN',seg.minretention, 0), " +
    "       DECODE(lob.deduplication, 'LOB', 1, 0), " +
    "       DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
    "FROM sys.dba_lobs lob, " +
    "     sys.dba_segments seg, " +
    "     sys.dba_tablespaces ts " +
    "WHERE lob.owner = ? " +
    "and lob.table_name = ? " +
    "and lob.column_name = ? " +
    "and lob.tablespace_name = ts.tablespace_name(+) " +
    "and lob.owner = seg.owner(+) " +
    "and lob.segment_name = seg.segment_name(+)";

  /**
   * Retention is read from dba_lobs instead of dba_segments, and YES and NO are also mapped to 1
   * and 0. Max retention is 0 unless the segment has been created.
   */
  public static final String InitLobColumn112 =
    "SELECT NVL(lob.segment_name, ' '), " +
    "       NVL(lob.chunk, -1), " +
    "       NVL(lob.pctversion,-1), " +
    "       DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
    "       DECODE(lob.logging, 'YES', 1, 'NO', 0, -1), " +
    "       DECODE(lob.in_row, 'YES', 1, 0), " +
    "       NVL(lob.tablespace_name, ' '), " +
    "       (NVL(seg.initial_extent,-1024) / 1024), " +
    "       (NVL(seg.next_extent,-1024)/1024), " +
    "       NVL(seg.min_extents, -1), " +
    "       NVL(seg.max_extents, -1), " +
    "       NVL(seg.pct_increase, -1), " +
    "       NVL(seg.freelists, -1), " +
    "       NVL(seg.freelist_groups, -1), " +
    "       NVL(seg.buffer_pool, 'DEFAULT'), " +
    "       DECODE(lob.securefile, 'YES', 1, 0), " +
    "       DECODE(lob.retention_type, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 'YES', 1, 'NO', 0, 0), " +
    "       DECODE(lob.retention_type, 'MAX', DECODE(lob.segment_created,'YES', NVL(seg.max_size * ts.block_size, 0), 0), 0), " +
    "       DECODE(lob.retention_type, 'MIN', lob.retention_value, 0), " +
    "       DECODE(lob.deduplication, 'LOB', 1, 0), " +
    "       DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
    "FROM sys.dba_lobs lob, " +
    "     sys.dba_segments seg, " +
    "     sys.dba_tablespaces ts " +
    "WHERE lob.owner = ? " +
    "and lob.table_name = ? " +
    "and lob.column_name = ? " +
    "and lob.tablespace_name = ts.tablespace_name(+) " +
    "and lob.owner = seg.owner(+) " +
    "and lob.segment_name = seg.segment_name(+)";

  /**
   * The cache column is 1 for YES, 2 for NO, 3 for CACHEREADS and 0 otherwise. init_extent has no
   * NVL, so it is null when the seg$ outer join finds no row. The inner join on ts$ by l.ts# drops
   * LOBs whose tablespace number is not found.
   */
  public static final String InitLobColumnPriv =
    "SELECT NVL(lob.segment_name, ' ') segment_name, " +
    "       NVL(lob.chunk, -1) chunk_size, " +
    "       NVL(lob.pctversion,-1) pctversion, " +
    "       DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " +
    "       DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " +
    "       DECODE(lob.in_row, 'YES', 1, 0) in_row, " +
    "       NVL(ts.name, ' ') tablespace_name, " +
    "       (seg.iniexts * ts.blocksize)/1024 init_extent, " +
    "       (NVL(decode(bitand(ts.flags, 3), 1, -1, seg.extsize * ts.blocksize),-1024)/1024) next_extent, " +
    "       NVL(seg.minexts, -1) min_extents, " +
    "       NVL(seg.maxexts, -1) max_extents, " +
    "       DECODE(bitand(ts.flags, 3), 1, -1,seg.extpct) pct_increase, " +
    "       DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.lists, 0, 1, seg.lists)) freelists, " +
    "       DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.groups, 0, 1, seg.groups)) freelist_groups, " +
    "       DECODE(bitand(seg.cachehint, 3), 1, 'KEEP', 2, 'RECYCLE','DEFAULT') buffer_pool, " +
    "       0, 1, 0, 0, 0, 0 " +
    "FROM sys.dba_lobs lob, " +
    "     sys.user$ u, " +
    "     sys.obj$ o, " +
    "     sys.seg$ seg, " +
    "     sys.ts$ ts, " +
    "     sys.lob$ l " +
    "WHERE lob.owner = ? " +
    "  AND lob.table_name = ? " +
    "  AND lob.column_name = ? " +
    "  AND u.name = lob.owner " +
    "  AND o.name = lob.segment_name " +
    "  AND o.type# = 21 " +
    "  AND seg.file#(+) = l.file# " +
    "  AND seg.block#(+) = l.block# " +
    "  AND seg.ts#(+) = l.ts# " +
    "  AND o.obj# = l.lobj# " +
    "  AND l.ts# = ts.ts#";

  /**
   * For segments with that spare1 bit set, retention is remapped from seg.lists: 0 to 3 are kept,
   * 4 becomes 1, and any other value becomes 0. min_retention is taken from seg.groups under the
   * same bit.
   */
  public static final String InitLobColumnPriv11g =
    "SELECT NVL(lob.segment_name, ' ') segment_name, " +
    "       NVL(lob.chunk, -1) chunk_size, " +
    "       NVL(lob.pctversion,-1) pctversion, " +
    "       DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " +
    "       DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " +
    "       DECODE(lob.in_row, 'YES', 1, 0) in_row, " +
    "       NVL(ts.name, ' ') tablespace_name, " +
    "       (seg.iniexts * ts.blocksize)/1024 init_extent, " +
    "       (NVL(decode(bitand(ts.flags, 3), 1, -1, seg.extsize * ts.blocksize),-1024)/1024) next_extent, " +
    "       NVL(seg.minexts, -1) min_extents, " +
    "       NVL(seg.maxexts, -1) max_extents, " +
    "       DECODE(bitand(ts.flags, 3), 1, -1,seg.extpct) pct_increase, " +
    "       DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.lists, 0, 1, seg.lists)) freelists, " +
    "       DECODE(bitand(ts.flags, 32), 32, -1, decode(seg.groups, 0, 1, seg.groups)) freelist_groups, " +
    "       DECODE(bitand(seg.cachehint, 3), 1, 'KEEP', 2, 'RECYCLE','DEFAULT') buffer_pool, " +
    "       DECODE(lob.securefile, 'YES', 1, 0) securefile, " +
    "       DECODE(bitand(seg.spare1, 2097152), 2097152, " +
    "              DECODE(seg.lists, 0, 0, 1, 1, 2, 2, 3, 3, 4, 1, 0), 0) retention, " +
    "       DECODE(bitand(seg.spare1, 4194304), 4194304, " +
    "              (bitmapranges * ts.blocksize), 0) max_retention, " +
    "       DECODE(bitand(seg.spare1, 2097152), 2097152, seg.groups, 0) min_retention, " +
    "       DECODE(lob.deduplication, 'LOB', 1, 0) deduplication, " +
    "       DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) compression " +
    "FROM sys.dba_lobs lob, " +
    "     sys.user$ u, " +
    "     sys.obj$ o, " +
    "     sys.seg$ seg, " +
    "     sys.ts$ ts, " +
    "     sys.lob$ l " +
    "WHERE lob.owner = ? " +
    "  AND lob.table_name = ? " +
    "  AND lob.column_name = ? " +
    "  AND u.name = lob.owner " +
    "  AND o.name = lob.segment_name " +
    "  AND o.type# = 21 " +
    "  AND seg.file#(+) = l.file# " +
    "  AND seg.block#(+) = l.block# " +
    "  AND seg.ts#(+) = l.ts# " +
    "  AND o.obj# = l.lobj# " +
    "  AND l.ts# = ts.ts#";

  /**
   * Storage values are taken from s when lob.segment_created is YES, from ds when it is NO, and
   * are -1 otherwise. Every branch is wrapped in NVL, so nulls also become -1.
   */
  public static final String InitLobColumnPriv112 =
    "SELECT NVL(lob.segment_name, ' ') segment_name, " +
    "       NVL(lob.chunk, -1) chunk_size, " +
    "       NVL(lob.pctversion,-1) pctversion, " +
    "       DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " +
    "       DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " +
    "       DECODE(lob.in_row, 'YES', 1, 0) in_row, " +
    "       NVL(ts.name, ' ') tablespace_name, " +
    "       NVL(DECODE(lob.segment_created,'YES', (s.iniexts * ts.blocksize)/1024, 'NO', (ds.initial_stg *  ts.blocksize)/1024, -1), -1) init_extent, " +
    "       NVL(DECODE(lob.segment_created,'YES', (s.extsize * ts.blocksize)/1024, 'NO', (ds.next_stg * ts.blocksize)/1024, -1), -1) next_extent, " +
    "       NVL(DECODE(lob.segment_created,'YES', s.minexts, 'NO', ds.minext_stg, -1), -1) min_extents,  " +
    "       NVL(DECODE(lob.segment_created,'YES', s.maxexts, 'NO', ds.maxext_stg, -1), -1) max_extents,  " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(lob.segment_created,'YES', s.extpct, 'NO', ds.pctinc_stg, -1)), -1) pct_increase, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(lob.segment_created,'YES', DECODE(s.lists, 0, 1, s.lists), 'NO', DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), -1))), -1) freelists, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(lob.segment_created,'YES', DECODE(s.groups, 0, 1, s.groups), 'NO', DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), -1))), -1) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(lob.segment_created,'YES', s.cachehint, 'NO', ds.bfp_stg, 0), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       DECODE(lob.securefile, 'YES', 1, 0) securefile, " +
    "       DECODE(lob.retention_type, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 'YES', 1, 'NO', 0, 0) retention, " +
    "       NVL(DECODE(lob.segment_created,'NO', ds.maxsiz_stg * ts.blocksize, 'YES', DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0), -1), -1) max_retention, " +
    "       DECODE(lob.retention_type, 'MIN', lob.retention_value, 0) min_retention, " +
    "       DECODE(lob.deduplication, 'LOB', 1, 0) deduplication, " +
    "       DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) compression " +
    "FROM sys.dba_lobs lob, " +
    "     sys.\"_BASE_USER\" u, " +
    "     sys.obj$ o, " +
    "     sys.seg$ s, " +
    "     sys.ts$ ts, " +
    "     sys.lob$ l, " +
    "     sys.deferred_stg$ ds " +
    "WHERE lob.owner = ? " +
    "  AND lob.table_name = ? " +
    "  AND lob.column_name = ? " +
    "  AND u.name = lob.owner " +
    "  AND u.type# != 2 " +
    "  AND o.name = lob.segment_name " +
    "  AND o.type# = 21 " +
    "  AND s.file#(+) = l.file# " +
    "  AND s.block#(+) = l.block# " +
    "  AND s.ts#(+) = l.ts# " +
    "  AND o.obj# = l.lobj# " +
    "  AND l.lobj# = ds.obj#(+) " +
    "  AND l.ts#  = ts.ts#";

  /**
   * Identical to InitLobColumnPriv112, except that objects are read through
   * sys."_CURRENT_EDITION_OBJ".
   */
  public static final String InitLobColumnPriv112E =
    "SELECT NVL(lob.segment_name, ' ') segment_name, " +
    "       NVL(lob.chunk, -1) chunk_size, " +
    "       NVL(lob.pctversion,-1) pctversion, " +
    "       DECODE(lob.cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0) cache, " +
    "       DECODE(lob.logging, 'YES', 1, 'NO', 0, -1) logging, " +
    "       DECODE(lob.in_row, 'YES', 1, 0) in_row, " +
    "       NVL(ts.name, ' ') tablespace_name, " +
    "       NVL(DECODE(lob.segment_created,'YES', (s.iniexts * ts.blocksize)/1024, 'NO', (ds.initial_stg *  ts.blocksize)/1024, -1), -1) init_extent, " +
    "       NVL(DECODE(lob.segment_created,'YES', (s.extsize * ts.blocksize)/1024, 'NO', (ds.next_stg * ts.blocksize)/1024, -1), -1) next_extent, " +
    "       NVL(DECODE(lob.segment_created,'YES', s.minexts, 'NO', ds.minext_stg, -1), -1) min_extents,  " +
    "       NVL(DECODE(lob.segment_created,'YES', s.maxexts, 'NO', ds.maxext_stg, -1), -1) max_extents,  " +
    "       NVL(DECODE(BITAND(ts.flags, 3), 1, -1, DECODE(lob.segment_created,'YES', s.extpct, 'NO', ds.pctinc_stg, -1)), -1) pct_increase, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(lob.segment_created,'YES', DECODE(s.lists, 0, 1, s.lists), 'NO', DECODE(ds.frlins_stg, 0, 1, ds.frlins_stg), -1))), -1) freelists, " +
    "       NVL(DECODE(BITAND(ts.flags, 32), 32, -1, DECODE(BITAND(o.flags, 2), 2, 1, DECODE(lob.segment_created,'YES', DECODE(s.groups, 0, 1, s.groups), 'NO', DECODE(ds.maxins_stg, 0, 1, ds.maxins_stg), -1))), -1) freelist_groups, " +
    "       DECODE(BITAND(o.flags, 2), 2, 'DEFAULT', DECODE(BITAND(DECODE(lob.segment_created,'YES', s.cachehint, 'NO', ds.bfp_stg, 0), 3), 1, 'KEEP', 2, 'RECYCLE', 'DEFAULT')) buffer_pool, " +
    "       DECODE(lob.securefile, 'YES', 1, 0) securefile, " +
    "       DECODE(lob.retention_type, 'MAX', 3, 'MIN', 2, 'AUTO', 1, 'DEFAULT', 1, 'NONE', 0, 'YES', 1, 'NO', 0, 0) retention, " +
    "       NVL(DECODE(lob.segment_created,'NO', ds.maxsiz_stg * ts.blocksize, 'YES', DECODE(BITAND(s.spare1, 4194304), 4194304, bitmapranges, 0), -1), -1) max_retention, " +
    "       DECODE(lob.retention_type, 'MIN', lob.retention_value, 0) min_retention, " +
    "       DECODE(lob.deduplication, 'LOB', 1, 0) deduplication, " +
    "       DECODE(lob.compression, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) compression " +
    "FROM sys.dba_lobs lob, " +
    "     sys.\"_BASE_USER\" u, " +
    "     sys.\"_CURRENT_EDITION_OBJ\" o, " +
    "     sys.seg$ s, " +
    "     sys.ts$ ts, " +
    "     sys.lob$ l, " +
    "     sys.deferred_stg$ ds " +
    "WHERE lob.owner = ? " +
    "  AND lob.table_name = ? " +
    "  AND lob.column_name = ? " +
    "  AND u.name = lob.owner " +
    "  AND u.type# != 2 " +
    "  AND o.name = lob.segment_name " +
    "  AND o.type# = 21 " +
    "  AND s.file#(+) = l.file# " +
    "  AND s.block#(+) = l.block# " +
    "  AND s.ts#(+) = l.ts# " +
    "  AND o.obj# = l.lobj# " +
    "  AND l.lobj# = ds.obj#(+) " +
    "  AND l.ts#  = ts.ts#";



    // InitPartitionLobColumn

  // Query for InitPartitionLobColumn
  public static final String InitPartitionLobColumn =
    "SELECT p.lob_name, " +
    "       p.def_chunk, " +
    "       p.def_pctversion," +
    "       DECODE(p.def_cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
    "       DECODE(p.def_logging, 'YES', 1, 'NO', 0, -1)," +
    "       DECODE(p.def_in_row, 'YES', 1, 0)," +
    "       NVL(p.def_tablespace_name, ' ')," +
    "       DECODE(p.def_initial_extent,  'DEFAULT', -1, p.def_initial_extent/1024), " +
    "       DECODE(p.def_next_extent,  'DEFAULT', -1, p.def_next_extent/1024), " +
    "       DECODE(p.def_min_extents,  'DEFAULT', -1, p.def_min_extents),  " +
    "       DECODE(p.def_max_extents,  'DEFAULT', -1, p.def_max_extents), " +
    "       DECODE(p.def_pct_increase,  'DEFAULT', -1, p.def_pct_increase), " +
    "       DECODE(p.def_freelists, 'DEFAULT', -1, p.def_freelists), " +
    "       DECODE(p.def_freelist_groups, 'DEFAULT', -1, p.def_freelist_groups), " +
    "       p.def_buffer_pool, 0, 1, 0, 0, 0, 0 " +
    "FROM sys.dba_part_lobs p " +
    "WHERE p.table_owner = ? " +
    "AND p.table_name = ? " +
    "AND p.column_name = ?";

  /**
   * Here def_retention values other than MAX, MIN and NONE map to 1. Extent sizes are divided by
   * 1024 without a block-size factor, unlike the table partition queries.
   */
  public static final String InitPartitionLobColumn11g =
    "SELECT p.lob_name, " +
    "       p.def_chunk, " +
    "       p.def_pctversion," +
    "       DECODE(p.def_cache, 'YES', 1, 'NO', 2, 'CACHEREADS', 3, 0), " +
    "       DECODE(p.def_logging, 'YES', 1, 'NO', 0, -1)," +
    "       DECODE(p.def_in_row, 'YES', 1, 0)," +
    "       NVL(p.def_tablespace_name, ' ')," +
    "       DECODE(p.def_initial_extent,  'DEFAULT', -1, p.def_initial_extent/1024), " +
    "       DECODE(p.def_next_extent,  'DEFAULT', -1, p.def_next_extent/1024), " +
    "       DECODE(p.def_min_extents,  'DEFAULT', -1, p.def_min_extents),  " +
    "       DECODE(p.def_max_extents,  'DEFAULT', -1, p.def_max_extents), " +
    "       DECODE(p.def_pct_increase,  'DEFAULT', -1, p.def_pct_increase), " +
    "       DECODE(p.def_freelists, 'DEFAULT', -1, p.def_freelists), " +
    "       DECODE(p.def_freelist_groups, 'DEFAULT', -1, p.def_freelist_groups), " +
    "       p.def_buffer_pool, " +
    "       DECODE(p.def_securefile, 'YES', 1, 0), " +
    "       DECODE(p.def_retention, 'MAX', 3, 'MIN', 2, 'NONE', 0, 1), " +
    "       DECODE(p.def_retention, 'MAX',NVL(p.def_max_size * ts.block_size, p.def_max_size), 0), " +
    "       DECODE(p.def_retention, 'MIN', p.def_minret, 0), " +
    "       DECODE(p.def_deduplicate, 'LOB', 1, 0), " +
    "       DECODE(p.def_compress, 'HIGH', 3, 'MEDIUM', 2, 'LOW', 1, 0) " +
    "FROM sys.dba_part_lobs p, " +
    "     sys.dba_tablespaces ts " +
    "WHERE p.table_owner = ? " +
    "AND p.table_name = ? " +
    "AND p.column_name = ? " +
    "AND p.def_tablespace_name = ts.tablespace_name(+)";


  // Find block size for a given table
  public static final byte BLOCK_SIZE_COL             = 1;

  // Falls back to 8192 when the tablespace block size is not found
  public static final String GetTableBlockSize =
    "SELECT NVL(ts.block_size, 8192) " +
    "FROM dba_tablespaces ts, dba_tables t " +
    "WHERE t.tablespace_name=ts.tablespace_name(+) " +
    "  AND t.owner = ? " +
    "  AND t.table_name = ?";

  /**
   * Uses the partitioned table's default tablespace. It falls back to 8192 when that tablespace
   * has no match.
   */
  public static final String GetPartitionedTableBlockSize =
    "SELECT NVL(ts.block_size, 8192) " +
    "FROM dba_tablespaces ts, dba_part_tables t " +
    "WHERE t.def_tablespace_name=ts.tablespace_name(+) " +
    "  AND t.owner = ? " +
    "  AND t.table_name = ?";


  // Columns for shrink tablspace
  public static final byte SHRINK_TBLSPC_EXTENT_MGMT    = 1;
  /**
   * The columns are positions in SHRINK_TABLESPACE_SQL, which binds only the tablespace name.
   */
  public static final byte SHRINK_TBLSPC_SEG_MGMT       = 2;

  // SQL for shrink tablespace
  public static final String SHRINK_TABLESPACE_SQL =
    "SELECT extent_management, segment_space_management FROM dba_tablespaces WHERE tablespace_name=?";


  // Columns for shrink table
  public static final byte SHRINK_TBL_TABLESPACE    = 1;
  /**
   * SHRINK_TBL_TABLESPACE_SQL returns all four positions. SHRINK_TBL_IOT_TABLESPACE_SQL returns
   * only position 1.
   */
  public static final byte SHRINK_TBL_ROW_MOVEMENT  = 2;
  /**
   * Position 3 holds the raw iot_type string from dba_tables.
   */
  public static final byte SHRINK_TBL_IOT_TYPE      = 3;
  /**
   * Position 4 holds the raw partitioned flag string from dba_tables.
   */
  public static final byte SHRINK_TBL_PARTITIONED   = 4;

  // SQLs for shrink table
  public static final String SHRINK_TBL_TABLESPACE_SQL =
    "SELECT tablespace_name, row_movement, iot_type, partitioned FROM dba_tables WHERE owner=? AND table_name=?";

  /**
   * Matches every index on the table, so it can return more than one row.
   */
  public static final String SHRINK_TBL_IOT_TABLESPACE_SQL =
    "SELECT tablespace_name FROM dba_indexes WHERE table_owner=? AND table_name=?";


  // Columns for shrink_table_index
  public static final byte SHRINK_IDX_TABLESPACE = 1;

  // SQL for getting index tablespace
  public static final String SHRINK_IDX_TABLESPACE_SQL =
    "SELECT tablespace_name FROM dba_indexes WHERE owner=? AND index_name=?";


  // Columns for shrink_mview
  public static final byte SHRINK_MVIEW_TABLE_NAME = 1;

  // SQL for getting mview table name
  public static final String SHRINK_MVIEW_TABLE_NAME_SQL =
    "SELECT container_name FROM dba_mviews WHERE owner=? AND mview_name=?";
  
  // Columns for shrink_mview_log
  public static final byte SHRINK_MVIEWLOG_MASTER_NAME = 1;

  // SQL for getting mview log master name
  public static final String SHRINK_MVIEWLOG_MASTER_SQL =
    "SELECT master FROM dba_mview_logs WHERE log_owner=? AND log_table=?";

  // Columns for the LOB column name queries
  public static final byte LOB_COL_NAME          = 1;
  /**
   * Positions apply to the partition and subpartition queries. GET_LOB_COLUMN_NAME returns only
   * position 1.
   */
  public static final byte LOB_REAL_PART_NAME    = 2;
  /**
   * Position 3 is lob_name, the LOB segment name of the column.
   */
  public static final byte LOB_SEG_NAME          = 3;

  // Get the name of the column associated with a LOB segment
  public static final String GET_LOB_COLUMN_NAME =
    "SELECT column_name FROM sys.dba_lobs WHERE owner=? AND table_name=? AND segment_name=?";

   /**
    * The third bind is the LOB partition name, not the table partition name.
    */
   public static final String GET_LOB_PART_COLUMN_NAME =
    "SELECT column_name, partition_name, lob_name FROM sys.dba_lob_partitions WHERE table_owner=? AND table_name=? AND lob_partition_name=?";

   /**
    * The third bind is the LOB subpartition name.
    */
   public static final String GET_LOB_SUBPART_COLUMN_NAME =
    "SELECT column_name, subpartition_name, lob_name FROM sys.dba_lob_subpartitions WHERE table_owner=? AND table_name=? AND lob_subpartition_name=?";

 // Columns for InitEstimateSize
  public static final byte TBLS_TOTAL_SIZE            = 1;
  /**
   * Both values are in megabytes. Free space is total bytes minus free bytes; for example, 100 MB
   * total with 40 MB in dba_free_space gives 60.
   */
  public static final byte TBLS_FREE_SPACE            = 2;

  /**
   * Uses the positional bind :1, not ?. The join to the free-space subquery is inner, so a
   * tablespace with no dba_free_space rows returns no row.
   */
  public static final String INIT_ESTIMATE_SIZE =
    "SELECT NVL(a.bytes / 1024 / 1024, 0), " +
    "       NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024 " +
    "FROM (select tablespace_name, " +
    "        sum(bytes) bytes " +
    "      from sys.dba_data_files " +
    "      group by tablespace_name) a, " +
    "     (select tablespace_name, " +
    "        sum(bytes) bytes " +
    "      from sys.dba_free_space " +
    "      group by tablespace_name) f " +
    "WHERE a.tablespace_name = :1 " +
    "  AND f.tablespace_name = a.tablespace_name";

  // Columns for RELATED_SEGMENTS
  public static final byte REL_SCHEMA       = 1;
  /**
   * Positions in RELATED_SEGMENTS, in select-list order.
   */
  public static final byte REL_SEGMENT      = 2;
  /**
   * Tablespace of the dependent segment, as returned by the function.
   */
  public static final byte REL_TABLESPACE   = 3;
  /**
   * Segment type string, as returned by the function.
   */
  public static final byte REL_SEGMENT_TYPE = 4;
  /**
   * Partition name, which can be null for a non-partitioned segment.
   */
  public static final byte REL_PARTITION    = 5;

  // Related segments
  public static final String RELATED_SEGMENTS =
    "SELECT segment_owner, segment_name, tablespace_name, segment_type, partition_name " +
    "FROM table(dbms_space_admin.object_dependent_segments(:1,:2,NULL,:3))";

  // Scheduler window and schedule name checks
  public static final String VALID_WINDOW_NAME =
    "select window_name from dba_scheduler_windows where window_name = ?";

  /**
   * Returns a row only when the window group exists under exactly this name, so an empty result
   * means not found.
   */
  public static final String VALID_WINDOW_GROUP_NAME =
    "select window_group_name from dba_scheduler_window_groups where window_group_name = ?";

  /**
   * Returns a row only when a schedule with exactly this name exists.
   */
  public static final String VALID_SCHEDULE_NAME =
    "select schedule_name from dba_scheduler_schedules where schedule_name = ?";
}
