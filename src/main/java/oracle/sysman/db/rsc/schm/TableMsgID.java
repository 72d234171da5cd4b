/*
 * Defines a flat set of public string constants with no behavior. Each member is a static final
 * String. Apart from Encryption, TIP_ADVANCED_ATTRIBUTES, NO_ADVANCED_ATTRIBUTES_WITH_ARGS and
 * NESTED_TABLE_NAME_MUST_SPECIFY, each field's value spells its own name, so callers can pass the
 * field instead of repeating the literal. Nothing is computed, no state is shared and no call
 * order applies, because the class is only read. Each field is a constant variable set from a
 * literal, so classes that reference one take in its value when they are compiled, and a changed
 * value here reaches them only after they are recompiled.
 */
package oracle.sysman.db.rsc.schm;

/**
 * The fields are grouped only by their order in the class. Adding a field leaves every existing
 * value unchanged. The convention most fields keep is value equals name, so the identifier in code
 * and the text other code receives read the same.
 */
public class TableMsgID {
  /**
   * The constructor sets nothing because every field is static. An instance carries no state, and
   * the constants are read through the class name without creating one.
   */
  public TableMsgID() {
  }
  /**
   * Values are case-sensitive literals. String.equals treats "INFORMATION_MESSAGE" and
   * "information_message" as different, so any text compared against these constants must match
   * them exactly.
   */
  public static final String INFORMATION_MESSAGE = "INFORMATION_MESSAGE";
  public static final String CREATE_HEADER = "CREATE_HEADER";
  public static final String EDIT_HEADER = "EDIT_HEADER";
  public static final String VIEW_HEADER = "VIEW_HEADER";
  public static final String VIEW_PARTITION_HEADER = "VIEW_PARTITION_HEADER";
  public static final String VIEW_TITLE = "VIEW_TITLE";
  public static final String GENERAL_TITLE = "GENERAL_TITLE";
  public static final String INSERT_BEFORE = "INSERT_BEFORE";
  public static final String INSERT_COLUMN = "INSERT_COLUMN";
  public static final String STANDARD_DT = "STANDARD_DT";
  public static final String ABSTRACT_DT = "ABSTRACT_DT";
  public static final String CONSTRAINTS = "CONSTRAINTS";
  public static final String SCALE = "SCALE";
  public static final String NOT_NULL = "NOT_NULL";
  public static final String ENCRYPTED = "ENCRYPTED";
  /**
   * Encryption is one of the few fields whose value does not spell its own name. Code that
   * receives this constant gets the literal shown here, not "Encryption" or "ENCRYPTION". It also
   * differs from ENCRYPTED above, so the two never compare equal.
   */
  public static final String Encryption = "Encrypiton";
  public static final String ADD_ROWS = "ADD_ROWS";
  public static final String COLUMNS = "COLUMNS";
  public static final String XML_TYPE = "XML_TYPE";
  public static final String COLUMNS_HEADER = "COLUMNS_HEADER";
  public static final String DEFAULT_VALUE = "DEFAULT_VALUE";
  public static final String CREATE_TABLE_AS = "CREATE_TABLE_AS";
  public static final String TBL_ORG = "TBL_ORG";
  public static final String ORG = "ORG";
  public static final String WALLET_STATUS = "WALLET_STATUS";
  public static final String ENCRYPT_HEADER = "ENCRYPT_HEADER";
  /**
   * The STNDRD_ fields and the TEMP_OPT, TEMPORARY and IOT_OPT fields below hold different
   * strings. For example, STNDRD_TMP and TEMP_OPT are separate identifiers even though their names
   * look related.
   */
  public static final String STNDRD_HEAP = "STNDRD_HEAP";
  public static final String STNDRD_TMP = "STNDRD_TMP";
  public static final String STNDRD_TMP_SESS = "STNDRD_TMP_SESS";
  public static final String STNDRD_TMP_TRANS = "STNDRD_TMP_TRANS";
  public static final String IOT = "IOT";
  public static final String IOT_FULL = "IOT_FULL";
  public static final String CLUSTERED = "CLUSTERED";
  public static final String DEFINE_AS_CLUSTER = "DEFINE_AS_CLUSTER";
  public static final String ABSTRACT_TYPE = "ABSTRACT_TYPE";
  public static final String DEFINE_USING = "DEFINE_USING";
  public static final String SQL_INFO = "SQL_INFO";
  public static final String OBJ_TYPE_HINT = "OBJ_TYPE_HINT";
  public static final String SQL_DEF_TIP = "SQL_DEF_TIP";
  public static final String SET_DEFAULT_LOB_ATTRS = "SET_DEFAULT_LOB_ATTRS";
  /**
   * A declaration may wrap onto a second line; the value is still one literal equal to the field
   * name.
   */
  public static final String INSERT_NEWCOLUMN_MESSAGE =
    "INSERT_NEWCOLUMN_MESSAGE";
  public static final String SIZE = "SIZE";
  public static final String SELECT_COLUMN = "SELECT_COLUMN";
  public static final String TBL_ORG_TIP = "TBL_ORG_TIP";
  public static final String TBL_ORG_TIP1 = "TBL_ORG_TIP1";
  public static final String STNDRD_OPT = "STNDRD_OPT";
  public static final String TEMP_OPT = "TEMP_OPT";
  public static final String TEMPORARY = "TEMPORARY";
  public static final String IOT_OPT = "IOT_OPT";
  public static final String CLUSTERED_OPT = "CLUSTERED_OPT";
  public static final String EXTERNAL_OPT = "EXTERNAL_OPT";
  /**
   * The fields from AES192 to GOST256 are plain identifiers whose values copy their names. Nothing
   * in this class ties them to a cipher implementation or checks that one is available.
   */
  public static final String AES192 = "AES192";
  public static final String AES256 = "AES256";
  public static final String AES128 = "AES128";
  public static final String DES168 = "DES168";
  public static final String ARIA128 = "ARIA128";
  public static final String ARIA192 = "ARIA192";
  public static final String ARIA256 = "ARIA256";
  public static final String SEED128 = "SEED128";
  public static final String GOST256 = "GOST256";
  /**
   * ENCRYPTION_ALGO, ENCRY_ALGO_MSG and ENCRYPT_HEADER are three distinct values. The shortened
   * spellings are part of the strings themselves, so a lookup must use exactly the text of the
   * field it means.
   */
  public static final String ENCRYPTION_ALGO = "ENCRYPTION_ALGO";
  public static final String MAC_ENABLED = "MAC_ENABLED";
  public static final String SEED = "SEED";
  public static final String CONFIRM_SEED = "CONFIRM_SEED";
  /**
   * DISABLED_TRUE is distinct from DISABLED, which is declared later. It carries no boolean, only
   * its own name as text.
   */
  public static final String DISABLED_TRUE = "DISABLED_TRUE";
  /**
   * EMPTY_STRING holds the twelve-character text EMPTY_STRING, not an empty string. Calling
   * isEmpty() on it returns false, so it cannot stand in for "".
   */
  public static final String EMPTY_STRING = "EMPTY_STRING";
  public static final String RANDOM_SEED_MSG = "RANDOM_SEED_MSG";
  public static final String SPECIFY_SEED_MSG = "SPECIFY_SEED_MSG";
  public static final String KEY_SEED_TIP = "KEY_SEED_TIP";
  public static final String ENTER_SEED = "ENTER_SEED";
  public static final String ENTER_CONFIRM_SEED = "ENTER_CONFIRM_SEED";
  public static final String SEED_VALUE_MSGS = "SEED_VALUE_MSGS";
  public static final String KEY_SEED_GEN = "KEY_SEED_GEN";
  public static final String ENCRY_ALGO_MSG = "ENCRY_ALGO_MSG";
  public static final String ABSTRACT_SEARCH_INFO = "ABSTRACT_SEARCH_INFO";
  public static final String ABSTRACT_NO_DATATYPES = "ABSTRACT_NO_DATATYPES";
  public static final String RESULTS = "RESULTS";
  public static final String DEFAULT_LOB_HINT = "DEFAULT_LOB_HINT";
  /**
   * NOT_NULL_DESC, NOT_NULL above and NOT_NULL_CON below are three different values. Every field
   * is typed String, so using one where another is meant compiles without complaint and only shows
   * up as a different string at run time.
   */
  public static final String NOT_NULL_DESC = "NOT_NULL_DESC";
  public static final String ADD_ABSTRACT_DATATYPE = "ADD_ABSTRACT_DATATYPE";
  public static final String SEARCH_TEXT_ABSTRACT_DT =
    "SEARCH_TEXT_ABSTRACT_DT";
  public static final String DATATYPE = "DATATYPE";
  public static final String ATTRS_DEFAULT_PAGE_HEADER =
    "ATTRS_DEFAULT_PAGE_HEADER";
  public static final String ENCRY_DEFAULT_PAGE_HEADER =
    "ENCRY_DEFAULT_PAGE_HEADER";
  public static final String LOB_STORAGE = "LOB_STORAGE";


