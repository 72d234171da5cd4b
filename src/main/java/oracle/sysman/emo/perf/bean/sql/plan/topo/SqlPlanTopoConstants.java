/*
 * Holds the shared constants for the SQL plan topology: SVG and GIF icon file names, the operation
 * and option names of plan steps, link kinds between a parent node and its children, severity
 * codes, and the image folder with its severity badge files. The class has no state or behaviour
 * of its own. Every field is a public static final constant set from a literal, so Java inlines
 * each value at compile time into any class that reads it. A changed value therefore only reaches
 * dependent classes once they are recompiled too.
 */
package oracle.sysman.emo.perf.bean.sql.plan.topo;

/**
 *  String Constants for the SQL Plan Analyzer Topology.
 */
public class SqlPlanTopoConstants
{
  /**
   * The value is the mixed-case text "graphID". Java string equality is case-sensitive, so
   * "graphid" or "GraphID" would not match it.
   */
  public static final String GRAPHID                        = "graphID";
  /**
   * Lower-case "view" differs from OPERATION_VIEW, which is "VIEW". String.equals tells the two
   * apart, so they are not interchangeable even though they read alike.
   */
  public static final String VIEW_OBJECT_EVENT              = "view";

  //icons in .svg format
  public static final String ICON_SCHEMA                    = "schema.svg";
  /**
   * Like ICON_SCHEMA above and ICON_OUTLINED below, this SVG name has no GIF counterpart among the
   * GIF constants further down, so only a vector form is named for these three images.
   */
  public static final String ICON_SGA_CACHED                = "sga_cached.svg";
  public static final String ICON_OUTLINED                  = "outlined.svg";
  /**
   * Many constants from here on hold "generic_large.svg", the same value as ICON_UNKNOWN. Changing
   * one of these constants gives that step its own image without touching the others, but
   * replacing the file itself changes every constant that points at it.
   */
  public static final String ICON_PROJECTION                = "generic_large.svg";
  public static final String ICON_COLLECTION_ITER           = "generic_large.svg";
  /**
   * All four collection iterator icons resolve to generic_large.svg: the plain one and the
   * PICKLERFETCH, CONSTRFETCH and SUBQFETCH variants. The fetch kind is therefore not shown by the
   * image.
   */
  public static final String ICON_COLLECTION_ITER_PICKLERFETCH = "generic_large.svg";
  public static final String ICON_COLLECTION_ITER_CONSTRFETCH = "generic_large.svg";
  public static final String ICON_COLLECTION_ITER_SUBQFETCH = "generic_large.svg";
  /**
   * Table queue and FIFO buffer steps also hold the generic image.
   */
  public static final String ICON_TABLE_QUEUE               = "generic_large.svg";
  public static final String ICON_FIFO_BUFFER               = "generic_large.svg";
  /**
   * Statement-level icons come in plain and "_remote" pairs, for example select.svg and
   * select_remote.svg, and each pair has a matching GIF pair in the GIF block.
   */
  public static final String ICON_SELECT                    = "select.svg";
  public static final String ICON_SELECT_REMOTE             = "select_remote.svg";
  public static final String ICON_INSERT                    = "insert.svg";
  public static final String ICON_INSERT_REMOTE             = "insert_remote.svg";
  public static final String ICON_UPDATE                    = "update.svg";
  public static final String ICON_UPDATE_REMOTE             = "update_remote.svg";
  public static final String ICON_DELETE                    = "delete.svg";
  public static final String ICON_DELETE_REMOTE             = "delete_remote.svg";
  public static final String ICON_CREATE_INDEX              = "create_index.svg";
  public static final String ICON_CREATE_TABLE              = "create_table.svg";
  public static final String ICON_ALTER_INDEX               = "alter_index.svg";

  /**
   * The upsert icons reuse the update images: ICON_UPSERT equals ICON_UPDATE ("update.svg") and
   * ICON_UPSERT_REMOTE equals ICON_UPDATE_REMOTE. A separate merge image would need new file names
   * here.
   */
  public static final String ICON_UPSERT                    = "update.svg";
  public static final String ICON_UPSERT_REMOTE             = "update_remote.svg";

  public static final String ICON_INLIST_ITER               = "inlist_iter.svg";
  public static final String ICON_BITMAP_CONSTRUCTION       = "generic_large.svg";
  public static final String ICON_GRANULEITER               = "generic_large.svg";

  /**
   * The V2 variants point at the row-level images delete_row.svg and update_row.svg, not the
   * statement images delete.svg and update.svg. ICON_UPSERTV2 below again shares update_row.svg
   * with ICON_UPDATEV2.
   */
  public static final String ICON_DELETEV2                  = "delete_row.svg";
  public static final String ICON_UPDATEV2                  = "update_row.svg";

  public static final String ICON_UPSERTV2                  = "update_row.svg";

  public static final String ICON_BITMAP_COMPACTION         = "generic_large.svg";
  /**
   * Two constants share sort_nosort.svg: this one and ICON_SORT_GROUP_BY_NO_SORT further down.
   */
  public static final String ICON_SORT_UNIQUE_NOSORT        = "sort_nosort.svg";
  public static final String ICON_FOR_UPDATE                = "generic_large.svg";
  /**
   * All four bitmap conversion variants (plain, COUNT, TO, FROM) resolve to the same
   * bitmap_conversion.svg, so the option does not change the picture.
   */
  public static final String ICON_BITMAP_CONVERSION         = "bitmap_conversion.svg";
  public static final String ICON_BITMAP_CONVERSION_COUNT   = "bitmap_conversion.svg";
  public static final String ICON_BITMAP_CONVERSION_TO      = "bitmap_conversion.svg";
  public static final String ICON_BITMAP_CONVERSION_FROM    = "bitmap_conversion.svg";

