package oracle.sysman.db.discovery.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the database discovery, manual add, promote and monitoring configuration pages. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbDiscoveryUiMsg extends ListResourceBundle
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
    {"ACCOUNT_UNLOCK_SYSDBA_CREDS_MSG", "Specify SYSDBA credentials to unlock the account {0}."},
    {"ADD_ADW_TITLE", "Add ADW"},
    {"ADD_ATP_TITLE", "Add ATP"},
    {"ADD_DB_TITLE", "Add database"},
    {"ADD_RACDB_TITLE", "Add RAC database"},
    {"ADW", "ADW"},
    {"ASM", "ASM"},
    {"ASM_CREDS_NOT_SPECIFIED", "The ASM credentials of {0} are not specified."},
    {"ATP", "ATP"},
    {"ATPD", "ATP-D"},
    {"CANCEL", "Cancel"},
    {"CHANGES_NOT_SAVED", "Changes not saved"},
    {"CHANGES_SAVED", "Changes saved"},
    {"CLUSTER_ASM", "Cluster ASM"},
    {"CLUSTER_TGT_NOT_PROMOTED_WARN", "Cluster target not promoted warning"},
    {"CONFIGURE_ADW_TITLE", "Configure ADW"},
    {"CONFIGURE_ATP_TITLE", "Configure ATP"},
    {"CONFIGURE_DB_TITLE", "Configure database"},
    {"CONNECTION_ERROR", "Connection error"},
    {"CONN_DESC", "Connection description"},
    {"CONTAINER_DB", "Container database"},
    {"CREDS_NOT_SPECIFIED", "Credentials not specified"},
    {"DB_DISCOVERY_MSG", "Database discovery"},
    {"DB_DOWN_OR_SID_OR_SERVICE_NOT_AVBL", "Database down or SID or service not available"},
    {"DB_INSTANCE", "Database instance"},
    {"DB_TEST_CONN_FAIL_MSG", "The test connection to {0} failed."},
    {"DB_TEST_CONN_SUCCESS_MSG", "The test connection to {0} succeeded."},
    {"DISC_COMPLETED", "Discovery completed"},
    {"FAILED", "Failed"},
    {"FAIL_CONNECT_SLOW_FIREWALL", "The connection could not be made in time. A firewall between the management server and the database may be slowing or blocking it."},
    {"GUIDED_DISCOVERY_TITLE", "Guided discovery"},
    {"ID_ATTRS_MATCH_ERR", "ID attributes match error"},
    {"ID_ATTRS_MATCH_ERR_PART", "ID attributes match error part"},
    {"INSUFFICIENT_MNTR_CREDS", "Insufficient monitoring credentials"},
    {"INSUFFICIENT_MNTR_CREDS_ERR", "Insufficient monitoring credentials error"},
    {"INSUFFICIENT_MNTR_CREDS_ETC", "Insufficient monitoring credentials etc"},
    {"INVALID_ARGS", "Invalid arguments"},
    {"INVALID_WALLET", "Invalid wallet"},
    {"INVALID_WALLET_LOCATION", "Invalid wallet location"},
    {"INVALID_WALLET_PASSWORD", "Invalid wallet password"},
    {"INVALID_WALLET_TYPE", "Invalid wallet type"},
    {"LSNR_MACH_NAME", "Listener machine name"},
    {"MACHINE_NAME", "Machine name"},
    {"MISSING_HTTP_PROXY_HOST", "The HTTP proxy host of {0} is not specified."},
    {"MISSING_HTTP_PROXY_PORT", "The HTTP proxy port of {0} is not specified."},
    {"MONITOR_CONFIG_SAVE_PROGRESS_MSG", "Monitor configuration save progress"},
    {"MONITOR_PASSWORD", "Monitor password"},
    {"MONITOR_ROLE", "Monitor role"},
    {"MONITOR_USERNAME", "Monitor username"},
    {"MON_CREDS_NOT_SPECIFIED", "Monitoring credentials not specified"},
    {"NO_PDBS_FOUND_SYNC_INFO_MSG", "No PDBS found sync information"},
    {"NO_RAC_INSTANCE_MESG", "No RAC instance"},
    {"NO_RAC_INSTS_FOUND_SYNC_INFO_MSG", "No RAC instances found sync information"},
    {"NO_TARGET_SELECTED_ERR_MSG", "No target selected error"},
    {"OK", "OK"},
    {"ORACLE_HOME", "ORACLE home"},
    {"ORACLE_HOME_PATH", "ORACLE home path"},
    {"PDBS_FOUND_SYNC_INFO_MSG", "{0} new pluggable databases were found."},
    {"PORT", "Port"},
    {"PREF_CONNECT_STRING", "Preferred connect string"},
    {"PROMOTE_TITLE", "Promote"},
    {"PROMOT_SAVE_MSG", "Promot save"},
    {"PROP_VALUE_EMPTY", "Specify a value for {0}."},
    {"PROTOCOL", "Protocol"},
    {"RACDISCOVERY_FINISHED_MSG", "Racdiscovery finished"},
    {"RACDISCOVERY_RUNNING_MSG", "Racdiscovery running"},
    {"RAC_CONFIGURE_DB_TITLE", "RAC configure database"},
    {"RAC_INSTANCES", "RAC instances"},
    {"RAC_INSTS_FOUND_SYNC_INFO_MSG", "{0} new cluster database instances were found."},
    {"ROLE_NORMAL_VAL", "Normal"},
    {"SEARCH_CRITERIA_SELHOST_HEADER1", "Search the hosts of the cluster {0}"},
    {"SEARCH_CRITERIA_SELHOST_RADIO_OPT1", "Only the host {0}"},
    {"SID", "SID"},
    {"SUCCESS", "Success"},
    {"SYNC_BUTTON_INSTR_2", "The monitoring user {0} is created when it does not exist."},
    {"SYNC_BUTTON_INSTR_3", "The monitoring user {0} is granted the privileges it needs."},
    {"SYNC_BUTTON_INSTR_4", "The password of the monitoring user {0} is saved with the target."},
    {"SYNC_SUCCESS_ADD", "The monitoring user {0} was added."},
    {"SYNC_SUCCESS_EDIT", "The monitoring user {0} was changed."},
    {"TARGET_ALREADY_EXISTS_MSG", "Target already exists"},
    {"TARGET_DISC", "Target discovery"},
    {"TARGET_SAVED_MSG", "Target saved"},
    {"TARGET_SAVE_MSG", "Target save"},
    {"TARGET_SAVING", "Target saving"},
    {"TEST_CONNECTION_FAIL_MSG", "Test connection failed."},
    {"TEST_CONNECTION_SUCCESS_MSG", "Test connection succeeded."},
    {"USER_NAME", "User name"},
    {"WALLET_NOT_SET", "Wallet not set"},
  };
}
