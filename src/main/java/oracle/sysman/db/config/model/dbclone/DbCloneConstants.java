/*
 * Holds the string keys, option values, icon paths and parameter names shared by the database
 * clone model code, layered on the constants inherited from DbCloneMgmtConstants. Because the
 * class is abstract and has no members besides constants, code reads these values through the
 * class name rather than an instance. Subclass constants and parent constants share one namespace
 * here, so a name added in this class hides a parent constant of the same name.
 */
package oracle.sysman.db.config.model.dbclone;

import oracle.sysman.emInternalSDK.db.dbclone.DbCloneMgmtConstants;

/**
 * DBCloneConstant Class holds all the constant needed for DB Clone.
 */
public abstract class DbCloneConstants extends DbCloneMgmtConstants
{
  /**
   * Keys for the clone flow's states. Each of the seven *_STATE keys below has a matching
   * *_CLASS_NAME constant.
   */
  public static final String SOURCE_DESTINATION_STATE   = "SOURCE_DESTINATION_STATE";
  public static final String CONFIGURATION_STATE        = "CONFIGURATION_STATE";
  public static final String INIT_PARAM_STATE           = "INIT_PARAM_STATE";
  public static final String POST_PROCESSING_STATE      = "POST_PROCESSING_STATE";
  public static final String DATA_MANAGEMENT_STATE      = "DATA_MANAGEMENT_STATE";
  public static final String SCHEDULE_STATE             = "SCHEDULE_STATE";
  public static final String REVIEW_STATE               = "REVIEW_STATE";

  /**
   * Fully qualified names of classes in the dbclone.states package, one per state key above. They
   * are plain strings, so renaming or moving a state class does not update them and the mismatch
   * only shows up at run time.
   */
  public static final String SOURCE_DESTINATION_CLASS_NAME = "oracle.sysman.db.config.model.dbclone.states.DbCloneSrcDestState";
  public static final String CONFIGURATION_CLASS_NAME   = "oracle.sysman.db.config.model.dbclone.states.DbCloneConfigState";
  public static final String INIT_PARAM_CLASS_NAME      = "oracle.sysman.db.config.model.dbclone.states.DbCloneInitParamState";
  public static final String POST_PROCESSING_CLASS_NAME = "oracle.sysman.db.config.model.dbclone.states.DbClonePostProcessingState";
  public static final String DATA_MANAGEMENT_CLASS_NAME = "oracle.sysman.db.config.model.dbclone.states.DbCloneDataManagementState";
  public static final String SCHEDULE_CLASS_NAME        = "oracle.sysman.db.config.model.dbclone.states.DbCloneScheduleState";
  public static final String REVIEW_CLASS_NAME          = "oracle.sysman.db.config.model.dbclone.states.DbCloneReviewState";
  public static final String DBCLONE_FLOW_ID            = "DBCLONE_FLOW_ID";
  public static final String INTERVIEW_CONTEXT          = "INTERVIEW_CONTEXT";
  public static final String REF_TARGET_STATE           = "REF_TARGET_STATE";

  /**
   * Option values that take part in string comparisons, so they must match exactly, including
   * case.
   */
  public static final String LIVE_CLONE_OPTION          = "LIVE_CLONE";

  public static final String EXISTING_BACKUPS_OPTION    = "EXISTING_BACKUPS";

  /**
   * Database type values: single instance, RAC and RAC One Node.
   */
  public static final String DBTYPE_SI_OPTION           = "SI";
  public static final String DBTYPE_RAC_OPTION          = "RAC";
  public static final String DBTYPE_RAC_ONE_OPTION      = "RAC_ONE";

  /**
   * Datafile naming layouts, Oracle Managed Files versus Optimal Flexible Architecture.
   */
  public static final String DATABASE_FILE_TYPE_OMF     = "DATABASE_FILE_TYPE_OMF";
  public static final String DATABASE_FILE_TYPE_OFA     = "DATABASE_FILE_TYPE_OFA";


  public static final String DBCLONE_SRC_REFERENCE_DB   = "DBCLONE_SRC_REFERENCE_DB";

  public static final String DBCLONE_SRC_HOST_TARGET    = "DBCLONE_SRC_HOST_TARGET";

  public static final String SRC_DB_ARCHIVELOG_MODE     = "SRC_DB_ARCHIVELOG_MODE";

  public static final String SRC_DB_FRA_CONFIGURED      = "SRC_DB_FRA_CONFIGURED";

