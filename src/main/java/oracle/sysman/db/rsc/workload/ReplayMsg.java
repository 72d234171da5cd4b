/*
 * Supplies the English display text for a workload replay user interface as a
 * java.util.ListResourceBundle: page titles, step labels, prompts, tips, errors, table headings
 * and replay option help, each held as a key and text pair. The bundle is normally found by
 * ResourceBundle.getBundle using this class's fully qualified name. ResourceBundle calls
 * getContents on the first lookup and serves later lookups from its own table built from the
 * returned pairs. The bundle class and its lookup code are the only readers of contents shown
 * here, and no other state is kept.
 */
package oracle.sysman.db.rsc.workload;

import java.util.ListResourceBundle;

/**
 * Serves as the base bundle for this name: ResourceBundle.getBundle tries a locale-specific class,
 * such as one with a _fr suffix if present, before falling back to this one. A key missing from
 * this class and from every parent bundle makes getString throw MissingResourceException rather
 * than return null. Keys are matched exactly and are case sensitive, so "TITLE_REVIEW" and
 * "title_review" are different keys.
 */
public class ReplayMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this the first time a key is requested, then copies each pair into a
   * map. A pair whose key or value is null makes that load throw NullPointerException. If two rows
   * share a key, the later row's text is the one stored, because each put replaces the earlier
   * value. Only getContents needs to be overridden: key lookup, key enumeration and the fallback
   * to a parent bundle come from ListResourceBundle.
   */
  public
  Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. Any change to it reaches every caller. A
    // bundle instance that has already built its map from this array keeps the entries it copied
    // on its first lookup.
    return contents;
  }
	
  /**
   * Each row has two entries: a key string first, then the displayed text. The blank lines only
   * group related keys, such as page titles, step names, connection prompts, client prompts,
   * divergence labels and option help. Entries with {0}, {1} or {2} expect arguments if the caller
   * formats them with java.text.MessageFormat, and under that formatter a doubled single quote
   * prints one quote character. For example, PROMPT_REVIEW with arguments W1 and TESTDB yields
   * "Workload W1 will be replayed on database 'TESTDB'." REPLAY_DIVERGING_STATEMENT_TITLE places
   * argument 2 (call counter) before argument 1 (stream id), so arguments are placed by index, not
   * by their order in the text. The TRAIN_LINK_ texts repeat the TITLE_ step names without the
   * "Replay Workload:" prefix, so a renamed step needs both rows changed.
   * DEFAULT_REPLAY_NAME_PREFIX is the last row and carries no trailing comma.
   */
  static final Object[][] contents =
  {
    { "TITLE_SUMMARY", "Replay Workload" },
    { "TITLE_PREREQUISITES", "Replay Workload: Prerequisites" },
    { "TITLE_LOCATE_WORKLOAD", "Replay Workload: Locate Workload" },
    { "TITLE_COPY_WORKLOAD", "Replay Workload: Copy Workload" },
    { "TITLE_SELECT_DIRECTORY", "Replay Workload: Select Directory" },
    { "TITLE_INITIAL_OPTIONS", "Replay Workload: Initialize Options" },
    { "TITLE_CUSTOMIZE_OPTIONS", "Replay Workload: Customize Options" },
    { "TITLE_PREPARE_CLIENTS", "Replay Workload: Prepare Replay Clients" },
    { "TITLE_WAIT_CLIENTS", "Replay Workload: Wait for Client Connections" },
    { "TITLE_REVIEW", "Replay Workload: Review" },
    { "TITLE_VIEW_CAPTURE_DETAILS", "View Workload Capture: {0}" },
    { "TITLE_VIEW_REPLAY_DETAILS", "View Workload Replay: {0}" },
    { "TITLE_EXTERNAL_INTERACTION", "Isolate Test Database: References to External Systems" },
    { "TITLE_SELECT_SCHEMA", "Select Schema" },
    { "TITLE_CLIENT_HOSTS_SELECTION", "Search and Select: Replay Client Host" },
    { "TITLE_CLIENT_HOSTS_CONFIGURATION", "Configure: Replay Client Host" },
    { "TITLE_VIEW_REPLAY_CLIENT_OUTPUT", "View Replay Client Output: {0}" },
    { "TITLE_SELECT_REPLAYED_WORKLOAD", "Copy to Workload Staging Area: Select Replayed Workload" },
    { "TITLE_REPLAY_DIVERGENCE_DETAILS", "Diverged Calls During Replay: {0}" },

    { "TRAIN_LINK_LOCATE_WORKLOAD", "Locate Workload" },
    { "TRAIN_LINK_COPY_WORKLOAD", "Copy Workload" },
    { "TRAIN_LINK_SELECT_DIRECTORY", "Select Directory" },
    { "TRAIN_LINK_INITIAL_OPTIONS", "Initialize Options" },
    { "TRAIN_LINK_CUSTOMIZE_OPTIONS", "Customize Options" },
    { "TRAIN_LINK_PREPARE_CLIENTS", "Prepare Replay Clients" },
    { "TRAIN_LINK_WAIT_CLIENTS", "Wait for Client Connections" },
    { "TRAIN_LINK_REVIEW", "Review" },

    { "SET_UP_REPLAY", "Set Up Replay" },
    { "IDENTIFY_SOURCE", "Identify Source" },
    { "PREVIOUS_REPLAY", "Previous Replay" },
    { "PREPARE_REPLAY_OPTIONS", "Prepare Replay Options" },

    { "PROMPT_INITIAL_OPTIONS", "Choose the initial replay options." },
    { "PROMPT_REPLAY_INFO_CONNECTIONS", "Replay Clients must establish connections to the replay database. Specify connection details to the replay database using either a single connect descriptor or net service name. Optionally, you can map every captured connect descriptor to a separate connect descriptor or net service name for the replay database." },
    { "PROMPT_REPLAY_INFO_CONNECTIONS_CONSOLIDATED", "Replay Clients must establish connections to the replay database. Specify connection details to the replay database using either a single connect descriptor or net service name." },
    { "CONNECT_TO_REPLAY_DATABASE", "Connections must point to the replay database for a successful replay." },
    { "CONNECT_USING_SERVICE_NAME", "Use a single TNS net service name for all client connections." },
    { "CONNECT_USING_SINGLE_DESCRIPTOR", "Use a single connect descriptor for all client connections." },
    { "CONNECT_USING_SEPARATE_DESCRIPTOR", "Use a separate connect descriptor or net service name for each client connect descriptor captured in the workload." },
    { "RESOLVE_SERVICE_NAME", "All Replay Clients must be able to resolve the net service name (for example through a local tnsnames.ora file)." },
    { "NET_SERVICE_NAME", "Net Service Name" },
    { "CONNECT_DESCRIPTOR", "Connect Descriptor" },
    { "PROMPT_REPLAY_INFO_PARAMETERS", "You can modify the following parameters to change the behavior of the replay. However, any changes increase the likelihood that the replay results will have greater discrepancies from capture results." },
    { "TEXT_DEFAULT_INITIAL_OPTIONS", "Use the default replay options" },
    { "TEXT_PREVIOUS_INITIAL_OPTIONS", "Use replay options from a previous replay" },
    { "INFO_REPLAY_NAME", "Replay name is used to identify the replay" },
    { "TEST_CONNECTIONS", "Test Connections" },
    { "TEST_CONNECTION", "Test Connection" },

    { "PROMPT_CLIENTS_START", "When you are ready to start the Replay Clients, continue to the next step and then start the Replay Clients." },
    { "PROMPT_CLIENTS_AUTO_START", "Specify the list of Replay Clients below that Enterprise Manager should start automatically. You can also start more Replay Clients manually in the next step." },
    { "PROMPT_PREPARING_FOR_REPLAY", "The database is preparing to accept connections from Replay Clients." },
    { "PROMPT_CLIENTS_START_NOW", "The database is waiting for connections from the Replay Clients. You may start additional Replay Clients now." },
    { "PROMPT_CLIENTS_PROCEED", "After all the Replay Clients have connected, proceed to the next step to continue the replay setup." },
    { "PROMPT_CLIENTS_WAITING", "The database is waiting for connections from Replay Clients." },
    { "PROMPT_CLIENTS_CONTINUE", "At least one Replay Client is connected. You may start more connections or continue to the next step." },
    { "PROMPT_CLIENTS_CONNECTED", "At this point all the clients that have been asked to start have been started. If you want to start more manually, do so now. Then proceed to the next step." },
    { "PROMPT_CLIENTS_FAILED", "The database is not prepared to accept connections from Replay Clients." },
    { "PROMPT_CLIENTS_ABORT_NOW", "You cannot proceed with this replay attempt. Cancel this replay and address any reported errors before retrying the replay on this database." },
    { "PROMPT_REVIEW", "Workload {0} will be replayed on database ''{1}''." },
    { "PROMPT_REVIEW_CONSOLIDATED", "Multiple workloads will be replayed on database ''{0}''." },
    { "STILL_WAITING_FOR_CONNECTIONS", "You cannot proceed to the next step. Not all requested Replay Client connections have been made." },
    { "NOT_READY_FOR_REPLAY", "You cannot proceed to the next step. An error has occurred so that Replay Client connections could not be made. Cancel this replay attempt and address any errors previously reported." },
    { "CLIENT_CONNECTIONS", "Client Connections" },
    { "CONNECTED_REPLAY_CLIENTS", "Connected Replay Clients" },
    { "PROMPT_CLOCK_RESET_TIME", "Time for resetting the clock: {0}." },
    { "PROMPT_CLOCK_RESET", "It is recommended that the system time on the database host platform be changed to a value that is close to the capture start time. This must be done just before replay is started. Not doing so might present an invalid data set to the replayed time-sensitive workload, thus causing data divergence. Examples include statements that use the SYSDATE and SYSTIMESTAMP functions. Resetting the time will also minimize job scheduling inconsistencies between replay and capture." },

    { "REPLAY_HISTORY", "Replay History" },

    { "STOP_REPLAY", "Stop Replay" },
    { "SURE_STOP_REPLAY", "Are you sure you want to stop the current replay?" },
    { "STOPPING_REPLAY", "Stopping current replay." },
    { "PREVIOUS_REPLAY_NOT_FOUND", "Previous replay not found." },

    { "PROMPT_PREREQUISITES", "The following items should be completed before setting up a replay:" },
    { "RESTORE_DATABASE", "Restore Database" },
    { "PROMPT_RESTORE_DATABASE", "Restore the replay database to match the capture database at the start of the workload capture. A successful workload replay depends on application transactions accessing application data identical to that on the capture system. Common ways to restore application data state include point-in-time recovery, flashback, and import/export." },
    { "PERFORM_SYSTEM_CHANGES", "Perform System Changes" },
    { "PROMPT_PERFORM_SYSTEM_CHANGES", "You should make any desired changes to the replay system, including any database or system upgrade, prior to replay. The primary purpose of Database Replay is to test the effect of system changes on a real captured application workload. Therefore, the changes you make, combined with the captured workload, define the test you are conducting." },
    { "RESOLVE_EXTERNAL_REFERENCES", "Resolve References to External Systems" },
    { "PROMPT_RESOLVE_EXTERNAL_REFERENCES", "A captured workload can contain references to external systems that may only be meaningful in the capture environment. For example, database links in a captured production environment may reference external production databases that should not be referenced during replay. In such a case, you should modify any external references that could jeopardize the production environment during replay." },
    { "SET_UP_REPLAY_CLIENTS", "Set Up Replay Clients" },
    { "PROMPT_SET_UP_REPLAY_CLIENTS", "The Replay Client is a multithreaded program (an executable named wrc) where each thread submits a captured session's workload. This program is made available as part of the standard Oracle Client as well as the Oracle Instant Client. You should install one or more Replay Clients preferably on systems other than the database host. In addition, each Replay Client must be able to access the directory that holds the preprocessed workload." },
    { "DOCUMENTATION_REPLAY_CLIENT", "Refer to the Oracle Real Application Testing User's Guide for information on how to set up and start the Replay Clients." },

    { "ATTENTION_ISOLATED_ENVIRONMENT", "ATTENTION: Replay should be performed in a COMPLETELY ISOLATED test environment" },
    { "PROMPT_ISOLATED_ENVIRONMENT", "A captured workload can contain references to external systems that may only be meaningful in the capture environment. Replaying a workload with unresolved references to external systems may cause unexpected problems in the production environment." },
    { "WARNING_ISOLATED_ENVIRONMENT", "You should perform a replay in a COMPLETELY ISOLATED test environment that may include hosts, networks, e-mail servers, storage systems, and other devices. Make sure to resolve all references to external systems in the replay environment, so that replaying a workload cannot harm your production environment." },
    { "PROMPT_EXTERNAL_INTERACTION", "References to external systems may cause problems during the replay." },
    { "PROMPT_EXTERNAL_INTERACTION_VERIFY", "Use the links below to verify potential references to external systems and modify those that are invalid." },
    { "PROMPT_MORE_EXTERNAL_INTERACTIONS", "There may be more references to external systems than those found via the above links." },
    { "PROMPT_LINK_OUTSIDE", "This link takes you outside of the Database Replay process." },

    { "PREPARE_TIME", "Prepare Time" },
    { "CLIENTS", "Clients" },
    { "CLIENTS_FINISHED", "Clients Finished" },
    { "NETWORK_TIME", "Network Time (hh:mm:ss)" },
    { "THINK_TIME", "Think Time (hh:mm:ss)" },

    { "SESSION_FAILURES", "Session Failures Seen During Replay" },
    { "CAPTURE_ERRORS_NOT_IN_REPLAY", "Errors No Longer Seen During Replay" },
    { "CAPTURE_ERRORS_MUTATED_IN_REPLAY", "Errors Mutated During Replay" },
    { "REPLAY_ERRORS_NOT_IN_CAPTURE", "New Errors Seen During Replay" },
    { "SELECT_DIVERGENCE", "SELECTs with Different Number of Rows Fetched" },
    { "DML_DIVERGENCE", "DMLs with Different Number of Rows Modified" },

    { "ERROR_DIVERGENCE_SECTION", "Error Divergence:" },
    { "DATA_DIVERGENCE_SECTION", "Data Divergence:" },

    { "SESSION_FAILURE", "Session Failure Seen During Replay" },
    { "CAPTURE_ERROR_NOT_IN_REPLAY", "Error No Longer Seen During Replay" },
    { "CAPTURE_ERROR_MUTATED_IN_REPLAY", "Error Mutated During Replay" },
    { "REPLAY_ERROR_NOT_IN_CAPTURE", "New Error Seen During Replay" },
    { "SELECT_DATA_DIVERGENCE", "SELECT with Different Number of Rows Fetched" },
    { "DML_DATA_DIVERGENCE", "DML with Different Number of Rows Modified" },
    { "COMPARISON", "Comparison" },
    { "DIVERGENCE", "Divergence" },

    { "NO_PREVIOUS_STEP", "Returning to a previous step is not allowed because the system is waiting for Replay Client connections." },

    { "REPLAY_ERROR_CODE", "Replay Error Code" },
    { "REPLAY_ERROR_MESSAGE", "Replay Error Message" },

    { "TIP_WAIT_CLIENT", "This operation may take some time to complete. If you close this browser window or navigate to a different page, your place in the replay process will not be saved." },
    { "REPLAY_STARTED", "The workload replay has started." },
    { "REPLAY_CONTINUE", "The workload replay will still continue even if this window is closed." },

    { "ASSESSING_REPLAY", "Assessing the Replay" },
    { "ELAPSED_TIME_CHART_OVERVIEW", "The Elapsed Time Comparison chart shows how much time the replayed workload has taken to accomplish the same amount of work as captured." },
    { "ELAPSED_TIME_CHART_EXPLAINED", "When the Replay bar is shorter than the Capture bar, the replay environment is processing the workload faster than the capture environment." },
    { "USER_CALL_CHART_OVERVIEW", "The User Call Progress chart shows how much time the replayed workload has taken to accomplish the same amount of work as captured over time." },
    { "USER_CALL_CHART_EXPLAINED", "When the Replay line is above or on the left side of the Capture line, the replay environment is processing the workload faster than the capture environment." },
    { "DIVERGENCE_TABLE_EXPLAINED", "The divergence table gives information about both the data and error discrepancies between the replay and capture environments, which can be used as a measure of the replay quality." },

    { "REPLAY_OPTION_SYNCHRONIZATION", "This parameter determines if synchronization will be used during workload replay. If this parameter is set to TRUE, the COMMIT order in the captured workload will be preserved during replay and all replayed requests will be executed only after all dependent COMMIT actions have completed. The default value is TRUE." },
    { "REPLAY_OPTION_SYNCHRONIZATION_11_2", "This parameter determines what type of synchronization will be used during workload replay. If this parameter is set to SCN, the COMMIT order in the captured workload will be globally preserved during replay and all replayed requests will be executed only after all COMMIT actions with a lower capture-time SCN have completed. If this parameter is set to OBJECT_ID, a finer method of synchronization is used which is based on capture-time SCN values as well as database objects to calculate the dependencies among replayed calls. The default value is SCN." },
    { "REPLAY_OPTION_CONNECT_TIME_SCALE", "This parameter scales the elapsed time from when the workload capture started to when the session connects with the specified value and is interpreted as a % value. The parameter controls the rate of logon activity during replay. The default value is 100." },
    { "REPLAY_OPTION_THINK_TIME_SCALE", "This parameter scales the elapsed time between two successive user calls from the same session and is interpreted as a % value. The parameter controls the replayed request rate. Thus, setting this parameter to 0 will send user calls to the database as fast as possible during replay. The default value is 100." },
    { "REPLAY_OPTION_THINK_TIME_AUTO_CORRECT", "This parameter reduces the think time if workload replay goes slower than workload capture, in an attempt to maintain the captured request rate. If this parameter is set to TRUE, the system will correct the think time (based on the think_time_scale parameter) between calls when user calls take longer to complete during replay than during capture. The default value is TRUE." },

    { "NUMBER_OF_REPLAY_CLIENTS", "Number of Replay Clients" },
    { "NUMBER_OF_REPLAY_CLIENTS_AND_CPUS", "Number of Replay Clients and CPU Cores" },
    { "NUMBER_OF_REPLAY_CLIENTS_INSTRUCTION", "The number of Replay Clients needed to replay the workload depends on the number of captured database sessions. Click the Estimate button to find the estimated number of Replay Clients and CPU cores needed." },
    { "ESTIMATE_NUMBER_OF_REPLAY_CLIENTS_NEEDED", "Estimate the Number of Replay Clients Needed" },
    { "REPLAY_CLIENT_HOSTS", "Replay Client Hosts" },
    { "REPLAY_CLIENT_HOSTS_INSTRUCTION", "If the Replay Client has been installed on one or more targets, Enterprise Manager can start the Replay Clients automatically. Specify the list of Replay Clients to start automatically when you continue to the next step. You must configure each Replay Client host before proceeding." },
    { "ADD_REPLAY_CLIENT_HOSTS", "Add Replay Client Hosts" },
    { "NO_REPLAY_CLIENT_HOSTS_SPECIFIED", "(No Replay Client hosts specified)" },
    { "INCLUDE_DETECTED_CLIENT_HOSTS", "Include only targets with detected Replay Client installation" },
    { "TIP_REPLAY_CLIENT_HOST_DEFINITION", "A Replay Client host is a Host target on which one or more Replay Clients should be started to replay the selected workload. \nClick 'Go' to find eligible client hosts. " },
    { "SERVER_CONNECTION_IDENTIFIER", "Server Connection Identifier" },
    { "REPLAY_CLIENT_VERSION", "Client Version" },
    { "CLIENT_ORACLE_HOME", "Client Oracle Home" },
    { "CLIENT_REPLAY_DIRECTORY", "Client Replay Directory" },
    { "CLIENT_WORK_DIRECTORY", "Client Work Directory" },
    { "CLIENT_TNS_ADMIN_DIRECTORY", "Client TNS_ADMIN Directory" },
    { "NO_CLIENT_HOST_SELECTED", "No Replay Client hosts selected." },
    { "NOT_ALL_CLIENT_HOSTS_CONFIGURED", "Not all Replay Client hosts are configured." },
    { "FAILED_TO_START_CLIENT", "Failed to start Replay Client." },

    { "EXPECTED_CLIENT_CONNECTIONS", "Expected Number of Client Connections" },
    { "ACTUAL_CLIENT_CONNECTIONS", "Actual Number of Client Connections" },
    { "NO_REPLAY_CLIENTS_CONNECTED", "(No Replay Clients connected)" },
    { "REPLAY_CLIENT_RESOURCE_ALERT", "A Replay Client is not able to issue the captured workload at the requested rate." },

    { "SELECT_REPLAYED_WORKLOAD_INSTRUCTION", "Select a replayed workload to copy to the workload staging area. The workload staging area is a location separate from any managed databases where replays of this capture will be maintained." },
    { "NO_REPLAYED_CAPTURES", "No database workload capture has been replayed on this test database. There are no completed replays to copy to the workload staging area." },
    { "SELECT_CAPTURE_TO_COPY_INSTRUCTION", "Select a replayed workload to copy." },

    { "WHY_UPLOAD_WORKLOAD_REPLAY_DIRECTORY", "Copy the workload directory for the replay to the workload staging area to update it with the results of this replay." },
    { "WHY_DOWNLOAD_WORKLOAD_REPLAY_DIRECTORY", "Copy a preprocessed workload directory to a file system accessible by the test database so it may be used in replay." },

    { "REPLAY_DIVERGENCE_DETAILS_EXPLAINED", "View the most relevant set of replayed calls that have diverged from the capture by filtering out all but the ones of interest. A large number of calls may be relevant. If so, consider grouping them by an attribute value they have in common." },
    { "REPLAY_DIVERGENCE_CONDITIONS_HIDESHOW", "Conditions for Displaying Diverged Calls" },
    { "REPLAY_DIVERGENCE_FILTER_HEADER", "Filter Conditions for Diverged Calls" },
    { "REPLAY_DIVERGENCE_FILTER_EXPLAINED", "Only the calls that meet all the following filter conditions will be displayed among the results. Conditions with empty values will not contribute to filtering." },
    { "REPLAY_DIVERGENCE_ALL_CALLS_FILTERED", "No diverged calls matched" },

    { "SESSION_FAILURE_DETAIL", "Session Failure" },
    { "EXPECTED_ERROR_DETAIL", "Expected Error Number: {0}" },
    { "NO_EXPECTED_ERROR_DETAIL", "No Expected Error" },
    { "SELECT_DIVERGENCE_DETAIL", "Expected Rows Returned by SELECT: {0}" },
    { "DML_DIVERGENCE_DETAIL", "Expected Rows Modified by DML: {0}" },

    { "REPLAY_DIVERGENCE_GROUPBY_HEADER", "Grouping of Filtered Calls" },
    { "REPLAY_DIVERGENCE_GROUPBY_EXPLAINED", "Summarize the diverged calls displayed by the filter using one of the following groupings." },
    { "REPLAY_DIVERGENCE_TYPE", "Type of Divergence" },
    { "REPLAY_DIVERGENCE_DETAILS", "Divergence Details" },
    { "REPLAY_DIVERGENCE_TYPE_TIP", "Select the blank choice to prevent filtering by type." },
    { "REPLAY_DIVERGENCE_GROUPBY_ATTRIBUTE", "Grouping Attribute" },
    { "REPLAY_DIVERGENCE_GROUPBY_ATTRIBUTE_TIP", "Grouping on filtered attributes will be ignored." },
    { "REPLAY_DIVERGENCE_GROUPBY_NONE", "None" },
    { "REPLAY_DIVERGENCE_ATTR_ERROR_OBSERVED", "Error Observed" },
    { "REPLAY_DIVERGENCE_FILTER_ERROR_OBSERVED_TIP", "Enter an error number (ex.: 1401)." },
    { "REPLAY_DIVERGENCE_ATTR_ROWS_OBSERVED", "Rows Observed" },
    { "REPLAY_DIVERGENCE_ATTR_SQL_ID", "SQL ID" },
    { "REPLAY_DIVERGENCE_ATTR_SESSION", "Session" },
    { "REPLAY_DIVERGENCE_ATTR_SERVICE", "Service" },
    { "REPLAY_DIVERGENCE_ATTR_MODULE", "Module" },
    { "REPLAY_DIVERGENCE_ATTR_ACTION", "Action" },
    { "REPLAY_DIVERGENCE_ATTR_TIMESTAMP", "Timestamp" },
    { "REPLAY_DIVERGENCE_PROMPT_SESSION", "Session (ID:Serial#)" },

    { "FETCH_DIVERGING_CALLS", "Fetch Diverged Calls" },
    { "DIVERGING_CALLS_HEADER", "Diverged Calls" },
    { "REPLAY_GROUPED_DIVERGENCE_TABLE_EXPLAINED", "Below is the grouped table of diverged calls that matches the specified filter conditions. Each row represents a group having a common value for that attribute. Expand the table row to see the individual calls in the group." },
    { "REPLAY_DIVERGING_CALLS_TABLE_EXPLAINED", "Below is the table of diverged calls that matches the specified filter conditions." },
    { "REPLAY_DIVERGING_CALL_DRILLDOWN_TIP", "The SQL ID link for individual calls allows you to drill down to see the SQL text of the call and the variables bound. This link is disabled when the call details have not yet been loaded into the server.  Click the 'Load Visible Calls' button to load the call details for each call currently displayed." },
    { "NUMBER_OF_DIVERGING_CALLS_COLUMN_NAME", "Number of Diverged Calls" },
    { "CALLS_WITH_ERRORS_COLUMN_NAME", "Number of Errors" },
    { "DISTINCT_SESSIONS_COLUMN_NAME", "Distinct Number of Sessions" },
    { "DISTINCT_ERRORS_COLUMN_NAME", "Number of Distinct Errors" },
    { "DML_DIVERGENCE_MAGNITUDE_COLUMN_NAME", "Average DML Divergence Magnitude" },
    { "QUERY_DIVERGENCE_MAGNITUDE_COLUMN_NAME", "Average Query Divergence Magnitude" },
    { "FIRST_ERROR_COLUMN_NAME", "First Error Timestamp" },
    { "LAST_ERROR_COLUMN_NAME", "Last Error Timestamp" },
    { "ERROR_MESSAGE_COLUMN_NAME", "Error Message" },
    { "THREAD_FAILURE_COLUMN_NAME", "Completed Without Failure" },
    { "THREAD_FAILED_DURING_REPLAY", "Session Failed During Replay" },
    { "THREAD_COMPLETED_REPLAY", "Session Completed Replay Without Failure" },
    { "DIVERGING_CALLS_IN_GROUP_SUMMARY", "Diverged Calls with {0}: {1}" },
    { "LOAD_VISIBLE_DIVERGING_CALLS", "Load Visible Calls" },

    { "REPLAY_DIVERGING_STATEMENT_TITLE", "Replay \"{0}\" Diverged Statement (Call Counter: {2}, Stream Id: {1})" },
    { "REPLAY_DIVERGING_STATEMENT_PAGETITLE", "Replay \"{0}\" Diverged Statement" },
    { "REPLAY_DIVERGING_STATEMENT_HEADER_CALL_ATTRIBUTES", "Call Attributes" },
    { "REPLAY_DIVERGING_STATEMENT_HEADER_SQL_STATEMENT_TEXT", "SQL Statement Text" },
    { "REPLAY_DIVERGING_STATEMENT_HEADER_SQL_BIND_VARIABLES", "SQL Bind Variables" },
    { "REPLAY_DIVERGENCE_NO_ERROR", "No error" },
    { "ERROR_PARSING_GET_DIVERGING_STATEMENT", "The XML output from dbms_workload_replay.get_diverging_statement cannot be parsed. Bind variable information cannot be provided. Check the log file for the malformed XML." },
    { "EXECUTION_ITERATION", "Execution Iteration" },
    { "EXECUTION_ITERATION_OVERFLOW", "This page only shows the bind variables for a limited number of execution iterations." },

    { "WARNING_RESOLVE_EXTERNAL_REFERENCES", "Replaying workload with unresolved references to external systems may affect your production environment." },
    { "LINK_CAPTURED_REFERENCES", "See possible references to resolve." },
    { "PROMPT_EXTERNAL_INTERACTION_CONNECTIONS", "You will be asked to re-map any connections found in the capture system to the appropriate values in the replay system during replay setup." },
    { "PROMPT_EXTERNAL_INTERACTION_DATABASE_LINKS", "Make sure any database links defined are valid in the replay system." },
    { "PROMPT_EXTERNAL_INTERACTION_DIRECTORY_OBJECTS", "Make sure any directory objects defined are valid in the replay system." },
    { "LINK_DATABASE_LINKS", "See Database Links." },
    { "LINK_DIRECTORY_OBJECTS", "See Directory Objects." },

    { "PROMPT_REPLAY_NAME", "Specify a name and a comment for the replay" },
    { "PREPARE_DATE", "Prepare Date" },
    { "ELAPSED_TIME_DIFF", "Elapsed Time Difference" },
    { "NEW_ERRORS", "New Errors" },
    { "MUTATED_ERRORS", "Mutated Errors" },
    { "QUERY_ROWS_FETCHED", "Query Rows Fetched" },
    { "DML_ROWS_MODIFIED", "DML Rows Modified" },
    { "NEW_REPLAY_ERRORS", "New Replay Errors" },
    { "MUTATED_CAPTURE_ERRORS", "Mutated Capture Errors" },
    { "FIXED_CAPTURE_ERRORS", "Fixed Capture Errors" },
    { "UNREPLAYED_CAPTURE_ERRORS", "Unreplayed Capture Errors" },
    { "ERROR_RATE", "Error Rate" },
    { "CAPTURE_ERRORS_NOT_REPLAYED", "Errors Not Replayed" },
    { "SESSION_DIVERGENCE", "Session Divergence" },
    { "ERROR_DIVERGENCE", "Error Divergence" },
    { "DATA_DIVERGENCE", "Data Divergence" },
    { "HOW_IS_THE_REPLAY", "How is the Replay Doing?" },
    { "REPLAY_PERFORMANCE", "Replay Performance" },

    { "INITIAL_OPTIONS", "Initial Options" },
    { "APPLY_TO_ALL_CLIENT_HOSTS", "Apply to All Replay Client Hosts" },
    { "APPLY_TO_SELECTED_CLIENT_HOSTS", "Apply to Selected Replay Client Hosts" },

    { "PROMPT_CLIENTS_SETUP", "The Replay Client is a multithreaded program (an executable named wrc) where each thread submits a captured session's workload. This program is made available as part of the standard Oracle Client as well as the Oracle Instant Client." },
    { "REPLAY_DATABASE_VERSION", "Replay Database Version" },
    { "PROMPT_PREPROCESSED_WORKLOAD", "The captured workload must have been preprocessed and copied to the replay system. A directory object for the directory with the copied workload must exist in the replay system." },
    { "PROMPT_REPLAY_ACTIVE", "The system is currently replaying workload. Only one replay can be active at any time." },

    { "ESTIMATED_NUMBER_OF_REPLAY_CLIENTS_NEEDED", "Total Number of Replay Clients Needed" },
    { "ESTIMATED_NUMBER_OF_CPUS_NEEDED", "Total Number of CPU Cores Needed" },

    { "DEFAULT_REPLAY_NAME_PREFIX", "Replay" }
  };
}