  /**
   * ADVANCED_ATTRIBUTES keeps its own name as its value, unlike the two fields that follow it.
   */
  public static final String ADVANCED_ATTRIBUTES = "ADVANCED_ATTRIBUTES";
  /**
   * TIP_ADVANCED_ATTRIBUTES and NO_ADVANCED_ATTRIBUTES_WITH_ARGS both hold "OBSOLETE". Identical
   * string literals are interned, so the two fields refer to the same String object, and any
   * lookup keyed by value returns the same result for either one.
   */
  public static final String TIP_ADVANCED_ATTRIBUTES = "OBSOLETE"; 
  /**
   * While both fields stay "OBSOLETE", a map keyed by value cannot hold separate entries for them.
   * Changing only this value would separate it from TIP_ADVANCED_ATTRIBUTES.
   */
  public static final String NO_ADVANCED_ATTRIBUTES_WITH_ARGS = "OBSOLETE";
  public static final String NO_DEF_LOB_ATTR ="NO_DEF_LOB_ATTR";
  /**
   * NESTED_TABLE_NAME_REQUIRED is separate from NESTED_TABLE_NAME_MUST_SPECIFY and
   * NESTED_TABLE_NAME_MUST_SPECIFY2 further down; all three hold different strings.
   */
  public static final String NESTED_TABLE_NAME_REQUIRED = "NESTED_TABLE_NAME_REQUIRED";
  

