/*
 * Declares the consolidation module's message and step-label identifiers as public static final
 * String constants, arranged under short section comments. Each field is a compile-time constant,
 * so the Java compiler copies its value into every class that reads it, and a changed value
 * reaches those classes only after they are recompiled. Most values spell the field's own name,
 * and many labels come in pairs: a name key and a matching key with a _DESC suffix. A few fields
 * break this pattern. Some hold a _V2 value under an unsuffixed name, and some share their value
 * with another field, which makes the two equal strings.
 */
package oracle.sysman.emo.db.migration.consolidation.rsc;

/**
 * This file contains the Resource String IDs for the Migration specific messages
 */
public class DBConsolidationMsgID
{
  /* Constants */
  public final static String JOB_SUBMITTED_SUCCESSFULLY = "JOB_SUBMITTED_SUCCESSFULLY";
  public final static String EMPTY_MAPPING = "EMPTY_MAPPING";
  public final static String SPA_DP = "SPA_DP";
  public final static String SPA_DP_DESC = "SPA_DP_DESC";
  public final static String TARGET_DOES_NOT_EXISTS = "TARGET_DOES_NOT_EXISTS";
  
  /**
   * Host credentials have an EMPTY and an INVALID key for both source and destination. The source
   * database system credential below has only an EMPTY key.
   */
  public final static String SOURCE_DB_HOST_CRED_EMPTY = "SOURCE_DB_HOST_CRED_EMPTY";
  public final static String SOURCE_DB_HOST_CRED_INVALID = "SOURCE_DB_HOST_CRED_INVALID";

  public final static String DEST_DB_HOST_CRED_EMPTY = "DEST_DB_HOST_CRED_EMPTY";
  public final static String DEST_DB_HOST_CRED_INVALID = "DEST_DB_HOST_CRED_INVALID";

  public final static String SOURCE_DB_SYS_CRED_EMPTY = "SOURCE_DB_SYS_CRED_EMPTY";

  public final static String NOT_ENOUGH_SPACE_ERROR = "NOT_ENOUGH_SPACE_ERROR";
  /**
   * This field is written static final, while most of its neighbours are written final static.
   * Java ignores modifier order, so it is a compile-time constant like the rest.
   */
  public static final String INVALID_EXECUTION_MODE = "INVALID_EXECUTION_MODE";

  /**
   * These two space keys differ only in their FS and ASM_DISK suffixes. They are distinct from the
   * general NOT_ENOUGH_SPACE_ERROR key above.
   */
  public final static String NOT_ENOUGH_SPACE_FS = "NOT_ENOUGH_SPACE_FS";
  /**
   * NOT_ENOUGH_SPACE_INTERNAL_ERRORASM_DISK, under the TTS heading below, holds this same value.
   * The two fields are therefore equal strings and cannot be told apart once a key has been read.
   */
  public final static String NOT_ENOUGH_SPACE_ASM_DISK = "NOT_ENOUGH_SPACE_ASM_DISK";

  public static final String SWLIB_NOT_CONFIGURED = "SWLIB_NOT_CONFIGURED";
  public static final String SWLIB_NOT_CONFIGURED_DETERMINE = "SWLIB_NOT_CONFIGURED_DETERMINE";
  public static final String EMPTY_STORAGE_TYPE = "EMPTY_STORAGE_TYPE";

  public static final String DG_NOT_EXIST = "DG_NOT_EXIST";
  public static final String CRED_NOT_GLOBAL = "CRED_NOT_GLOBAL";
  public static final String NO_ARCHIVE = "NO_ARCHIVE";
  public static final String PHYSICAL_STANDBY = "PHYSICAL_STANDBY";
  public static final String NO_READWRITE = "NO_READWRITE";

  /*Online datamove Errors*/
  public static final String INVALID_SPA_TASK = "INVALID_SPA_TASK";
  /**
   * INTERNAL_ERROR has no prefix. Any code reporting through it gets the same key, whatever
   * failed.
   */
  public static final String INTERNAL_ERROR = "INTERNAL_ERROR";

