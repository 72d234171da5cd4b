package oracle.sysman.db.provisioning.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the database provisioning pages. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbProvisioningUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"CREATE_TEST_MASTER_PROFILES_SUBMIT_DP_CONFIRM", "Do you want to create test master profiles submit DP?"},
    {"CRED_DESC", "Credentials of the container database {0}"},
    {"DBCLONE_CANNOT_DELETE_TEXT", "The database {0} cannot be deleted: {1} clones were made from it."},
    {"DBCLONE_SELECT_DB_HOME_CREDS_LBL", "Dbclone select database home credentials"},
    {"DBCLONE_SELECT_DB_PRIV_CREDS_LBL", "Dbclone select database privilege credentials"},
    {"DBCLONE_SELECT_DB_SYS_CREDS_LBL", "Dbclone select database sys credentials"},
    {"DB_PROVISIONING_DISABLE_KEEP_ALIVE_CONFIRM", "Do you want to database provisioning disable keep alive?"},
    {"DB_PROVISIONING_ENABLE_KEEP_ALIVE_CONFIRM", "Do you want to database provisioning enable keep alive?"},
    {"DB_PROVISIONING_PROFILES_DELETE_CONFIRM", "Do you want to database provisioning profiles delete?"},
    {"DB_PROVISIONING_PROFILE_DEL_ISALIVE_WARN", "Database provisioning profile delete isalive warning"},
    {"DELETE_BACKUP_SUBMIT_DP_CONFIRM", "Do you want to delete backup submit DP?"},
    {"DELETE_BACKUP_SUBMIT_DP_ERROR", "Delete backup submit DP error"},
    {"DELETE_DATABASE_SUBMIT_DP_CONFIRM", "Do you want to delete database submit DP?"},
    {"DELETE_DATA_SOURCE_SUBMIT_DP_CONFIRM", "Do you want to delete data source submit DP?"},
    {"DELETE_DATA_SOURCE_SUBMIT_DP_ERROR", "Delete data source submit DP error"},
    {"DELETE_PROFILES_SUBMIT_DP_CONFIRM", "Do you want to delete profiles submit DP?"},
    {"DELETE_PROFILE_VERSION_SUBMIT_DP_ERROR", "Delete profile version submit DP error"},
    {"DELETE_PROFILE_VERSION_SUBMIT_DP_ERROR_MSG", "Delete profile version submit DP error"},
    {"ERROR_PROFILE_PERMISSION_DENIED", "Error profile permission denied"},
    {"ERROR_REFRESHING_DATA_SOURCE", "Error refreshing data source"},
    {"ERROR_REFRESHING_DATA_SOURCE_MSG", "Error refreshing data source"},
    {"ERROR_REFRESHING_SIN_PROFILE", "Error refreshing single instance profile"},
    {"ERROR_REFRESHING_SIN_PROFILE_MSG", "Error refreshing single instance profile"},
    {"ERROR_SETTING_PURGE_POLICY", "Error setting purge policy"},
    {"ERROR_SETTING_PURGE_POLICY_MSG", "Error setting purge policy"},
    {"ERROR_SETTING_SCHEDULE", "Error setting schedule"},
    {"ERROR_SETTING_SCHEDULE_MSG", "Error setting schedule"},
    {"REFRESH_DATA_SOURCE_SUBMIT_DP_CONFIRM", "The procedure to refresh the data source {0} was submitted."},
    {"REFRESH_PDB_DESC", "Refresh the pluggable database {0} from its source."},
    {"REFRESH_PDB_SUBMIT_DP_CONFIRM", "Do you want to refresh PDB submit DP?"},
    {"REFRESH_PROFILES_SUBMIT_DP_CONFIRM", "The procedure to refresh the {0} profiles was submitted."},
    {"SSA_DBAAS_CLONE_DATAGUARD_STATUS", "Ssa dbaas clone dataguard status"},
    {"SUCCESS_SETTING_PURGE_POLICY", "Success setting purge policy"},
    {"SUCCESS_SETTING_PURGE_POLICY_MSG", "Success setting purge policy"},
    {"SUCCESS_SETTING_SCHEDULE", "Success setting schedule"},
    {"SUCCESS_SETTING_SCHEDULE_MSG", "Success setting schedule"},
    {"USED_BY_DATABASES_TITLE", "Used by databases"},
  };
}
