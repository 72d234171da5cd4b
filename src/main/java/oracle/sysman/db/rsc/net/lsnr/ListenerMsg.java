/*
 * Supplies the English text for the listener administration pages: tab and page titles, column
 * headers, field labels, validation errors, and the confirmation, progress and result messages for
 * start, stop, restart, logging, tracing, password and target operations. As a ListResourceBundle,
 * it lets Java's ResourceBundle machinery call getContents to load the key/value table held in the
 * static contents array, and later getString or getObject lookups are answered from that loaded
 * table. Callers pick text by its string key. Many values carry numbered placeholders such as {0}
 * and {1}, which the bundle returns unfilled for the caller to substitute. The class keeps no
 * state of its own beyond the shared array and whatever the base class builds from it.
 */
package oracle.sysman.db.rsc.net.lsnr;

import java.util.ListResourceBundle;

/**
 * This class specifies the message to be used within the Listener Page
 *
 */
public class ListenerMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when the first key lookup on a bundle instance needs its table;
   * application code does not normally call it directly. The base class walks each row, takes
   * element 0 as the key and element 1 as the value, and stores the pair in its own internal map.
   * A null key or null value in any row raises NullPointerException at that load step, not when
   * the class is defined. Because the map is built once per instance, the array returned here is
   * read only on that first lookup, and later lookups never call back into this method.
   */
  public Object[][] getContents()
  {
    // Returns the class-wide array itself rather than a copy, so every instance of this bundle
    // loads from the same rows.
    return contents;
  }

  /**
   * Each row is a two-element pair, a key followed by its English text. Keys are matched exactly
   * and case-sensitively, so cluster_resource_name, isHasManaged and 2HRS must be requested in
   * exactly that spelling. Row order, blank lines and the group comments have no effect on lookup.
   * A key missing from this table makes getString throw MissingResourceException unless a parent
   * bundle supplies it. Example: looking up LSN_SUC_DELETE_MSG returns the text with {0} left in
   * place, and a caller that passes it to MessageFormat with the argument LISTENER gets: Listener
   * "LISTENER" has been successfully deleted.
   */
  static final Object[][] contents = {
    {"LISTENER_NOT_UPDATED", "No change was done on the listener object. So it was not modified."},
    {"LSN_SUC_DELETE_MSG", "Listener \"{0}\" has been successfully deleted."},

    // lists of tabs related data
    {"GENERAL_TAB", "General"},
    {"AUTHENTICATION_TAB", "Authentication"},
    {"LOG_TRACE_TAB", "Logging & Tracing"},
    {"DB_SERVICES_TAB", "Static Database Registration"},
    {"OTHER_SERVICES_TAB", "Other Services"},

    // lists of fields and others in home page
    {"LISTENERS_NAME_COL", "Name"},
    {"LISTENERS_ADDRESS_COL", "Protocol Details"},
    {"LISTENERS_SERVICES_COL", "Database Services"},
    {"ADVANCED_SERVICES", "Advanced Services"},
    {"LISTENER_STATUS_COL", "Status"},
    {"LISTENER_ISTARGET_COL", "Enterprise Manager Target"},
    {"YES_LSN_TARGET", "Yes"},
    {"NO_LSN_TARGET", "Not a target"},
    {"STOP", "Stop"},
    {"START", "Start"},
    {"RESTART", "Restart"},
    {"CHANGE_STATE", "Start/Stop"},
    {"CRS_REGISTER", "Clusterware register"},
    {"CHANGE_STATE_CONFIRMATION", "Start/Stop: Confirmation"},
    {"CHANGE_TRACE", "Change Tracing"},
    {"CHANGE_LOGGING", "Change Logging"},
    {"LSNRCTRL_STATUS", "Show Listener Control Status"},
    {"LISTENER_STATUS_STARTED", "Started"},
    {"LISTENER_STATUS_STOPPED", "Stopped"},
    {"LISTENER_STATUS_PASSWORD_PROTECTED", "Password Protected"},
    {"PASSWORD_CHANGED_TIP", "The password change will be propagated "},
    {"LISTENERS_HDR", "Listeners: {0}"},
    {"LISTENERS_HDR_DESC", "These are the listeners. You can edit, add, delete, start, stop, or reload a listener."},
    {"ADDRESSES_HDR", "Addresses"},
    {"ADD_ADDR_DESC", "Add protocol"},

    // lists of fields and others in create/edit page
    {"LISTENER_PAGE_HDR_CREATE", "Create Listener"},
    {"LISTENER_PAGE_HDR_EDIT", "Edit Listener: {0}"},
    {"LISTENERS_PROTOCOL_COL", "Protocol"},
    {"DETAILS", "Protocol Details"},
    {"NAME_FIELD", "Listener Name"},
    {"NO_ADDRESS", "Listener must have at least one listener address."},
    {"NO_NAME", "Listener name cannot be blank."},
    {"LOG_DISABLED", "Logging Disabled"},
    {"LOG_ENABLED", "Logging Enabled"},
    {"LOG_FILE", "Log File"},
    {"NO_LOG_FILE", "Log file cannot be blank."},
    {"TRACE_DISABLED", "Tracing Disabled"},
    {"TRACE_ENABLED", "Tracing Enabled"},
    {"TRACE_FILE", "Trace File"},
    {"NO_TRACE_FILE", "Trace file cannot be blank."},
    {"TRACE_LEVEL", "Trace Level"},
    {"TRACE_LEVEL_DESC", "Select a trace level."},
    {"TRACE_LEVEL_DESC_USER", "Basic information useful for identifying user-induced error conditions"},
    {"TRACE_LEVEL_DESC_ADMIN", "Detailed information useful for identifying installation-specific problems"},
    {"TRACE_LEVEL_DESC_SUPPORT", "Trace information useful for Oracle Support Services"},
    {"TRACE_LEVEL_OFF", "Disable tracing"},
    {"TRACE_LEVEL_USER", "User"},
    {"TRACE_LEVEL_ADMIN", "Administrator"},
    {"TRACE_LEVEL_SUPPORT", "Support"},
    {"LOGGING", "Logging"},
    {"TRACING", "Tracing"},

    // for db services page
    {"STATIC_SERVICE_REG_HDR", "Static Service Registration"},
    {"STATIC_SERVICE_REG_DESC", "Configure the static registration of databases for the listener. Database information for Oracle8i or later releases is dynamically registered with the listener during instance startup. Therefore, static registration is not required for these releases, unless you require remote database startup from other than Oracle Enterprise Manager. Click Help for more details."},
    {"DB_SERVICE", "A Database Service"},
    {"CREATE_DB_SERVICE", "Add Database Service"},
    {"EDIT_DB_SERVICE", "Edit Database Service"},
    {"OTHER_SERVICE", "Other Service"},
    {"CREATE_OTHER_SERVICE", "Create Other Service"},
    {"EDIT_OTHER_SERVICE", "Edit Other Service"},
    {"SELECT_DB_SERVICE_RADIO", "Select a database Service"},
    {"SELECT_DB_SERVICE_DESC", "Select a database from the list of registered database targets below."},
    {"SPECIFY_DB_SERVICE", "Specify a service"},
    {"GLOBAL_DATABASE_NAME", "Service Name"},
    {"NO_GDN", "A valid Service Name is required."},
    {"GLOBAL_DATABASE_NAME_COL", "Service Name"}, 
    {"ORACLE_HOME", "Oracle Home Directory"},
    {"NO_OH", "Please specify Oracle Home Directory."},
    {"ORACLE_HOME_COL", "Oracle Home Directory"},
    {"COL", "Oracle System Identifier (SID)"},
    {"SID", "Oracle System Identifier (SID)"},
    {"NO_SID", "A valid Oracle System Identifier (SID) is required."},

    // for other services
    {"OTHER_SERVICES_BTN", "Other Services"},
    {"OTHER_SERVICES_DESC", "The Other Services tab enables you to specify the non-database services for which the listener is to receive connect requests. Non-database services can be external procedures or Heterogeneous Services. Click Help for more details."},
    {"PROGRAM_NAME", "Program Name"},
    {"NO_PROGRAM_NAME", "A valid program name is required."},
    {"PROGRAM_NAME_COL", "Program Name"},
    {"PROGRAM_ARG_ZERO", "Program Argument Zero"},
    {"PROGRAM_ARGS", "Program Arguments"},

    // for environment variables
    {"ENV_HDR", "Environment Variables"},
    {"ENV_VAR_DESC", "Enter any environment variables that should be set prior to starting the service."},
    {"ENV_VALUE_EMPTY", "One of the environment variables value is empty."},
    {"ENV_NAME_COL", "Name"},
    {"ENV_VALUE_COL", "Value"},
    {"ENV_ROW_DELETE", "Delete"},

    // messages and texts
    {"LSN_CONFIG_ERROR_TITLE", "Listener Administration Error Message"},
    {"LSN_CONFIG_ERROR", "Listener administration cannot be performed, as this Oracle Home \"{0}\" is not a server installation."},
    {"LSN_STATUS_CHANGE_ERROR_TITLE", "Listener Start/Stop Error"},
    {"LISTENER_TARGET_DEL_CONFIRMATION", "Are you sure you want to remove target {0} ({1}) and delete the listener entry from the listener.ora file {2}?"},
    {"CURRENT_STATUS", "Current Status"},
    {"LSN_TNS_ADMINISTRATION", "Administration"},
    {"LSN_TNS_ADMIN_LOC", "LISTENER.ORA Location"},
    {"LSN_TNS_ADDRESS", "Net Address"},
    {"LSN_ALIAS", "Alias"},
    {"LSN_HOST", "Host"},
    {"LSN_TNS_PING_MS", "TNS Ping (ms)"},
    {"LSN_EST_CONN_MIN", "Established Connections per minute"},
    {"LSN_REFUSE_CONN_MIN", "Refused Connections per minute"},
    {"LSN_OUTSTANDING_ALERTS", "Total Outstanding Alerts"},
    {"LSN_SERVICED_DBS", "Serviced Databases"},
    {"LISTENER", "listener"},
    {"ERR_OCCUR", "An error has occurred!"},
    {"NO_DB_SERVICES_FOUND", "( No databases serviced. )"},
    {"ERROR_TITLE", "Error Message"},
    {"UPDATE_TITLE", "Update Message"},
    {"CREATION_TITLE", "Creation Message"},
    {"LSN_SUC_CREATION_MSG", "Listener \"{0}\" created successfully."},
    {"LSN_FAIL_CREATION_MSG", "Listener \"{0}\" creation failed."},
    {"LSN_SUC_UPDATE_MSG", "Listener \"{0}\" updated successfully."},
    {"LSN_FAIL_UPDATE_MSG", "Listener \"{0}\" update failed."},
    {"VIEW_DETAIL", "View Details"},
    {"LSN_TARGET_STATUS_CHANGE_NOTE", "Note that the current status on this page gets updated when the new status information is uploaded into the repository."},

    // for listener operation processing page
     

    {"CURRENT_STATE_HEADER", "Action on Listener {0}: Confirmation"},
    {"CURRENT_STATUS_ERROR", "Error in getting the current state of listener {0} : {1}"},
    {"ACTIVITY_NAME", "{0} for {1}"},

    {"START_OPERATION_CNFM_SUCC", "Listener \"{0}\" has been successfully started."},
    {"START_OPERATION_CNFM_FAIL", "Listener \"{0}\" could not be started."},
    {"START_PROCESS_NAME", "Start Listener"},
    {"START_PROCESSING_DESC", "Listener start is in progress."},
    {"START_PROCESS_DESC", "Starting listener {0}"},

    {"STOP_OPERATION_CNFM_SUCC", "Listener \"{0}\" has been successfully stopped."},
    {"STOP_OPERATION_CNFM_FAIL", "Listener \"{0}\" could not be stopped."},
    {"STOP_PROCESS_NAME", "Stop Listener"},
    {"STOP_PROCESSING_DESC", "Listener stop is in progress."},
    {"STOP_PROCESS_DESC", "Stopping listener {0}."},

    {"RESTART_OPERATION_CNFM_SUCC", "Listener \"{0}\" has been successfully restarted."},
    {"RESTART_OPERATION_CNFM_FAIL", "Listener \"{0}\" could not be restarted."},
    {"RESTART_PROCESS_NAME", "Restart Listener"},
    {"RESTART_PROCESSING_DESC", "Listener restart is in progress."},
    {"RESTART_PROCESS_DESC", "Restarting listener {0}."},

    {"LOG_ENABLE_OPERATION_CNFM_SUCC", "Logging for listener \"{0}\" has been successfully enabled."},
    {"LOG_ENABLE_OPERATION_CNFM_FAIL", "Logging for listener \"{0}\" could not be enabled."},
    {"LOG_ENABLE_PROCESS_NAME", "Enable Listener Logging"},
    {"LOG_ENABLE_PROCESSING_DESC", "Listener log enablement is in progress."},
    {"LOG_ENABLE_PROCESS_DESC", "Enabling listener logging for listener {0}."},

    {"LOG_DISABLE_OPERATION_CNFM_SUCC", "Logging for listener \"{0}\" has been successfully disabled."},
    {"LOG_DISABLE_OPERATION_CNFM_FAIL", "Logging for listener \"{0}\" could not be disabled."},
    {"LOG_DISABLE_PROCESS_NAME", "Disable Listener Logging"},
    {"LOG_DISABLE_PROCESSING_DESC", "Listener log disablement is in progress."},
    {"LOG_DISABLE_PROCESS_DESC", "Disabling logging for listener {0}."},

    {"TRACE_LEVEL_OPERATION_CNFM_SUCC", "Tracing for listener \"{0}\" has been successfully set at level \"{1}\"."},
    {"TRACE_LEVEL_OPERATION_CNFM_FAIL", "Tracing for listener \"{0}\" could not be set at level \"{1}\"."},
    {"TRACE_DISABLE_OPERATION_CNFM_SUCC", "Tracing for listener \"{0}\" has been successfully disabled."},
    {"TRACE_DISABLE_OPERATION_CNFM_FAIL", "Tracing for listener \"{0}\" could not be disabled."},
    {"TRACE_LEVEL_PROCESS_NAME", "Set Listener Trace Level"},
    {"TRACE_DISABLE_PROCESS_NAME", "Disable Tracing"},
    {"TRACE_LEVEL_PROCESSING_DESC", "Set listener trace level is in progress."},
    {"TRACE_DISABLE_PROCESSING_DESC", "Disable listener tracing is in progress."},
    {"TRACE_LEVEL_PROCESS_DESC", "Setting tracing for listener {0} at level \"{1}\"."},
    {"TRACE_DISABLE_PROCESS_DESC", "Disabling tracing for the listener {0}."},

    {"LSNRCL_STATUS_TITLE", "Listener Control Status"},
    {"LSNRCL_STATUS_PROCESSING_DESC", "Get listener control status is in progress."},
    {"LSNRCL_STATUS_PROCESS_DESC", "Getting listener control status for listener {0}."},

    {"MK_TARGET_OPERATION_CNFM_SUCC", "Listener \"{0}\" has been successfully made an Enterprise Manager listener target \"{1}\"."},
    {"MK_TARGET_OPERATION_CNFM_FAIL", "Listener \"{0}\" could not be made an Enterprise Manager listener target \"{1}\"."},
    {"MK_TARGET_PROCESSING_DESC", "Listener target creation is in progress."},
    {"MK_TARGET_PROCESS_DESC", "Making Enterprise Manager listener target for listener {0}."},

    {"IS_A_TARGET_MSG", "Listener {0} is already a Enterprise Manager Target."},
    {"IS_A_TARGET_STATE", "Already A Target"},
    {"NO_TARGET_STATE", "Not A Target"},

    {"START_STATE", "Started"},
    {"STOP_STATE", "Stopped"},
    {"LOG_ENABLE_OP", "Enable Logging"},
    {"LOG_DISABLE_OP", "Disable Logging"},
    {"SET_TRACE_OP", "Set Tracing Level"},
    {"LOG_ENABLE_STATE", "Logging Enabled"},
    {"LOG_DISABLE_STATE", "Logging Disabled"},
    {"TRACE_ENABLE_STATE", "Tracing Enabled at level {0}"},
    {"TRACE_DISABLE_STATE", "Tracing Disabled"},
    {"LISTENER_DOWN_STATE", "Listener is down, no state obtained."},
    {"LISTENER_DOWN_TIP", "A \"Listener Target\" at a specified 'Host' and 'Port', is considered 'UP' only when a listener is running at that end-point, and, the \"Listener Parameter File\" in the output of the command: \"lsnrctl status <listener_name>\", also matches the \"LISTENER.ORA Location\" specified in the target's configuration."},
    {"LISTENER_DOWN_LIST_PAGE_TIP", "A listener process is identified by the listening end-points ( 'Host' and 'Port'), along with the other parameters like, logging and tracing levels, log/trace directories etc. All these parameters are defined in the \"Listener Parameter File\" (listener.ora). This page shows the status of a listener as \"Started\" only when the listener is running, and has been started using the \"Listener Parameter File\" at the same location as shown above."},
    {"NO_STATE_CHANGE_REASON", "Above operation cannot be performed because {0}."},
    {"NO_STATE_CHANGE", "Above operation cannot be performed."},
    {"CURRENT_STATUS", "Current Status"},
    {"OPERATION", "Operation"},
    {"CONFIRM_OPERATION", "Are you sure you want to perform this operation?"},
    {"CANNOT_CHANGE_TRACING", "Cannot change tracing because listener {0} is down."},
    {"CANNOT_CHANGE_LOGGING", "Cannot change logging because listener {0} is down."},
    {"MAKE_TARGET", "Make Enterprise Manager Target"},
    {"CANNOT_MAKE_TARGET", "Listener {0} cannot be made Enterprise Manager target because there is no TCP/IP port."},
    {"LISTENER_PROCESS_TIP", "A listener process behaviour and identity is defined by not just the listening end-points (the 'Host' and 'Port'), but also by the \"Listener Parameter File\" (listener.ora) which was used to start the listener process. The  \"Listener Parameter File\" defines parameters like, logging and tracing levels, log/trace directories etc. in addition to the listening end-points, and hence, its location is essential for EM to uniquely identify a \"Listener Target\"."},
    {"LISTENERS_PAGE", "the listeners page"},
    {"LISTENER_HOME_PAGE", "the listener homepage"},
    {"IN_CONSISTENT_LSNR_STATUS", "This is the correct current listener status, although it does not match the current status in {0}."},

    {"APPLY_OPTION_HDR", "Edit Confirmation: {0}"},
    {"APPLY_OPTION_DESC", "Choose whether or not you want the listener to be restarted."},
    {"RESTART_LSN_OPTION", "Restart"},
    {"RESTART_LSN_OPTION_TIP", "If the listener is not stopped and restarted, the changes will not take effect."},
    {"RESTART_PROTOCL_CHANGED_TIP", "Because you have changed the address list, the listener will be stopped before the changes are applied."},
    {"PROTOCL_CHANGED_TIP", "The listener is target thus changes to Name or Address List has to be propagated ."},
    {"NO_RESTART_LSN_OPTION", "Don't Restart"},
    {"NO_RESTART_LSN_OPTION_TIP", "The listener will not be running after the change is made."},
    {"TARGET_UPDATE", "Update Enterprise Manager Target Property."},
    {"TARGET_UPDATE_TIP", "This listener is an Enterprise Manager Listener target \"{0}\". The port of the listener has been changed to {1}. Hence, the PORT property of the target will also be updated to {1}. The current value is {2}."},
    {"TARGET_NO_PORT", "This listener is an Enterprise Manager Listener target. The changes cannot save, as there is no TCP/TCPS protocol for the listener target. You need to revert back the changes or add a TCP or TCPS protocol."},
    {"APPLY_ERROR", "Error Applying Changes"},
    {"CREATE_ERROR", "Creation Error"},
    {"SAVE_MSG", "Save Message"},
    {"TARGET_CREATED_SUCC", "Enterprise Manager listener target {0} has been created successfully."},
    {"TARGET_CREATED_FAILED", "Listener target {0} creation failed, reason :{1}."},
    {"TARGET_UPDATE_SUCC", "Listener target {0} updated successfully. Port is updated to {1}"},
    {"TARGET_UPDATE_FAILED", "Listener target {0} update failed. Port cannot be updated to {1}. Reason: {2}."},
    {"LSN_TARGET_NAME", "Listener Target Name"},
    {"LSN_TARGET_NAME_HDR", "Enter a name for the listener target that will uniquely identify it in Enterprise Manager. Target names cannot be duplicated within the same target type."},

    {"CLUSTER_LSN_TARGET_FORMAT_PROMT", "Host name will be appended to listener target name specified below , in case you choose make target at cluster level ."},

    {"STOP_FOR_PROT_CHANGE", "Stopping listener for protocol change"},
    {"OLD_PASSWORD_INCORRECT", "Old password provided is incorrect."},
    {"OLD_PASSWORD_INCORRECT_INLSNRCTL", "Old password provided is incorrect when verifying with listener control."},
    {"INCORRECT_PASSWORD", "Incorrect Password."},
    {"OLD_PASSWORD", "Old Password"},
    {"NEW_PASSWORD", "New Password"},
    {"CONFM_PASSWORD", "Confirm Password"},
    {"PASSWORDS_DONOT_MATCH", "The new and confirmed password must be the same."},
    {"RESTART_PASSWORD_CHANGED_TIP", "As password has changed, the listener will be stopped before changes are applied."},

    {"LSNR_PSWD_HDR", "Provide password for the listener \"{0}\"."},

    {"NO_PASS_RQD", "Do not require password for listener operations"},
    {"PASS_RQD", "Require a password for listener operations"},

    {"NEW_PASSWORD_NEEDED", "Password is required. Provide a new password and confirm it."},
    {"PROVIDE_NEW_PASSWORD_HDR", "Provide a new password, and then confirm it."},
    {"CHANGE_PASSWORD_HDR", "To change the password, provide old and new passwords."},

    {"LISTENER_CREDENTIAL_TITLE", "Listener Login"},

    {"LISTENER_CREATE_ERROR", "Error in getting data for creating new listener. Check if the listener.ora location \"{0}\" is a valid one."},
    {"LISTENER_INIT_ERROR", "Error in getting data for listener \"{0}\". Check if the listener.ora file at \"{1}\" contains this listener."},
    {"LISTENERS_INIT_ERROR", "Error in initializing listeners {0}."},

    {"ADDRESS_DESC", "Listener must have at least one address. If address is changed, listener will be stopped before applying changes."},
    {"LSNRCTL_OUTPUT", "Listener Control (lsnrctl) Output"},
    {"LISTENER_PORT_OCCUPIED_ERROR", "The port \"{0}\" is already occupied by \"{1}\""},
    {"TARGET_STATE", "State"},
    {"LISTENER_TARGET_EXISTS", "The Target Name {0} already exists"},
    {"LISTENER_NO_VALID_TGT_NAME", "A valid Target Name is required."},

    {"ESTCONNS", "Established Connections"},
    {"REFCONNS", "Refused Connections"},

    {"CHART", "Listener Performance Chart"},
    {"2HRS", "Last 2 hours"},
    {"12HRS", "Last 12 hours"},
    {"7DAYS", "Last 7 days"},
    {"TIME", "Time"},
    {"DATE", "Date"},
    {"YAXIS", "Avg. Connections per minute"},
    {"VIEW", "View Data"},
    {"PRESENTATION", "Presentation"},
    {"IMAP", "IMAP"},

    {"TARGET_UPDATE_LSNR_RENAME_TIP", "This listener is an Enterprise Manager Listener target \"{0}\". The name of the listener has been changed to {1}. Hence, the LSNRNAME property of the target will also be updated to {1}. The current value is {2}."},
    {"TARGET_UPDATE_PORT_LSNRNAME_TIP", "This listener is an Enterprise Manager Listener target \"{0}\". The name of the listener has been changed to {1}. Hence, the LSNRNAME property of the target will also be updated to {1}. The current value is {2}. The port of the listener has been changed to {3}. Hence, the PORT property of the target will also be updated to {3}. The current value is {4}."},

    {"LSNR_SEGMENT_HEADER", "Listener Operations"},
    {"EXECUTE_START", "Start"},
    {"EXECUTE_STOP", "Stop"},
    {"VIEW_CONF_DETAILS", "View Configuration"},
    {"TEXT_FOR_SEGMENT_TABLE", "The table shows all the Listener targets in the Group: {0}"},
    {"LSNR_ACTION_TITLE", "{0}: {1}"},
    {"PROC_EXECUTING_CMD", "Processing: Executing Listener Command"},
    {"PROC_LAUNCH_CMD", "Processing: Getting Listener targets status"},
    {"PROC_EXE_INSTR_WAIT_HOSTS", "The listener command is now being executed on the specified hosts."},
    {"TEXT_FOR_CONFDETAILS_TABLE", "The table shows the configuration details for Listener targets."},
    {"LSNR_DETAILS_NOT_AVAILABLE", "Not available"},
    {"LSNR_SERVICE_NAMES", "Service names"},
    {"LOG_STATUS", "Log Status"},
    {"REFRESH_PAGE", "Refresh Page"},
    {"cluster_resource_name", "Cluster Resource"}, 
    {"resource_name", "Resource Name" },
    { "isHasManaged", "Listener Managed by Single Instance HA" },
    { "crsHome", "CRS Home" },
    { "registerCRS", "Register with Clusterware" }

  };
}
