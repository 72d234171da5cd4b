/*
 * Declares public String constants used as message keys for the recovery configuration pages,
 * covering backup settings, disk and tape devices, retention and archived-log policies,
 * compression, and appliance setup. Each constant's value spells its own field name. For example,
 * BACKUP_SET holds "BACKUP_SET", so the text stored under that exact string is the one found. The
 * class has no methods or mutable state, and callers read the fields directly. The fields are
 * compile-time constants, so Java copies their values into the classes that use them, and changing
 * a value means recompiling those classes.
 */
package oracle.sysman.db.rsc.rec;

/**
 * Contains all message IDs used on the EMRC configuration pages.
 * When changing the entries or adding new IDs be sure to change all
 * corresponding properties files.
 */

public class ConfigMsgID {
  
  /** BACKUP_SETTINGS ***/
  public static final String BACKUP_SETTINGS = "BACKUP_SETTINGS";

  /** DEVICE ***/
  public static final String DEVICE = "DEVICE";

   /** BACKUP_SETS ***/
  public static final String BACKUP_SETS = "BACKUP_SETS";
 
  /** POLICY ***/
  public static final String POLICY = "POLICY";

  /** MMV_PARMS ***/
  public static final String MMV_PARMS = "MMV_PARMS";


  /** OK ***/
  public static final String OK = "OK"; 
  /** CANCEL ***/
  public static final String CANCEL = "CANCEL"; 

  /** PARALLELISM **/
  public static final String PARALLELISM = "PARALLELISM";
  /** PARALLELISM_TIP **/
  public static final String PARALLELISM_TIP = "PARALLELISM_TIP";

  /** DISK_CONFIG **/
  public static final String DISK_CONFIG = "DISK_CONFIG";

  /** RECOVERY_AREA **/
  public static final String RECOVERY_AREA = "RECOVERY_AREA";

  /** DISK_FORMAT **/
  public static final String DISK_FORMAT = "DISK_FORMAT";

  /** DISK_LOCATION_TIP_RA **/
  public static final String DISK_LOCATION_TIP_RA = "DISK_LOCATION_TIP_RA";
  /** CONFIGURE_FRA **/
  public static final String CONFIGURE_FRA = "CONFIGURE_FRA";

  /** DISK_LOCATION_TIP_NORA **/
  public static final String DISK_LOCATION_TIP_NORA = "DISK_LOCATION_TIP_NORA";

  /** DISK_LOCATION_TIP_NORA_PRE10 **/
  public static final String DISK_LOCATION_TIP_NORA_PRE10 = "DISK_LOCATION_TIP_NORA_PRE10";

  /** DISK_LOCATION_TIP_RO_RA **/
  public static final String DISK_LOCATION_TIP_RO_RA = "DISK_LOCATION_TIP_RO_RA";

  /** DISK_LOCATION_TIP_RO_DIR **/
  public static final String DISK_LOCATION_TIP_RO_DIR = "DISK_LOCATION_TIP_RO_DIR";

  /** DISK_LOCATION_TIP_RO_DEF **/
  public static final String DISK_LOCATION_TIP_RO_DEF = "DISK_LOCATION_TIP_RO_DEF";

  /** DISK_BACKUP_TYPE **/
  public static final String DISK_BACKUP_TYPE = "DISK_BACKUP_TYPE";

  /** TAPE_BACKUP_TYPE **/
  public static final String TAPE_BACKUP_TYPE = "TAPE_BACKUP_TYPE";

  /** BACKUP_SET **/
  public static final String BACKUP_SET = "BACKUP_SET";

  /** BACKUP_SET_TIP **/
  public static final String BACKUP_SET_TIP = "BACKUP_SET_TIP";

  /** COMPRESSED_BACKUP_SET **/
  public static final String COMPRESSED_BACKUP_SET = "COMPRESSED_BACKUP_SET";

  /** COMPRESSED_BACKUP_SET_TIP **/
  public static final String COMPRESSED_BACKUP_SET_TIP = "COMPRESSED_BACKUP_SET_TIP";

  /** IMAGE_COPY **/
  /** IMAGE_COPY_TIP **/
  public static final String IMAGE_COPY = "IMAGE_COPY";
  /**
   * This key is paired with IMAGE_COPY by the _TIP suffix used throughout this class, as in
   * BACKUP_SET and BACKUP_SET_TIP. A lookup goes by the string, not the field name. Renaming the
   * field alone keeps lookups working, but changing the string orphans every entry stored under
   * the old key.
   */
  public static final String IMAGE_COPY_TIP = "IMAGE_COPY_TIP";

