package oracle.sysman.db.rsc.net;

import java.util.ListResourceBundle;

/**
 * Texts for the Oracle Net administration pages: listeners, naming, profiles, net services, group
 * copy and the Net login.
 */
public class NetMsg extends ListResourceBundle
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
    {"ACTION_ACTIVITY_HEADER", "Action Activity"},
    {"ACTION_FAIL", "Action failed."},
    {"ACTION_SUCC", "Action completed successfully."},
    {"ACTION_UPDATE", "Action Update ({0}, {1}, {2}, {3})"},
    {"APPLY_ERROR", "Error Applying Changes"},
    {"CHANGE_CONFIG_LOC_TITLE", "Change Configuration Location"},
    {"CLUSTER_OPTION", "Cluster Option"},
    {"COMPLIANCE_SCORE", "Compliance Score"},
    {"COMPLIANCE_STANDARD_NAME", "Compliance Standard Name"},
    {"CONFIG_FILE_LOC", "Configuration File Location"},
    {"CONFIG_LOC", "Configuration Location"},
    {"CONFIRMATION", "Confirmation"},
    {"CREATE_ERROR", "Creation Error"},
    {"CREDENTIAL_ERROR", "Credential Error"},
    {"DELETE_NAME_INVALID_CHARS", "Unable to delete Net Service Name \"{0}\". Non-ASCII characters are not allowed."},
    {"ERROR_TITLE", "Error"},
    {"ERR_GET_DATA_FROM_REPOS", "Error: get data from repository ({0}, {1})."},
    {"ERR_TARGET_DOES_NOT_EXIST", "Error: target does not exist: {0}."},
    {"FILELOC_NOT_AVAILABLE", "File location is not available ({0}, {1})."},
    {"GROUP_COPY_JOB_SUBMITTED", "Group copy job submitted."},
    {"GROUP_COPY_PAGE1_TITLE", "Group Copy Page 1"},
    {"HOST_CONTEXT", "Host Context"},
    {"HOST_LSNROWNER_DIFFERENT", "Host Listener Owner Different"},
    {"INCIDENTS_HEADER", "Incidents"},
    {"INFO_TITLE", "Information"},
    {"INVALID_CREDENTIALS", "Invalid credentials: {0}."},
    {"INVALID_INPUT_SPECIAL_CHARS_FOUND", "Invalid input special characters found."},
    {"JOB_NAME_EMPTY", "A job name is required."},
    {"LAST_EVAL_DT", "Last Evaluation Date"},
    {"LDAP", "LDAP"},
    {"LISTENER", "listener"},
    {"LOCAL_NAMING", "Local Naming"},
    {"LOCAL_OPTION", "Local Option"},
    {"LOG_OUTPUT_HDR", "Log Output"},
    {"NAME_ALREADY_EXISTS", "Already already exists: {0}."},
    {"NAME_INVALID_CHARS", "Invalid characters: {0}."},
    {"NET_LOGIN_DESC", "Oracle Net login description."},
    {"NET_LOGIN_TITLE", "Oracle Net Login"},
    {"NET_LOGIN_USERNAME", "Oracle Net Login User Name"},
    {"NET_SERVICE_ADMIN_HDR", "Oracle Net Service Administration"},
    {"NET_SESSION_TIMEOUT", "Oracle Net Session Timeout"},
    {"NET_SESSION_TIMEOUT_TITLE", "Oracle Net Session Timeout"},
    {"NOT_SUPP_CONFIG", "Not supported configuration ({0}, {1}, {2})."},
    {"NO_COMPLIANCE_DATA", "No compliance data."},
    {"NO_CONFIG_FILE_AVAILABLE", "No configuration file available: {0}."},
    {"NO_CONFIG_LOC", "No configuration location."},
    {"NO_DEST_PATH", "No destination path: {0}."},
    {"NO_NET_LOGIN_PSWD", "No Oracle Net login password."},
    {"NO_NET_LOGIN_USERNAME", "No Oracle Net login user name."},
    {"NO_RESULT_TO_SAVE", "No result to save: {0}."},
    {"NO_SEARCH_CONDUCTED", "(No search conducted)"},
    {"NO_SEARCH_RES", "No search resource."},
    {"NO_SOURCE_FILE_SELECTED", "No source file selected."},
    {"NO_TARGET_SELECTED", "No target selected."},
    {"OID_USER", "OID User"},
    {"ORACLE_HOME", "Oracle Home Directory"},
    {"PLEASE_CORRECT_ERROR", "Please correct the following error:"},
    {"POLICY_VOILATION_HDR", "Policy Violation"},
    {"PROCESSING_HDR", "Processing: {0}"},
    {"PROGRESSING_MSG", "Progressing: {0}."},
    {"PROMPT_CLUSTER", "Prompt cluster."},
    {"RELATED_INCIDENTS_HEADER", "Related Incidents"},
    {"SAVE_MSG", "Save Message"},
    {"SCAN_CLUSTER_OPTION", "SCAN Cluster Option ({0}, {1})"},
    {"SCAN_LOCAL_OPTION", "SCAN Local Option"},
    {"SCAN_PROMPT_CLUSTER", "SCAN prompt cluster."},
    {"SEARCH", "Search"},
    {"SEE_DETAILS_MSG", "See details: {0}."},
    {"SPECIFY_HOST_CREDENTIALS", "Host Credentials"},
    {"START", "Start"},
    {"STOP", "Stop"},
    {"SURE_DELETE", "Are you sure you want to delete {0} {1}?"},
    {"TNS_ADMIN_NOT_AVAILABLE", "TNS administration is not available: {0}."},
    {"VALIDATION_ERROR", "Validation error"},
    {"VIEW_DETAILS_HDR", "View Details"},
    {"VOILATION_COUNT", "Violation Count"},
  };
}
