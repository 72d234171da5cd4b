/*
 * Gives each message key used by the database-creation command a named String constant, so callers
 * refer to text in DBCreateOMSSideMsg by constant instead of by a literal key. The bundle lookup
 * uses each constant's value, not its Java name, and that value must equal a key in the bundle's
 * table exactly, including case. Every field is a static final String set from a literal, so the
 * compiler copies the values into calling classes, and changing a value means recompiling those
 * callers too.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

/**
 * Holds only constants; none of them needs an instance of the class.
 */
public class DBCreateOMSSideMsgID
{
 public static final String PARAMS_MISSING = "PARAMS_MISSING";
 public static final String INVALID_NAMED_HOST_CREDS = "INVALID_NAMED_HOST_CREDS";
 public static final String INVALID_NAMED_DB_CREDS = "INVALID_NAMED_DB_CREDS";
 /**
  * Its text ends with a colon and a space, so callers append the procedure execution ID right
  * after the looked-up string.
  */
 public static final String SUBMITTED = "SUBMITTED";
 public static final String SUBMIT_ERROR = "SUBMIT_ERROR";
 public static final String ERROR = "ERROR";  
 public static final String SERVERPOOL_REQD = "SERVERPOOL_REQD";
 public static final String SERVERPOOL_INVALID = "SERVERPOOL_INVALID";
 public static final String SPECIFY_CLUSTER = "SPECIFY_CLUSTER";
 public static final String SPECIFY_HOST = "SPECIFY_HOST";
 public static final String SPECIFY_SERVICE = "SPECIFY_SERVICE";
 public static final String INVALID_CLUSTER = "INVALID_CLUSTER";
 public static final String INVALID_HOST = "INVALID_HOST";
 public static final String VERSION_NOT_DETERMINED = "VERSION_NOT_DETERMINED";
 public static final String INVALID_HOST_CRED = "INVALID_HOST_CRED";
 /**
  * Its text holds a {0} placeholder for the database user, so it must be formatted with one
  * argument before it is shown.
  */
 public static final String INVALID_DB_CRED = "INVALID_DB_CRED";
 public static final String INVALID_CRED = "INVALID_CRED";
 public static final String VERSION_MISMATCH = "VERSION_MISMATCH";
 public static final String SWLIB_PARAMS_REQUIRED = "SWLIB_PARAMS_REQUIRED";
 public static final String SWLIB_PARAMS_REQUIRED_PDB = "SWLIB_PARAMS_REQUIRED_PDB";
 public static final String INVALID_GLOBAL_DB_NAME = "INVALID_GLOBAL_DB_NAME";
 public static final String INVALID_DB_UNIQUE_NAME = "INVALID_DB_UNIQUE_NAME";
 public static final String INVALID_SID_NAME = "INVALID_SID_NAME";
 public static final String NO_DB_PLUGIN = "NO_DB_PLUGIN";
 public static final String SID_ALREADY_EXISISTING = "SID_ALREADY_EXISISTING";
 public static final String DB_NAME_ALREADY_EXISISTING = "DB_NAME_ALREADY_EXISISTING";
 public static final String INVALID_NEW_LISTENER_PARAMETER = "INVALID_NEW_LISTENER_PARAMETER";
 /**
  * The Java name lacks the INVALID_ prefix, but the value keeps it. The value is what matches the
  * bundle row, so renaming the constant is harmless, while editing the string breaks the lookup.
  */
 public static final String NEW_SERVERPOOL_PARAMETER = "INVALID_NEW_SERVERPOOL_PARAMETER";
 public static final String NEW_SERVERPOOL_EXISTING_SERVERPOOL = "NEW_SERVERPOOL_EXISTING_SERVERPOOL";
 public static final String NEW_SERVERPOOL_CARDINALITY_INVALID = "NEW_SERVERPOOL_CARDINALITY_INVALID";
 public static final String NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC = "NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC";
 public static final String INVALID_NEW_SERVERPOOL = "INVALID_NEW_SERVERPOOL";
 public static final String INVALID_EXISTING_SERVERPOOL = "INVALID_EXISTING_SERVERPOOL";
 public static final String INVALID_NEW_LISTENER = "INVALID_NEW_LISTENER";
 public static final String INVALID_NODE = "INVALID_NODE";
 public static final String INVALID_CUST_VAR = "INVALID_CUST_VAR";
 public static final String INVALID_OPTION_CUST_VARS = "INVALID_OPTION_CUST_VARS";
 public static final String PDB_ARCHIVE_PARAMS_REQUIRED = "PDB_ARCHIVE_PARAMS_REQUIRED";
 public static final String SOURCE_PDB_REQUIRED = "SOURCE_PDB_REQUIRED";
 public static final String SOURCE_PDB_CREDS_REQUIRED = "SOURCE_PDB_CREDS_REQUIRED";
 public static final String PDB_FILE_LOCATION_REQUIRED = "PDB_FILE_LOCATION_REQUIRED";
 public static final String PDB_FILE_SET_REQUIRED = "PDB_FILE_SET_REQUIRED";
 /**
  * Its text takes two arguments: the container database as {0} and its current PDB count as {1},
  * for example cdb1 and 252.
  */
 public static final String MAX_PDB_COUNT_EXCEEDED = "MAX_PDB_COUNT_EXCEEDED";
 public static final String PDB_COUNT_ERROR = "PDB_COUNT_ERROR";
 public static final String PDB_NAME_ERROR = "PDB_NAME_ERROR";
 /**
  * Its text places {0}, the pluggable database name, inside double quotes.
  */
 public static final String PDB_NAME_EXISTS_ERROR = "PDB_NAME_EXISTS_ERROR";
 public static final String PDB_GDB_NAME_MATCH = "PDB_GDB_NAME_MATCH";
 public static final String PDB_ADMIN_CREDS_REQUIRED = "PDB_ADMIN_CREDS_REQUIRED";
 /**
  * Formatted with the rejected CDB target name as {0}.
  */
 public static final String INVALID_CDB_TARGET = "INVALID_CDB_TARGET";
 public static final String PDB_XML_REQUIRED = "PDB_XML_REQUIRED";
 public static final String CDB_NOT_OMF = "CDB_NOT_OMF";
 public static final String SAME_AS_SOURCE_NOT_FOR_MULTI_PDB = "SAME_AS_SOURCE_NOT_FOR_MULTI_PDB";
 public static final String SWLIB_NO_ATTACHMENT_ERROR = "SWLIB_NO_ATTACHMENT_ERROR";
 public static final String DUMP_TYPE_REQUIRED = "DUMP_TYPE_REQUIRED";
 public static final String INVALID_DUMP_TYPE = "INVALID_DUMP_TYPE";
 /**
  * Formatted with the source PDB name as {0}, which appears directly after the colon.
  */
 public static final String INVALID_SRC_PDB = "INVALID_SRC_PDB";
 public static final String MOUNT_POINT_PREFIX_REQUIRED = "MOUNT_POINT_PREFIX_REQUIRED";
 public static final String WRITABLE_SPACE_REQUIRED = "WRITABLE_SPACE_REQUIRED";
 /**
  * The constant name ends in _REQUIRED, but its value is PRIV_HOST_CREDS, which is the key of the
  * bundle row. Callers must pass the constant, not a string built from its name.
  */
 public static final String PRIV_HOST_CREDS_REQUIRED = "PRIV_HOST_CREDS";
 public static final String INVALID_PDB_TARGET = "INVALID_PDB_TARGET";
 public static final String SRC_CDB_HOST_CREDS_REQUIRED = "SRC_CDB_HOST_CREDS_REQUIRED";
 public static final String SWLIB_TEMPLATE_PARSE_ERROR = "SWLIB_TEMPLATE_PARSE_ERROR";
 public static final String CDB_PDB_OPTIONS_ERROR = "CDB_PDB_OPTIONS_ERROR";
 public static final String PDB_INVALID_OPTION = "PDB_INVALID_OPTION";
 public static final String MULTI_PDB_NOT_SUPPORTED = "MULTI_PDB_NOT_SUPPORTED";
 public static final String EXCLUDE_STANDBYS_NOT_APPLICABLE = "EXCLUDE_STANDBYS_NOT_APPLICABLE";
 public static final String MEM_MGMT_TOTAL_MEM_REQUIRED = "MEM_MGMT_TOTAL_MEM_REQUIRED";  
 public static final String MEM_MGMT_TOTAL_SGA_REQUIRED = "MEM_MGMT_TOTAL_SGA_REQUIRED";  
 public static final String MEM_MGMT_TOTAL_PGA_REQUIRED = "MEM_MGMT_TOTAL_PGA_REQUIRED";  
 /**
  * Its text names the accepted values MANUAL, AMM and ASMM, so it must be edited in the bundle
  * whenever that accepted set changes.
  */
 public static final String MEM_MGMT_TYPE_INVALID = "MEM_MGMT_TYPE_INVALID"; 
}