  /** TEST_DISK **/
  public static final String TEST_DISK = "TEST_DISK";

  /** TAPE_CONFIG **/
  public static final String TAPE_CONFIG = "TAPE_CONFIG";

  /** CONFIGURE_TAPE **/
  public static final String CONFIGURE_TAPE = "CONFIGURE_TAPE";

  /** NUM_TAPES **/
  public static final String NUM_TAPES = "NUM_TAPES";

  /** NUM_CHANNELS **/
  public static final String NUM_CHANNELS = "NUM_CHANNELS";

  /** NUM_TAPES_TIP **/
  public static final String NUM_TAPES_TIP = "NUM_TAPES_TIP";

  /** MMV_EXAMPLE **/
  public static final String MMV_EXAMPLE = "MMV_EXAMPLE";

  /** MOUNT_TIP **/
  public static final String MOUNT_TIP = "MOUNT_TIP";

  /** SBT_INTRO **/
  public static final String SBT_INTRO = "SBT_INTRO";

  /** MMV_LIBRARY **/
  public static final String MMV_LIBRARY = "MMV_LIBRARY";

  /** MMV_LIBRARY1 **/
  public static final String MMV_LIBRARY1 = "MMV_LIBRARY1";

  /** MMV_LIBRARY2 **/
  public static final String MMV_LIBRARY2 = "MMV_LIBRARY2";

  /** TEST_TAPE **/
  public static final String TEST_TAPE = "TEST_TAPE";

  /** CLEAR_TAPE_CONFIG **/
  public static final String CLEAR_TAPE_CONFIG = "CLEAR_TAPE_CONFIG";

  /** CLEAR_TAPE_CONFIG_SUCCESS **/
  public static final String CLEAR_TAPE_CONFIG_SUCCESS = "CLEAR_TAPE_CONFIG_SUCCESS";

  /** DISK_BACKUP_SUCCESS **/
  public static final String DISK_BACKUP_SUCCESS = "DISK_BACKUP_SUCCESS" ;

  /** TAPE_BACKUP_SUCCESS **/
  public static final String TAPE_BACKUP_SUCCESS = "TAPE_BACKUP_SUCCESS";

  /** DISK_BACKUP_FAILURE **/
  public static final String DISK_BACKUP_FAILURE = "DISK_BACKUP_FAILURE";

  /** TAPE_BACKUP_FAILURE **/
  public static final String TAPE_BACKUP_FAILURE = "TAPE_BACKUP_FAILURE";

  /** NO_DEFAULT_BEAN   **/
  public static final java.lang.String NO_DEFAULT_BEAN = "NO_DEFAULT_BEAN";

  /** NO_REP_CONN   **/
  public static final java.lang.String NO_REP_CONN = "NO_REP_CONN";

  /** MMV_PARMS_INTRO   **/
  public static final java.lang.String MMV_PARMS_INTRO = "MMV_PARMS_INTRO";

  /** NAME   **/
  public static final java.lang.String NAME = "NAME";

  /** VALUE   **/
  public static final java.lang.String VALUE = "VALUE";

  /** LIMIT_SET_SIZE   **/
  public static final java.lang.String LIMIT_SET_SIZE = "LIMIT_SET_SIZE";

  /** LIMIT_PIECE_SIZE   **/
  public static final java.lang.String LIMIT_PIECE_SIZE = "LIMIT_PIECE_SIZE" ;

  /** LIMIT_PIECE_SIZE_TIP   **/
  public static final java.lang.String LIMIT_PIECE_SIZE_TIP = "LIMIT_PIECE_SIZE_TIP";

  /** KBYTES   **/
  public static final java.lang.String KBYTES = "KBYTES";

  /** MBYTES   **/
  public static final java.lang.String MBYTES = "MBYTES";

  /** GBYTES   **/
  public static final java.lang.String GBYTES = "GBYTES";

  /** COPY_INTRO   **/
  public static final java.lang.String COPY_INTRO = "COPY_INTRO";

  /** NUM_DF_COPY **/
  public static final java.lang.String NUM_DF_COPY = "NUM_DF_COPY";

  /** NUM_DF_COPY_TIP  **/
  public static final java.lang.String NUM_DF_COPY_TIP = "NUM_DF_COPY_TIP";

