/*
 * An interface that only holds String constants. Each value spells its own name, except one.
 * Interface fields are implicitly public, static and final, and these are set from literals, so
 * they are compile-time constants. The compiler copies them into every class that reads them,
 * which means a changed value takes effect only after those classes are recompiled. Code can refer
 * to them as IndexMsgID.NAME, or implement the interface to use the bare names.
 */
package oracle.sysman.db.rsc.schm;

/**
 * The interface declares no methods, so implementing it adds only these names to a class's scope.
 * No two constants share a value, so a given string equals at most one of them.
 */
public interface IndexMsgID
{
  String TABLE_COLS_HEADER                   = "TABLE_COLS_HEADER";
  String INDEXED_TBL_COLS_HEADER             = "INDEXED_TBL_COLS_HEADER";
  String INDEXED_TBL_OBJ_HEADER              = "INDEXED_TBL_OBJ_HEADER";
  String INDEXED_OBJ                         = "INDEXED_OBJ";
  String NORMAL_INDEX                        = "NORMAL_INDEX";
  String BTREE_INDEX                         = "BTREE_INDEX";
  String BITMAP_INDEX                        = "BITMAP_INDEX";
  String XML_INDEX                           = "XML_INDEX";
  /**
   * XMLINDEX_TYPE is the only constant whose value differs from its name. Its value is "XMLINDEX",
   * with no underscore, so it is not equal to XML_INDEX, and an equals test or switch case on one
   * never matches the other.
   */
  String XMLINDEX_TYPE                       = "XMLINDEX";
  String SORTING_ORDER                       = "SORTING_ORDER";
  String SCHEMA_INDEX                        = "SCHEMA_INDEX";
  String COLUMN_POSITION                     = "COLUMN_POSITION";
  /**
   * ASC and DESC are uppercase, and String.equals is case-sensitive, so an input such as "asc" or
   * "Desc" matches neither constant.
   */
  String ASC                                 = "ASC";
  String DESC                                = "DESC";
  String GENERAL_TITLE                       = "GENERAL_TITLE";
  String STORAGE_TITLE                       = "STORAGE_TITLE";
  String OPTIONS_TITLE                       = "OPTIONS_TITLE";
  String INDEX_ON                            = "INDEX_ON";
  String BASE_ON_TABLE                       = "BASE_ON_TABLE";
  String BASE_ON_CLUSTER                     = "BASE_ON_CLUSTER";
  String BASED_OBJ_TYPE                      = "BASED_OBJ_TYPE";
  String INDEX_COLUMNS                       = "INDEX_COLUMNS";
  String POPULATE_COLUMNS_DESC               = "POPULATE_COLUMNS_DESC";
  String POPULATE_COLUMNS                    = "POPULATE_COLUMNS";
  String SHOW_COLUMNS                        = "SHOW_COLUMNS";
  String INDEX_OPTIONS                       = "INDEX_OPTIONS";
  String XML_INDEX_OPTIONS                   = "XML_INDEX_OPTIONS";
  String UNIQUE                              = "UNIQUE";
  /**
   * Keys come in pairs such as UNIQUE and UNIQUE_TEXT, but the two are unrelated strings, so
   * looking up one yields nothing for the other.
   */
  String UNIQUE_TEXT                         = "UNIQUE_TEXT";
  String REVERSE                             = "REVERSE";
  String REVERSE_TEXT                        = "REVERSE_TEXT";
  String PARALLEL                            = "PARALLEL";
  String PARALLEL_DEGREE                     = "PARALLEL_DEGREE";
  String PARALLEL_TEXT                       = "PARALLEL_TEXT";

  String COMPRESS                            = "COMPRESS";
  String COMPRESS_TEXT                       = "COMPRESS_TEXT";
  String PREFIX_LENGTH                       = "PREFIX_LENGTH";

