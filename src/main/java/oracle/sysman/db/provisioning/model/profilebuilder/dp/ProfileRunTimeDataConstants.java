package oracle.sysman.db.provisioning.model.profilebuilder.dp;

/**
 * Constants used to store/retrieve the data from the osm profile run time(OPRT) at the deployment procedure(DP)
 * The constants are prefixed by the use, 
 * TGT_LIST means, OPRT targetList object, 
 * PUB_VAR means, OPRT public variables
 * DB_DETAILS means, 'profile.profileProperties' object of 'DB_DETAILS' object
 * ORACLE_HOME_DETAILS means, 'profile.profileProperties' object of ORACLE_HOME_DETAILS object 
 **/
public class ProfileRunTimeDataConstants
{
  /**
   * Target list keys name objects in the targetList, not public variables; they are the only
   * entries with camel-case values.
   */
  public static final String TGT_LIST_REF_HOST = "refHost";
  public static final String TGT_LIST_DB = "dbTarget";
  public static final String NOT_WINDOWS = "NOT_WINDOWS";
  /**
   * Upper-case keys that are not prefixed but are read as public variables like the PUB_VAR
   * entries.
   */
  public static final String PROFILE_COMP_LOC = "PROFILE_COMP_LOC";

  /**
   * Reference host credential names are kept apart for grid and DB homes, and for normal and
   * preferred credentials, giving four separate variables.
   */
  public static final String PUB_VAR_GRID_REFHOST_NORMAL_CREDNAME = "GRID_REFHOST_NORMAL_CREDNAME";
  public static final String PUB_VAR_DB_REFHOST_NORMAL_CREDNAME = "DB_REFHOST_NORMAL_CREDNAME";
  public static final String PUB_VAR_GRID_REFHOST_PREF_CREDNAME = "GRID_REFHOST_PREF_CREDNAME";
  public static final String PUB_VAR_DB_REFHOST_PREF_CREDNAME = "DB_REFHOST_PREF_CREDNAME";
  //OPRT public variable to store DB normal credential name
  public static final String PUB_VAR_DB_NORMAL_CREDNAME = "DB_NORMAL_CREDNAME";
  //OPRT public variable to store DB preferred credential name
  public static final String PUB_VAR_DB_PREF_CREDNAME = "DB_PREF_CREDNAME";
  //OPRT public variable to store refhost name
  public static final String PUB_VAR_REF_HOST_NAME = "REF_HOST_NAME";

  //OPRT public variable to store grid infrastructure home location   
  public static final String PUB_VAR_SOURCE_GRID_HOME_LOC = "GRID_ORACLE_HOME";
  //OPRT public variable to store DB oracle home location
  public static final String PUB_VAR_SOURCE_RAC_HOME_LOC = "DB_ORACLE_HOME";

  //OPRT public variable to store file exclude pattern of GI(grid infrastructure) home
  public static final String PUB_VAR_GI_FILE_EXCLUDE_PATTERN = "EXCLUDE_GRID_FILE_LIST";

  //OPRT public variable to store file exclude pattern of DB home
  public static final String PUB_VAR_FILE_EXCLUDE_PATTERN_RAC = "EXCLUDE_DB_FILE_LIST";

  //OPRT public variable to store work directory location
  public static final String PUB_VAR_REF_HOST_WORK_DIR_LOC = "WORK_DIR_LOC";

  //OPRT public variable to store grid goldimage locataion
  public static final String PUB_VAR_GRID_GI_COMP_LOC = "GRID_GOLD_IMAGE_COMPONENT_LOC";
  //OPRT public variable to store urn for grid goldimage
  public static final String PUB_VAR_GRID_GI_COMP_URN = "GRID_GOLD_IMAGE_COMPONENT_URN";
  //OPRT public variable to store location for rac goldimage
  public static final String PUB_VAR_DB_GI_COMP_LOC = "DB_GOLD_IMAGE_COMPONENT_LOC";
  //OPRT public variable to store urn for rac goldimage
  public static final String PUB_VAR_DB_GI_COMP_URN = "DB_GOLD_IMAGE_COMPONENT_URN";
  //OPRT public variable to store rac home path 
  public static final String DB_FILE_PATH_ENTRY = "DB_FILE_PATH_ENTRY";
  //OPRT public variable to store grid home path if rac and grid goldimage is chosen
  public static final String GRID_FILE_PATH_ENTRY = "GRID_FILE_PATH_ENTRY";

  //OPRT pubcic variable to store ORACLE_SID value for db
  public static final String DB_TARGET_NAME = "ORACLE_SID";