  /** NUM_AL_COPY  **/
  public static final java.lang.String NUM_AL_COPY = "NUM_AL_COPY";

  /** NUM_AL_COPY_TIP   **/
  public static final java.lang.String NUM_AL_COPY_TIP = "NUM_AL_COPY_TIP";

  /** COPY_TIP **/
  public static final java.lang.String COPY_TIP = "COPY_TIP";

  /** BACKUP_POLICY **/
  public static final java.lang.String BACKUP_POLICY = "BACKUP_POLICY";

  /** AUTOBACKUP **/
  public static final java.lang.String AUTOBACKUP = "AUTOBACKUP";

  /** AUTOBACKUP_LOCATION **/
  public static final java.lang.String AUTOBACKUP_LOCATION = "AUTOBACKUP_LOCATION";

  /** AUTOBACKUP_LOCATION_TIP_RA **/
  public static final java.lang.String AUTOBACKUP_LOCATION_TIP_RA = "AUTOBACKUP_LOCATION_TIP_RA";

  /** AUTOBACKUP_LOCATION_TIP_NORA **/
  public static final java.lang.String AUTOBACKUP_LOCATION_TIP_NORA = "AUTOBACKUP_LOCATION_TIP_NORA";

  /** OPTIMIZE **/
  public static final java.lang.String OPTIMIZE = "OPTIMIZE";

  /** EXCLUDE_TS **/
  public static final java.lang.String EXCLUDE_TS = "EXCLUDE_TS";

  /** EXCLUDE_TS_INTRO **/
  public static final java.lang.String EXCLUDE_TS_INTRO = "EXCLUDE_TS_INTRO";

  /** EXCLUDE_TS_TIP **/
  public static final java.lang.String EXCLUDE_TS_TIP = "EXCLUDE_TS_TIP";

  /** EDIT **/
  public static final java.lang.String EDIT = "EDIT";

  /** BLOCK_CHANGE_ENABLE **/
  public static final java.lang.String BLOCK_CHANGE_ENABLE = "BLOCK_CHANGE_ENABLE";

  /** BLOCK_CHANGE_FILE **/
  public static final java.lang.String BLOCK_CHANGE_FILE = "BLOCK_CHANGE_FILE";

  /** BLOCK_CHANGE_FILE_TIP **/
  public static final java.lang.String BLOCK_CHANGE_FILE_TIP = "BLOCK_CHANGE_FILE_TIP";

  /** RETENTION_POLICY **/
  public static final java.lang.String RETENTION_POLICY = "RETENTION_POLICY";

  /** NO_DELETE **/
  public static final java.lang.String NO_DELETE = "NO_DELETE";

  /** NO_DELETE_TIP **/
  public static final java.lang.String NO_DELETE_TIP = "NO_DELETE_TIP";

  /** RECOVERY_WINDOW **/
  public static final java.lang.String RECOVERY_WINDOW = "RECOVERY_WINDOW";

  /** RECOVERY_WINDOW_TIP **/
  public static final java.lang.String RECOVERY_WINDOW_TIP = "RECOVERY_WINDOW_TIP";

  /** DAYS **/
  public static final java.lang.String DAYS = "DAYS";

  /** REDUNDANCY **/
  public static final java.lang.String REDUNDANCY = "REDUNDANCY";

  /** REDUNDANCY_TIP **/
  public static final java.lang.String REDUNDANCY_TIP = "REDUNDANCY_TIP";

  /** NUMBER **/
  public static final java.lang.String NUMBER = "NUMBER";

  /** AVAILABLE_TS **/
  public static final java.lang.String AVAILABLE_TS = "AVAILABLE_TS";

  /** OVERRIDE_BACKUP_POLICY **/
  public static final java.lang.String OVERRIDE_BACKUP_POLICY = "OVERRIDE_BACKUP_POLICY";

  /** FORCE **/
  public static final java.lang.String FORCE = "FORCE";

  /** NOEXCLUDE **/
  public static final java.lang.String NOEXCLUDE = "NOEXCLUDE";

  /** OVERRIDE_RETENTION_POLICY **/
  public static final java.lang.String OVERRIDE_RETENTION_POLICY = "OVERRIDE_RETENTION_POLICY";

  /** NO_KEEP **/
  public static final java.lang.String NO_KEEP = "NO_KEEP";

  /** KEEP **/
  public static final java.lang.String KEEP = "KEEP";

