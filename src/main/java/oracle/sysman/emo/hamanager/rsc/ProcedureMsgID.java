/*
 * Defines string constants whose value is, in every case, the exact text of the field's own name,
 * so each one works as a fixed identifier that other code can pass around and compare. The
 * identifiers are grouped by prefix, such as OHDP, SBDP, SRDP, SPDP, BCAM and IBKP, and most come
 * in pairs: a label key and a matching description key. There is no method and no mutable state;
 * callers read the fields directly or inherit them by implementing the interface. Field names are
 * unique within a type and each value equals its name, so no two constants share a value.
 */
package oracle.sysman.emo.hamanager.rsc;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers add nothing, and a class that implements this interface can refer to each constant by
 * its simple name. Each initializer is a compile-time constant, so the compiler copies the string
 * into every class that uses it, and those classes must be recompiled if a value here is edited.
 */
public interface ProcedureMsgID {
  /**
   * HA_APPLICATION and HA stand alone with no DESC partner. The text HA is a prefix of
   * HA_APPLICATION, so a comparison with equals tells them apart, while a startsWith check on HA
   * would match both.
   */
  public static final String HA_APPLICATION = "HA_APPLICATION";

  public static final String HA = "HA";

  /**
   * Two pairing conventions mix in the OHDP keys: in this first pair NAME is replaced by DESC,
   * while from OHDP_TARGET_LIST_OS_CREDS onward _DESC is appended to the whole base key. Code that
   * builds a description key from a label key must know which convention a given pair uses.
   */
  public static final String OHDP_DP_NAME = "OHDP_DP_NAME";
  public static final String OHDP_DP_DESC = "OHDP_DP_DESC";
  /**
   * Appending _DESC to OHDP_TARGET_LIST_OS_CREDS yields OHDP_TARGET_LIST_OS_CREDS_DESC exactly,
   * and the ROOT, OSB and OSB_HOST variants below follow the same rule. OSB_CREDS and
   * OSB_HOST_CREDS are distinct keys even though the text of one sits inside the other.
   */
  public static final String OHDP_TARGET_LIST_OS_CREDS = "OHDP_TARGET_LIST_OS_CREDS";
  public static final String OHDP_TARGET_LIST_OS_CREDS_DESC =
    "OHDP_TARGET_LIST_OS_CREDS_DESC";
  public static final String OHDP_TARGET_LIST_ROOT_CREDS =
    "OHDP_TARGET_LIST_ROOT_CREDS";
  public static final String OHDP_TARGET_LIST_ROOT_CREDS_DESC =
    "OHDP_TARGET_LIST_ROOT_CREDS_DESC";
  public static final String OHDP_TARGET_LIST_OSB_CREDS =
    "OHDP_TARGET_LIST_OSB_CREDS";
  public static final String OHDP_TARGET_LIST_OSB_CREDS_DESC =
    "OHDP_TARGET_LIST_OSB_CREDS_DESC";
  public static final String OHDP_TARGET_LIST_OSB_HOST_CREDS =
    "OHDP_TARGET_LIST_OSB_HOST_CREDS";
  public static final String OHDP_TARGET_LIST_OSB_HOST_CREDS_DESC =
    "OHDP_TARGET_LIST_OSB_HOST_CREDS_DESC";
  public static final String OHDP_HOST_TARGET = "OHDP_HOST_TARGET";
  public static final String OHDP_HOST_TARGET_DESC = "OHDP_HOST_TARGET_DESC";
  public static final String OHDP_OSB_HOST_TARGET = "OHDP_OSB_HOST_TARGET";
  public static final String OHDP_OSB_HOST_TARGET_DESC =
    "OHDP_OSB_HOST_TARGET_DESC";
  public static final String OHDP_RESTORE_ORACLE_HOME =
    "OHDP_RESTORE_ORACLE_HOME";
  public static final String OHDP_RESTORE_ORACLE_HOME_DESC =
    "OHDP_RESTORE_ORACLE_HOME_DESC";
  public static final String OHDP_COMMON_PERL_MODULE =
    "OHDP_COMMON_PERL_MODULE";
  public static final String OHDP_COMMON_PERL_MODULE_DESC =
    "OHDP_COMMON_PERL_MODULE_DESC";
  public static final String OHDP_VERIFY_STAGE_LOC_PERMISSION_HOST_CMD_STEP =
    "OHDP_VERIFY_STAGE_LOC_PERMISSION_HOST_CMD_STEP";
  public static final String OHDP_VERIFY_STAGE_LOC_PERMISSION_HOST_CMD_STEP_DESC =
    "OHDP_VERIFY_STAGE_LOC_PERMISSION_HOST_CMD_STEP_DESC";
  public static final String OHDP_VERIFY_SUDO_ACCESS_HOST_CMD_STEP =
    "OHDP_VERIFY_SUDO_ACCESS_HOST_CMD_STEP";
  public static final String OHDP_VERIFY_SUDO_ACCESS_HOST_CMD_STEP_DESC =
    "OHDP_VERIFY_SUDO_ACCESS_HOST_CMD_STEP_DESC";
  public static final String OHDP_VERIFY_DISK_HOST_CMD_STEP =
    "OHDP_VERIFY_DISK_HOST_CMD_STEP";
  public static final String OHDP_VERIFY_DISK_HOST_CMD_STEP_DESC =
    "OHDP_VERIFY_DISK_HOST_CMD_STEP_DESC";
  /**
   * This pair does not follow the append rule: OHDP_DIR_HDR_PREP_CREATE_DIR plus _DESC gives
   * OHDP_DIR_HDR_PREP_CREATE_DIR_DESC, which is not declared here. The description key beside it
   * is OHDP_DIR_DESC_PREP_CREATE_DIR_DESC, so it has to be referenced through that exact field.
   */
  public static final String OHDP_DIR_HDR_PREP_CREATE_DIR =
    "OHDP_DIR_HDR_PREP_CREATE_DIR";
  public static final String OHDP_DIR_DESC_PREP_CREATE_DIR_DESC =
    "OHDP_DIR_DESC_PREP_CREATE_DIR_DESC";
  /**
   * The PRE_112 and 112 keys are separate constants with separate descriptions; removing PRE_ from
   * OHDP_PHASE_PREREQ_FIXUP_PRE_112 gives OHDP_PHASE_PREREQ_FIXUP_112, so a caller must pass the
   * exact field it means.
   */
  public static final String OHDP_PHASE_PREREQ_FIXUP_PRE_112 =
    "OHDP_PHASE_PREREQ_FIXUP_PRE_112";
  public static final String OHDP_PHASE_PREREQ_FIXUP_PRE_112_DESC =
    "OHDP_PHASE_PREREQ_FIXUP_PRE_112_DESC";
  public static final String OHDP_PHASE_PREREQ_FIXUP_112 =
    "OHDP_PHASE_PREREQ_FIXUP_112";
  public static final String OHDP_PHASE_PREREQ_FIXUP_112_DESC =
    "OHDP_PHASE_PREREQ_FIXUP_112_DESC";
  /**
   * The stage prerequisite, plain prerequisite, EXECUTION, ONLY_EXECUTION, GENERIC and OS keys are
   * all distinct NAME/DESC pairs whose texts overlap heavily. Any match on these values therefore
   * has to compare whole strings, not substrings.
   */
  public static final String OHDP_DIR_STAGE_PREREQ_NAME =
    "OHDP_DIR_STAGE_PREREQ_NAME";
  public static final String OHDP_DIR_STAGE_PREREQ_DESC =
    "OHDP_DIR_STAGE_PREREQ_DESC";
  public static final String OHDP_DIR_PREREQ_NAME = "OHDP_DIR_PREREQ_NAME";
  public static final String OHDP_DIR_PREREQ_DESC = "OHDP_DIR_PREREQ_DESC";
  public static final String OHDP_DIR_PREREQ_EXECUTION_NAME =
    "OHDP_DIR_PREREQ_EXECUTION_NAME";
  public static final String OHDP_DIR_PREREQ_EXECUTION_DESC =
    "OHDP_DIR_PREREQ_EXECUTION_DESC";
  public static final String OHDP_DIR_PREREQ_ONLY_EXECUTION_NAME =
    "OHDP_DIR_PREREQ_ONLY_EXECUTION_NAME";
  public static final String OHDP_DIR_PREREQ_ONLY_EXECUTION_DESC =
    "OHDP_DIR_PREREQ_ONLY_EXECUTION_DESC";
  public static final String OHDP_DIR_STAGE_GENERIC_PREREQ_NAME =
    "OHDP_DIR_STAGE_GENERIC_PREREQ_NAME";
  public static final String OHDP_DIR_STAGE_GENERIC_PREREQ_DESC =
    "OHDP_DIR_STAGE_GENERIC_PREREQ_DESC";
  public static final String OHDP_DIR_STAGE_OS_PREREQ_NAME =
    "OHDP_DIR_STAGE_OS_PREREQ_NAME";
  public static final String OHDP_DIR_STAGE_OS_PREREQ_DESC =
    "OHDP_DIR_STAGE_OS_PREREQ_DESC";
  /**
   * In the _112 keys the suffix comes after NAME or DESC, so OHDP_DIR_PREREQ_NAME_112 becomes its
   * description key by replacing NAME with DESC in the middle, giving OHDP_DIR_PREREQ_DESC_112,
   * rather than by changing the end of the string.
   */
  public static final String OHDP_DIR_PREREQ_NAME_112 =
    "OHDP_DIR_PREREQ_NAME_112";
  public static final String OHDP_DIR_PREREQ_DESC_112 =
    "OHDP_DIR_PREREQ_DESC_112";
  public static final String OHDP_DIR_PREREQ_EXECUTION_NAME_112 =
    "OHDP_DIR_PREREQ_EXECUTION_NAME_112";
  public static final String OHDP_DIR_PREREQ_EXECUTION_DESC_112 =
    "OHDP_DIR_PREREQ_EXECUTION_DESC_112";
  public static final String OHDP_DIR_PREREQ_ONLY_EXECUTION_NAME_112 =
    "OHDP_DIR_PREREQ_ONLY_EXECUTION_NAME_112";
  public static final String OHDP_DIR_PREREQ_ONLY_EXECUTION_DESC_112 =
    "OHDP_DIR_PREREQ_ONLY_EXECUTION_DESC_112";
  /**
   * OHDP_PHASE_FILE_SYSTEM_RESTORE has no DESC partner here, unlike the keys around it.
   */
  public static final String OHDP_PHASE_FILE_SYSTEM_RESTORE =
    "OHDP_PHASE_FILE_SYSTEM_RESTORE";
  /**
   * From here to the end of the OHDP block every key again pairs with the same text plus _DESC.
   */
  public static final String OHDP_JOB_STEP_RESTORE_ORACLE_HOME =
    "OHDP_JOB_STEP_RESTORE_ORACLE_HOME";
  public static final String OHDP_JOB_STEP_RESTORE_ORACLE_HOME_DESC =
    "OHDP_JOB_STEP_RESTORE_ORACLE_HOME_DESC";
  public static final String OHDP_DETACH_OH_HOST_COMMAND =
    "OHDP_DETACH_OH_HOST_COMMAND";
  public static final String OHDP_DETACH_OH_HOST_COMMAND_DESC =
    "OHDP_DETACH_OH_HOST_COMMAND_DESC";
  public static final String OHDP_DIR_DEPLOY_DB = "OHDP_DIR_DEPLOY_DB";
  public static final String OHDP_DIR_DEPLOY_DB_DESC =
    "OHDP_DIR_DEPLOY_DB_DESC";
  public static final String OHDP_DIR_UPDATE_OH_TIMESTAMP =
    "OHDP_DIR_UPDATE_OH_TIMESTAMP";
  public static final String OHDP_DIR_UPDATE_OH_TIMESTAMP_DESC =
    "OHDP_DIR_UPDATE_OH_TIMESTAMP_DESC";
  public static final String OHDP_DIR_ROOT_SCRIPTS = "OHDP_DIR_ROOT_SCRIPTS";
  public static final String OHDP_DIR_ROOT_SCRIPTS_DESC =
    "OHDP_DIR_ROOT_SCRIPTS_DESC";
  public static final String OHDP_JOB_STEP_ADD_OH_TARGET =
    "OHDP_JOB_STEP_ADD_OH_TARGET";
  public static final String OHDP_JOB_STEP_ADD_OH_TARGET_DESC =
    "OHDP_JOB_STEP_ADD_OH_TARGET_DESC";
  public static final String OHDP_DIR_CLEANUP_STAGE_AREA =
    "OHDP_DIR_CLEANUP_STAGE_AREA";
  public static final String OHDP_DIR_CLEANUP_STAGE_AREA_DESC =
    "OHDP_DIR_CLEANUP_STAGE_AREA_DESC";
  /**
   * Every SBDP key ends in NAME or DESC, and each NAME key has a DESC key with the same stem.
   * After the top-level and COMPUTE_INIT pairs, each PHASE pair is followed by a JOB pair for that
   * phase, running from prescripts through database, home, archived and file backups to
   * postscripts, and then a post-backup step.
   */
  public static final String SBDP_NAME = "SBDP_NAME";
  public static final String SBDP_DESC = "SBDP_DESC";
  public static final String SBDP_COMPUTE_INIT_BACKUP_NAME =
    "SBDP_COMPUTE_INIT_BACKUP_NAME";
  public static final String SBDP_COMPUTE_INIT_BACKUP_DESC =
    "SBDP_COMPUTE_INIT_BACKUP_DESC";
  public static final String SBDP_PHASE_RUN_PRESCRIPTS_NAME =
    "SBDP_PHASE_RUN_PRESCRIPTS_NAME";
  public static final String SBDP_PHASE_RUN_PRESCRIPTS_DESC =
    "SBDP_PHASE_RUN_PRESCRIPTS_DESC";
  /**
   * The phase key says PRESCRIPTS in the plural and the job key PRESCRIPT in the singular, so one
   * cannot be derived from the other by swapping PHASE for JOB alone.
   */
  public static final String SBDP_JOB_RUN_PRESCRIPT_NAME =
    "SBDP_JOB_RUN_PRESCRIPT_NAME";
  public static final String SBDP_JOB_RUN_PRESCRIPT_DESC =
    "SBDP_JOB_RUN_PRESCRIPT_DESC";
  /**
   * Here too the phase and job stems differ, DBS_AND_OHS against DATABASE, so each must be used
   * through its own field.
   */
  public static final String SBDP_PHASE_BACKUP_DBS_AND_OHS_NAME =
    "SBDP_PHASE_BACKUP_DBS_AND_OHS_NAME";
  public static final String SBDP_PHASE_BACKUP_DBS_AND_OHS_DESC =
    "SBDP_PHASE_BACKUP_DBS_AND_OHS_DESC";
  public static final String SBDP_JOB_BACKUP_DATABASE_NAME =
    "SBDP_JOB_BACKUP_DATABASE_NAME";
  public static final String SBDP_JOB_BACKUP_DATABASE_DESC =
    "SBDP_JOB_BACKUP_DATABASE_DESC";
  public static final String SBDP_PHASE_BACKUP_ORACLE_HOME_NAME =
    "SBDP_PHASE_BACKUP_ORACLE_HOME_NAME";
  public static final String SBDP_PHASE_BACKUP_ORACLE_HOME_DESC =
    "SBDP_PHASE_BACKUP_ORACLE_HOME_DESC";
  public static final String SBDP_JOB_BACKUP_ORACLE_HOME_NAME =
    "SBDP_JOB_BACKUP_ORACLE_HOME_NAME";
  public static final String SBDP_JOB_BACKUP_ORACLE_HOME_DESC =
    "SBDP_JOB_BACKUP_ORACLE_HOME_DESC";
  public static final String SBDP_PHASE_BACKUP_ARCHIVED_NAME =
    "SBDP_PHASE_BACKUP_ARCHIVED_NAME";
  public static final String SBDP_PHASE_BACKUP_ARCHIVED_DESC =
    "SBDP_PHASE_BACKUP_ARCHIVED_DESC";
  public static final String SBDP_JOB_BACKUP_ARCHIVED_NAME =
    "SBDP_JOB_BACKUP_ARCHIVED_NAME";
  public static final String SBDP_JOB_BACKUP_ARCHIVED_DESC =
    "SBDP_JOB_BACKUP_ARCHIVED_DESC";
  public static final String SBDP_PHASE_BACKUP_FILES_NAME =
    "SBDP_PHASE_BACKUP_FILES_NAME";
  public static final String SBDP_PHASE_BACKUP_FILES_DESC =
    "SBDP_PHASE_BACKUP_FILES_DESC";
  public static final String SBDP_JOB_BACKUP_FILES_NAME =
    "SBDP_JOB_BACKUP_FILES_NAME";
  public static final String SBDP_JOB_BACKUP_FILES_DESC =
    "SBDP_JOB_BACKUP_FILES_DESC";
  /**
   * Success and failure postscripts have separate phase and job keys whose texts differ only in
   * SUCCESS versus FAILURE.
   */
  public static final String SBDP_PHASE_RUN_POSTSCRIPTS_SUCCESS_NAME =
    "SBDP_PHASE_RUN_POSTSCRIPTS_SUCCESS_NAME";
  public static final String SBDP_PHASE_RUN_POSTSCRIPTS_SUCCESS_DESC =
    "SBDP_PHASE_RUN_POSTSCRIPTS_SUCCESS_DESC";
  public static final String SBDP_JOB_RUN_POSTSCRIPT_SUCCESS_NAME =
    "SBDP_JOB_RUN_POSTSCRIPT_SUCCESS_NAME";
  public static final String SBDP_JOB_RUN_POSTSCRIPT_SUCCESS_DESC =
    "SBDP_JOB_RUN_POSTSCRIPT_SUCCESS_DESC";
  public static final String SBDP_PHASE_RUN_POSTSCRIPTS_FAILURE_NAME =
    "SBDP_PHASE_RUN_POSTSCRIPTS_FAILURE_NAME";
  public static final String SBDP_PHASE_RUN_POSTSCRIPTS_FAILURE_DESC =
    "SBDP_PHASE_RUN_POSTSCRIPTS_FAILURE_DESC";
  public static final String SBDP_JOB_RUN_POSTSCRIPT_FAILURE_NAME =
    "SBDP_JOB_RUN_POSTSCRIPT_FAILURE_NAME";
  public static final String SBDP_JOB_RUN_POSTSCRIPT_FAILURE_DESC =
    "SBDP_JOB_RUN_POSTSCRIPT_FAILURE_DESC";
  public static final String SBDP_POST_BACKUP_STEP_NAME =
    "SBDP_POST_BACKUP_STEP_NAME";
  public static final String SBDP_POST_BACKUP_STEP_DESC =
    "SBDP_POST_BACKUP_STEP_DESC";
  /**
   * Both GENERATE_STATUS keys stand alone without a DESC partner; they differ only in the closing
   * words, PROCEDURE_MANAGER or SUBMISSION_ID.
   */
  public static final String GENERATE_STATUS_NULL_PROCEDURE_MANAGER =
    "GENERATE_STATUS_NULL_PROCEDURE_MANAGER";
  public static final String GENERATE_STATUS_NULL_SUBMISSION_ID =
    "GENERATE_STATUS_NULL_SUBMISSION_ID";
  /**
   * SRDP repeats the SBDP layout for restore: a top-level pair, COMPUTE_INIT, prescripts, database
   * recovery, file restore and success and failure postscripts, each as NAME/DESC pairs. Unlike
   * SBDP, it has no post-step key.
   */
  public static final String SRDP_NAME = "SRDP_NAME";
  public static final String SRDP_DESC = "SRDP_DESC";
  public static final String SRDP_COMPUTE_INIT_RESTORE_NAME =
    "SRDP_COMPUTE_INIT_RESTORE_NAME";
  public static final String SRDP_COMPUTE_INIT_RESTORE_DESC =
    "SRDP_COMPUTE_INIT_RESTORE_DESC";
  public static final String SRDP_PHASE_RUN_PRESCRIPTS_NAME =
    "SRDP_PHASE_RUN_PRESCRIPTS_NAME";
  public static final String SRDP_PHASE_RUN_PRESCRIPTS_DESC =
    "SRDP_PHASE_RUN_PRESCRIPTS_DESC";
  public static final String SRDP_JOB_RUN_PRESCRIPT_NAME =
    "SRDP_JOB_RUN_PRESCRIPT_NAME";
  public static final String SRDP_JOB_RUN_PRESCRIPT_DESC =
    "SRDP_JOB_RUN_PRESCRIPT_DESC";
  public static final String SRDP_PHASE_RECOVERY_DBS_NAME =
    "SRDP_PHASE_RECOVERY_DBS_NAME";
  public static final String SRDP_PHASE_RECOVERY_DBS_DESC =
    "SRDP_PHASE_RECOVERY_DBS_DESC";
  public static final String SRDP_JOB_RECOVERY_DATABASE_NAME =
    "SRDP_JOB_RECOVERY_DATABASE_NAME";
  public static final String SRDP_JOB_RECOVERY_DATABASE_DESC =
    "SRDP_JOB_RECOVERY_DATABASE_DESC";
  public static final String SRDP_PHASE_RESTORE_FILES_NAME =
    "SRDP_PHASE_RESTORE_FILES_NAME";
  public static final String SRDP_PHASE_RESTORE_FILES_DESC =
    "SRDP_PHASE_RESTORE_FILES_DESC";
  /**
   * The job key says FILE in the singular while its phase key says FILES, and likewise DATABASE
   * against DBS above.
   */
  public static final String SRDP_JOB_RESTORE_FILE_NAME =
    "SRDP_JOB_RESTORE_FILE_NAME";
  public static final String SRDP_JOB_RESTORE_FILE_DESC =
    "SRDP_JOB_RESTORE_FILE_DESC";
  public static final String SRDP_PHASE_RUN_POSTSCRIPTS_SUCCESS_NAME =
    "SRDP_PHASE_RUN_POSTSCRIPTS_SUCCESS_NAME";
  public static final String SRDP_PHASE_RUN_POSTSCRIPTS_SUCCESS_DESC =
    "SRDP_PHASE_RUN_POSTSCRIPTS_SUCCESS_DESC";
  public static final String SRDP_JOB_RUN_POSTSCRIPT_SUCCESS_NAME =
    "SRDP_JOB_RUN_POSTSCRIPT_SUCCESS_NAME";
  public static final String SRDP_JOB_RUN_POSTSCRIPT_SUCCESS_DESC =
    "SRDP_JOB_RUN_POSTSCRIPT_SUCCESS_DESC";
  public static final String SRDP_PHASE_RUN_POSTSCRIPTS_FAILURE_NAME =
    "SRDP_PHASE_RUN_POSTSCRIPTS_FAILURE_NAME";
  public static final String SRDP_PHASE_RUN_POSTSCRIPTS_FAILURE_DESC =
    "SRDP_PHASE_RUN_POSTSCRIPTS_FAILURE_DESC";
  public static final String SRDP_JOB_RUN_POSTSCRIPT_FAILURE_NAME =
    "SRDP_JOB_RUN_POSTSCRIPT_FAILURE_NAME";
  public static final String SRDP_JOB_RUN_POSTSCRIPT_FAILURE_DESC =
    "SRDP_JOB_RUN_POSTSCRIPT_FAILURE_DESC";
  /**
   * SPDP holds a shorter sequence: a top-level pair, COMPUTE_INIT, one purge phase with its job,
   * and a post-purge step, all as NAME/DESC pairs.
   */
  public static final String SPDP_NAME = "SPDP_NAME";
  public static final String SPDP_DESC = "SPDP_DESC";
  public static final String SPDP_COMPUTE_INIT_PURGE_NAME =
    "SPDP_COMPUTE_INIT_PURGE_NAME";
  public static final String SPDP_COMPUTE_INIT_PURGE_DESC =
    "SPDP_COMPUTE_INIT_PURGE_DESC";
  public static final String SPDP_PHASE_PURGE_DB_BACKUP_NAME =
    "SPDP_PHASE_PURGE_DB_BACKUP_NAME";
  public static final String SPDP_PHASE_PURGE_DB_BACKUP_DESC =
    "SPDP_PHASE_PURGE_DB_BACKUP_DESC";
  public static final String SPDP_JOB_PURGE_DB_BACKUP_NAME =
    "SPDP_JOB_PURGE_DB_BACKUP_NAME";
  public static final String SPDP_JOB_PURGE_DB_BACKUP_DESC =
    "SPDP_JOB_PURGE_DB_BACKUP_DESC";
  public static final String SPDP_POST_PURGE_STEP_NAME =
    "SPDP_POST_PURGE_STEP_NAME";
  public static final String SPDP_POST_PURGE_STEP_DESC =
    "SPDP_POST_PURGE_STEP_DESC";
  /**
   * The plain credential keys use the append-_DESC rule, while SCRIPT_OS_CREDS and
   * SCRIPT_ROOT_CREDS use NAME/DESC. These keys share endings with the OHDP_TARGET_LIST ones but
   * are different strings.
   */
  public static final String DB_CREDS = "DB_CREDS";
  public static final String DB_CREDS_DESC = "DB_CREDS_DESC";
  public static final String HOST_CREDS = "HOST_CREDS";
  public static final String HOST_CREDS_DESC = "HOST_CREDS_DESC";
  public static final String OSB_CREDS = "OSB_CREDS";
  public static final String OSB_CREDS_DESC = "OSB_CREDS_DESC";
  public static final String OSB_HOST_CREDS = "OSB_HOST_CREDS";
  public static final String OSB_HOST_CREDS_DESC = "OSB_HOST_CREDS_DESC";
  public static final String SCRIPT_OS_CREDS_NAME = "SCRIPT_OS_CREDS_NAME";
  public static final String SCRIPT_OS_CREDS_DESC = "SCRIPT_OS_CREDS_DESC";
  public static final String SCRIPT_ROOT_CREDS_NAME = "SCRIPT_ROOT_CREDS_NAME";
  public static final String SCRIPT_ROOT_CREDS_DESC = "SCRIPT_ROOT_CREDS_DESC";
  /**
   * CONNECTION_ERROR has no DESC partner.
   */
  public static final String CONNECTION_ERROR = "CONNECTION_ERROR";
  public static final String BCOPC_CREATE_CONTAINER_NAME =
    "BCOPC_CREATE_CONTAINER_NAME";
  public static final String BCOPC_CREATE_CONTAINER_DESC =
    "BCOPC_CREATE_CONTAINER_DESC";
  public static final String BCAM_JOB_BACKUP_SETTINGS_NAME =
    "BCAM_JOB_BACKUP_SETTINGS_NAME";
  public static final String BCAM_JOB_BACKUP_SETTINGS_DESC =
    "BCAM_JOB_BACKUP_SETTINGS_DESC";
  /**
   * IBKP_DB_CREDS and OPCIBKP_HOST_CREDS use the append-_DESC rule, and the keys after them use
   * NAME/DESC. Abbreviated stems such as DWNLD_IBKP_SW, SAVE_BKP_STNG and CLEANUP_STG_LOC must be
   * spelled exactly as written, since each value is the literal field name.
   */
  public static final String IBKP_DB_CREDS = "IBKP_DB_CREDS";
  public static final String IBKP_DB_CREDS_DESC = "IBKP_DB_CREDS_DESC";
  public static final String OPCIBKP_HOST_CREDS = "OPCIBKP_HOST_CREDS";
  public static final String OPCIBKP_HOST_CREDS_DESC =
    "OPCIBKP_HOST_CREDS_DESC";
  public static final String OPCIBKP_CREATE_NAME = "OPCIBKP_CREATE_NAME";
  public static final String OPCIBKP_CREATE_DESC = "OPCIBKP_CREATE_DESC";
  public static final String SAVE_OPC_DATA_NAME = "SAVE_OPC_DATA_NAME";
  public static final String SAVE_OPC_DATA_DESC = "SAVE_OPC_DATA_DESC";
  public static final String SAVE_OPC_WALLET_NAME = "SAVE_OPC_WALLET_NAME";
  public static final String SAVE_OPC_WALLET_DESC = "SAVE_OPC_WALLET_DESC";
  public static final String IBKP_LIFT_NAME = "IBKP_LIFT_NAME";
  public static final String IBKP_LIFT_DESC = "IBKP_LIFT_DESC";
  public static final String OPCIBKP_CREATE_CONTAINER_NAME =
    "OPCIBKP_CREATE_CONTAINER_NAME";
  public static final String OPCIBKP_CREATE_CONTAINER_DESC =
    "OPCIBKP_CREATE_CONTAINER_DESC";
  public static final String DWNLD_IBKP_SW_NAME = "DWNLD_IBKP_SW_NAME";
  public static final String DWNLD_IBKP_SW_DESC = "DWNLD_IBKP_SW_DESC";
  public static final String SAVE_BKP_STNG_NAME = "SAVE_BKP_STNG_NAME";
  public static final String SAVE_BKP_STNG_DESC = "SAVE_BKP_STNG_DESC";
  public static final String CREATE_IBKP_CFG_NAME = "CREATE_IBKP_CFG_NAME";
  public static final String CREATE_IBKP_CFG_DESC = "CREATE_IBKP_CFG_DESC";
  public static final String RUN_IBKP_PREREQ_NAME = "RUN_IBKP_PREREQ_NAME";
  public static final String RUN_IBKP_PREREQ_DESC = "RUN_IBKP_PREREQ_DESC";
  public static final String RUN_IBKP_NAME = "RUN_IBKP_NAME";
  public static final String RUN_IBKP_DESC = "RUN_IBKP_DESC";
  /**
   * RESTORE_BKP_STNG, RESTORE_OPC_DATA and RESTORE_OPC_WALLET differ from their SAVE counterparts
   * only in the leading word.
   */
  public static final String RESTORE_BKP_STNG_NAME = "RESTORE_BKP_STNG_NAME";
  public static final String RESTORE_BKP_STNG_DESC = "RESTORE_BKP_STNG_DESC";
  public static final String SAVE_DBCS_COMP_NAME = "SAVE_DBCS_COMP_NAME";
  public static final String SAVE_DBCS_COMP_DESC = "SAVE_DBCS_COMP_DESC";
  public static final String CLEANUP_STG_LOC_NAME = "CLEANUP_STG_LOC_NAME";
  public static final String CLEANUP_STG_LOC_DESC = "CLEANUP_STG_LOC_DESC";
  public static final String RESTORE_OPC_DATA_NAME = "RESTORE_OPC_DATA_NAME";
  public static final String RESTORE_OPC_DATA_DESC = "RESTORE_OPC_DATA_DESC";
  public static final String RESTORE_OPC_WALLET_NAME = "RESTORE_OPC_WALLET_NAME";
  public static final String RESTORE_OPC_WALLET_DESC = "RESTORE_OPC_WALLET_DESC";
  /**
   * CLEANUP_STG_LOC1 is a separate key from CLEANUP_STG_LOC; the 1 comes before _NAME or _DESC, so
   * both pairs exist side by side.
   */
  public static final String CLEANUP_STG_LOC1_NAME = "CLEANUP_STG_LOC1_NAME";
  public static final String CLEANUP_STG_LOC1_DESC = "CLEANUP_STG_LOC1_DESC";