  /**
   * Fixed database account names, uppercase as the database stores unquoted user names.
   */
  public static final String DBCLONE_SYS_DB_USER        = "SYS";
  public static final String DBCLONE_SYSTEM_DB_USER     = "SYSTEM";
  public static final String DBCLONE_DBSNMP_DB_USER     = "DBSNMP";

  /**
   * Storage property keys. Unlike most keys in this class they are camel or mixed case, so lookups
   * must use them exactly as written.
   */
  public static final String SMF_MOUNT_POINT_PREFIX     = "MountPointPrefix";
  public static final String SMF_ADDL_SPACE             = "WritableSpace";
  public static final String SMF_SRC_MOUNT_POINT        = "SourceMountPoint";
  public static final String SMF_VOLUME_NAME            = "StorageVolumeName";
  public static final String SMF_DISK_GROUP_NAME        = "DiskGroupName";
  public static final String SMF_DISK_GROUP_PREFIX      = "DiskGroupPrefix";
  public static final String SMF_STORAGE_PROJECT_NAME   = "StorageProject";
  public static final String SMF_VOLUME_QUOTA_LIMITED   = "quotaLimited";
  public static final String SMF_VOLUME_SPACE_GUARANTEE = "spaceGuarantee";
  public static final String SMF_PREF_STORAGE_ALIAS_NAME= "StorageAlias";

  /**
   * Path relative to the console's host, with no scheme or host part.
   */
  public static final String DBCLONE_DASHBOARD_URL      = "/em/faces/db-clone-dashboard";

  public static final String PRED_CRED_STR              = "Preferred Credentials";

  /**
   * Placeholder markers inside SQL text. Both start with "--", the SQL line comment marker, so any
   * marker left unreplaced comments out the rest of its line rather than causing a syntax error.
   */
  public static final String VERSION_TAG_IN_SQL         = "--VERSION--";
  public static final String ARU_TAG_IN_SQL             = "--ARUID--";

  /**
   * SimpleDateFormat pattern with the day before the month and a 24-hour clock (HH runs 0 to 23).
   * Parsing text written month-first with it gives wrong results rather than failing whenever the
   * day is 12 or less.
   */
  public static final String DATABASE_BACKUP_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
  public static final String BACKUP_TYPE_CONTROLFILE    = "CONTROLFILE";
  public static final String BACKUP_TYPE_DATAFILE       = "DATAFILE";

  /**
   * Icon paths for status and backup display. The two 24-pixel RMAN profile constants point at the
   * same image file.
   */
  public static final String DBCLONE_TARGET_STATUS_UP   = "/images/targetup_ena.png";
  public static final String DBCLONE_RMAN_BACKUP_ICON   = "/images/Oracle_secure_backup_16.png";
  public static final String DBCLONE_PROFILE_RMAN_ICON  = "/images/Oracle_secure_backup_24.png";
  public static final String DBCLONE_PROFILE_RMAN_IMAGE_ICON  = "/images/Oracle_secure_backup_24.png";
  public static final String DBCLONE_PROFILE_SNAPSHOT_ICON = "/images/altaIcons/qual_camera_16_full.png";
  public static final String DBCLONE_TARGET_STATUS_DOWN = "/images/targetdown_ena.png";
  public static final String DBCLONE_TARGET_STATUS_NEW  = "/images/new_status.png";
  public static final String DBCLONE_TARGET_STATUE_GRID_CHECKED = "/images/reqStatusIcons/success.png";
  public static final String DBCLONE_REFRESH_ENABLED    = "/images/refresh_ena.png";
  public static final String DBCLONE_REFRESH_DISABLED   = "/images/refresh_dis.png";



  // Source/Destination Page Constants
  public static final String REF_TARGET_INSTANCE        = "REF_TARGET_INSTANCE";