  /** KEEP_FOREVER **/
  public static final java.lang.String KEEP_FOREVER = "KEEP_FOREVER";

  /** NO_POLICY **/
  public static final java.lang.String NO_POLICY = "NO_POLICY";

  /** UPDATE_ERR **/
  public static final java.lang.String UPDATE_ERR = "UPDATE_ERR";

  /** AL_POLICY_HEADER **/
  public static final java.lang.String AL_POLICY_HEADER = "AL_POLICY_HEADER";

  /** AL_POLICY_NONE **/
  public static final java.lang.String AL_POLICY_NONE = "AL_POLICY_NONE";

  /** AL_POLICY_STANDBY **/
  public static final java.lang.String AL_POLICY_STANDBY = "AL_POLICY_STANDBY";

  /** AL_POLICY_STANDBY_TIP **/
  public static final java.lang.String AL_POLICY_STANDBY_TIP = "AL_POLICY_STANDBY_TIP";

  /** AL_POLICY_INTRO **/
  public static final java.lang.String AL_POLICY_INTRO = "AL_POLICY_INTRO";

  /** PROGRESS_PAGE_HEADER_TAPE **/
  public static final java.lang.String PROGRESS_PAGE_HEADER_TAPE = "PROGRESS_PAGE_HEADER_TAPE";
  /** PROGRESS_PAGE_MESSAGE_TAPE **/
  public static final java.lang.String PROGRESS_PAGE_MESSAGE_TAPE = "PROGRESS_PAGE_MESSAGE_TAPE";
  /** PROGRESS_PAGE_TITLE_TAPE **/
  public static final java.lang.String PROGRESS_PAGE_TITLE_TAPE = "PROGRESS_PAGE_TITLE_TAPE";

  /** PROGRESS_PAGE_HEADER_DISK **/
  public static final java.lang.String PROGRESS_PAGE_HEADER_DISK = "PROGRESS_PAGE_HEADER_DISK";
  /** PROGRESS_PAGE_MESSAGE_DISK **/
  public static final java.lang.String PROGRESS_PAGE_MESSAGE_DISK = "PROGRESS_PAGE_MESSAGE_DISK";
  /** PROGRESS_PAGE_TITLE_DISK **/
  public static final java.lang.String PROGRESS_PAGE_TITLE_DISK = "PROGRESS_PAGE_TITLE_DISK";

  /** MMS_INTRO **/
  public static final java.lang.String MMS_INTRO = "MMS_INTRO";

  /** AL_POLICY_STANDBY_ALL **/
  public static final java.lang.String AL_POLICY_STANDBY_ALL = "AL_POLICY_STANDBY_ALL";

  /** AL_POLICY_ENOUGH_BACKUPS **/
  public static final java.lang.String AL_POLICY_ENOUGH_BACKUPS = "AL_POLICY_ENOUGH_BACKUPS";

  /** AL_POLICY_APPLIED_STANDBY_ALL **/
  public static final java.lang.String AL_POLICY_APPLIED_STANDBY_ALL = "AL_POLICY_APPLIED_STANDBY_ALL";

  /** AL_POLICY_NONE_TIP **/
  public static final java.lang.String AL_POLICY_NONE_TIP = "AL_POLICY_NONE_TIP";

  /** AL_POLICY_SHIPPED_STANDBY_ALL **/
  public static final java.lang.String AL_POLICY_SHIPPED_STANDBY_ALL = "AL_POLICY_SHIPPED_STANDBY_ALL";

  /** COMPRESS_ALGORITHM **/
  public static final java.lang.String COMPRESS_ALGORITHM = "COMPRESS_ALGORITHM";

  /**  COMPRESS_ALGORITHM_INTRO **/
  public static final java.lang.String COMPRESS_ALGORITHM_INTRO = "COMPRESS_ALGORITHM_INTRO";

  /**  COMPRESS_OPTION_1 **/
  public static final java.lang.String COMPRESS_OPTION_1 = "COMPRESS_OPTION_1";

  /**  COMPRESS_OPTION_2 **/
  public static final java.lang.String COMPRESS_OPTION_2 = "COMPRESS_OPTION_2";

  /**  BZIP2_TIP_TEXT **/
  public static final java.lang.String BZIP2_TIP_TEXT = "BZIP2_TIP_TEXT";

  /**  ZLIB_TIP_TEXT **/
  public static final java.lang.String ZLIB_TIP_TEXT = "ZLIB_TIP_TEXT";