  /**
   * Two filter icons exist, static_filter.svg here and data_filter.svg for ICON_FILTER2CHILD, but
   * there is a single OPERATION_FILTER name. The constants alone do not record which icon a FILTER
   * step gets.
   */
  public static final String ICON_FILTER1CHILD              = "static_filter.svg";
  public static final String ICON_COUNT                     = "generic_large.svg";
  public static final String ICON_COUNT_STOPKEY             = "generic_large.svg";
  public static final String ICON_FIRST_ROW                 = "generic_large.svg";
  public static final String ICON_GENERATE                  = "generic_large.svg";
  public static final String ICON_GENERATE_CUBE             = "generic_large.svg";
  public static final String ICON_GENERATE_ROLLUP           = "generic_large.svg";
  /**
   * ICON_CONNECT_BY1 here and ICON_CONNECT_BY2 below, along with the with-filter, without-filter
   * and pump forms, all hold generic_large.svg. The 1 and 2 suffixes do not change the image.
   */
  public static final String ICON_CONNECT_BY1               = "generic_large.svg";
  public static final String ICON_CONNECT_BY_WITH_FILTER    = "generic_large.svg";
  /**
   * The thirteen constants from ICON_SORT through ICON_SORT_CREATE_INDEX split twelve to one: all
   * use sort.svg except ICON_SORT_GROUP_BY_NO_SORT, which uses sort_nosort.svg.
   */
  public static final String ICON_SORT                      = "sort.svg";
  public static final String ICON_SORT_AGGREGATE            = "sort.svg";
  public static final String ICON_SORT_UNIQUE               = "sort.svg";
  public static final String ICON_SORT_UNIQUE_STOP_KEY      = "sort.svg";
  public static final String ICON_SORT_GROUP_BY             = "sort.svg";
  public static final String ICON_SORT_GROUP_BY_NO_SORT     = "sort_nosort.svg";
  public static final String ICON_SORT_GROUP_BY_ROLLUP      = "sort.svg";
  public static final String ICON_SORT_GROUP_BY_STOP_KEY    = "sort.svg";
  public static final String ICON_SORT_JOIN                 = "sort.svg";
  public static final String ICON_SORT_ORDER_BY             = "sort.svg";
  public static final String ICON_SORT_ORDER_BY_STOP_KEY    = "sort.svg";
  public static final String ICON_SORT_BUFFER               = "sort.svg";
  public static final String ICON_SORT_CREATE_INDEX         = "sort.svg";
  public static final String ICON_CONNECT_BY2               = "generic_large.svg";
  public static final String ICON_CONNECT_BY_WITHOUT_FILTER = "generic_large.svg";
  public static final String ICON_CONNECT_BY_PUMP           = "generic_large.svg";
  /**
   * Set-style operations share three images. The union constants, ICON_CONCATENATION and
   * ICON_BITMAP_OR use union.svg. ICON_AND_EQUAL, ICON_BITMAP_AND and ICON_INTERSECTION use
   * intersection.svg. ICON_BITMAP_MINUS and ICON_MINUS use minus.svg. ICON_BITMAP_MERGE is the
   * exception nearby and uses generic_large.svg.
   */
  public static final String ICON_UNION_ALL                 = "union.svg";
  public static final String ICON_UNION_ALL_V2              = "union.svg";
  public static final String ICON_UNION_ALL_V2_PARTITION    = "union.svg";
  public static final String ICON_CONCATENATION             = "union.svg";
  public static final String ICON_BITMAP_OR                 = "union.svg";
  public static final String ICON_BITMAP_MERGE              = "generic_large.svg";
  public static final String ICON_UNION                     = "union.svg";
  public static final String ICON_FILTER2CHILD              = "data_filter.svg";
  public static final String ICON_AND_EQUAL                 = "intersection.svg";
  public static final String ICON_BITMAP_AND                = "intersection.svg";
  public static final String ICON_BITMAP_MINUS              = "minus.svg";
  public static final String ICON_INTERSECTION              = "intersection.svg";
  public static final String ICON_MINUS                     = "minus.svg";
  /**
   * Each join family maps all its variants to one image: the four hash join constants to
   * hash_join.svg, the five merge join constants (CARTESIAN included) to merge_join.svg, and both
   * nested loops constants to nested_loops.svg.
   */
  public static final String ICON_HASH_JOIN                 = "hash_join.svg";
  public static final String ICON_HASH_JOIN_ANTI            = "hash_join.svg";
  public static final String ICON_HASH_JOIN_SEMI            = "hash_join.svg";
  public static final String ICON_HASH_JOIN_OUTER           = "hash_join.svg";
  public static final String ICON_MERGE_JOIN                = "merge_join.svg";
  public static final String ICON_MERGE_JOIN_OUTER          = "merge_join.svg";
  public static final String ICON_MERGE_JOIN_ANTI           = "merge_join.svg";
  public static final String ICON_MERGE_JOIN_SEMI           = "merge_join.svg";
  public static final String ICON_MERGE_JOIN_CARTESIAN      = "merge_join.svg";
  public static final String ICON_NESTED_LOOPS              = "nested_loops.svg";
  public static final String ICON_NESTED_LOOPS_OUTER        = "nested_loops.svg";
  public static final String ICON_BITMAP_KEY_ITERATION      = "generic_large.svg";
  /**
   * Table access splits three ways. Full scans use table_fullscan.svg. The six rowid lookups plus
   * the sample-by-rowid-range form use table_rowid_lookup.svg. Plain, cluster, hash and sample
   * access use table_access.svg.
   */
  public static final String ICON_TABLE_ACCESS              = "table_access.svg";
  public static final String ICON_TABLE_ACCESS_FULL         = "table_fullscan.svg";
  public static final String ICON_TABLE_ACCESS_CLUSTER      = "table_access.svg";
  public static final String ICON_TABLE_ACCESS_HASH         = "table_access.svg";
  public static final String ICON_TABLE_ACCESS_BY_ROWID     = "table_rowid_lookup.svg";
  public static final String ICON_TABLE_ACCESS_BY_ROWID_RANGE = "table_rowid_lookup.svg";
  public static final String ICON_TABLE_ACCESS_BY_USER_ROWID  = "table_rowid_lookup.svg";
  public static final String ICON_TABLE_ACCESS_BY_INDEX_ROWID = "table_rowid_lookup.svg";
  public static final String ICON_TABLE_ACCESS_BY_GLOBAL_INDEX_ROWID = "table_rowid_lookup.svg";
  public static final String ICON_TABLE_ACCESS_BY_LOCAL_INDEX_ROWID = "table_rowid_lookup.svg";
  public static final String ICON_TABLE_ACCESS_SAMPLE       = "table_access.svg";
  public static final String ICON_TABLE_ACCESS_SAMPLE_BYROWIDRANGE  = "table_rowid_lookup.svg";
  public static final String ICON_VIEW                      = "view.svg";
  public static final String ICON_VIEW_PUSH_PRED            = "view.svg";
  /**
   * Unique scan, range scan (three variants), full scan (three variants) and fast full scan (two,
   * sample included) each have a dedicated image. Plain INDEX, both skip scans and both domain
   * index constants fall back to index_lookup.svg.
   */
  public static final String ICON_INDEX                     = "index_lookup.svg";
  public static final String ICON_INDEX_UNIQUE_SCAN         = "index_unique_lookup.svg";
  public static final String ICON_INDEX_RANGE_SCAN          = "index_rangescan.svg";
  public static final String ICON_INDEX_RANGE_SCAN_DESC     = "index_rangescan.svg";
  public static final String ICON_INDEX_RANGE_SCAN_MIN_MAX  = "index_rangescan.svg";
  public static final String ICON_INDEX_FULL_SCAN           = "index_fullscan.svg";
  public static final String ICON_INDEX_FULL_SCAN_DESC      = "index_fullscan.svg";
  public static final String ICON_INDEX_FULL_SCAN_MIN_MAX   = "index_fullscan.svg";
  public static final String ICON_INDEX_FAST_FULL_SCAN      = "index_fast_fullscan.svg";
  public static final String ICON_INDEX_SAMPLE_FAST_FULL_SCAN = "index_fast_fullscan.svg";