  // INIT PARAM PAGE Constants
  public static final String INIT_PARAM_DB_NAME      = "db_name";
  /**
   * Database initialization parameter names, kept in the lowercase form the database uses for
   * them.
   */
  public static final String INIT_PARAM_DB_DOMAIN    = "db_domain";
  public static final String INIT_PARAM_SGA_TARGET   = "sga_target";
  public static final String INIT_PARAM_PGA_TARGET   = "pga_aggregate_target";
  public static final String INIT_PARAM_CREATE       = "db_create_file_dest";
  public static final String INIT_PARAM_FRA          = "db_recovery_file_dest";
  public static final String INIT_PARAM_FRA_SIZE     = "db_recovery_file_dest_size";
  public static final String INIT_PARAM_LARGE_POOL_SIZE = "large_pool_size";
  public static final String INIT_PARAM_STREAMS_POOL_SIZE = "streams_pool_size";
  public static final String INIT_PARAM_SHARED_POOL_SIZE = "shared_pool_size";
  public static final String INIT_PARAM_JAVA_POOL_SIZE = "java_pool_size";
  public static final String INIT_PARAM_DB_CACHE_SIZE = "db_cache_size";
  public static final String INIT_PARAM_CORE_DUMP_DEST = "core_dump_dest";
  public static final String INIT_PARAM_AUDIT_FILE_DEST = "audit_file_dest";
  public static final String INIT_PARAM_CONTROL_FILES = "control_files";

  /**
   * Keys under which init parameters and memory sizes are kept, separate from the parameter names
   * above.
   */
  public static final String DBCLONE_INIT_PARAMS     = "INIT_PARAMS";
  public static final String DBCLONE_TOTAL_MEMORY    = "TOTAL_MEMORY";
  public static final String DBCLONE_SGA_MEMORY      = "SGA_MEMORY";
  public static final String DBCLONE_PGA_MEMORY      = "PGA_MEMORY";

  public static final String USE_PROFILE = "USE_PROFILE";
  public static final String PROFILE_COMPONENT_URN = "PROFILE_URN";
  public static final String DBCLONE__ENTITY_TYPE = "ENTITY_TYPE";

  public static final String SUB_DB_CONFIG_PROFILE   = "SUB_DatabaseConfigProfile";
  public static final String SUB_DB_CREATE_TEMPLATE  = "SUB_DbCreateTemplate";


  /**
   * Data content mode value for template-based profiles, matching the thin provisioning default
   * below in style.
   */
  public static final String ENT_PROP_VAL_DATA_CONTENT_MODE_TEMPLATE = "DBCA_TEMPLATE";

  public static final String DBCLONE_LIVE_CLONE_DATABASE_GUID = "LIVE_CLONE_DATABASE_GUID";

  /* Default Values of DataContentMode */
  public static final String ENT_PROP_VAL_DATA_CONTENT_MODE_TP = "THIN_PROVISIONING";
  /**
   * Credential and host keys. The source host credential value matches the key that
   * DataTransferConfigDataLoader reads for its source host credentials.
   */
  public static final String DBCLONE_HOST_NAMED_CRED  = "HOST_CREDS";
  public static final String DBCLONE_HOST_NAME  = "HOST_NAME";
  public static final String DBCLONE_SRC_DB_NAMED_CRED  = "SRC_DB_CREDS";
  public static final String DBCLONE_SRC_HOST_NAMED_CRED = "SRC_HOST_CREDS";
  public static final String DB_PWD_KEY = "DBPassword";

  /**
   * Keys for dynamic config data, pre- and post-clone scripts and the deployment procedure name.
   */
  public static final String SELECTED_BACKUP_TYPE         = "SELECTED_BACKUP_TYPE";
  public static final String DBCLONE_DYNAMIC_CONFIG_DATA = "DYNAMIC_CONFIG_DATA";
  public static final String DBCLONE_PRECLONE_SCRIPTS     = "DBCLONE_PRECLONE_SCRIPTS";
  public static final String DBCLONE_POSTCLONE_SCRIPTS    = "DBCLONE_POSTCLONE_SCRIPTS";
  public static final String DBCLONE_DEPL_PROC_NAME       = "DBCLONE_DEPL_PROC_NAME";


  public static final String DBCLONE_SCHEDULE_DATA        = "DBCLONE_SCHEDULE_DATA";
  public static final String DBCLONE_CLONE_TYPE_KEY       = "DBCLONE_CLONE_TYPE_KEY";
  /**
   * Short codes for clone kinds. All ten values are distinct, so a plain string equality test
   * tells them apart, and any new code must not collide with an existing one.
   */
  public static final String DBCLONE_SNAP_LIVE            = "th_li";
  public static final String DBCLONE_SNAP_CLONE           = "th_pr";
  public static final String DBCLONE_CONT_SYNC            = "cs_pr";
  public static final String DBCLONE_FULL_LIVE            = "fu_li";
  public static final String DBCLONE_FULL_CLONE           = "fu_pr";
  public static final String DBCLONE_CLONEDB_CLONE        = "cl_pr";
  public static final String DBCLONE_SPARSE_CLONE         = "cl_li_sp";
  public static final String DBCLONE_CLONE_TO_CLOUD       = "cl_cld_pr";
  public static final String DBCLONE_CLONE_FROM_CLOUD     = "cl_frm_cld_pr";
  public static final String DBCLONE_CLONE_WITHIN_CLOUD   = "cl_in_cld_pr";