  public static final String SIZE_SEMANTICS = "SIZE_SEMANTICS";
  /**
   * PRIMARY_KEY_COL, PRIMARY_KEY_INFO and the PRIMARY_DESC field below are three separate
   * identifiers, not variants of one value.
   */
  public static final String PRIMARY_KEY_COL = "PRIMARY_KEY_COL";
  public static final String PRIMARY_KEY_INFO = "PRIMARY_KEY_INFO";
  public static final String UNIQUE_KEY_INFO = "UNIQUE_KEY_INFO";
  public static final String NOT_NULL_CON = "NOT_NULL_CON";
  public static final String CONSTRAINT_NAME = "CONSTRAINT_NAME";
  /**
   * Encrypt_CON keeps its mixed case in the value too, so it matches "Encrypt_CON" and not
   * "ENCRYPT_CON".
   */
  public static final String Encrypt_CON = "Encrypt_CON";
  /**
   * The long spatial-column names wrap onto a second line; each value still equals its field name
   * letter for letter.
   */
  public static final String INDEX_EXISTS_ON_THIS_SPATIAL_COLUMN =
    "INDEX_EXISTS_ON_THIS_SPATIAL_COLUMN";
  public static final String GEODETIC_SPATIAL_COLUMN_DIMS_NONEDITABLE =
    "GEODETIC_SPATIAL_COLUMN_DIMS_NONEDITABLE";
  public static final String SRID_PAGE_HEADER = "SRID_PAGE_HEADER";
  public static final String SRID_IN_PROGRESS = "SRID_IN_PROGRESS";
  /**
   * CONSTRAINTS_TITLE is distinct from the shorter CONSTRAINTS field declared near the top of the
   * class.
   */
  public static final String CONSTRAINTS_TITLE = "CONSTRAINTS_TITLE";
  public static final String NO_CONSTRAINTS = "NO_CONSTRAINTS";
  public static final String ADD_CONSTRAINT_TITLE = "ADD_CONSTRAINT_TITLE";
  public static final String EDIT_CONSTRAINT_TITLE = "EDIT_CONSTRAINT_TITLE";
  public static final String PRIMARY_DESC = "PRIMARY_DESC";
  public static final String UNIQUE_DESC = "UNIQUE_DESC";
  public static final String FOREIGN_DESC = "FOREIGN_DESC";
  public static final String CHECK_DESC = "CHECK_DESC";
  public static final String CHECK_CONDITION = "CHECK_CONDITION";
  public static final String DEFERRABLE_CONST = "DEFERRABLE_CONST";
  public static final String INIT_DEFERRED_CONST = "INIT_DEFERRED_CONST";
  public static final String VALIDATE_CONST = "VALIDATE_CONST";
  public static final String RELY_CONST = "RELY_CONST";
  public static final String CASCADE_ON_DEL_CONST = "CASCADE_ON_DEL_CONST";
  public static final String TABLE_COLUMNS = "TABLE_COLUMNS";
  public static final String REF_TABLE_COLUMNS = "REF_TABLE_COLUMNS";
  public static final String REF_TABLE = "REF_TABLE";
  public static final String REF_TABLE_TIP = "REF_TABLE_TIP";
  /**
   * DEFERRABLE, INITIALLY_DEFERRED and VALIDATE stand apart from DEFERRABLE_CONST,
   * INIT_DEFERRED_CONST and VALIDATE_CONST above. Each such pair holds two different strings.
   */
  public static final String DEFERRABLE = "DEFERRABLE";
  public static final String INITIALLY_DEFERRED = "INITIALLY_DEFERRED";
  public static final String VALIDATE = "VALIDATE";
  public static final String CONSTRAINT_TYPE = "CONSTRAINT_TYPE";
  public static final String AVAILABLE_COLS = "AVAILABLE_COLS";
  public static final String SELECTED_COLS = "SELECTED_COLS";
  public static final String REFERENCED_SCHEMA = "REFERENCED_SCHEMA";
  public static final String CASCADE_ON_DELETE = "CASCADE_ON_DELETE";
  public static final String SELECT_CONSTRAINT = "SELECT_CONSTRAINT";
  public static final String CLUSTER_COLUMNS_TITLE = "CLUSTER_COLUMNS_TITLE";
  public static final String STORAGE_TITLE = "STORAGE_TITLE";
  public static final String OPTIONS_TITLE = "OPTIONS_TITLE";
  public static final String PARALLEL_OPTION = "PARALLEL_OPTION";
  public static final String PARALLEL_DEGREE= "PARALLEL_DEGREE";
  public static final String LOGGING_OPTION = "LOGGING_OPTION";
  public static final String CACHE_OPTION = "CACHE_OPTION";
  public static final String MONITORING = "MONITORING";
  public static final String MONITOR_OPTION = "MONITOR_OPTION";
  /**
   * CACHE_ENABLED and CACHE_DISABLED are separate from the generic ENABLED and DISABLED fields
   * declared later.
   */
  public static final String CACHE_ENABLED = "CACHE_ENABLED";
  public static final String CACHE_DISABLED = "CACHE_DISABLED";
  public static final String ROW_MOVEMENT = "ROW_MOVEMENT";
  public static final String PARTITIONS_TITLE = "PARTITIONS_TITLE";
  public static final String NOT_SPECIFIED = "NOT_SPECIFIED";
  public static final String IOT_TITLE = "IOT_TITLE";
  public static final String SESSION = "SESSION";
  public static final String TRANSACTION = "TRANSACTION";
  public static final String IOT_STORAGE = "IOT_STORAGE";
  /**
   * IOT_REQUIRES_PK_CREATE and IOT_REQUIRES_PK_EDIT have different values, so code that compares
   * or switches on them can tell the two cases apart.
   */
  public static final String IOT_REQUIRES_PK_CREATE =
    "IOT_REQUIRES_PK_CREATE";
  public static final String IOT_REQUIRES_PK_EDIT = "IOT_REQUIRES_PK_EDIT";
  public static final String IOT_THRESHOLD_VALIDATION_ERROR =
    "IOT_THRESHOLD_VALIDATION_ERROR";

