/*
 * Holds the shared strings used to parse the discovery input file and to name entries in the
 * per-target parameter maps, plus a lookup from target type ids to display names. Most input-file
 * keys include their trailing '=', while the map keys are bare names.
 */
package oracle.sysman.db.discovery;

import java.util.HashMap;

/*
 * Set of Constants that are used throughout the verb.
 */

public class DbDiscoverVerbConstants
{
    // All constants used in parsing the input file
  public static final String IO_PARAM_DELIMITER = ",";

  /**
   * In a db_creds value such as db1:user1,password,role1, the colon separates the database name
   * db1 from the credential list, which IO_PARAM_DELIMITER then splits into user1, password and
   * role1.
   */
  public static final String DBNAME_CREDS_SEPARATOR = ":";

  public static final String SPLIT_PATTERN_EQUAL = "=";

  public static final String ANY_STRING_PATTERN = "*";

  /**
   * A regular expression for two or more consecutive newlines, so a text like a\n\n\nb splits into
   * a and b while a single newline stays within a block. CRLF line endings put \r between the
   * newlines and do not match.
   */
  public static final String NEW_BLOCK_PATTERN = "\n{2,}";

  public static final String NEW_LINE_PATTERN = "\n";

  public static final int IO_MIN_TOKEN_COUNT = 2;

    // keys used in input file
  public static final String CLUSTER_NAME = "cluster_name=";
    
  /**
   * Unlike HOST_NAME and the other line keys, this and DB_NAME_PREFIX have no trailing '='.
   */
  public static final String DB_NAME_SUFFIX = "db_name_suffix";
    
  public static final String DB_NAME_PREFIX = "db_name_prefix";

  public static final String HOST_NAME = "host_name=";
  
  public static final String DB_NAME = "db_name=";

  public static final String DB_CREDS = "db_creds=";

  public static final String ASM_CREDS = "asm_creds=";

  public static final String TARGET_TYPE = "target_type=";
  
  public static final String LSNR_NAME = "lsnr_name=";

  public static final String ALL_TARGET_TYPES = "rac_database,oracle_database,oracle_listener";

  /**
   * Same list as ALL_TARGET_TYPES without rac_database.
   */
  public static final String ALL_NON_RAC_TGT_TYPES = "oracle_database,oracle_listener";

    // Hashmap keys
  public static final String IO_PARAM_HOSTNAME_KEY = "HostName";

  public static final String IO_PARAM_DBNAME_KEY = "DBName";

  public static final String IO_PARAM_USERNAME_KEY = "UserName";

  public static final String IO_PARAM_PASSWORD_KEY = "password";

  public static final String IO_PARAM_ROLE_KEY = "Role";

  public static final String IO_PARAM_ASM_USERNAME_KEY = "ASMUserName";

  public static final String IO_PARAM_ASM_PASSWORD_KEY = "ASMpassword";

  public static final String IO_PARAM_ASM_ROLE_KEY = "ASMRole";

  public static final String IO_PARAM_TARGET_TYPE_KEY = "TargetType";

  public static final String IO_PARAM_HINTS_KEY = "DiscoveryHints";

  public static final String IO_PARAM_CLUSTER_PROVIDED_KEY = "isClusterNameProvided";
  
  public static final String IO_PARAM_LSNR_NAME_KEY = "LsnrName";
  
  public static final String IO_PARAM_ADD_CLUSTER_KEY = "addMissingCluster";

  /**
   * Unlike the other map keys, this, IO_PARAM_USER_PROP_KEY and IO_PARAM_GRP_NAMES reuse the exact
   * key names written in the input file.
   */
  public static final String IO_PARAM_GLOBAL_PROP_KEY = "global_props";

  public static final String IO_PARAM_USER_PROP_KEY = "user_added_props";

  public static final String IO_PARAM_MULTI_DBCREDS_PROVIDED = "MultiDBCredsProvided";
  
  public static final String IO_PARAM_DBNAME_PROVIDED = "isDBNameProvided";
  
  public static final String IO_PARAM_MULTI_DBCREDS = "MultiDBCreds";

  public static final String IO_PARAM_DISCOVERY_CHECK = "discover_check";
  
  public static final String IO_PARAM_GRP_NAMES = "group_names";
    
  public static final String IO_PARAM_DB_SUFFIX = "dbNameSuffix";
    
  public static final String IO_PARAM_DB_PREFIX = "dbNamePrefix";

  /*
   * HashMap of Fully Qualified Ids and User-friendly names of different
   * target types.
   */

  public final static HashMap tgtMap = new HashMap ();

  /**
   * Fills tgtMap once when the class is initialised. The map is raw, public and mutable even
   * though its reference is final, and get on a type id not listed returns null.
   */
  static
  {
    tgtMap.put("cluster", "Cluster");
    tgtMap.put("rac_database", "Cluster Database");
    tgtMap.put("oracle_database", "Database Instance");
    tgtMap.put("oracle_listener", "Listener");
    tgtMap.put("has", "Oracle High Availability Service");
    tgtMap.put("oracle_dbsys", "Database System");
    tgtMap.put("osm_instance", "Automatic Storage Management");
    tgtMap.put("osm_cluster", "Cluster ASM");
    tgtMap.put("oracle_pdb", "Pluggable Database");
  }
}