  /**
   * The cloud value is lowercase, unlike the uppercase option values above.
   */
  public static final String DBCLONE_DATA_SOURCE_HYBRID_USECASE = "DATA_SOURCE_HYBRID_USECASE";
  public static final String DBCLONE_CLOUD                = "cloud";

  public static final String DBCLONE_CREATE_TEST_MASTER   = "CREATE_TEST_MASTER";
  public static final String DBCLONE_TEST_MASTER_USAGE_MODE = "testMaster";
  public static final String DBCLONE_DB_TYPE  = "DBCLONE_DB_TYPE";

  public static final String DBCLONE_DEST_HOST_NAME             = "DBCLONE_DEST_HOST_NAME";

  public static final String DBCLONE_SRC_DB_CRED_REF = "DBCLONE_SRC_DB_CRED_REF";
  public static final String DBCLONE_DEST_HOST_CRED_REF =         "DBCLONE_DEST_HOST_CRED_REF";
  public static final String DBCLONE_PROFILE_URN =              "DBCLONE_PROFILE_URN";

  //Client side Keys
  public static final String DBCLONE_IS_SNAP_CLONE           = "IS_SNAP_CLONE";
  /**
   * Flags read on the client side, each named as an IS_ question.
   */
  public static final String DBCLONE_IS_SNAP_CLONE_EMC       = "IS_SNAP_CLONE_EMC";
  public static final String DBCLONE_IS_CLONEDB_CLONE        = "IS_CLONEDB_CLONE";
  public static final String DBCLONE_IS_CLONE_TO_CLOUD       = "IS_CLONE_TO_CLOUD";
  public static final String DBCLONE_IS_TARGET_CDB           = "IS_TARGET_CDB";

  /**
   * Key for a profile image version value.
   */
  public static final String PROFILE_IMAGE_VERSION          = "PROFILE_IMAGE_VERSION";

  /**
   * Test master purpose key and its four camel-case values. Matching is case sensitive.
   */
  public static final String DBCLONE_TM_PURPOSE = "TM_PURPOSE";
  public static final String DBCLONE_TM_PURPOSE_EXA= "exadataSnapshot";
  public static final String DBCLONE_TM_PURPOSE_SNAP = "snapclones";
  public static final String DBCLONE_TM_PURPOSE_CLONEDB = "cloneDBs";
  public static final String DBCLONE_TM_PURPOSE_FULL = "fullClones";

  /**
   * Encryption algorithm names as accepted by common AES configuration: 128, 192 or 256-bit keys.
   */
  public static final String DATA_MGMT_ENCRYPTION_AES128               = "AES128";
  public static final String DATA_MGMT_ENCRYPTION_AES192               = "AES192";
  public static final String DATA_MGMT_ENCRYPTION_AES256               = "AES256";

  /**
   * Four choices for how a data source is added or created, for a database or a database cloud
   * service.
   */
  public static final String ADD_DB_AS_DATASOURCE                      = "ADD_DB_AS_DATASOURCE";
  public static final String ADD_DBCS_AS_DATASOURCE                    = "ADD_DBCS_AS_DATASOURCE";
  public static final String CREATE_DB_AS_DATASOURCE                   = "CREATE_DB_AS_DATASOURCE";
  public static final String CREATE_DBCS_AS_DATASOURCE                 = "CREATE_DBCS_AS_DATASOURCE";

  /**
   * Backup retention units, lowercase.
   */
  public static final String DATA_MGMT_BACKUP_LIFE_DAYS = "days";
  public static final String DATA_MGMT_BACKUP_LIFE_WEEKS = "weeks";

  /**
   * Database open modes, uppercase.
   */
  public static final String DATABASE_MODE_SHUTDOWN = "SHUTDOWN";
  public static final String DATABASE_MODE_READONLY = "READONLY";
  public static final String DATABASE_MODE_READWRITE = "READWRITE";



}