  public static final String INVALID_DB_CREDS = "INVALID_DB_CREDS";
  public static final String INVALID_STORAGE_TYPE = "INVALID_STORAGE_TYPE";
  public static final String NO_STANDBY = "NO_STANDBY";

  /* TTS Messages */
  public final static String NOT_ENOUGH_SPACE_INTERNAL_ERRORASM_DISK = "NOT_ENOUGH_SPACE_ASM_DISK";
  public final static String DISK_GROUP_NOT_PRESENT = "DISK_GROUP_NOT_PRESENT";

  // fra locations
  public static final String EMPTY_FAST_RECOVERY_AREA = "EMPTY_FAST_RECOVERY_AREA";
  // db datafile locations
  public static final String EMPTY_DATABASE_AREA = "EMPTY_DATABASE_AREA";
  public static final String RAC_PREFIX_INVALID = "RAC_PREFIX_INVALID";
  public static final String INVALID_TUNING_SET = "INVALID_TUNING_SET";

  public final static String SPECIFY_ASM_CRED = "SPECIFY_ASM_CRED";
  public final static String ERROR_WHILE_CREATING_ASM_CONNECTION = "ERROR_WHILE_CREATING_ASM_CONNECTION";
  public final static String ERROR_WHILE_RETRIEVING_DISKGROUP = "ERROR_WHILE_RETRIEVING_DISKGROUP";

  public final static String ERROR_CONNECTION_SOURCE_DB = "ERROR_CONNECTION_SOURCE_DB";
  public final static String ERROR_QUERYING_TEMP_FILES = "ERROR_QUERYING_TEMP_FILES";
  public final static String ERROR_QUERYING_REDO_LOG_FILES = "ERROR_QUERYING_REDO_LOG_FILES";
  public final static String ERROR_QUERYING_CONTROL_FILES = "ERROR_QUERYING_CONTROL_FILES";
  public final static String ERROR_QUERYING_FRA_SIZE = "ERROR_QUERYING_FRA_SIZE";
  public final static String ERROR_QUERYING_FRA_FILE = "ERROR_QUERYING_FRA_FILE";
  public final static String ERROR_QUERYING_DATAFILES = "ERROR_QUERYING_DATAFILES";

  /* Errors for file checking */
  public static final String ERR_NOURL = "ERR_NOURL";
  /**
   * These file-check keys use the ERR_ prefix, while most other errors here use ERROR_. A lookup
   * must match the exact spelling.
   */
  public static final String ERR_NOCLIENT = "ERR_NOCLIENT";

  public static final String ERROR_FILE_CHECKING = "ERROR_FILE_CHECKING";

  public static final String NOT_ENOUGH_MEMORY = "NOT_ENOUGH_MEMORY";
  public static final String ASM_CRED_EMPTY = "ASM_CRED_EMPTY";
  public static final String NO_RUNNING_RAC_INSTANCE = "NO_RUNNING_RAC_INSTANCE";
  public static final String CONNECTION_ACQUIRE_ERROR = "CONNECTION_ACQUIRE_ERROR";

  /* TTS Messages */

  public static final String TABLESPACE_CHECK_ERROR = "TABLESPACE_CHECK_ERROR";

   /* Online TTS messages */
  public final static String CONSOLIDATE_DP_ONLINE = "CONSOLIDATE_DP_ONLINE";
  public final static String CONSOLIDATE_DP_ONLINE_DESC = "CONSOLIDATE_DP_ONLINE_DESC";
  public final static String SRC_DB_CRED = "SRC_DB_CRED";
  public final static String SRC_DB_CRED_DESC = "SRC_DB_CRED_DESC";
  public final static String SRC_HOST_CRED = "SRC_HOST_CRED";
  public final static String DEST_HOST_CRED = "DEST_HOST_CRED";
  public final static String SRC_HOST_CRED_DESC = "SRC_HOST_CRED_DESC";
  public final static String DEST_HOST_CRED_DESC = "DEST_HOST_CRED_DESC";