  public static final String ICON_SEQUENCE                  = "sequence.svg";
  public static final String ICON_SEQUENCE_REMOTE           = "sequence_remote.svg";
  public static final String ICON_DOMAIN_INDEX              = "index_lookup.svg";
  /**
   * The bitmap index constants use four images: bitmap_index.svg for the plain, FFS and SAMPLEFFS
   * forms, and bitmap_single.svg, bitmap_range.svg and bitmap_full.svg for the single value, range
   * scan and full scan forms.
   */
  public static final String ICON_BITMAP_INDEX              = "bitmap_index.svg";
  public static final String ICON_BITMAP_INDEX_SINGLE_VALUE = "bitmap_single.svg";
  public static final String ICON_BITMAP_INDEX_RANGE_SCAN   = "bitmap_range.svg";
  public static final String ICON_BITMAP_INDEX_FULL_SCAN    = "bitmap_full.svg";
  /**
   * The three fixed table variants share fixed_table.svg, so the index-number and full forms look
   * the same.
   */
  public static final String ICON_FIXED_TABLE               = "fixed_table.svg";
  public static final String ICON_FIXED_TABLE_INDEX_NUM     = "fixed_table.svg";
  public static final String ICON_FIXED_TABLE_FULL          = "fixed_table.svg";

  /**
   * The index maintenance constant and all five index build variants share generic_large.svg.
   * Unlike the scan icons above, the unique, non-unique and local forms are not drawn differently.
   */
  public static final String ICON_INDEX_MAINTENANCE         = "generic_large.svg";
  public static final String ICON_INDEX_BUILD               = "generic_large.svg";
  public static final String ICON_INDEX_BUILD_UNIQUE        = "generic_large.svg";
  public static final String ICON_INDEX_BUILD_UNIQUE_LOCAL  = "generic_large.svg";
  public static final String ICON_INDEX_BUILD_NON_UNIQUE    = "generic_large.svg";
  public static final String ICON_INDEX_BUILD_NON_UNIQUE_LOCAL = "generic_large.svg";

  public static final String ICON_LOAD_TABLE                = "generic_large.svg";
  public static final String ICON_INDEX_SKIP_SCAN           = "index_lookup.svg";
  public static final String ICON_INDEX_SKIP_SCAN_DESC      = "index_lookup.svg";

  /**
   * External table access mirrors ordinary table access: the plain form uses table_access.svg and
   * the FULL form uses table_fullscan.svg.
   */
  public static final String ICON_EXTERNAL_TABLE_ACCESS     = "table_access.svg";
  public static final String ICON_EXTERNAL_TABLE_ACCESS_FULL = "table_fullscan.svg";

  public static final String ICON_DOMAIN_INDEX_CUSTOM       = "index_lookup.svg";