  /**
   * The fields ending in _ERR from here on are plain strings like every other field. Nothing in
   * this class raises, formats or checks an error with them.
   */
  public static final String NAME_ERR = "NAME_ERR";
  public static final String DEF_SQL_ERR = "DEF_SQL_ERR";
  public static final String COLUMN_ERR = "COLUMN_ERR";
  public static final String COLUMN_SIZE_ERR = "COLUMN_SIZE_ERR";
  public static final String COLUMN_NESTED_ERR = "COLUMN_NESTED_ERR";
  public static final String INVALID_COLUMN_ERR = "INVALID_COLUMN_ERR";
  public static final String COL_INSERT_ERR = "COL_INSERT_ERR";
  public static final String COL_DROP_ERR = "COL_DROP_ERR";
  public static final String XML_TYPE_ATTRIB_ERR = "XML_TYPE_ATTRIB_ERR";
  public static final String CANT_INSERT_BEFORE_ORIGINAL_ROW =
    "CANT_INSERT_BEFORE_ORIGINAL_ROW";
  /**
   * The value here contains the word BE, which the field name lacks. Code that matches on text
   * must use this literal, and a text search for the field name will not find the raw string.
   */
  public static final String NESTED_TABLE_NAME_MUST_SPECIFY = "NESTED_TABLE_NAME_MUST_BE_SPECIFY";
  public static final String NOT_NULL_AND_ENCRYPT_ERR = "NOT_NULL_AND_ENCRYPT_ERR";
  public static final String DATA_TYPE_ENCRYPTED_ERR =
    "DATA_TYPE_ENCRYPTED_ERR";
  public static final String CON_INIT_ATTR_ERR = "CON_INIT_ATTR_ERR";
  public static final String CON_RELY_ATTR_ERR = "CON_RELY_ATTR_ERR";
  public static final String CON_CHECK_ERR = "CON_CHECK_ERR";
  public static final String CON_COL_ERR = "CON_COL_ERR";
  public static final String CON_REF_SCHM_ERR = "CON_REF_SCHM_ERR";
  public static final String CON_REF_TBL_ERR = "CON_REF_TBL_ERR";
  public static final String CON_REF_COL_ERR = "CON_REF_COL_ERR";
  public static final String CON_COL_CNT_ERR = "CON_COL_CNT_ERR";
  public static final String CON_INSERT_ERR = "CON_INSERT_ERR";
  public static final String NO_ABSTRACT_TYPE_ERROR =
    "NO_ABSTRACT_TYPE_ERROR";
  /**
   * DROP_OPTION, DROP_OPTION_TIP and DROP_OPTION_CASCADE each hold their own name. The same is
   * true of DELETE_OPTION and the two TRUNCATE_ fields.
   */
  public static final String DROP_OPTION = "DROP_OPTION";
  public static final String DROP_OPTION_TIP = "DROP_OPTION_TIP";
  public static final String DROP_OPTION_CASCADE = "DROP_OPTION_CASCADE";
  public static final String DELETE_OPTION = "DELETE_OPTION";
  public static final String TRUNCATE_OPTION = "TRUNCATE_OPTION";
  public static final String TRUNCATE_OPTION_TIP = "TRUNCATE_OPTION_TIP";
  
  /**
   * ATTRIBUTES differs from the singular ATTRIBUTE declared near the end of the class by one
   * letter, and so by value.
   */
  public static final String ATTRIBUTES = "ATTRIBUTES";
  public static final String ATTRS_DEFAULT_PAGE_HEADER2 =
    "ATTRS_DEFAULT_PAGE_HEADER2";
  /**
   * A trailing 2 makes a separate value. COLUMN_NESTED_ERR2 never equals COLUMN_NESTED_ERR, and
   * NESTED_TABLE_NAME_MUST_SPECIFY2 is not derived from NESTED_TABLE_NAME_MUST_SPECIFY, whose
   * value is spelled differently.
   */
  public static final String COLUMN_NESTED_ERR2 = "COLUMN_NESTED_ERR2";
  public static final String NESTED_TABLE_NAME_MUST_SPECIFY2 = "NESTED_TABLE_NAME_MUST_SPECIFY2";
   
  /**
   * SECURE_FILE_ICON is an identifier string like the rest; this class holds no image or path for
   * it.
   */
  public static final String SECURE_FILE_ICON = "SECURE_FILE_ICON";
  public static final String LOB_STORAGE_TYPE = "LOB_STORAGE_TYPE";
  public static final String BASIC_LOB = "BASIC_LOB";
  public static final String SECURE_LOB = "SECURE_LOB";
  public static final String SECURE_DESC = "SECURE_DESC";
  /**
   * Each RETENTION_ option has a matching _DESC field with its own value. Using one in place of
   * the other gives the other string with no compile-time error.
   */
  public static final String RETENTION = "RETENTION";
  public static final String RETENTION_AUTO = "RETENTION_AUTO";
  public static final String RETENTION_MAX = "RETENTION_MAX";
  public static final String RETENTION_MIN = "RETENTION_MIN";
  public static final String RETENTION_NONE = "RETENTION_NONE";
  public static final String RETENTION_AUTO_DESC = "RETENTION_AUTO_DESC";
  public static final String RETENTION_MAX_DESC = "RETENTION_MAX_DESC";
  public static final String RETENTION_MIN_DESC = "RETENTION_MIN_DESC";
  public static final String RETENTION_NONE_DESC = "RETENTION_NONE_DESC";
  public static final String MAX_SIZE = "MAX_SIZE";
  public static final String MAX_SIZE_BYTES = "MAX_SIZE_BYTES";
  public static final String MIN_SECS = "MIN_SECS";
  public static final String RETENTION_DESC = "RETENTION_DESC";
  public static final String FREEPOOLS_DESC = "FREEPOOLS_DESC";
  /**
   * SYNC and ASYNC are short standalone values, distinct from DATA_COMMIT_SYNC and
   * DATA_COMMIT_ASYNC.
   */
  public static final String DATA_COMMIT = "DATA_COMMIT";
  public static final String DATA_COMMIT_SYNC = "DATA_COMMIT_SYNC";
  public static final String DATA_COMMIT_ASYNC = "DATA_COMMIT_ASYNC";
  public static final String SYNC = "SYNC";
  public static final String ASYNC = "ASYNC";
  public static final String DUPLICATION = "DUPLICATION";
  /**
   * DUPLICATION, DEDUPLICATE and KEEP_DUPS are three different strings, each with a _DESC partner
   * except DUPLICATION.
   */
  public static final String DEDUPLICATE = "DEDUPLICATE";
  public static final String DEDUPLICATE_DESC = "DEDUPLICATE_DESC";
  public static final String KEEP_DUPS = "KEEP_DUPS";
  public static final String KEEP_DUPS_DESC = "KEEP_DUPS_DESC";
  /**
   * COMPRESSION, DATA_COMPRESSION and the COMPRESSION_LEVEL field below are distinct values. The
   * COMP_ options each pair with a _DESC field.
   */
  public static final String COMPRESSION = "COMPRESSION";
  public static final String DATA_COMPRESSION = "DATA_COMPRESSION";
  public static final String COMP_NONE = "COMP_NONE";
  public static final String COMP_LOW = "COMP_LOW";
  public static final String COMP_MEDIUM = "COMP_MEDIUM";
  public static final String COMP_HIGH = "COMP_HIGH";
  public static final String COMP_NONE_DESC = "COMP_NONE_DESC";
  public static final String COMP_LOW_DESC = "COMP_LOW_DESC";
  public static final String COMP_MEDIUM_DESC = "COMP_MEDIUM_DESC";
  public static final String COMP_HIGH_DESC = "COMP_HIGH_DESC";
  /**
   * The OLD_VERS fields follow the same pattern, with base, _PCT, _RET and _DEF variants as
   * separate strings and _DESC partners only for _PCT and _RET.
   */
  public static final String OLD_VERS = "OLD_VERS";
  public static final String OLD_VERS_PCT = "OLD_VERS_PCT";
  public static final String OLD_VERS_PCT_DESC = "OLD_VERS_PCT_DESC";
  public static final String OLD_VERS_RET = "OLD_VERS_RET";
  public static final String OLD_VERS_RET_DESC = "OLD_VERS_RET_DESC";
  public static final String OLD_VERS_DEF = "OLD_VERS_DEF";
  /**
   * ARCHIVE and QUERY are bare values. ARCHIVE_HIGH, QUERY_LOW and ARCHIVE_COMPRESSION further
   * down are separate strings, not built from these.
   */
  public static final String ARCHIVE = "ARCHIVE";
  public static final String QUERY = "QUERY";
  