  /**
   * The combined phase key comes first, followed by keys for CREATE_STANDBY and CONVERT_TO_RAC
   * separately. Each of the three has its own _DESC partner.
   */
  public final static String CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE = "CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE";
  public final static String CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC = "CREATE_STANDBY_AND_CONVERT_TO_RAC_PHASE_DESC";
  public final static String CREATE_STANDBY = "CREATE_STANDBY";
  public final static String CREATE_STANDBY_DESC = "CREATE_STANDBY_DESC";
  public final static String CONVERT_TO_RAC = "CONVERT_TO_RAC";
  public final static String CONVERT_TO_RAC_DESC = "CONVERT_TO_RAC_DESC";
  public final static String SOURCE_DB_TARGET_LIST = "SOURCE_DB_TARGET_LIST";

  public final static String CREATE_CLONE = "CREATE_CLONE";
  public final static String CREATE_CLONE_DESC = "CREATE_CLONE_DESC";

  public final static String CONSOLIDATE_DP_ONLINE_POST = "CONSOLIDATE_DP_ONLINE_POST";
  public final static String CONSOLIDATE_DP_ONLINE_POST_DESC = "CONSOLIDATE_DP_ONLINE_POST_DESC";

  /**
   * This field holds "CONSOLIDATE_DP_ONLINE_POST", the value of CONSOLIDATE_DP_ONLINE_POST two
   * lines above, rather than a string of its own. Both fields therefore name one key.
   */
  public final static String STAND_BY_SWITHC_OVER = "CONSOLIDATE_DP_ONLINE_POST";
  /**
   * This key holds "CONSOLIDATE_DP_ONLINE_POST_DESC", the matching _DESC string, so it resolves
   * to the same text as CONSOLIDATE_DP_ONLINE_POST_DESC.
   */
  public final static String STAND_BY_SWITHC_OVER_DESC = "CONSOLIDATE_DP_ONLINE_POST_DESC";

  public final static String ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME = "ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME";
  public final static String ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC = "ONLINE_DBCONSOLIDATION_USING_TTS_DP_DESC";

  /* TTS  */

  public final static String DB_REF_HOST = "DB_REF_HOST";
  /**
   * The value is exactly the field name, DB_REF_HOS_DESC. It is not DB_REF_HOST with _DESC
   * appended, so any lookup uses this spelling.
   */
  public final static String DB_REF_HOS_DESC = "DB_REF_HOS_DESC";

  /**
   * Neither SOURCE field has SOURCE in its value. They hold "DB_REFHOST_OS_CREDS" and
   * "DB_REFHOST_OS_CREDS_DESC", the same values as the two fields just below. Each source field is
   * equal to its partner and resolves to the same key.
   */
  public final static String DB_REFHOST_SOURCE_OS_CREDS = "DB_REFHOST_OS_CREDS";
  public final static String DB_REFHOST_SOURCE_OS_CREDS_DESC = "DB_REFHOST_OS_CREDS_DESC";

  public final static String DB_REFHOST_OS_CREDS = "DB_REFHOST_OS_CREDS";
  public final static String DB_REFHOST_OS_CREDS_DESC = "DB_REFHOST_OS_CREDS_DESC";

  /* Source Side phase messages*/
  public final static String INNER_SOURCE_TARGET_LIST = "INNER_SOURCE_TARGET_LIST";
  public final static String INNER_SOURCE_TARGET_LIST_DESC = "INNER_SOURCE_TARGET_LIST_DESC";

  public final static String INNER_SOURCE_TARGET_LIST_HOST_CRED = "INNER_SOURCE_TARGET_LIST_HOST_CRED";
  public final static String INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC = "INNER_SOURCE_TARGET_LIST_HOST_CRED_DESC";