  public static final String ICON_BITMAP_INDEX_FFS          = "bitmap_index.svg";
  public static final String ICON_BITMAP_INDEX_SAMPLEFFS    = "bitmap_index.svg";
  /**
   * The partition icons follow one rule across the base group and the COMBINED, HASH, RANGE,
   * SYSTEM and LIST groups. The SINGLE variant uses partition_single.svg, the ALL variant uses
   * partition_full.svg, and every other variant uses partition.svg. For example,
   * ICON_PARTITION_RANGE_INLIST resolves to "partition.svg".
   */
  public static final String ICON_PARTITION                 = "partition.svg";
  public static final String ICON_PARTITION_SINGLE          = "partition_single.svg";
  public static final String ICON_PARTITION_ITERATOR        = "partition.svg";
  public static final String ICON_PARTITION_ALL             = "partition_full.svg";
  public static final String ICON_PARTITION_INLIST          = "partition.svg";
  /**
   * The base group has an INVALID variant where the five named groups below have an EMPTY one;
   * both resolve to partition.svg.
   */
  public static final String ICON_PARTITION_INVALID         = "partition.svg";

  /**
   * From here each partition group repeats the same six variants: the group name alone, SINGLE,
   * EMPTY, INLIST, ALL and ITERATOR.
   */
  public static final String ICON_PARTITION_COMBINED        = "partition.svg";
  public static final String ICON_PARTITION_COMBINED_SINGLE = "partition_single.svg";
  public static final String ICON_PARTITION_COMBINED_EMPTY  = "partition.svg";
  public static final String ICON_PARTITION_COMBINED_INLIST = "partition.svg";
  public static final String ICON_PARTITION_COMBINED_ALL    = "partition_full.svg";
  public static final String ICON_PARTITION_COMBINED_ITERATOR = "partition.svg";

  public static final String ICON_PARTITION_HASH            = "partition.svg";
  public static final String ICON_PARTITION_HASH_SINGLE     = "partition_single.svg";
  public static final String ICON_PARTITION_HASH_EMPTY      = "partition.svg";
  public static final String ICON_PARTITION_HASH_INLIST     = "partition.svg";
  public static final String ICON_PARTITION_HASH_ALL        = "partition_full.svg";
  public static final String ICON_PARTITION_HASH_ITERATOR   = "partition.svg";

  public static final String ICON_PARTITION_RANGE           = "partition.svg";
  public static final String ICON_PARTITION_RANGE_SINGLE    = "partition_single.svg";
  public static final String ICON_PARTITION_RANGE_EMPTY     = "partition.svg";
  public static final String ICON_PARTITION_RANGE_INLIST    = "partition.svg";
  public static final String ICON_PARTITION_RANGE_ALL       = "partition_full.svg";
  public static final String ICON_PARTITION_RANGE_ITERATOR  = "partition.svg";

  public static final String ICON_PARTITION_SYSTEM          = "partition.svg";
  public static final String ICON_PARTITION_SYSTEM_SINGLE   = "partition_single.svg";
  public static final String ICON_PARTITION_SYSTEM_EMPTY    = "partition.svg";
  public static final String ICON_PARTITION_SYSTEM_INLIST   = "partition.svg";
  public static final String ICON_PARTITION_SYSTEM_ALL      = "partition_full.svg";
  public static final String ICON_PARTITION_SYSTEM_ITERATOR = "partition.svg";

  public static final String ICON_PARTITION_LIST            = "partition.svg";
  public static final String ICON_PARTITION_LIST_SINGLE     = "partition_single.svg";
  public static final String ICON_PARTITION_LIST_EMPTY      = "partition.svg";
  public static final String ICON_PARTITION_LIST_INLIST     = "partition.svg";
  public static final String ICON_PARTITION_LIST_ALL        = "partition_full.svg";
  public static final String ICON_PARTITION_LIST_ITERATOR   = "partition.svg";


  /**
   * ICON_REMOTE and ICON_BADGE_PARALLEL have their own images, remote.svg and parallel.svg, while
   * ICON_UNKNOWN shares generic_large.svg with the many unspecialised steps above.
   */
  public static final String ICON_REMOTE                    = "remote.svg";
  public static final String ICON_UNKNOWN                   = "generic_large.svg";
  public static final String ICON_BADGE_PARALLEL            = "parallel.svg";

  /**
   * All eight window constants resolve to generic_large.svg, so no window option is drawn
   * differently from another.
   */
  public static final String ICON_WINDOW                     = "generic_large.svg";
  public static final String ICON_WINDOW_NOSORT              = "generic_large.svg";
  public static final String ICON_WINDOW_BUFFER              = "generic_large.svg";
  public static final String ICON_WINDOW_BUFFER_PUSHED_RANK   = "generic_large.svg";
  public static final String ICON_WINDOW_CHILD               = "generic_large.svg";
  public static final String ICON_WINDOW_CHILD_PUSHED_RANK    = "generic_large.svg";
  public static final String ICON_WINDOW_SORT                = "generic_large.svg";
  public static final String ICON_WINDOW_SORT_PUSHED_RANK     = "generic_large.svg";