  /**
   * Fields with a HINT_ prefix are separate from their unprefixed counterparts. HINT_MOVE_TABLE
   * and MOVE_TABLE, for example, never compare equal.
   */
  public static final String COLUMNAR_ORG_TABLE = "COLUMNAR_ORG_TABLE";
  public static final String COMPRESSION_LEVEL = "COMPRESSION_LEVEL";
  public static final String MOVE_TABLE = "MOVE_TABLE";
  public static final String HINT_COLUMNAR_ORG_TABLE = "HINT_COLUMNAR_ORG_TABLE";
  public static final String HINT_COMPRESSION_LEVEL = "HINT_COMPRESSION_LEVEL";
  public static final String HINT_MOVE_TABLE = "HINT_MOVE_TABLE";
  public static final String HINT_RECOMMEND_OLTP_DW_ENV = "HINT_RECOMMEND_OLTP_DW_ENV";

  
  
  /**
   * HINT_RECOMMEND_OLTP_ENV and HINT_RECOMMEND_OLTP_DW_ENV differ only by the _DW part, which is
   * enough to make them distinct values.
   */
  public static final String HINT_RECOMMEND_OLTP_ENV = "HINT_RECOMMEND_OLTP_ENV";
  public static final String HYBRID_COLUMNAR_COMPRESSION_LEVEL = "HYBRID_COLUMNAR_COMPRESSION_LEVEL";
  public static final String HINT_COLUMNAR_COMPRESSION_LEVEL_LOW = "HINT_COLUMNAR_COMPRESSION_LEVEL_LOW";
  public static final String HINT_COLUMNAR_COMPRESSION_LEVEL_HIGH = "HINT_COLUMNAR_COMPRESSION_LEVEL_HIGH";
  public static final String HINT_COLUMNAR_COMPRESSION_LEVEL_ARCHIVE = "HINT_COLUMNAR_COMPRESSION_LEVEL_ARCHIVE";
  public static final String TIP_COLUMNAR_COMPRESSION_LEVEL = "TIP_COLUMNAR_COMPRESSION_LEVEL";
  public static final String ENABLED_HYBRID_COLUMNAR_ORGANIZATION = "ENABLED_HYBRID_COLUMNAR_ORGANIZATION";
  /**
   * Several compression names differ by only a few letters. WAREHOUSE_COMPRESSION and
   * DATA_WAREHOUSE_COMPRESSION are distinct, and so are ARCHIVE_COMPRESSION and
   * ARCHIVAL_COMPRESSION, so the exact field matters.
   */
  public static final String NO_COMPRESSION = "NO_COMPRESSION";
  public static final String BASIC_COMPRESSION = "BASIC_COMPRESSION";
  public static final String OLTP_COMPRESSION = "OLTP_COMPRESSION";
  public static final String DATA_WAREHOUSE_COMPRESSION = "DATA_WAREHOUSE_COMPRESSION";
  public static final String ARCHIVE_COMPRESSION = "ARCHIVE_COMPRESSION";
  public static final String WAREHOUSE_COMPRESSION = "WAREHOUSE_COMPRESSION";
  public static final String ARCHIVAL_COMPRESSION ="ARCHIVAL_COMPRESSION";
  public static final String HINT_BASIC_COMPRESSION ="HINT_BASIC_COMPRESSION";
  public static final String HINT_OLTP_COMPRESSION ="HINT_OLTP_COMPRESSION";
  public static final String HINT_DATA_WAREHOUSE_COMPRESSION ="HINT_DATA_WAREHOUSE_COMPRESSION";
  public static final String HINT_ARCHIVE_COMPRESSION ="HINT_ARCHIVE_COMPRESSION";
  public static final String TIP_COMPRESSION_ADVICE ="TIP_COMPRESSION_ADVICE";
  public static final String ADVANCED_COMPRESSION ="ADVANCED_COMPRESSION";
  /**
   * ADVANCED_HIGH and ADVANCED_LOW are separate from ADVANCED_COMPRESSION and from the bare
   * ADVANCED field below.
   */
  public static final String ADVANCED_HIGH ="ADVANCED_HIGH";
  public static final String ADVANCED_LOW ="ADVANCED_LOW";
  