  public final static String INNER_DEST_TARGET_LIST = "INNER_DEST_TARGET_LIST";
  public final static String INNER_DEST_TARGET_LIST_DESC = "INNER_DEST_TARGET_LIST_DESC";
  /**
   * The destination credential keys end in CREDS, while the source side above ends in HOST_CRED.
   * The two sides do not share one suffix pattern.
   */
  public final static String INNER_DEST_TARGET_LIST_CREDS = "INNER_DEST_TARGET_LIST_CREDS";
  public final static String INNER_DEST_TARGET_LIST_CREDS_DESC = "INNER_DEST_TARGET_LIST_CREDS_DESC";

  /* DATAPUMP PHASE */
  public final static String EXPORT_IMPORT_PHASE_NAME = "EXPORT_IMPORT_PHASE_NAME";
  public final static String EXPORT_IMPORT_PHASE_DESC = "EXPORT_IMPORT_PHASE_DESC";

  public final static String COMPUTE_STEP_NAME = "COMPUTE_STEP_NAME";
  public final static String COMPUTE_STEP_DESC = "COMPUTE_STEP_DESC";

  /* INNER DIRECTIVE PHASE:DATAPUMP */
  public final static String INNER_DIRECTIVE_PHASE_SOURCE_NAME_V1 = "INNER_DIRECTIVE_PHASE_SOURCE_NAME_V1";
  /**
   * The unsuffixed field holds the _V2 value, and the _V1 field keeps the V1 string. For example,
   * INNER_DIRECTIVE_PHASE_SOURCE_NAME is "INNER_DIRECTIVE_PHASE_SOURCE_NAME_V2". Code that uses
   * the plain name gets V2, and only an explicit _V1 reference gets V1. The DESC and
   * RUN_TTS_ON_SOURCE_DISPLAY_NAME fields below follow the same split.
   */
  public final static String INNER_DIRECTIVE_PHASE_SOURCE_NAME = "INNER_DIRECTIVE_PHASE_SOURCE_NAME_V2";
  public final static String INNER_DIRECTIVE_PHASE_SOURCE_DESC_V1 = "INNER_DIRECTIVE_PHASE_SOURCE_DESC_V1";
  public final static String INNER_DIRECTIVE_PHASE_SOURCE_DESC = "INNER_DIRECTIVE_PHASE_SOURCE_DESC_V2";
  public final static String RUN_TTS_ON_SOURCE_DISPLAY_NAME_V1 = "RUN_TTS_ON_SOURCE_DISPLAY_NAME_V1";
  public final static String RUN_TTS_ON_SOURCE_DISPLAY_NAME = "RUN_TTS_ON_SOURCE_DISPLAY_NAME_V2";
  /**
   * Unlike the display name above, this description has no _V1 variant, and its value carries no
   * version suffix.
   */
  public final static String RUN_TTS_ON_SOURCE_DESCRIPTION = "RUN_TTS_ON_SOURCE_DESCRIPTION";
  public final static String DESTINATION_COMPUTE_STEP_NAME = "DESTINATION_COMPUTE_STEP_NAME";
  public final static String DESTINATION_COMPUTE_STEP_DESC = "DESTINATION_COMPUTE_STEP_DESC";
  public final static String TRANSFER_FILES = "TRANSFER_FILES";
  public final static String TRANSFER_FILES_DESC = "TRANSFER_FILES_DESC";
  /**
   * The staging variant has its own value and _DESC partner, distinct from TRANSFER_FILES above.
   */
  public final static String TRANSFER_FILES_ON_STAGING = "TRANSFER_FILES_ON_STAGING";
  public final static String TRANSFER_FILES_ON_STAGING_DESC = "TRANSFER_FILES_ON_STAGING_DESC";

  /* Destination side Phases*/