  /**  COMPRESS_NAME **/
  public static final java.lang.String COMPRESS_NAME = "COMPRESS_NAME";

  /**  COMPRESS_NAME_DESC1 **/
  public static final java.lang.String COMPRESS_NAME_DESC1 = "COMPRESS_NAME_DESC1";

  /**  COMPRESS_NAME_DESC2 **/
  public static final java.lang.String COMPRESS_NAME_DESC2 = "COMPRESS_NAME_DESC2";

  /** COMPRESS_RELEASE **/
  public static final java.lang.String COMPRESS_RELEASE = "COMPRESS_RELEASE";

  /** COMPRESS_RELEASE_DESC **/
  public static final java.lang.String COMPRESS_RELEASE_DESC = "COMPRESS_RELEASE_DESC";

  /** COMPRESS_OPTIMIZE **/
  public static final java.lang.String COMPRESS_OPTIMIZE = "COMPRESS_OPTIMIZE";

  /** COMPRESS_OPTIMIZE_DESC **/
  public static final java.lang.String COMPRESS_OPTIMIZE_DESC = "COMPRESS_OPTIMIZE_DESC";

   /** AM_CONFIG **/
  public static final java.lang.String AM_CONFIG = "AM_CONFIG";
  /*** AM_INTRO_NOT_CONFIGURED */
  public static final String AM_INTRO_NOT_CONFIGURED = "AM_INTRO_NOT_CONFIGURED" ;
  /*** AM_INTRO_CONFIGURED */
  public static final String AM_INTRO_CONFIGURED = "AM_INTRO_CONFIGURED" ;
  /*** AM_INTRO_TODO_CONFIGURED */
  public static final String AM_INTRO_TODO_CONFIGURED = "AM_INTRO_TODO_CONFIGURED" ;
  /*** AM_INTRO_CONFIGURE_IN_PROGRESS */
  public static final String AM_INTRO_CONFIGURE_IN_PROGRESS = "AM_INTRO_CONFIGURE_IN_PROGRESS" ;
  /*** AM_INTRO_PARTIALLY_CONFIGURED */
  public static final String AM_INTRO_PARTIALLY_CONFIGURED = "AM_INTRO_PARTIALLY_CONFIGURED" ;
  /*** AM_INTRO_CONFIGURE_RECOVERY_CATALOG_SETTINGS */
  public static final String AM_INTRO_CONFIGURE_RECOVERY_CATALOG_SETTINGS = "AM_INTRO_CONFIGURE_RECOVERY_CATALOG_SETTINGS" ;
  /*** AM_INTRO_PRIMARY */
  public static final String AM_INTRO_PRIMARY = "AM_INTRO_PRIMARY" ;
  /*** AM_INTRO_STANDBY */
  public static final String AM_INTRO_STANDBY = "AM_INTRO_STANDBY" ;
  /*** AM_INTRO_VPC */
  public static final String AM_INTRO_VPC = "AM_INTRO_VPC" ;
  /*** CONFIGURE_AM */
  public static final String CONFIGURE_AM = "CONFIGURE_AM" ;
  /*** TEST_AM */
  public static final String TEST_AM = "TEST_AM" ;
  /*** CLEAR_AM */
  public static final String CLEAR_AM = "CLEAR_AM" ;
  /*** CONFIGURE_AM_TITLE */
  public static final String CONFIGURE_AM_TITLE = "CONFIGURE_AM_TITLE" ;
  /*** AM_TIP */
  public static final String AM_TIP = "AM_TIP" ;
  /*** AM_LIST */
  public static final String AM_LIST = "AM_LIST" ;
  /*** VPC_USER */
  public static final String VPC_USER = "VPC_USER" ;
  /*** VPC_INFO_TEXT */
  public static final String VPC_INFO_TEXT = "VPC_INFO_TEXT" ;
  /*** DATA_LOSS */
  public static final String DATA_LOSS = "DATA_LOSS" ;
  /*** ENABLE_DATA_LOSS */
  public static final String ENABLE_DATA_LOSS = "ENABLE_DATA_LOSS" ;
  /*** SEND_REDO */
  public static final String SEND_REDO = "SEND_REDO" ;
  /*** DATA_LOSS_ENABLED */
  public static final String DATA_LOSS_ENABLED = "DATA_LOSS_ENABLED" ;
  /*** DATA_LOSS_DISABLED */
  public static final String DATA_LOSS_DISABLED = "DATA_LOSS_DISABLED" ;