  /**
   * The DBClone prefix mixes upper and lower case, and Java string equality is case-sensitive, so
   * a lookup with DBCLONE_PREPARE_TARGET_LIST would not match this value.
   */
  public static final String DBClone_PREPARE_TARGET_LIST = "DBClone_PREPARE_TARGET_LIST";
  public static final String DBClone_PREPARE_TARGET_LIST_DESC = "DBClone_PREPARE_TARGET_LIST_DESC";

  public static final String OHAM_NAME = "OHAM_NAME";
  public static final String OHAM_DESC = "OHAM_DESC";
  public static final String OHAM_INIT_NAME = "OHAM_INIT_NAME";
  public static final String OHAM_INIT_DESC = "OHAM_INIT_DESC";

  /**
   * These BCAM keys are declared apart from BCAM_JOB_BACKUP_SETTINGS above.
   * BCAM_GENERATE_BACKUP_SETTINGS and BCAM_JOB_BACKUP_SETTINGS share the BACKUP_SETTINGS stem but
   * are distinct texts.
   */
  public static final String BCAM_STAGE_DB_LIB_NAME = "BCAM_STAGE_DB_LIB_NAME";
  public static final String BCAM_STAGE_DB_LIB_DESC = "BCAM_STAGE_DB_LIB_DESC";