  //icons in .gif format
  public static final String ICON_GENERIC_GIF               = "generic_large.gif";
  /**
   * ICON_GENERIC_GIF above is the GIF form of generic_large.svg. From here the GIF constants are
   * named per image rather than per operation. There is one GIF for each distinct SVG image except
   * schema, sga_cached and outlined, so ICON_SORT_GIF ("sort.gif") matches by base name every
   * constant that holds sort.svg.
   */
  public static final String ICON_SELECT_GIF                = "select.gif";
  public static final String ICON_SELECT_REMOTE_GIF         = "select_remote.gif";
  public static final String ICON_INSERT_GIF                = "insert.gif";
  public static final String ICON_INSERT_REMOTE_GIF         = "insert_remote.gif";
  public static final String ICON_UPDATE_GIF                = "update.gif";
  public static final String ICON_UPDATE_REMOTE_GIF         = "update_remote.gif";
  public static final String ICON_DELETE_GIF                = "delete.gif";
  public static final String ICON_DELETE_REMOTE_GIF         = "delete_remote.gif";
  public static final String ICON_CREATE_INDEX_GIF          = "create_index.gif";
  public static final String ICON_CREATE_TABLE_GIF          = "create_table.gif";
  public static final String ICON_ALTER_INDEX_GIF           = "alter_index.gif";
  public static final String ICON_INLIST_ITER_GIF           = "inlist_iter.gif";
  public static final String ICON_DELETEV2_GIF              = "delete_row.gif";
  public static final String ICON_UPDATEV2_GIF              = "update_row.gif";
  public static final String ICON_SORT_UNIQUE_NOSORT_GIF    = "sort_nosort.gif";
  public static final String ICON_BITMAP_CONVERSION_GIF     = "bitmap_conversion.gif";
  public static final String ICON_FILTER1CHILD_GIF          = "static_filter.gif";
  public static final String ICON_SORT_GIF                  = "sort.gif";
  public static final String ICON_UNION_ALL_GIF             = "union.gif";
  public static final String ICON_FILTER2CHILD_GIF          = "data_filter.gif";
  public static final String ICON_INTERSECTION_GIF          = "intersection.gif";
  public static final String ICON_MINUS_GIF                 = "minus.gif";
  public static final String ICON_HASH_JOIN_GIF             = "hash_join.gif";
  public static final String ICON_MERGE_JOIN_GIF            = "merge_join.gif";
  public static final String ICON_NESTED_LOOPS_GIF          = "nested_loops.gif";
  public static final String ICON_TABLE_ACCESS_GIF          = "table_access.gif";
  public static final String ICON_TABLE_ACCESS_FULL_GIF     = "table_fullscan.gif";
  /**
   * A single rowid GIF matches table_rowid_lookup.svg. The SVG block has seven constants on that
   * image, but the GIF block names it once.
   */
  public static final String ICON_TABLE_ACCESS_BY_ROWID_GIF = "table_rowid_lookup.gif";
  public static final String ICON_VIEW_GIF                  = "view.gif";
  public static final String ICON_INDEX_GIF                 = "index_lookup.gif";
  public static final String ICON_INDEX_UNIQUE_SCAN_GIF     = "index_unique_lookup.gif";
  public static final String ICON_INDEX_RANGE_SCAN_GIF      = "index_rangescan.gif";
  public static final String ICON_INDEX_FULL_SCAN_GIF       = "index_fullscan.gif";
  public static final String ICON_INDEX_FAST_FULL_SCAN_GIF  = "index_fast_fullscan.gif";
  public static final String ICON_SEQUENCE_GIF              = "sequence.gif";
  public static final String ICON_SEQUENCE_REMOTE_GIF       = "sequence_remote.gif";
  public static final String ICON_BITMAP_INDEX_GIF          = "bitmap_index.gif";
  public static final String ICON_BITMAP_INDEX_SINGLE_VALUE_GIF = "bitmap_single.gif";
  public static final String ICON_BITMAP_INDEX_RANGE_SCAN_GIF   = "bitmap_range.gif";
  public static final String ICON_BITMAP_INDEX_FULL_SCAN_GIF    = "bitmap_full.gif";
  public static final String ICON_FIXED_TABLE_GIF           = "fixed_table.gif";
  /**
   * Three partition GIFs match the three partition SVG images: partition, partition_single and
   * partition_full.
   */
  public static final String ICON_PARTITION_GIF             = "partition.gif";
  public static final String ICON_PARTITION_SINGLE_GIF      = "partition_single.gif";
  public static final String ICON_PARTITION_ALL_GIF         = "partition_full.gif";
  public static final String ICON_REMOTE_GIF                = "remote.gif";
  /**
   * parallel.gif matches ICON_BADGE_PARALLEL's parallel.svg. As with every pair in this block, the
   * GIF and SVG file names differ only in extension.
   */
  public static final String ICON_BADGE_PARALLEL_GIF        = "parallel.gif";