  /**
   * NUM_PREFIX_COLUMNS and MSG_NUM_PREFIX_COLUMNS hold different strings. The same holds for
   * ROW_LEVEL_LOCKING and TIP_ROW_LEVEL_LOCKING.
   */
  public static final String NUM_PREFIX_COLUMNS = "NUM_PREFIX_COLUMNS";
  public static final String ROW_LEVEL_LOCKING="ROW_LEVEL_LOCKING";
  public static final String TIP_ROW_LEVEL_LOCKING="TIP_ROW_LEVEL_LOCKING";
  public static final String MSG_NUM_PREFIX_COLUMNS="MSG_NUM_PREFIX_COLUMNS";
  /**
   * The spaces before the equals sign do not affect the value. KEY_ERR and KEY_NOT_SPECIFIED_ERR
   * are distinct.
   */
  public static final String KEY_ERR          = "KEY_ERR";
  public static final String KEY_NOT_SPECIFIED_ERR = "KEY_NOT_SPECIFIED_ERR";
  /**
   * WALLET_STATUS_MSG is separate from WALLET_STATUS declared near the top.
   */
  public static final String WALLET_STATUS_MSG= "WALLET_STATUS_MSG";

  /**
   * The fields from here to the end keep the value-equals-name rule without exception, including
   * the policy, tracking and in-memory groups.
   */
  public static final String ADO_TITLE = "ADO_TITLE";
  public static final String ILM = "ILM";
  public static final String ILM_POLICY = "ILM_POLICY";
  public static final String ILM_INSTRUCTION = "ILM_INSTRUCTION";
  public static final String ACTIVITY_TRACKING = "ACTIVITY_TRACKING";
  public static final String STATUS = "STATUS";
  
  /**
   * ENABLE, ENABLED, ENABLE_ALL and their DISABLE counterparts are six different strings. Tense
   * and the _ALL suffix each change the value.
   */
  public static final String ENABLE = "ENABLE";
  public static final String ENABLED = "ENABLED";
  public static final String ENABLE_ALL = "ENABLE_ALL";
  public static final String DISABLE = "DISABLE";
  public static final String DISABLED = "DISABLED";
  public static final String DISABLE_ALL = "DISABLE_ALL";
  public static final String DELETE_ALL = "DELETE_ALL";
  public static final String TRACKING_TYPE = "TRACKING_TYPE";
  public static final String SEGMENT_ACCESS = "SEGMENT_ACCESS";
  public static final String HINT_SEGMENT_ACCESS = "HINT_SEGMENT_ACCESS";
  public static final String ROW_ACCESS = "ROW_ACCESS";
  public static final String CREATE_TIME ="CREATE_TIME";
  public static final String WRITE_TIME="WRITE_TIME";
  public static final String READ_TIME="READ_TIME";
  public static final String POLICY="POLICY";
  public static final String POLICY_SETTING="POLICY_SETTING";
  /**
   * NONE is a bare value, distinct from COMP_NONE, RETENTION_NONE and NO_COMPRESSION.
   */
  public static final String NONE="NONE";
  public static final String ADD_NEW_POLICY="ADD_NEW_POLICY";
  public static final String EDIT_NEW_POLICY="EDIT_NEW_POLICY";
  public static final String NEW_POLICY="NEW_POLICY";
  public static final String POLICY_NAME="POLICY_NAME";
  public static final String SCOPE="SCOPE";
  public static final String SEGMENT="SEGMENT";
  public static final String GROUP="GROUP";
  public static final String ROW="ROW";
  /**
   * SEGMENT, GROUP, ROW and ALL_OPERATION are independent strings. Note that SEGMENT differs from
   * SEGMENT_ACCESS, and ROW differs from ROW_ACCESS.
   */
  public static final String ALL_OPERATION="ALL_OPERATION";
  public static final String OLTP="OLTP";
  public static final String QUERY_LOW="QUERY_LOW";
  public static final String QUERY_HIGH="QUERY_HIGH";
  public static final String ARCHIVE_HIGH="ARCHIVE_HIGH";
  public static final String ARCHIVE_LOW="ARCHIVE_LOW";
  /**
   * The _RLL variants are separate from QUERY_LOW, QUERY_HIGH, ARCHIVE_HIGH and ARCHIVE_LOW, with
   * no shared prefix handling in this class.
   */
  public static final String QUERY_LOW_RLL="QUERY_LOW_RLL";
  public static final String QUERY_HIGH_RLL="QUERY_HIGH_RLL";
  public static final String ARCHIVE_HIGH_RLL="ARCHIVE_HIGH_RLL";
  public static final String ARCHIVE_LOW_RLL="ARCHIVE_LOW_RLL";
  