  public static final String BCAM_UPDATE_SQLNET_NAME = "BCAM_UPDATE_SQLNET_NAME";
  public static final String BCAM_UPDATE_SQLNET_DESC = "BCAM_UPDATE_SQLNET_DESC";

  public static final String BCAM_CONFIGURE_WALLET_NAME = "BCAM_CONFIGURE_WALLET_NAME";
  public static final String BCAM_CONFIGURE_WALLET_DESC = "BCAM_CONFIGURE_WALLET_DESC";

  public static final String BCAM_GENERATE_BACKUP_SETTINGS_NAME = "BCAM_GENERATE_BACKUP_SETTINGS_NAME";
  public static final String BCAM_GENERATE_BACKUP_SETTINGS_DESC = "BCAM_GENERATE_BACKUP_SETTINGS_DESC";

  public static final String HCDP_COMPUTE_BACKUP_PROFILE_INFO_NAME = "HCDP_COMPUTE_BACKUP_PROFILE_INFO_NAME";
  public static final String HCDP_COMPUTE_BACKUP_PROFILE_INFO_DESC = "HCDP_COMPUTE_BACKUP_PROFILE_INFO_DESC";
  public static final String DB_PROFILE_BUILDER_DP_NAME = "DB_PROFILE_BUILDER_DP_NAME";
  /**
   * This description key ends in DESCR rather than DESC, so replacing NAME with DESC in
   * DB_PROFILE_BUILDER_DP_NAME gives DB_PROFILE_BUILDER_DP_DESC, which is not declared; callers
   * must use this field.
   */
  public static final String DB_PROFILE_BUILDER_DP_DESCR ="DB_PROFILE_BUILDER_DP_DESCR";

}