  /*** CONFIGURE_PHYSICAL_STANDBY */
  public static final String CONFIGURE_PHYSICAL_STANDBY = "CONFIGURE_PHYSICAL_STANDBY" ;

  /*** SCHEDULE */
  public static final String SCHEDULE = "SCHEDULE" ;

  /*** PROGRESS_PAGE_HEADER_AM */
  public static final String PROGRESS_PAGE_HEADER_AM = "PROGRESS_PAGE_HEADER_AM" ;

  /*** PROGRESS_PAGE_TITLE_AM */
  public static final String PROGRESS_PAGE_TITLE_AM = "PROGRESS_PAGE_TITLE_AM" ;

  /*** PROGRESS_PAGE_MESSAGE_AM */
  public static final String PROGRESS_PAGE_MESSAGE_AM = "PROGRESS_PAGE_MESSAGE_AM" ;

  /*** AM_BACKUP_SUCCESS */
  public static final String AM_BACKUP_SUCCESS = "AM_BACKUP_SUCCESS" ;

  /*** AM_BACKUP_FAILURE */
  public static final String AM_BACKUP_FAILURE = "AM_BACKUP_FAILURE" ;

  /*** CLEAR_AM_CONFIG_SUCCESS */
  public static final String CLEAR_AM_CONFIG_SUCCESS = "CLEAR_AM_CONFIG_SUCCESS" ;

  /*** NO_RC_CONFIGURED_FAILURE */
  public static final String NO_RC_CONFIGURED_FAILURE = "NO_RC_CONFIGURED_FAILURE" ;

  /*** SEND_REDO_RESTART_RAC_DB */
  public static final String SEND_REDO_RESTART_RAC_DB = "SEND_REDO_RESTART_RAC_DB" ;

  /*** SEND_REDO_DG_NONBROKER_CONFIG_RAC_DB */
  public static final String SEND_REDO_DG_NONBROKER_CONFIG_RAC_DB = "SEND_REDO_DG_NONBROKER_CONFIG_RAC_DB" ;

  /*** SEND_REDO_RESTART */
  public static final String SEND_REDO_RESTART = "SEND_REDO_RESTART" ;

  /*** SEND_REDO_DG_BROKER_CONFIG */
  public static final String SEND_REDO_DG_BROKER_CONFIG = "SEND_REDO_DG_BROKER_CONFIG" ;

  /*** SEND_REDO_DG_NONBROKER_CONFIG */
  public static final String SEND_REDO_DG_NONBROKER_CONFIG = "SEND_REDO_DG_NONBROKER_CONFIG" ;

  /*** PROC_SUBMIT_SUCCESS */
  public static final String PROC_SUBMIT_SUCCESS = "PROC_SUBMIT_SUCCESS" ;

  /*** PROC_SUBMIT_FAILED */
  public static final String PROC_SUBMIT_FAILED = "PROC_SUBMIT_FAILED" ;

  /*** VPC_USER_REQUIRED */
  public static final String VPC_USER_REQUIRED = "VPC_USER_REQUIRED" ;

  /*** INV_SOFTWARE_LIBRARY */
  public static final String INV_SOFTWARE_LIBRARY = "INV_SOFTWARE_LIBRARY" ;

  /*** OSB_DISABLE */
  public static final String OSB_DISABLE = "OSB_DISABLE" ;

  /*** BACKUP_CONFIG_PROC_NOT_EXIST */
  public static final String BACKUP_CONFIG_PROC_NOT_EXIST = "BACKUP_CONFIG_PROC_NOT_EXIST" ;

  /*** BACKUP_CONFIG_PROC_SUBMIT_SUCCESS */
  public static final String BACKUP_CONFIG_PROC_SUBMIT_SUCCESS = "BACKUP_CONFIG_PROC_SUBMIT_SUCCESS" ;

  /*** BACKUP_CONFIG_PROC_SUBMIT_FAILURE */
  public static final String BACKUP_CONFIG_PROC_SUBMIT_FAILURE = "BACKUP_CONFIG_PROC_SUBMIT_FAILURE" ;

  /*** EMPTY_AM_TARGET_OR_VPC_USER */
  public static final String EMPTY_AM_TARGET_OR_VPC_USER = "EMPTY_AM_TARGET_OR_VPC_USER" ;