  public final static String INNER_DIRECTIVE_PHASE_DEST_NAME = "INNER_DIRECTIVE_PHASE_DEST_NAME_V2";
  /**
   * The destination side repeats the source scheme with the V2 field declared first.
   * INNER_DIRECTIVE_PHASE_DEST_NAME above holds "INNER_DIRECTIVE_PHASE_DEST_NAME_V2", while this
   * _V1 field keeps the V1 string. The DESC pair below is arranged the same way.
   */
  public final static String INNER_DIRECTIVE_PHASE_DEST_NAME_V1 = "INNER_DIRECTIVE_PHASE_DEST_NAME_V1";

  public final static String INNER_DIRECTIVE_PHASE_DEST_DESC = "INNER_DIRECTIVE_PHASE_DEST_DESC_V2";
  public final static String INNER_DIRECTIVE_PHASE_DEST_DESC_V1 = "INNER_DIRECTIVE_PHASE_DEST_DESC_V1";
  /*Run TTS On Destination*/
  public final static String RUN_TTS_ON_DEST_DISPLAY_NAME = "RUN_TTS_ON_DEST_DISPLAY_NAME_V2";
  /**
   * RUN_TTS_ON_DEST_DISPLAY_NAME above carries the _V2 value and this field the _V1. Unlike the
   * source side, the destination description also comes in two versions, with the plain name again
   * holding _V2.
   */
  public final static String RUN_TTS_ON_DEST_DISPLAY_NAME_V1 = "RUN_TTS_ON_DEST_DISPLAY_NAME_V1";

  public final static String RUN_TTS_ON_DEST_DESCRIPTION = "RUN_TTS_ON_DEST_DESCRIPTION_V2";
  public final static String RUN_TTS_ON_DEST_DESCRIPTION_V1 = "RUN_TTS_ON_DEST_DESCRIPTION_V1";

  /* Messages with respect to Source and destination SCN*/
  public final static String INNER_DIRECTIVE_SOURCE_SCN_NAME = "INNER_DIRECTIVE_SOURCE_SCN_NAME";
  public final static String INNER_DIRECTIVE_SOURCE_SCN_DESC = "INNER_DIRECTIVE_SOURCE_SCN_DESC";
  /**
   * The run-from-SCN step has its own name and description keys, separate from the inner directive
   * pair above.
   */
  public final static String RUN_FROM_SCN_SOURCE_NAME = "RUN_FROM_SCN_SOURCE_NAME";
  public final static String RUN_FROM_SCN_SOURCE_DESCRIPTION = "RUN_FROM_SCN_SOURCE_DESCRIPTION";
  /* PDB Migration steps */
  public final static String PDB_MIGRATE_INIT_COMPUTE_STEP_NAME = "PDB_MIGRATE_INIT_COMPUTE_STEP_NAME";
  /**
   * Each PDB migration step pairs a _NAME key with a _DESC key under the same stem.
   */
  public final static String PDB_MIGRATE_INIT_COMPUTE_STEP_DESC = "PDB_MIGRATE_INIT_COMPUTE_STEP_DESC";

  public final static String PDB_MIGRATION_STEP_NAME = "PDB_MIGRATION_STEP_NAME";
  public final static String PDB_MIGRATION_STEP_DESC = "PDB_MIGRATION_STEP_DESC";