 //OPRT pubcic variable to store template type for db template
  public static final String TEMPLATE_TYPE = "TEMPLATE_TYPE";
  //OPRT pubcic variable to store template name for db template
  public static final String TEMPLATE_NAME = "TEMPLATE_NAME";
  
  //OPRT public variable to store db home type
  public static final String DB_HOME_TYPE = "DB_HOME_TYPE";
  //OPRT public variable to store db template location for db template
  public static final String PUB_VAR_DB_TEMPLATE_COMP_LOC = "DB_TEMPLATE_COMPONENT_LOC";
  //OPRT public variable to check if user have selected user defined or optimal flexible architecture
  public static final String NOT_USE_OFA = "NOT_USE_OFA";
  //OPRT public variable to check if blackout required or not
  public static final String BLACKOUT = "BLACKOUT";
  //details of dp configuration
  public static final String GI_OPERATION = "GI_OPERATION";
  /**
   * These operation keys and the gold image and template flags below are configuration entries of
   * the procedure, not public variables or profile properties.
   */
  public static final String DB_OPERATION = "DB_OPERATION";
  public static final String DB_TEMPLATE_OPERATION = "DB_TEMPLATE_OPERATION";
  public static final String CREATE_GI_GOLD_IMAGE = "CREATE_GI_GOLD_IMAGE";
  public static final String CREATE_DB_GOLD_IMAGE = "CREATE_DB_GOLD_IMAGE";
  public static final String CREATE_DB_TEMPLATE = "CREATE_DB_TEMPLATE";

  //credential usage names
  public static final String GRID_HOME_CREDS_USAGE = "gihome_creds";
  /**
   * Credential usage names are lower case, unlike the upper-case variable names, and must be used
   * exactly as written when looking up credentials by usage.
   */
  public static final String DB_HOME_CREDS_USAGE = "dbhome_creds";

  public static final String HOST_CREDS_USAGE = "host_creds";
  public static final String DB_HOST_CREDS_USAGE = "db_host_creds";
  public static final String DB_CREDS_USAGE = "db_creds";
  
  //OPRT public variable to store grid goldimage that is already installed
  public static final String EXISTING_GRID_GOLD_IMAGE_PATH = "EXISTING_GRID_GOLD_IMAGE_PATH";
  //OPRT public variable to store db goldimage that is already installed
  public static final String EXISTING_DB_GOLD_IMAGE_PATH = "EXISTING_DB_GOLD_IMAGE_PATH";
  //OPRT public variable to store db template path that is already installed
  public static final String EXISTING_DB_TEMPLATE_PATH = "EXISTING_DB_TEMPLATE_PATH";

  /**
   * Storage type and location are kept as separate variables and are read as a pair.
   */
  public static final String STORAGE_TYPE = "STORAGE_TYPE";
  public static final String STORAGE_LOC = "STORAGE_LOC";
  // OPRT public variable for ORACLE_HOME_DETAILS map object
  public static final String ORACLE_HOME_DETAILS_MAP = "ORACLE_HOME_DETAILS";
  //OPRT public variable for ORACLE_HOME_LOCATION property of ORACLE_HOME_DETAILS map object
  public static final String ORACLE_HOME_LOCATION_PROPERTY = "ORACLE_HOME_LOCATION";
  //OPRT public variable for ORACLE_HOME_NAME property of ORACLE_HOME_DETAILS map object
  public static final String ORACLE_HOME_NAME_PROPERTY = "ORACLE_HOME_NAME";
  /**
   * ORACLE_BASE and the storage, mount, volume and snapshot names are further properties of the
   * ORACLE_HOME_DETAILS map.
   */
  public static final String ORACLE_BASE_PROPERTY = "ORACLE_BASE";
  public static final String STORAGE_SERVER_NAME_PROPERTY = "STORAGE_SERVER_NAME";
  public static final String MOUNT_POINT_PROPERTY = "MOUNT_POINT";
  public static final String VOLUME_NAME_PROPERTY = "VOLUME_NAME";
  public static final String SNAPSHOT_NAME_PROPERTY = "SNAPSHOT_NAME";
  
  //OPRT public variable for CRED_GUID property of ORACLE_HOME_DETAILS map object
  public static final String CRED_GUID_PROPERTY = "CRED_GUID";