  /*** SEND_REDO_CONFIRM */
  public static final String SEND_REDO_CONFIRM = "SEND_REDO_CONFIRM" ;

  /*** DBL_FORMAT_INFO */
  public static final String DBL_FORMAT_INFO = "DBL_FORMAT_INFO" ;

  /*** CONFIRMATION*/
  public final static java.lang.String CONFIRMATION = "CONFIRMATION";

  /*** RECOVERY_CATALOG_SETTINGS */
  public static final java.lang.String RECOVERY_CATALOG_SETTINGS = "RECOVERY_CATALOG_SETTINGS";
  
  /*** USER_NO_DB_ACCESS */
  public static final java.lang.String USER_NO_DB_ACCESS = "USER_NO_DB_ACCESS";
  
  /** RC_NOT_FOUND */
  public static final java.lang.String RC_NOT_FOUND = "RC_NOT_FOUND";
  
  /*** PREFERRED_AVM_RC_CONNECT_TIP */
  public static final java.lang.String PREFERRED_AVM_RC_CONNECT_TIP = "PREFERRED_AVM_RC_CONNECT_TIP";
  
  /*** PREFERRED_AVM_RC_CONNECT_LABEL */
  public static final java.lang.String PREFERRED_AVM_RC_CONNECT_LABEL = "PREFERRED_AVM_RC_CONNECT_LABEL";
  
  /*** PREFERRED_AVM_RC_CONNECT_ERROR */
  public static final java.lang.String PREFERRED_AVM_RC_CONNECT_ERROR = "PREFERRED_AVM_RC_CONNECT_ERROR";
  
  /*** PRIMARY_AVM_LABEL */
  public static final java.lang.String PRIMARY_AVM_LABEL = "PRIMARY_AVM_LABEL";
  
  /*** PRIMARY_VPC_USER_LABEL */
  public static final java.lang.String PRIMARY_VPC_USER_LABEL = "PRIMARY_VPC_USER_LABEL";
  
  /*** AM_INTRO_STANDBY_MSG */
  public static final java.lang.String AM_INTRO_STANDBY_MSG = "AM_INTRO_STANDBY_MSG";    
    
  /*** VPC_NO_PRIVS_INFO */
  public static final java.lang.String VPC_NO_PRIVS_INFO = "VPC_NO_PRIVS_INFO";    
  
  /*** EXISTING_AVM_LABEL **/
  public static final java.lang.String EXISTING_AVM_LABEL = "EXISTING_AVM_LABEL";
  
  /*** EXISTING_VPC_USER_LABEL **/
  public static final java.lang.String EXISTING_VPC_USER_LABEL = "EXISTING_VPC_USER_LABEL";  
  
  /*** EXISTING_AVM_MSG **/
  public static final java.lang.String EXISTING_AVM_MSG = "EXISTING_AVM_MSG"; 
  
  /*** SNAPSHOT_CONTROLFILE_LABEL **/
  public static final java.lang.String SNAPSHOT_CONTROLFILE_LABEL = "SNAPSHOT_CONTROLFILE_LABEL";
  
  /*** SNAPSHOT_CONTROLFILE_INSTRUCTION **/
  public static final java.lang.String SNAPSHOT_CONTROLFILE_INSTRUCTION = "SNAPSHOT_CONTROLFILE_INSTRUCTION";
  
  /*** RAC_SNAPSHOT_CONTROLFILE_INSTRUCTION **/
  public static final java.lang.String RAC_SNAPSHOT_CONTROLFILE_INSTRUCTION = "RAC_SNAPSHOT_CONTROLFILE_INSTRUCTION";
  
   /*** SNAPSHOT_CONTROLFILE_DIR_ERR **/
  public static final java.lang.String SNAPSHOT_CONTROLFILE_DIR_ERR = "SNAPSHOT_CONTROLFILE_DIR_ERR";

  /*** RAC_SNAPSHOT_CONTROLFILE_DIR_ERR **/
  public static final java.lang.String RAC_SNAPSHOT_CONTROLFILE_DIR_ERR = "RAC_SNAPSHOT_CONTROLFILE_DIR_ERR";
  
  /*** SNAPSHOT_CONTROLFILE_NOT_SHARED_ERR **/
  public static final java.lang.String SNAPSHOT_CONTROLFILE_NOT_SHARED_ERR = "SNAPSHOT_CONTROLFILE_NOT_SHARED_ERR";
}
