/*
 * Holds the string keys, fixed values, delimiters and text templates shared by the consolidation
 * executors. Interface fields are implicitly public static final, so an implementing class such as
 * BaseConsolidationExecutor can name them unqualified. Some keys are written there through
 * setPropertyOnTarget or addCredential; others name values, placeholder tokens or connect
 * descriptors. Several constants share one value, so either name reaches the same key.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.impl;

public interface ExecutionConstants
{ 
  // common constants
  public static final String EXEC_MODE_FULL = "FULL";

  /**
   * FULL, DOWNTIME and PRE_DOWNTIME are mode strings defined alongside the EXEC_MODE key below.
   */
  public static final String EXEC_MODE_DOWNTIME = "DOWNTIME";
  
  public static final String EXEC_MODE_PRE_DOWNTIME = "PRE_DOWNTIME";
  
  /**
   * populateConfigData fills this key from the bean's execution mode.
   */
  public static final String EXEC_MODE = "exec_mode";

  /**
   * Filled from ConsolidationData.getPerlPath. Compare perlbinpath, which holds a token-based path
   * instead.
   */
  public static final String PERL_PATH = "perl_path";

  /**
   * populateConfigData stores a boxed boolean here, not a "Y"/"N" string.
   */
  public static final String IGNORE_PRE_REQ = "ignore_pre_req";

  // procedure name
  public static final String PROC_ONLINE = "db_consolidation_online";
  
  public static final String DP_TARGET_LIST_NAME = "consolidation_source_list";
  
  /**
   * Same value as DESTINATION_TARGET_LIST, so both names address one key.
   */
  public static final String DEST_TARGET_LIST= "dest_target_list";
 
  
  public static final String SOURCE_DB_HOME_LOC = "source_db_home";

  /**
   * This key and the next receive the source database name and type that populateSourceData also
   * passes to feature-usage logging.
   */
  public static final String SOURCE_DB_TARGET_NAME = "source_db_target_name";

  public static final String SOURCE_DB_TARGET_TYPE = "source_db_target_type";

  public static final String SOURCE_DB_VERSION = "source_db_version";

  /**
   * Credential slot filled through addCredential with the resolved reference. It differs from
   * SOURCE_DB_CRED ("source_db_cred") further down.
   */
  public static final String SOURCE_DB_SYS_CRED = "src_db_cred";

  public static final String SOURCE_DB_HOST_CRED = "source_db_host_cred";

  /**
   * Property keys holding only the credential names, beside the credential slots for the
   * references.
   */
  public static final String SOURCE_DB_SYS_CRED_NAME = "source_db_cred_name";

  public static final String SOURCE_DB_HOST_CRED_NAME = "source_db_host_cred_name";
  
  /**
   * Credential slot used by populateDestinationData. It differs from DESTINATION_HOST_CRED, whose
   * value is "dest_db_host_cred".
   */
  public static final String DEST_HOST_CRED = "dest_host_cred";

  /**
   * Same value as DESTINATION_DB_CRED.
   */
  public static final String DEST_DB_CRED = "dest_db_cred";
  
  public static final String DEST_HOST_CRED_NAME = "dest_host_cred_name";
  
  public static final String DEST_HOST_TARGET_NAME = "dest_host_target_name";

  public static final String DEST_HOST_TARGET_TYPE = "dest_host_target_type";
  
  public static final String DEST_HOST_ORACLE_HOME = "dest_host_oracle_home";
  
  public static final String EM_USER = "em_user";
  
  /**
   * Receives the fetched wallet password itself, and only when the source database reports TDE
   * configured.
   */
  public static final String TDE_WALLET_PWD = "tdeWalletPasswd";
  
  public static final String LOCAL_ARCHIVE_LOC = "local_archive_loc";
  
  public static final String USE_EM_CONNECT_DESCRIPTOR = "use_em_connect_descriptor";
  
  public static final String DB_STORAGE_TYPE = "database_storage_type";
  
  public static final String INSTANCE_NAME = "instance_name";
  
  public static final String DB_UNIQUE_NAME = "db_unique_name";
 
  public static final String EM_TARGET_NAME = "em_target_name";
  
  public static final String IS_SYS_DBA_CRED = "is_sys_dba_cred";
  
  public static final String DEST_LISTENER_NAME = "dest_listener_name";
  
  public static final String DEST_LISTENER_PORT = "dest_listener_port";

  /**
   * Same value as CONVERT_TO_RAC, so either name reaches one key.
   */
  public static final String IS_CONVERT_TO_RAC =  "is_convert_to_rac";
  
  public static final String CLUSTER_DB_CONF_TYPE = "cluster_db_conf_type";
  
  public static final String CLUSTER_DB_INSTANCE_PREFIX = "cluster_db_instances_prefix";
  
  public static final String CLUSTER_DB_NODES = "cluster_db_nodes";
  
  public static final String SERVER_POOLS = "server_pools";
  
  public static final String CONFIG_RAC_ONE = "config_rac_one";
  
  public static final String RAC_ONE_SERVICE_NAME = "rac_one_service_name";
  
  public static final String SHARED_DB_LOC = "shared_db_location";
  
  public static final String SHARED_FRA_LOC = "shared_fra_location";
  
  public static final String USE_DATA_GUARD_BROKER = "use_data_guard_broker";
   
  public static final String DEST_LISTENER_SELECTION = "dest_listener_selection";
   
  public static final String USE_DUPLICATE= "use_duplicate";
  
  /**
   * The first property populateConfigData writes.
   */
  public static final String LOCALE_STRING = "locale_string";
  
  public static final String EMCLI_CONTEXT = "emcli_context";
  
  public static final String IS_STANDBY = "is_standby";
  
  public static final String CONVERT_TO_RAC = "is_convert_to_rac";
  
  public static final String IS_ADD_CLONE_DB_TO_GI = "is_add_clone_db_to_gi";
  
  public static final String STBY_TYPE = "stby_type";
  
  public static final String DEST_STAGING_AREA = "dest_staging_area";
  
  
  public static final String DEST_DATABASE_AREA = "dest_db_database_area";
  public static final String DEST_FAST_RECOVERY_AREA = "dest_db_recovery_area";
  public static final String ASM_SYS_PWD = "asm_sys_pwd";
  public static final String ASM_CRED_NAME = "asm_cred_name";
  
  //   ------------    hidden  values ------------------//
  public static final String CLONE_TYPE = "clone_type";
  
  public static final String EXECUTE_DOWNTIME_STEPS = "execute_downtime_steps";
  
  public static final String EXECUTE_PRE_DOWNTIME_STEPS = "execute_pre_downtime_steps";
  
  public static final String EXECUTE_SPA_STEPS = "execute_spa_steps";
  
  /**
   * The value is the post-downtime steps key, although the name mentions SPA.
   */
  public static final String EXECUTE_POST_SPA_STEPS = "execute_post_downtime_steps";
  
  public static final String POST_COMPARE_TRIAL_SCRIPT = "post_compare_trial_script";
  
  /**
   * "Y" string paired with the step keys above.
   */
  public static final String EXECUTE_SPA_STEPS_Y_VALUE = "Y";
  
  /**
   * These four keys take the pre script, post script, tuning set name and SPA task name from the
   * bean's ConfigData in populateConfigData.
   */
  public static final String PRE_SCRIPT = "pre_script";
  
  public static final String POST_SCRIPT= "post_script";
  
  public static final String SQL_TUNING_SET_NAME = "sql_tuning_set_name";

  public static final String SPA_TASK_NAME = "spa_task_name";
  
  public static final String DEST_LISTENER_SELECTION_VALUE = "DEST_DB_HOME";
  
  /**
   * Y/N strings for USE_DUPLICATE.
   */
  public static final String USE_DUPLICATE_VALUE="Y";
  
  public static final String USE_DUPLICATE_VALUE_NO="N";
  
  /**
   * Two values for CLONE_TYPE: duplicate or staging.
   */
  public static final String CLONE_TYPE_VALUE="DUPLICATE";
  
  public static final String CLONE_TYPE_VALUE_STAGING="STAGING";
  
  public static final String IS_STANDBY_VALUE="Y";
  
  public static final String IS_ADD_CLONE_DB_TO_GI_VALUE="N";
  
  public static final String STBY_TYPE_VALUE="physical";
  
  /**
   * Same value as PARAM_DELIMITER.
   */
  public static final String DEFAULT_VALUE=":::";
  
  /**
   * Storage-kind strings, next to the DB_STORAGE_TYPE key.
   */
  public static final String STORAGE_TYPE_ASM="ASM_STORAGE";
  
  public static final String STORAGE_TYPE_FILE_SYSTEM="FILE_SYSTEM";
  
  public static final String CLUSTER_DB_CONF_TYPE_VALUE="CONFIG_TYPE_RCONFIG";
  
  public static final String DEFAULT_VALUE_YES="Y";
  
  public static final String DEFAULT_VALUE_NO="N";
  
  public static final String DESTINATION_ASM_CREDENTIALS="DESTINATION_ASM_CREDENTIALS";
  
  /**
   * Procedure-name strings grouped with PROC_ONLINE. init takes a name of this kind and resolves
   * the newest procedure by it.
   */
  public static final String PROC_OFFLINE = "dataPumpExportImport";
  
  public static final String PROC_OFFLINE_TTS = "ONLINE_DBCONSOLIDATION_USING_TTS";
  
  public static final String REFERENCE_DATABASE= "REFERENCE_DATABASE";
  
  public static final String REFERENCE_DATABASE_TYPE = "REFERENCE_DATABASE_TYPE";
  
  public static final String REF_NODE_SELECTED = "REF_NODE_SELECTED";
  
  public static final String DATA_CONTENT_MODE = "DATA_CONTENT_MODE";
  
  public static final String DATA_CONTENT = "DATA_CONTENT";
  
  public static final String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";
  
  public static final String REF_DB_CREDENTIALS = "REF_DB_CREDENTIALS";
  
  public static final String PROFILE_NAME = "PROFILE_NAME";
  
  public static final String PROFILE_DESC = "PROFILE_DESC";
  
  public static final String PROFILE_LOCATION = "PROFILE_LOCATION";
  
  public static final String PROFILE_VERSION = "PROFILE_VERSION";
  
  public static final String PROFILE_VENDOR = "PROFILE_VENDOR";
  
  public static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
  
  public static final String EXPORT_TYPE = "EXPORT_TYPE";
  
  public static final String DEGREE_OF_PARALLELISM = "DEGREE_OF_PARALLELISM";
  
  public static final String EXP_DUMP_SIZE = "EXP_DUMP_SIZE";
  
  /**
   * The key is SCHEMA_INCLUDE_LIST, not the constant's name.
   */
  public static final String EXPORT_SCHEMA_LIST = "SCHEMA_INCLUDE_LIST" ;
  
  public static final String REMAP_SCHEMA_LIST = "REMAP_SCHEMA_LIST" ;
  
  public static final String DUMP_DIRECTORY_LIST = "DUMP_DIRECTORY_LIST" ;
  
  public static final String LOG_FILE_DIRECTORY = "LOG_FILE_DIRECTORY" ;
  
  public static final String DATA_GOLD_IMAGE_ENTITY_NAME = "DATA_GOLD_IMAGE_ENTITY_NAME";
  

  public static final String RANDON_FILE_NAME_DATE_FORMAT = "dd_M_hh_mm";
  
    //Constants for Import data 
  
  public static final String DESTINATION_TARGET = "DESTINATION_TARGET";
  
  public static final String DESTINATION_TARGET_TYPE = "DESTINATION_TARGET_TYPE";
  
  public static final String REMAP_TABLESPACE_LIST = "REMAP_TABLESPACE_LIST";
  
  public static final String DUMP_FILE_LIST = "DUMP_FILE_LIST";
  
  public static final String IMPORT_DEGREE_OF_PARALLELISM = "IMPORT_DEGREE_OF_PARALLELISM";
  
  public static final String HOST_NAMED_CREDENTIAL = "HOST_NAMED_CREDENTIAL";
  
  public static final String DATABASE_CREDENTIAL ="DATABASE_CREDENTIAL";
  
  public static final String IMPORT_WORKING_DIRECTORY = "IMPORT_WORKING_DIRECTORY";
  
  public static final String PROFILE_ENTITY_URN = "PROFILE_ENTITY_URN";
  
  public static final String SOURCE_HOST_CREDS = "SOURCE_HOST_CREDS";
  
  public static final String DESTINATION_HOST_CREDS = "DESTINATION_HOST_CREDS";
  
  public static final String DATABASE_SYSTEM_USER_CREDENTIAL = "DATABASE_SYSTEM_USER_CREDENTIAL";
  
  public static final String DATABASE_DBSNMP_USER_CREDENTIAL = "DATABASE_DBSNMP_USER_CREDENTIAL";
  
  public static final String DATABASE_SYS_USER_CREDENTIAL = "DATABASE_SYS_USER_CREDENTIAL";
  
  /**
   * NT_DIR_TOKEN is written as "\\" in Java source, which is one backslash character.
   */
  public static final String DIR_TOKEN = "/";
  
  public static final String NT_DIR_TOKEN = "\\";
  
  public static final String RAC_DATABASE = "rac_database";
  
  public static final String ORACLE_DATABASE = "oracle_database";
  
  public static final String HOST = "host";
  
  public static final int AGENT_READ_TIME_OUT = 1800000; //30 mins;
  
  public static final int D_ERROR = 0x1000;
  public static final int D_WARNING = 0x800;
  
  /**
   * Message-type labels for warnings and errors.
   */
  public static final String MSGTYPE_WARNING = "warning"; 
  public static final String MSGTYPE_ERROR = "error"; 
  
  /**
   * Expressed relative to a %perlbin% token rather than as a literal directory.
   */
  public static final String perlbinpath ="%perlbin%/perl";
  
  /**
   * The two protocol strings that can fill PROTOCOL={0} in the descriptors below.
   */
  public static final String NORMAL_PROTOCOL="tcp";
  
  public static final String SECURE_PROTOCOL="tcps";  
  
  /**
   * Positional slots: {0} protocol, {1} host, {2} port, and {3} used twice, for both SERVICE_NAME
   * and INSTANCE_NAME. If filled with java.text.MessageFormat, pass the port as a string, because
   * a number is formatted with grouping, for example 1521 becomes "1,521".
   */
  public static final String TNS_DESC_ASM="(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SERVICE_NAME={3})(INSTANCE_NAME={3})(UR=A)(SERVER=DEDICATED)))";
  
  /**
   * Same slots as above, but {3} is a SID, with no service or instance name.
   */
  public static final String TNS_DESC_NO_OH="(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SID={3})(SERVER=DEDICATED)))";
  
  /**
   * Service-name form, where {3} fills SERVICE_NAME only.
   */
  public static final String TNS_DESC_NO_OH_SVC_NAME="(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SERVICE_NAME={3})(SERVER=DEDICATED)))";
  
  public static final String PREF_CONN_STRING="PreferredConnectString"; 
  
  /**
   * A complete Perl require statement, including its own trailing newline.
   */
  public static final String CLONE_UTIL_PL="require \"db/dbclone/clone_util.pl\";\n";
  
  public static final String PLUGIN_ID="oracle.sysman.db";
  
  public static final String OMS_ASM_CONFIG_PL ="asmConfig.pl";
  
  public static final String OMS_DIR_CONFIG="config";
  
  public static final String OMS_CONFIG_COMMON_PL="config_common.pl";
  
  /**
   * 32768 bytes is 32 KiB.
   */
  public static final int READ_FILE_BUFFERSIZE = 32768;
  
  /**
   * Three-colon separator, distinct from the single colon of CRED_SEPARATOR.
   */
  public static final String PARAM_DELIMITER=":::";
  
  public static final String PPP_DELIMITER="###";   
  
  public static final String ASM_OSMINSTANCE_PROP_VALUE="+ASM";
  
  /**
   * The SPA tokens are plain text with literal brackets. The escaped forms elsewhere suit regex
   * APIs such as String.replaceAll, where bare brackets would form a character class.
   */
  public static final String SPA_TASK_NAME_PLACE_HOLDER="[SPA_TASK_NAME]";
  
  public static final String SPA_TASK_OWNER_PLACE_HOLDER="[SPA_TASK_OWNER]";
  
  public static final String SPA_DB_LINK_HOLDER="[SPA_DB_LINK]";
  
  /**
   * Regex-escaped version of the same "[SQL_TUNING_SET_NAME]" token that the RMAN constant holds
   * literally.
   */
  public static final String SQL_TUNING_SET_NAME_PLACE_HOLDER="\\[SQL_TUNING_SET_NAME\\]";
  
  public static final String SQL_TUNING_SET_NAME_PLACE_HOLDER_RMAN="[SQL_TUNING_SET_NAME]";
  
  /**
   * Key for the staging schema, as opposed to SPA_STAGING_SCHEMA_NAME_PLACE_HOLDER, the escaped
   * token of that name.
   */
  public static final String SPA_STAGING_SCHEMA_NAME = "spa_staging_schema_name";
  
  public static final String SOURCE_TARGET_LIST = "source_target_list";
  
  public static final String DESTINATION_TARGET_LIST ="dest_target_list";
  
  /**
   * These four keys differ from the SOURCE_DB_SYS_CRED, SOURCE_DB_HOST_CRED and DEST_HOST_CRED
   * slots that BaseConsolidationExecutor fills. Only DESTINATION_DB_CRED repeats a key,
   * DEST_DB_CRED.
   */
  public static final String SOURCE_DB_CRED = "source_db_cred";
  
  public static final String SOURCE_HOST_CRED = "source_host_cred";
  
  public static final String DESTINATION_DB_CRED = "dest_db_cred";
  
  public static final String DESTINATION_HOST_CRED = "dest_db_host_cred";
  
  public static final String SPA_STAGING_SCHEMA_NAME_PLACE_HOLDER = "\\[SPA_STAGING_SCHEMA\\]";
  
  /**
   * A prefix ending in an underscore, so text appended to it follows directly.
   */
  public static final String SPA_TASK_NAME_IDENTIFIER = "SPA_TASK_";
  
  public static final String SPA_DB_LINK_NAMED_CREDS = "spa_db_link_named_creds";
  
  public static final String SPA_DB_LINK = "spa_db_link";
  
  /**
   * Same separator that getTdeCredentialReference splits on to part a name from its owner.
   */
  public static final String CRED_SEPARATOR = ":";
  
  /**
   * Regex-escaped tokens, like SQL_TUNING_SET_NAME_PLACE_HOLDER.
   */
  public static final String NEW_PDB_NAME_HOLDER="\\[NEW_PDB\\]";
  
  public static final String NEW_PDB_NAME= "NEW_PDB_NAME";
  
  public static final String RUN_PDB_SCRIPT_NAME_HOLDER = "\\[run_pdb_script\\]";
  
  /**
   * Booleans written as text, not as boxed values.
   */
  public static final String RUN_PDB_SCRIPT_TRUE_VALUE = "true";
  
  public static final String RUN_PDB_SCRIPT_FALSE_VALUE = "false";
  
  public static final String CLEANUP_REQUIED= "cleanup_required";
  
  /**
   * Key separate from SPA_DB_LINK, for the internal name of the link.
   */
  public static final String DBLINK_INTERNAL_NAME= "spa_db_link_internal_name";
 
  
}