  public final static String CLEAN_UP_COMPUTE_STEP_NAME = "CLEAN_UP_COMPUTE_STEP_NAME";
  public final static String CLEAN_UP_COMPUTE_STEP_DESC = "CLEAN_UP_COMPUTE_STEP_DESC";

  
  /* Messages Generated By Input Validators */
  public final static String LICENSE_ERROR = "LICENSE_ERROR";
  /**
   * Each validator value equals its field name. A key seen in output can therefore be traced
   * straight back to the field that declares it.
   */
  public final static String TTS_PHASE_EMPTY_ERROR = "TTS_PHASE_EMPTY_ERROR";
  public final static String TTS_PHASE_WRONG_ERROR = "TTS_PHASE_WRONG_ERROR";
  public final static String DIR_CHECK_UNKNOWN_ERROR = "DIR_CHECK_UNKNOWN_ERROR";
  public final static String DIR_CHECK_DOES_NOTEXIST_ERROR = "DIR_CHECK_DOES_NOTEXIST_ERROR";
  public final static String UNIQUE_DIR_ERROR = "UNIQUE_DIR_ERROR";
  public final static String CHARSET_MISMATCH = "CHARSET_MISMATCH";
  public final static String UNIQUE_PDB_ERROR = "UNIQUE_PDB_ERROR";
  public final static String PDB_GDB_NAME_MATCH = "PDB_GDB_NAME_MATCH";
  public final static String PDB_NAME_ERROR = "PDB_NAME_ERROR";
  public final static String TABLESPACE_LIST_EMPTY_ERROR = "TABLESPACE_LIST_EMPTY_ERROR";
  public final static String TABLESPACE_LIST_UNKNOWN_ERROR = "TABLESPACE_LIST_UNKNOWN_ERROR";
  public final static String TABLESPACE_LIST_READ_WRITE_ERROR = "TABLESPACE_LIST_READ_WRITE_ERROR";

  // Messages for inner Destination phase
  public final static String INNER_DEST_HOST_TARGET_LIST = "INNER_DEST_HOST_TARGET_LIST";
  /**
   * These destination-phase keys pair each label with a _DESC key. The SRC_CRED and DEST_CRED
   * variants below follow the same pattern.
   */
  public final static String INNER_DEST_HOST_TARGET_LIST_DESC = "INNER_DEST_HOST_TARGET_LIST_DESC";

  public final static String INNER_HOST_TARGET_LIST_SRC_CRED = "INNER_HOST_TARGET_LIST_SRC_CRED";
  public final static String INNER_HOST_TARGET_LIST_SRC_CRED_DESC = "INNER_HOST_TARGET_LIST_SRC_CRED_DESC";

  public final static String INNER_HOST_TARGET_LIST_DEST_CRED = "INNER_HOST_TARGET_LIST_DEST_CRED";
  public final static String INNER_HOST_TARGET_LIST_DEST_CRED_DESC = "INNER_HOST_TARGET_LIST_DEST_CRED_DESC";
  // Phases for migration using SPA
  public final static String EXECUTE_DESTINATION_SPA_POST_SCRIPT = "EXECUTE_DESTINATION_SPA_POST_SCRIPT";
  /**
   * Each SPA script step has a _DESC partner whose value is the step value with _DESC appended.
   */
  public final static String EXECUTE_DESTINATION_SPA_POST_SCRIPT_DESC = "EXECUTE_DESTINATION_SPA_POST_SCRIPT_DESC";

  public final static String EXECUTE_DESTINATION_POST_SPA_COMPARE_SCRIPT = "EXECUTE_DESTINATION_POST_SPA_COMPARE_SCRIPT";
  public final static String EXECUTE_DESTINATION_POST_SPA_COMPARE_SCRIPT_DESC = "EXECUTE_DESTINATION_POST_SPA_COMPARE_SCRIPT_DESC";

  public final static String AGENT_VERSION_LOWER_THAN_OMS_ERROR = "AGENT_VERSION_LOWER_THAN_OMS_ERROR";