  //plan operation names
  public static final String OPERATION_ALTERINDEX           = "ALTER INDEX STATEMENT";
  /**
   * Some operations appear under two spellings: "AND EQUAL" and "AND-EQUAL" here, and "UNION ALL"
   * and "UNION-ALL" below. String.equals treats each pair as different values, so matching either
   * form takes a test against both constants.
   */
  public static final String OPERATION_ANDEQUAL             = "AND EQUAL";
  public static final String OPERATION_ANDEQUAL2            = "AND-EQUAL";
  /**
   * Ten operation names here begin with "BITMAP ", and none of them is a prefix of another, so a
   * prefix test on any one full value still picks out only that name.
   */
  public static final String OPERATION_BITMAPAND            = "BITMAP AND";
  public static final String OPERATION_BITMAPCOMPACTION     = "BITMAP COMPACTION";
  public static final String OPERATION_BITMAPCONSTRUCTION   = "BITMAP CONSTRUCTION";
  public static final String OPERATION_BITMAPCONVERSION     = "BITMAP CONVERSION";
  public static final String OPERATION_BITMAPINDEX          = "BITMAP INDEX";
  public static final String OPERATION_BITMAPJOININDEXMAINTENANCE = "BITMAP JOIN INDEX MAINTENANCE";
  public static final String OPERATION_BITMAPKEYITERATION   = "BITMAP KEY ITERATION";
  public static final String OPERATION_BITMAPMERGE          = "BITMAP MERGE";
  public static final String OPERATION_BITMAPMINUS          = "BITMAP MINUS";
  public static final String OPERATION_BITMAPOR             = "BITMAP OR";
  /**
   * Several operation names equal option names exactly: BUFFER, COUNT, INDEX, INDEX BUILD, MINUS,
   * PARTITION, REMOTE and SORT appear in both groups. OPTIONS_MERGE also equals
   * OPERATION_UPSERTV2. The same text therefore means different things depending on whether it is
   * compared as an operation or as an option.
   */
  public static final String OPERATION_BUFFER               = "BUFFER";
  public static final String OPERATION_COLLECTIONITER       = "COLLECTION ITERATOR";
  /**
   * "CONNECT BY" is a prefix of OPERATION_CONNECTBYPUMP ("CONNECT BY PUMP"), so only an exact
   * comparison keeps the two apart.
   */
  public static final String OPERATION_CONNECTBY            = "CONNECT BY";
  public static final String OPERATION_CONNECTBYPUMP        = "CONNECT BY PUMP";
  public static final String OPERATION_CONCATENATION        = "CONCATENATION";
  public static final String OPERATION_COUNT                = "COUNT";
  public static final String OPERATION_CREATEINDEX          = "CREATE INDEX STATEMENT";
  public static final String OPERATION_CREATETABLE          = "CREATE TABLE STATEMENT";
  public static final String OPERATION_DELETE               = "DELETE STATEMENT";
  /**
   * Statement and row-level forms are separate values: OPERATION_DELETE is "DELETE STATEMENT"
   * while OPERATION_DELETEV2 is "DELETE". The update and merge pairs below follow the same
   * pattern.
   */
  public static final String OPERATION_DELETEV2             = "DELETE";
  public static final String OPERATION_DIRECTLOADINTO       = "DIRECT LOAD INTO";
  public static final String OPERATION_DOMAININDEX          = "DOMAIN INDEX";
  public static final String OPERATION_EXTTABLEACCESS       = "EXTERNAL TABLE ACCESS";
  public static final String OPERATION_FIFOBUFFER           = "FIFO BUFFER";
  public static final String OPERATION_FILTER               = "FILTER";
  public static final String OPERATION_FIRSTROW             = "FIRST ROW";
  public static final String OPERATION_FIXEDTABLE           = "FIXED TABLE";
  public static final String OPERATION_FORUPDATE            = "FOR UPDATE";
  public static final String OPERATION_GENERATE             = "GENERATE";
  public static final String OPERATION_GRANULEITER          = "GRANULE ITERATOR";
  public static final String OPERATION_HASHJOIN             = "HASH JOIN";
  /**
   * "INDEX" is a prefix of "INDEX BUILD" and "INDEX MAINTENANCE", so only an exact comparison
   * keeps plain INDEX steps apart from those two.
   */
  public static final String OPERATION_INDEX                = "INDEX";
  public static final String OPERATION_INDEXBUILD           = "INDEX BUILD";
  public static final String OPERATION_INDEXMAINTENANCE     = "INDEX MAINTENANCE";
  public static final String OPERATION_INLISTITERATOR       = "INLIST ITERATOR";
  public static final String OPERATION_INSERT               = "INSERT STATEMENT";
  public static final String OPERATION_INTERSECTION         = "INTERSECTION";
  public static final String OPERATION_INTO                 = "INTO";
  public static final String OPERATION_LOADTABLE            = "LOAD AS SELECT";
  public static final String OPERATION_MERGEJOIN            = "MERGE JOIN";
  public static final String OPERATION_MINUS                = "MINUS";
  public static final String OPERATION_MULTITABLEINSERT     = "MULTI-TABLE INSERT";
  public static final String OPERATION_NESTEDLOOPS          = "NESTED LOOPS";
  /**
   * "PARTITION" is a prefix of each of the five longer partition operation names that follow, such
   * as "PARTITION RANGE". An exact comparison keeps them apart, but a startsWith test on
   * "PARTITION" would accept all five.
   */
  public static final String OPERATION_PARTITION            = "PARTITION";
  public static final String OPERATION_PARTITIONCOMBINED    = "PARTITION COMBINED";
  public static final String OPERATION_PARTITIONHASH        = "PARTITION HASH";
  public static final String OPERATION_PARTITIONLIST        = "PARTITION LIST";
  public static final String OPERATION_PARTITIONRANGE       = "PARTITION RANGE";
  public static final String OPERATION_PARTITIONSYSTEM      = "PARTITION SYSTEM";
  public static final String OPERATION_PROJECTION           = "PROJECTION";
  public static final String OPERATION_REMOTE               = "REMOTE";
  public static final String OPERATION_SELECT               = "SELECT STATEMENT";
  public static final String OPERATION_SEQUENCE             = "SEQUENCE";

  public static final String OPERATION_SORT                 = "SORT";

  public static final String OPERATION_TABLEACCESS          = "TABLE ACCESS";
  public static final String OPERATION_TABLEQUEUE           = "TABLE QUEUE";
  public static final String OPERATION_TEMPTABLEGEN         = "TEMP TABLE GENERATION";
  public static final String OPERATION_TEMPTABLETRANS       = "TEMP TABLE TRANSFORMATION";
  public static final String OPERATION_UNIONALL             = "UNION ALL";
  public static final String OPERATION_UNIONALLV2           = "UNION-ALL";

