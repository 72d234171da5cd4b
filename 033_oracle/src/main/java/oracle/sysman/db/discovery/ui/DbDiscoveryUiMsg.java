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
    {"ACCOUNT_UNLOCK_SYSDBA_CREDS_MSG", "Account unlock SYSDBA credentials: {0}"},
    {"ADD_ADW_TITLE", "Add ADW"},
    {"ADD_ATP_TITLE", "Add ATP"},
    {"ADD_DB_TITLE", "Add database"},
    {"ADD_RACDB_TITLE", "Add RAC database"},
    {"ADW", "ADW"},
    {"ASM", "ASM"},
    {"ASM_CREDS_NOT_SPECIFIED", "ASM credentials not specified: {0}"},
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
    {"DB_TEST_CONN_FAIL_MSG", "Database test connection failed: {0}."},
    {"DB_TEST_CONN_SUCCESS_MSG", "Database test connection succeeded: {0}."},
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
    {"MISSING_HTTP_PROXY_HOST", "Missing HTTP proxy host: {0}"},
    {"MISSING_HTTP_PROXY_PORT", "Missing HTTP proxy port: {0}"},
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
    {"PDBS_FOUND_SYNC_INFO_MSG", "PDBS found sync information: {0}"},
    {"PORT", "Port"},
    {"PREF_CONNECT_STRING", "Preferred connect string"},
    {"PROMOTE_TITLE", "Promote"},
    {"PROMOT_SAVE_MSG", "Promot save"},
    {"PROP_VALUE_EMPTY", "Property value empty: {0}"},
    {"PROTOCOL", "Protocol"},
    {"RACDISCOVERY_FINISHED_MSG", "Racdiscovery finished"},
    {"RACDISCOVERY_RUNNING_MSG", "Racdiscovery running"},
    {"RAC_CONFIGURE_DB_TITLE", "RAC configure database"},
    {"RAC_INSTANCES", "RAC instances"},
    {"RAC_INSTS_FOUND_SYNC_INFO_MSG", "RAC instances found sync information: {0}"},
    {"ROLE_NORMAL_VAL", "Normal"},
    {"SEARCH_CRITERIA_SELHOST_HEADER1", "Search criteria selhost header1: {0}"},
    {"SEARCH_CRITERIA_SELHOST_RADIO_OPT1", "Search criteria selhost radio opt1: {0}"},
    {"SID", "SID"},
    {"SUCCESS", "Success"},
    {"SYNC_BUTTON_INSTR_2", "Sync button 2: {0}"},
    {"SYNC_BUTTON_INSTR_3", "Sync button 3: {0}"},
    {"SYNC_BUTTON_INSTR_4", "Sync button 4: {0}"},
    {"SYNC_SUCCESS_ADD", "Sync success add: {0}"},
    {"SYNC_SUCCESS_EDIT", "Sync success edit: {0}"},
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