  String EXECUTE_OPTIONS                     = "EXECUTE_OPTIONS";
  String ONLINE                              = "ONLINE";
  String ONLINE_TEXT                         = "ONLINE_TEXT";
  String COMPUTE_STATISTICS                  = "COMPUTE_STATISTICS";
  String COMPUTE_STATISTICS_TEXT             = "COMPUTE_STATISTICS_TEXT";
  String CREATE_ASYNCHRONOUS_INDEX           = "CREATE_ASYNCHRONOUS_INDEX";
  String MANUAL                              = "MANUAL";
  String ON_COMMIT                           = "ON_COMMIT";
  /**
   * EVERY and the seven unit constants from SECONDS to YEARS are independent strings. Nothing here
   * orders them or ties a unit to a length of time, so any such mapping has to be made by the code
   * that reads them.
   */
  String EVERY                               = "EVERY";
  String SECONDS                             = "SECONDS";
  String MINUTES                             = "MINUTES";
  String HOURS                               = "HOURS";
  String DAYS                                = "DAYS";
  String WEEKS                               = "WEEKS";
  String MONTHS                              = "MONTHS";
  String YEARS                               = "YEARS";
  String PARAMETERS                          = "PARAMETERS";
  String PATH_TABLE                          = "PATH_TABLE";
  String PATH_TABLESPACE                     = "PATH_TABLESPACE";
  String INTERVAL                            = "INTERVAL";
  String FREQUENCY                           = "FREQUENCY";
  String INTERVAL_TOOL_TIP                   = "INTERVAL_TOOL_TIP";
  String FREQUENCY_TOOL_TIP                  = "FREQUENCY_TOOL_TIP";
  String PATH_SUB_SETTING                    = "PATH_SUB_SETTING";
  String INCLUDE_ALL_PATHS                   = "INCLUDE_ALL_PATHS";
  String INCLUDE_BELOW_PATHS                 = "INCLUDE_BELOW_PATHS";
  String EXCLUDE_BELOW_PATHS                 = "EXCLUDE_BELOW_PATHS";
  String NO_SORT                             = "NO_SORT";
  String NO_SORT_TEXT                        = "NO_SORT_TEXT";
  String INSERT_COL_EXP                      = "INSERT_COL_EXP";
  String DELETE_COL_EXP                      = "DELETE_COL_EXP";
  String COL_EXP                             = "COL_EXP";
  String INVALID_ORDER                       = "INVALID_ORDER";
  String SPATIAL_ORDER_NOT_SELECTED          = "SPATIAL_ORDER_NOT_SELECTED";
  /**
   * LAST_ANALYZED through SAMPLE_SIZE are grouped only by their position in the source. Field
   * order in an interface has no effect at runtime, so moving, regrouping or inserting constants
   * leaves every value unchanged.
   */
  String LAST_ANALYZED                       = "LAST_ANALYZED";
  String BLEVEL                              = "BLEVEL";
  String DISTINCT_KEYS                       = "DISTINCT_KEYS";
  String CLUSTERING_FACTOR                   = "CLUSTERING_FACTOR";
  String LEAF_BLOCKS                         = "LEAF_BLOCKS";
  String AVG_LEAF_BLOCKS_PER_KEY             = "AVG_LEAF_BLOCKS_PER_KEY";
  String AVG_DATA_BLOCKS_PER_KEY             = "AVG_DATA_BLOCKS_PER_KEY";
  String NUM_ROWS                            = "NUM_ROWS";
  String SAMPLE_SIZE                         = "SAMPLE_SIZE";
  String INDEX_DIMS_FOR_GEODETIC_COLUMN      = "INDEX_DIMS_FOR_GEODETIC_COLUMN";
  String CREATE_INDEX                        = "CREATE_INDEX";
  String EDIT_INDEX                          = "EDIT_INDEX";
  String VIEW_INDEX                          = "VIEW_INDEX";
  String VIEW_INDEX_PARTITIONS               = "VIEW_INDEX_PARTITIONS";
  /**
   * The constants ending in _MISSING or _REQUIRED, like INVALID_OBJ, are plain strings. The
   * interface performs no check of any input, so a caller must decide when to use one.
   */
  String INDEX_NAME_MISSING                  = "INDEX_NAME_MISSING";
  String INDEX_OBJ_SCHEMA_MISSING            = "INDEX_OBJ_SCHEMA_MISSING";
  String INDEX_OBJ_NAME_MISSING              = "INDEX_OBJ_NAME_MISSING";
  String XML_TYPE_COLUMN_REQUIRED            = "XML_TYPE_COLUMN_REQUIRED";
  String INDEX_OBJ_COLUMNS_ORDER_MISSING     = "INDEX_OBJ_COLUMNS_ORDER_MISSING";
  String INVALID_OBJ                         = "INVALID_OBJ";
  String INDEX_COLUMNS_TIP                   = "INDEX_COLUMNS_TIP";
  String SPATIAL_COLUMNS_TIP                 = "SPATIAL_COLUMNS_TIP";
  String SPATIAL_COLUMNS_TIP_SINGLE_SELECT   = "SPATIAL_COLUMNS_TIP_SINGLE_SELECT";
  String COLUMN_EXP_ALIAS_TIP                = "COLUMN_EXP_ALIAS_TIP";
  String INDEX_ON_SPATIAL_COLUMN             = "INDEX_ON_SPATIAL_COLUMN";
  String INDEX_ALIAS_FOR_TABLE               = "INDEX_ALIAS_FOR_TABLE";
  String INDEX_POPULATE_INDEX_COLS           = "INDEX_POPULATE_INDEX_COLS";
  String EDIT_INDEX_HEADER                   = "EDIT_INDEX_HEADER";
  String VIEW_INDEX_HEADER                   = "VIEW_INDEX_HEADER";
  String VIEW_INDEX_PARTITIONS_HEADER        = "VIEW_INDEX_PARTITIONS_HEADER";
  String PARTITION_NOT_AVAIL_FOR_CLUSTER     = "PARTITION_NOT_AVAIL_FOR_CLUSTER";
  String PCT_FREE_SLOTS                      = "PCT_FREE_SLOTS";
  String FREE_SLOTS_INDEX_TREE               = "FREE_SLOTS_INDEX_TREE";
  String PATH                                = "PATH";
  String ADD                                 = "ADD";
  String DELETE                              = "DELETE";
  String ADD_FIVE_ROWS                       = "ADD_FIVE_ROWS";
  String NO_PATHS_AVAILABLE                  = "NO_PATHS_AVAILABLE";
  String XML_PATH_TABLE_REQUIRED             = "XML_PATH_TABLE_REQUIRED";
  String COMPRESS_PREFIX_LENGTH              = "COMPRESS_PREFIX_LENGTH";
  String ADVANCED_COMPRESS_HINT_TEXT         = "ADVANCED_COMPRESS_HINT_TEXT";
  /**
   * To keep the rule that a value spells its name, a constant appended here should repeat its
   * identifier exactly as its literal. It should also differ from every existing value, so
   * equality tests stay unambiguous.
   */
  String TIP_REBUILD_ADVANCED_COMPRESSION    = "TIP_REBUILD_ADVANCED_COMPRESSION";

}
