package oracle.sysman.db.rsc.config;

import java.util.ListResourceBundle;

/**
 * Texts for the Automatic Storage Management configuration pages and jobs.
 */
public class ASMConfigMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"ASMCA_NOT_EXIST", "ASMCA does not exist: {0}."},
    {"ASMSNMP_PASSWORDS_NO_MATCH", "ASMSNMP passwords do not match."},
    {"ASM_CONF_FAIL", "ASM configuration failed."},
    {"ASM_CONF_SUC", "ASM configuration completed successfully."},
    {"ASM_INST_ALREADY_RUNNING", "ASM instance is already running."},
    {"ASM_INST_MOUNT_FAIL", "ASM instance mount failed."},
    {"ASM_INST_MOUNT_SUC", "ASM instance mount completed successfully."},
    {"ASM_INST_STOP_FAIL", "ASM instance stop failed."},
    {"ASM_INST_STOP_SUC", "ASM instance stop completed successfully."},
    {"ASM_TARGETS_ADD_FAIL", "ASM targets add failed."},
    {"ASM_TARGET_ADD_SUC", "ASM target add completed successfully: {0}."},
    {"CLUSTER_HOST_NOT_EM_TARGET", "Cluster host is not EM target: {0}."},
    {"CONF_DISK_GROUP", "Configuration Disk Group"},
    {"CONF_SETTINGS", "Configuration Settings"},
    {"CREATE_ASM", "Create ASM"},
    {"CREATE_ASM_JOB_DESC", "Create ASM job description."},
    {"DEFAULT", "Default"},
    {"DG_FORSPFILE_NOT_SPECIFIED", "Disk group for the SPFILE is not specified."},
    {"DG_NAME", "Disk Group Name"},
    {"DIAG_DEST", "Diag Destination"},
    {"DISK_DISC_PATH_ALTERED", "Disk Discovery Path Altered"},
    {"DISK_GROUPS", "Disk Groups"},
    {"DISK_GROUPS_ALT_TEXT", "Disk Groups Alternate"},
    {"ERROR_FINDING_ASM_SID", "Error: finding ASM SID."},
    {"EXTERNAL", "External"},
    {"FORCE_FOR_MEMBER", "Force for Member"},
    {"HIGH", "High"},
    {"HOST_CREDS", "Host Credentials"},
    {"HOST_CREDS_ERROR", "Host Credentials"},
    {"HOST_CREDS_INSTR", "Host credentials instructions."},
    {"HOST_NOT_EM_TARGET", "Host is not EM target."},
    {"INVALID_ORACLE_HOME", "Invalid oracle home: {0}."},
    {"LARGE_POOL_LOW_LIMIT", "Large Pool Low Limit"},
    {"LARGE_POOL_SIZE", "Large Pool Size"},
    {"LP_UNSET_MEM_TARGET", "Large Pool Unset Memory Target"},
    {"MEMORY_TARGET", "Memory Target"},
    {"MEM_TARGET_LOW_LIMIT", "Memory Target Low Limit"},
    {"MEM_TARGET_ZERO", "Memory Target Zero"},
    {"NORMAL", "Normal"},
    {"NOT_SPECIFIED", "Not Specified"},
    {"NO_DISKS_FOUND", "No disks found."},
    {"NO_FORCE_FOR_NONMEMBER", "No force for nonmember."},
    {"ORACLE_HOME", "Oracle Home"},
    {"ORA_HOME_ALTER_TEXT", "Oracle Home Alter"},
    {"ORA_HOME_VERIFICATION", "Oracle Home Verification"},
    {"PASSWORD", "Password"},
    {"REVIEW", "Review"},
    {"SELECT_DESTINATION", "Select Destination"},
    {"SELECT_LISTENER", "Select listener."},
    {"SELECT_MEMBER_DISKS", "Select member disks."},
    {"SELECT_ORA_HOME", "Select Oracle home."},
    {"SHARED_POOL_LOW_LIMIT", "Shared Pool Low Limit"},
    {"SHARED_POOL_SIZE", "Shared Pool Size"},
    {"SIZE", "Size"},
    {"SPECIFY_ASMSNMP_PASSWORD", "Specify ASMSNMP password."},
    {"SPECIFY_HOST", "Specify host name(s) for database creation."},
    {"SPECIFY_SYS_PASSWORD", "Specify SYS password."},
    {"SP_UNSET_MEM_TARGET", "Shared Pool Unset Memory Target"},
    {"SYS_PASSWORDS_NO_MATCH", "SYS passwords do not match."},
    {"TARGET_TYPE_INVALID", "Error: Invalid -target_type. Possible values - <oracle_database | rac_database>."},
    {"VALIDATION_WARNING", "Validation Warning"},
  };
}