  public static final String ADVANCED="ADVANCED";
  public static final String TYPE="TYPE";
  public static final String CONDITION="CONDITION";
  public static final String TRACKING_STAT="TRACKING_STAT";
  public static final String AFTER="AFTER";
  /**
   * DAYS, MONTHS and YEARS are distinct from DAILY and MONTHLY further down.
   */
  public static final String DAYS="DAYS";
  public static final String MONTHS="MONTHS";
  public static final String YEARS="YEARS";
  public static final String ACTIVITY_OF="ACTIVITY_OF";
  public static final String LOW_ACCESS="LOW_ACCESS";
  public static final String NO_ACCESS="NO_ACCESS";
  public static final String NO_MODIFICATION="NO_MODIFICATION";
  public static final String VALID_TIME_END="VALID_TIME_END";
  public static final String CREATION="CREATION";
  public static final String CUSTOM_FUNCTION="CUSTOM_FUNCTION";
  public static final String STORAGE_TIERING="STORAGE_TIERING";
  public static final String MOVE_TO_TABLESPACE="MOVE_TO_TABLESPACE";
  public static final String READ_ONLY_TABLESPACE="READ_ONLY_TABLESPACE";
  public static final String TABLESPACE_FULL_DETECTION="TABLESPACE_FULL_DETECTION";
  public static final String TABLESPACE_FULL_PERCENTAGE="TABLESPACE_FULL_PERCENTAGE";
  public static final String SHOW_ALL="SHOW_ALL";
  /**
   * YES and NO are the literal texts "YES" and "NO", not booleans. Boolean.parseBoolean returns
   * false for both.
   */
  public static final String YES="YES";
  public static final String NO="NO";
  public static final String INHERITANCE="INHERITANCE";
  public static final String CONDITION_TYPE="CONDITION_TYPE";
  public static final String CONDITION_DAYS="CONDITION_DAYS";
  public static final String TRACKING_STAT_AFTER="TRACKING_STAT_AFTER";
  public static final String TRACKING_STAT_AFTER_STORAGE="TRACKING_STAT_AFTER_STORAGE";
  public static final String COMPRESSION_CUSTOM_FUNC = "COMPRESSION_CUSTOM_FUNC";
  public static final String STORAGE_CUSTOM_FUNC = "STORAGE_CUSTOM_FUNC";
  public static final String SEG_ACCESS_HISTORY = "SEG_ACCESS_HISTORY";
  public static final String SHOW_SEG_ACCESS_HISTORY = "SHOW_SEG_ACCESS_HISTORY";
  public static final String HIDE_SEG_ACCESS_HISTORY = "HIDE_SEG_ACCESS_HISTORY";
  public static final String TIP_SEG_ACCESS_HISTORY = "TIP_SEG_ACCESS_HISTORY";
  public static final String INST_SEG_ACCESS_HISTORY = "INST_SEG_ACCESS_HISTORY";
  public static final String SEG_ACCESS_NO_HIST_DATA="SEG_ACCESS_NO_HIST_DATA";
  /**
   * VIEW_BY, DAILY, MONTHLY and the three _SCAN fields each hold their own name.
   */
  public static final String VIEW_BY = "VIEW_BY";
  public static final String DAILY = "DAILY";
  public static final String MONTHLY = "MONTHLY";
  public static final String WRITE_SCAN = "WRITE_SCAN";
  public static final String FULL_TABLE_SCAN = "FULL_TABLE_SCAN";
  public static final String LOOKUP_SCAN = "LOOKUP_SCAN";
  /**
   * Each policy action has separate HEADER_, INST_ and QUEST_ fields. Singular and plural forms
   * differ in value, as in QUEST_ENABLE_POLICY and QUEST_ENABLE_POLICIES.
   */
  public static final String HEADER_ADD_POLICY = "HEADER_ADD_POLICY";
  public static final String HEADER_DELETE_POLICY = "HEADER_DELETE_POLICY";
  public static final String HEADER_ENABLE_POLICY = "HEADER_ENABLE_POLICY";
  public static final String HEADER_DISABLE_POLICY = "HEADER_DISABLE_POLICY";
  public static final String HEADER_DELETE_ALL_POLICIES = "HEADER_DELETE_ALL_POLICIES";
  public static final String HEADER_ENABLE_ALL_POLICIES = "HEADER_ENABLE_ALL_POLICIES"; 
  public static final String HEADER_DISABLE_ALL_POLICIES = "HEADER_DISABLE_ALL_POLICIES"; 
  /**
   * The INST_..._ALL_POLICY fields use the singular POLICY, while the HEADER_..._ALL_POLICIES
   * fields use the plural. Each value copies its own field's spelling.
   */
  public static final String INST_DELETE_POLICY = "INST_DELETE_POLICY"; 
  public static final String INST_ENABLE_POLICY = "INST_ENABLE_POLICY";
  public static final String INST_DISABLE_POLICY = "INST_DISABLE_POLICY"; 
  public static final String INST_DELETE_ALL_POLICY = "INST_DELETE_ALL_POLICY"; 
  public static final String INST_ENABLE_ALL_POLICY = "INST_ENABLE_ALL_POLICY";
  public static final String INST_DISABLE_ALL_POLICY = "INST_DISABLE_ALL_POLICY"; 
  public static final String QUEST_ENABLE_POLICY="QUEST_ENABLE_POLICY";
  public static final String QUEST_ENABLE_POLICIES="QUEST_ENABLE_POLICIES";
  public static final String QUEST_DISABLE_POLICY="QUEST_DISABLE_POLICY";
  public static final String QUEST_DISABLE_POLICIES="QUEST_DISABLE_POLICIES";
  public static final String QUEST_DELETE_POLICY="QUEST_DELETE_POLICY";
  public static final String QUEST_DELETE_POLICIES="QUEST_DELETE_POLICIES";
  public static final String QUEST_ENABLE_ALL_POLICIES="QUEST_ENABLE_ALL_POLICIES";
  public static final String QUEST_DISABLE_ALL_POLICIES="QUEST_DISABLE_ALL_POLICIES";
  public static final String QUEST_DELETE_ALL_POLICIES="QUEST_DELETE_ALL_POLICIES";
  
  
  