  //OPRT public variable for DB_DETAILS map object  
  public static final String DB_DETAILS_MAP = "DB_DETAILS";
  /**
   * These keys are properties read from the DB_DETAILS map, not top-level public variables.
   */
  public static final String DBVERSION_PROPERTY = "DBVERSION";
  public static final String GLOBAL_NAME_PROPERTY = "GLOBAL_NAME";
  public static final String LOG_MODE_PROPERTY = "LOG_MODE";
  public static final String DB_RECOVERY_FILE_DEST_PROPERTY = "DB_RECOVERY_FILE_DEST";
  public static final String CORE_DUMP_DEST_PROPERTY = "CORE_DUMP_DEST";
  public static final String BACKGROUND_DUMP_DEST_PROPERTY = "BACKGROUND_DUMP_DEST";
  public static final String AUDIT_FILE_DEST_PROPERTY = "AUDIT_FILE_DEST";

  //Database Configuration Profile component public variables 
  public static final String PUB_VAR_IS_WINDOWS = "IS_WINDOWS";
  public static final String PUB_VAR_GI_OH_PROFILE_OPTION = "GI_OH_PROFILE_OPTION";
  public static final String PUB_VAR_DB_OH_PROFILE_OPTION = "DB_OH_PROFILE_OPTION";
  public static final String PUB_VAR_DB_DATA_PROFILE_OPTION = "DB_DATA_PROFILE_OPTION";
  public static final String PUB_VAR_PROFILE_FOR_BACKUP = "PROFILE_FOR_BACKUP";
  public static final String PUB_VAR_DB_ARCHIVE_LOG = "DB_ARCHIVE_LOG";
  /**
   * The constant name says DB, but the stored key is the generic "TARGET_GUID".
   */
  public static final String PUB_VAR_DB_TARGET_GUID = "TARGET_GUID";
  public static final String PUB_VAR_DB_CONFIG_PROFILE_COMP_LOC = "DB_CONFIG_PROFILE_COMP_LOC";
  public static final String PUB_VAR_PROFILE_PATH = "PROFILE_PATH";
  public static final String PUB_VAR_PROFILE_NAME = "PROFILE_NAME";
  public static final String PUB_VAR_PROFILE_DESC = "PROFILE_DESCRIPTION";
  public static final String PUB_VAR_PROFILE_VER = "PROFILE_VERSION";
  public static final String PUB_VAR_PROFILE_VENDOR = "PROFILE_VENDOR";
  /**
   * Holds the same string as PUB_VAR_DB_CONFIG_PROFILE_COMP_LOC, so both names read and write the
   * same public variable.
   */
  public static final String PUB_VAR_DB_CONFIG_PROFILE_LOC = "DB_CONFIG_PROFILE_COMP_LOC";
  
  // DB Snapshot Configuration Profile Entity names and Values 
  public static final String DB_SNAPSHOT_CONFIG_COMP_SOURCE_TYPE_ENT_NAME = "sourceType";
  /**
   * These are entity names used inside the snapshot configuration component, written in camel case
   * rather than as public variable names.
   */
  public static final String DB_SNAPSHOT_CONFIG_COMP_BACKUP_MODE_ENT_NAME = "backupMode";
  public static final String DB_SNAPSHOT_CONFIG_COMP_SOURCE_TYPE_VAL_TP = "ThinProvision";
  public static final String DB_SNAPSHOT_CONFIG_COMP_SOURCE_TYPE_VAL_RMAN = "RMAN";
  public static final String DB_SNAPSHOT_CONFIG_COMP_SOURCE_TYPE_VAL_DNFS = "DNFS";
	
  // Database Configuration Profile operation option values
  public static final String DB_DATA_OPERATION_OPTION_VAL_TEMPLATE = "TEMPLATE";
  /**
   * The snapshot source type uses "ThinProvision" while the operation option uses "THINPROV";
   * these strings are not interchangeable.
   */
  public static final String DB_DATA_OPERATION_OPTION_VAL_THINPROV = "THINPROV";
  /**
   * "RMAN" also appears as a snapshot source type value; the two constants are equal but belong to
   * different entities, so they are kept apart.
   */
  public static final String DB_DATA_OPERATION_OPTION_VAL_RMAN = "RMAN";
  public static final String OH_OPERATION_OPTION_VAL_GOLDIMAGE = "GOLDIMAGE";
  /**
   * "THINPROV" is shared by the data and home option sets; compare an option against the constant
   * of its own set.
   */
  public static final String OH_OPERATION_OPTION_VAL_THINPROV = "THINPROV";
  /**
   * Product name used when the profile does not supply one of its own.
   */
  public static final String PROFILE_PRODUCT_DEFAULT_NAME = "Database Provisioning Profile";
  
  //ARU Id
  public static final String PUB_VAR_ARU_ID="ARU_ID";
}