  // Input Validation messages for SPA
  public final static String SPA_TASK_NAME_AND_STAGING_SCHEMA_REQD_ERROR = "SPA_TASK_NAME_AND_STAGING_SCHEMA_REQD_ERROR";
  public final static String TTS_SOURCE_DB_VERSION_ERROR = "TTS_SOURCE_DB_VERSION_ERROR";
  public final static String TTS_DESTINATION_DB_VERSION_ERROR = "TTS_DESTINATION_DB_VERSION_ERROR";
  public final static String TTS_DESTINATION_CDB_ERROR = "TTS_DESTINATION_CDB_ERROR";
  public final static String REMAP_SCHEMA_DOES_NOT_EXIST_ERROR = "REMAP_SCHEMA_DOES_NOT_EXIST_ERROR";
  public final static String SYSDBA_USER_NOT_VALID_ERROR = "SYSDBA_USER_NOT_VALID_ERROR";
  public final static String EXPORT_SCHEMA_LIST_EMPTY_ERROR = "EXPORT_SCHEMA_LIST_EMPTY_ERROR";
  /**
   * This incremental-phase key is a separate value from TTS_SOURCE_DB_VERSION_ERROR, so the two
   * cases can carry different texts.
   */
  public final static String TTS_SOURCE_DB_VERSION_INCREMENTAL_PHASE_ERROR = "TTS_SOURCE_DB_VERSION_INCREMENTAL_PHASE_ERROR";
  // For Cloning Messages
  public final static String TTS_STORAGE_TYPE_EMPTY_ERROR = "TTS_STORAGE_TYPE_EMPTY_ERROR";
  public final static String TTS_STORAGE_TYPE_INVALID_ERROR = "TTS_STORAGE_TYPE_INVALID_ERROR";
  /**
   * Only some of the step labels from here to the end have a _DESC partner.
   * EXECUTE_POST_SCRIPTS_LOOP, EXECUTE_DATAPUMP_SOURCE_PRE_SCRIPT and EXECUTE_SPA_DP do.
   * ONLINE_CONSOLIDATION_VALIDATE_AND_INIT, EXECUTE_PRE_SCRIPT_SOURCE, SWITCHOVER_JOB and
   * EXECUTE_PRE_SCRIPT_DEST do not.
   */
  public final static String DG_NOT_PER_STANDARD ="DG_NOT_PER_STANDARD";  
  public final static String NO_PRIMARY_DATABASE = "NO_PRIMARY_DATABASE";
  public final static String ERROR_ENCRYPTED_TABLESPACE = "ERROR_ENCRYPTED_TABLESPACE";
  /**
   * This is the partner of SOURCE_DB_TARGET_LIST, which is declared much earlier beside the
   * standby and RAC keys. The two are joined only by their shared stem.
   */
  public final static String SOURCE_DB_TARGET_LIST_DESC = "SOURCE_DB_TARGET_LIST_DESC";
  /**
   * The destination database credential pair uses DEST, while its source counterpart earlier uses
   * SRC.
   */
  public final static String DEST_DB_CRED = "DEST_DB_CRED";
  public final static String DEST_DB_CRED_DESC = "DEST_DB_CRED_DESC";
  public final static String ONLINE_CONSOLIDATION_VALIDATE_AND_INIT = "ONLINE_CONSOLIDATION_VALIDATE_AND_INIT"; 
  public final static String EXECUTE_PRE_SCRIPT_SOURCE = "EXECUTE_PRE_SCRIPT_SOURCE";
  public final static String SWITCHOVER_JOB = "SWITCHOVER_JOB";
  public final static String EXECUTE_POST_SCRIPTS_LOOP = "EXECUTE_POST_SCRIPTS_LOOP";
  public final static String EXECUTE_POST_SCRIPTS_LOOP_DESC = "EXECUTE_POST_SCRIPTS_LOOP_DESC";
  public final static String EXECUTE_PRE_SCRIPT_DEST = "EXECUTE_PRE_SCRIPT_DEST";
  public final static String EXECUTE_DATAPUMP_SOURCE_PRE_SCRIPT = "EXECUTE_DATAPUMP_SOURCE_PRE_SCRIPT"; 
  public final static String EXECUTE_DATAPUMP_SOURCE_PRE_SCRIPT_DESC = "EXECUTE_DATAPUMP_SOURCE_PRE_SCRIPT_DESC";
  /**
   * EXECUTE_SPA_DP differs from SPA_DP near the top only by its EXECUTE_ prefix. The two are
   * distinct strings, and each names its own key.
   */
  public final static String EXECUTE_SPA_DP = "EXECUTE_SPA_DP"; 
  public final static String EXECUTE_SPA_DP_DESC = "EXECUTE_SPA_DP_DESC";
}