  /**
   * The MSG_ fields are distinct from their unprefixed relatives. For example, MSG_EDIT_NEW_POLICY
   * never equals EDIT_NEW_POLICY.
   */
  public static final String MSG_INVALID_INTEGER="MSG_INVALID_INTEGER";
  public static final String MSG_APPLY_ON_PROPERTY_PG="MSG_APPLY_ON_PROPERTY_PG";
  public static final String MSG_TABLESPACE_NOT_EXIST="MSG_TABLESPACE_NOT_EXIST";
  public static final String MSG_EMPTY_POLICY_NAME="MSG_EMPTY_POLICY_NAME";
  public static final String MSG_EMPTY_TABLESPACE="MSG_EMPTY_TABLESPACE";
  public static final String MSG_EMPTY_AFTER="MSG_EMPTY_AFTER";
  public static final String MSG_EMPTY_CUSTOM_FUNC="MSG_EMPTY_CUSTOM_FUNC";
  public static final String MSG_SUPERSET_CUSTOM_FUNC="MSG_SUPERSET_CUSTOM_FUNC";
  public static final String MSG_TEMP_POLICY_NAME="MSG_TEMP_POLICY_NAME";
  public static final String MSG_AUTO_GEN_POLICY_NAME="MSG_AUTO_GEN_POLICY_NAME";
  public static final String MSG_EDIT_NEW_POLICY="MSG_EDIT_NEW_POLICY";
  public static final String MSG_NO_POLICY_FOUND="MSG_NO_POLICY_FOUND";
  public static final String MSG_NO_SELECTION="MSG_NO_SELECTION";
  
  
  public static final String APPLY_TIP="APPLY_TIP";
  public static final String TABLE_PARTITION="TABLE_PARTITION";

  /**
   * SELECT_POLICY_ENABLED and SELECT_POLICY_DISABLED share no value with ENABLED, DISABLED or the
   * MSG_ policy fields.
   */
  public static final String SELECT_POLICY_ENABLED="SELECT_POLICY_ENABLED";
  public static final String SELECT_POLICY_DISABLED="SELECT_POLICY_DISABLED";
  public static final String MSG_DELETE_INHERITED_POLICY="MSG_DELETE_INHERITED_POLICY";
  public static final String MSG_ENABLE_POLICY="MSG_ENABLE_POLICY";
  public static final String MSG_DISABLE_POLICY="MSG_DISABLE_POLICY";
  public static final String MSG_DELETE_POLICY="MSG_DELETE_POLICY";
  /**
   * The trailing 2 makes MSG_ENABLE_POLICY2, MSG_DISABLE_POLICY2 and MSG_DELETE_POLICY2 separate
   * values from the same names without it.
   */
  public static final String MSG_ENABLE_POLICY2="MSG_ENABLE_POLICY2";
  public static final String MSG_DISABLE_POLICY2="MSG_DISABLE_POLICY2";
  public static final String MSG_DELETE_POLICY2="MSG_DELETE_POLICY2";  

  /**
   * The value spells DISBALED exactly as the field name does, so text lookups must use that
   * spelling to match.
   */
  public static final String MSG_DISBALED_IN_MEMORY_POLICY="MSG_DISBALED_IN_MEMORY_POLICY";
  public static final String MSG_DISBALED_MODIFY_IN_MEMORY_POLICY="MSG_DISBALED_MODIFY_IN_MEMORY_POLICY";
  
  /**
   * SET, MODIFY and POPULATE are short standalone values, distinct from SET_INMEMORY,
   * MODIFY_INMEMORY and POPULATE_INMEMORY.
   */
  public static final String INMEMORY="INMEMORY";
  public static final String INMEMORY_COMPRESSION="INMEMORY_COMPRESSION";
  public static final String NO_INMEMORY="NO_INMEMORY";
  public static final String SET_INMEMORY="SET_INMEMORY";
  public static final String MODIFY_INMEMORY="MODIFY_INMEMORY";
  public static final String POPULATE_INMEMORY="POPULATE_INMEMORY";
  public static final String ATTRIBUTE="ATTRIBUTE";
  public static final String SET="SET";
  public static final String MODIFY="MODIFY";
  public static final String POPULATE="POPULATE";
  public static final String PRIORITY="PRIORITY";
  public static final String CAPACITY_LOW="CAPACITY_LOW";
  public static final String CAPACITY_HIGH="CAPACITY_HIGH";
  public static final String EVICT="EVICT";
  public static final String TIER_TO_CELL_MEM="TIER_TO_CELL_MEM";
  /**
   * A field named DEFAULT is legal because Java keywords are lowercase, so default is reserved but
   * DEFAULT is not.
   */
  public static final String DEFAULT="DEFAULT";
  
  
  /**
   * The TRACKING_STAT_AFTER_..._INMEMORY fields extend the earlier TRACKING_STAT_AFTER and
   * TRACKING_STAT_AFTER_STORAGE values as separate strings. The same applies to the _CUSTOM_FUNC
   * fields below.
   */
  public static final String ACTION_CLAUSE="ACTION_CLAUSE";
  public static final String TRACKING_STAT_AFTER_NO_INMEMORY="TRACKING_STAT_AFTER_NO_INMEMORY";
  public static final String TRACKING_STAT_AFTER_SET_INMEMORY="TRACKING_STAT_AFTER_SET_INMEMORY";
  public static final String TRACKING_STAT_AFTER_MODIFY_INMEMORY="TRACKING_STAT_AFTER_MODIFY_INMEMORY";
  public static final String NO_INMEMORY_CUSTOM_FUNC="NO_INMEMORY_CUSTOM_FUNC";
  public static final String SET_INMEMORY_CUSTOM_FUNC="SET_INMEMORY_CUSTOM_FUNC";
  /**
   * MODIFY_INMEMORY_CUSTOM_FUNC is the last field. Fields appended after it follow no ordering
   * rule beyond their placement in the class.
   */
  public static final String MODIFY_INMEMORY_CUSTOM_FUNC="MODIFY_INMEMORY_CUSTOM_FUNC";
  
}