  public static final String OPERATION_UPDATE               = "UPDATE STATEMENT";
  public static final String OPERATION_UPDATEV2             = "UPDATE";

  /**
   * "MERGE" below is a prefix both of "MERGE STATEMENT" here and of OPERATION_MERGEJOIN ("MERGE
   * JOIN"), so a prefix test on it cannot tell a merge statement from a merge join.
   */
  public static final String OPERATION_UPSERT               = "MERGE STATEMENT";
  public static final String OPERATION_UPSERTV2             = "MERGE";

  public static final String OPERATION_VIEW                 = "VIEW";
  /**
   * "VIEW" is a prefix of "VIEW PUSHED PREDICATE", the same prefix relation seen among other names
   * here.
   */
  public static final String OPERATION_VIEWPUSHPRED         = "VIEW PUSHED PREDICATE";
  public static final String OPERATION_WINDOW               = "WINDOW";

  //plan operation options
  public static final String OPTIONS_AGGREGATE              = "AGGREGATE";
  /**
   * Many option values are prefixes of longer ones. For example, "FULL" begins "FULL SCAN", which
   * in turn begins "FULL SCAN DESCENDING" and "FULL SCAN (MIN/MAX)". When matching by prefix, the
   * longer values must be tried first, or an exact comparison used.
   */
  public static final String OPTIONS_ALL                    = "ALL";
  public static final String OPTIONS_ANTI                   = "ANTI";
  public static final String OPTIONS_BUFFER                 = "BUFFER";
  public static final String OPTIONS_BUFFERPUSHRANK         = "BUFFER PUSHED RANK";
  public static final String OPTIONS_BYGLOBALINDEXROWID     = "BY GLOBAL INDEX ROWID";
  public static final String OPTIONS_BYINDEXROWID           = "BY INDEX ROWID";
  public static final String OPTIONS_BYLOCALINDEXROWID      = "BY LOCAL INDEX ROWID";
  public static final String OPTIONS_BYROWID                = "BY ROWID";
  public static final String OPTIONS_BYROWIDRANGE           = "BY ROWID RANGE";
  public static final String OPTIONS_BYUSERROWID            = "BY USER ROWID";
  public static final String OPTIONS_CARTESIAN              = "CARTESIAN";
  public static final String OPTIONS_CHILD                  = "CHILD";
  public static final String OPTIONS_CHILDPUSHRANK          = "CHILD PUSHED RANK";
  public static final String OPTIONS_CLUSTER                = "CLUSTER";
  public static final String OPTIONS_CONSTRUCTORFETCH       = "CONSTRUCTOR FETCH";
  public static final String OPTIONS_CONVERSION             = "CONVERSION";

  public static final String OPTIONS_COUNT                  = "COUNT";
  public static final String OPTIONS_CREATEINDEX            = "CREATE INDEX";
  public static final String OPTIONS_CUBE                   = "CUBE";
  public static final String OPTIONS_CUSTOM                 = "CUSTOM OPTION";
  public static final String OPTIONS_EMPTY                  = "EMPTY";
  /**
   * OPTIONS_FFS holds "FAST FULL SCAN". OPTIONS_SAMPLEFFS holds "SAMPLE FAST FULL SCAN", which
   * begins with OPTIONS_SAMPLE ("SAMPLE"), as does "SAMPLE BY ROWID RANGE".
   */
  public static final String OPTIONS_FFS                    = "FAST FULL SCAN";
  public static final String OPTIONS_FIXEDINDEXNUM          = "FIXED INDEX";
  public static final String OPTIONS_FROMROWIDS             = "FROM ROWIDS";
  public static final String OPTIONS_FULL                   = "FULL";
  public static final String OPTIONS_FULLSCAN               = "FULL SCAN";
  public static final String OPTIONS_FULLSCANDESC           = "FULL SCAN DESCENDING";
  /**
   * Values such as "FULL SCAN (MIN/MAX)" contain parentheses and a slash as literal characters. A
   * regular expression built from them would treat the parentheses as a group unless the text is
   * quoted.
   */
  public static final String OPTIONS_FULLSCANMINMAX         = "FULL SCAN (MIN/MAX)";
  /**
   * The five GROUP BY values all begin with "GROUP BY", and "GROUP BY NOSORT ROLLUP" also begins
   * with "GROUP BY NOSORT", giving a two-level prefix chain.
   */
  public static final String OPTIONS_GROUPBY                = "GROUP BY";
  public static final String OPTIONS_GROUPBYNOSORT          = "GROUP BY NOSORT";
  public static final String OPTIONS_GROUPBYNOSORTROLLUP    = "GROUP BY NOSORT ROLLUP";
  public static final String OPTIONS_GROUPBYROLLUP          = "GROUP BY ROLLUP";
  public static final String OPTIONS_GROUPBYSTOPKEY         = "GROUP BY STOPKEY";
  public static final String OPTIONS_HASH                   = "HASH";
  public static final String OPTIONS_INDEX                  = "INDEX";
  public static final String OPTIONS_INDEXBUILD             = "INDEX BUILD";
  public static final String OPTIONS_INLIST                 = "INLIST";
  public static final String OPTIONS_INVALID                = "INVALID";
  public static final String OPTIONS_ITERATOR               = "ITERATOR";
  public static final String OPTIONS_JOIN                   = "JOIN";
  public static final String OPTIONS_MERGE                  = "MERGE";
  public static final String OPTIONS_MINUS                  = "MINUS";
  /**
   * "NON UNIQUE" begins "NON UNIQUE (LOCAL)". Both contain "UNIQUE" but do not start with it, so a
   * startsWith test on OPTIONS_UNIQUE passes them over while a contains test would not.
   */
  public static final String OPTIONS_NONUNIQUE              = "NON UNIQUE";
  public static final String OPTIONS_NONUNIQUELOCAL         = "NON UNIQUE (LOCAL)";
  public static final String OPTIONS_NOSORT                 = "NOSORT";
  public static final String OPTIONS_OR                     = "OR";
  public static final String OPTIONS_ORDERBY                = "ORDER BY";
  public static final String OPTIONS_ORDERBYSTOPKEY         = "ORDER BY STOPKEY";
  public static final String OPTIONS_OUTER                  = "OUTER";
  public static final String OPTIONS_PARTITION              = "PARTITION";
  public static final String OPTIONS_PICKLERFETCH           = "PICKLER FETCH";
  public static final String OPTIONS_RANGESCAN              = "RANGE SCAN";
  /**
   * "RANGE SCAN" begins both "RANGE SCAN DESCENDING" and "RANGE SCAN (MIN/MAX)", the same pattern
   * as the FULL SCAN options.
   */
  public static final String OPTIONS_RANGESCANDESC          = "RANGE SCAN DESCENDING";
  public static final String OPTIONS_RANGESCANMINMAX        = "RANGE SCAN (MIN/MAX)";
  public static final String OPTIONS_REMOTE                 = "REMOTE";
  public static final String OPTIONS_ROLLUP                 = "ROLLUP";
  public static final String OPTIONS_SAMPLE                 = "SAMPLE";
  public static final String OPTIONS_SAMPLEBYROWIDRANGE     = "SAMPLE BY ROWID RANGE";
  public static final String OPTIONS_SAMPLEFFS              = "SAMPLE FAST FULL SCAN";
  public static final String OPTIONS_SEMI                   = "SEMI";
  public static final String OPTIONS_SINGLE                 = "SINGLE";
  public static final String OPTIONS_SINGLEVALUE            = "SINGLE VALUE";
  /**
   * "SKIP SCAN" begins "SKIP SCAN DESCENDING", so the descending form must be checked first in any
   * prefix match.
   */
  public static final String OPTIONS_SKIPSCAN               = "SKIP SCAN";
  public static final String OPTIONS_SKIPSCANDESC           = "SKIP SCAN DESCENDING";

  public static final String OPTIONS_SORT                   = "SORT";

  public static final String OPTIONS_SORTPUSHRANK           = "SORT PUSHED RANK";
  /**
   * "STOPKEY" is a standalone option and also the tail of "GROUP BY STOPKEY", "ORDER BY STOPKEY"
   * and "UNIQUE STOPKEY". An endsWith or contains test on it would accept all four.
   */
  public static final String OPTIONS_STOPKEY                = "STOPKEY";
  public static final String OPTIONS_SUBQUERYFETCH          = "SUBQUERY FETCH";
  public static final String OPTIONS_TOROWIDS               = "TO ROWIDS";
  /**
   * "UNIQUE" begins four other values: "UNIQUE (LOCAL)", "UNIQUE NOSORT", "UNIQUE SCAN" and
   * "UNIQUE STOPKEY".
   */
  public static final String OPTIONS_UNIQUE                 = "UNIQUE";
  public static final String OPTIONS_UNIQUELOCAL            = "UNIQUE (LOCAL)";
  public static final String OPTIONS_UNIQUENOSORT           = "UNIQUE NOSORT";
  public static final String OPTIONS_UNIQUESCAN             = "UNIQUE SCAN";
  public static final String OPTIONS_UNIQUESTOPKEY          = "UNIQUE STOPKEY";
  /**
   * "WITH FILTERING" and "WITHOUT FILTERING" share the letters "WITH", but neither is a prefix of
   * the other, so even a prefix test on the full values tells them apart.
   */
  public static final String OPTIONS_WITHFILTER             = "WITH FILTERING";
  public static final String OPTIONS_WITHOUTFILTER          = "WITHOUT FILTERING";

  //different types of links to be drawn between children nodes and parent node
  public final static int OTHER_LINK = 0;
  /**
   * The link kinds are consecutive ints from 0 to 3, with OTHER_LINK as 0. Any value outside that
   * range matches none of the four constants.
   */
  public final static int JOIN_LINK  = 1;
  public final static int SET_LINK   = 2;
  public final static int DISK_LINK  = 3;
  
  /*
   * Severity level related constants.
   */
  
  public final static int  SEVERITY_OK                 = 0;
  /**
   * With SEVERITY_OK at 0, CRITICAL is 1 and WARNING is 2. The numbers are codes, not a ranking:
   * CRITICAL is numerically below WARNING, so comparing with < or > would rank a warning above a
   * critical. Test each code for equality instead.
   */
  public final static int  SEVERITY_CRITICAL           = 1;
  public final static int  SEVERITY_WARNING            = 2;
  
  /**
   * The folder path starts and ends with "/", so appending a file name needs no separator. For
   * example, IMAGES_FOLDER + CRITICAL_SVG gives "/images/database/sql/critical.svg".
   */
  public final static String IMAGES_FOLDER             = "/images/database/sql/";
  /**
   * The severity badges come in SVG and GIF pairs with the base names critical and warning.
   * SEVERITY_OK has no badge file among these constants.
   */
  public final static String CRITICAL_SVG              = "critical.svg";
  public final static String WARNING_SVG               = "warning.svg";
  public final static String CRITICAL_GIF              = "critical.gif";
  public final static String WARNING_GIF               = "warning.gif";
}
