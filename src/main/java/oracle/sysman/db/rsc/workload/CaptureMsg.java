/*
 * Supplies the display text for the workload capture screens as a Java resource bundle, where each
 * row pairs a string key with the text shown for it. ListResourceBundle calls getContents to load
 * the rows into its key map the first time a key is requested, and later getString calls are
 * answered from that map. Keys are matched case-sensitively, so WorkloadCapture_JobType is found
 * only under that exact spelling. Some texts hold java.text.MessageFormat placeholders such as {0}
 * or {0,number,integer}, which read correctly only after they are formatted with arguments.
 */
package oracle.sysman.db.rsc.workload;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means this class only supplies the table, while key lookup, the
 * parent chain and getKeys come from the base class. A locale subclass such as CaptureMsg_en
 * inherits this table without redefining it, because getContents reads the shared static field.
 */
public class CaptureMsg
  extends ListResourceBundle
{
      
  /**
   * Returns the static array itself, with no copy made, and ListResourceBundle reads it when it
   * first builds its key map. As that class requires, every row must have a non-null String key
   * and a non-null value. The order of rows has no effect on lookup, so new rows can go anywhere
   * in the table.
   */
  @Override  
  public Object[][] getContents() { return contents; }

  /**
   * Each inner array is one row of exactly two elements, key first and then text. Texts split over
   * several lines with + are joined into one string at compile time. Under MessageFormat,
   * AFTER_CAPTURE_STEP_3 formatted with 3 gives "3. Make changes to the test system as needed." In
   * SURE_DELETE, the doubled quotes around {1} each collapse to one single quote, so the arguments
   * capture and C1 give "Are you sure you want to delete capture 'C1'? " with the trailing space
   * kept. TITLE_VIEW_CAPTURE_DETAILS and PROMPT_STARTUP_SPFILE each take one {0} argument.
   */
  static final Object[][] contents = {
    
  {"TITLE_HOME",                        "Workload Capture"},                                     
  {"TITLE_ENVIRONMENT_CHECK",           "Capture Workload: Plan Environment"},
  {"TITLE_OPTIONS",                     "Capture Workload: Options"},
  {"TITLE_PARAMETERS",                  "Capture Workload: Parameters"},
  {"TITLE_SCHEDULE",                    "Capture Workload: Schedule"},
  {"TITLE_REVIEW",                      "Capture Workload: Review"},
  {"TITLE_CONFIRM_RESTART",             "Confirmation: Restart Database"},
  {"TITLE_RESTART_PROGRESS",            "Information: Restart Database"},
  {"TITLE_VIEW_CAPTURE_DETAILS",        "View Workload Capture: {0}"},
  {"TITLE_VIEW_CAPTURE_HISTORY",        "View Workload Capture History"},
  {"TITLE_SELECT_CAPTURED_WORKLOAD",    "Copy to Workload Staging Area: Select Captured Workload"},
  
  {"TRAIN_LINK_ENVIRONMENT_CHECK",      "Plan Environment"},
  {"TRAIN_LINK_OPTIONS",                "Options"},
  {"TRAIN_LINK_PARAMETERS",             "Parameters"},
  {"TRAIN_LINK_SCHEDULE",               "Schedule"},
  {"TRAIN_LINK_REVIEW",                 "Review"},

  {"PROMPT_ENVIRONMENT_CHECK",   "The following prerequisites should be met to avoid potential problems before proceeding to capture the workload."},
  {"PROMPT_ACTIVE_CAPTURE", "The system is currently capturing workload. Only one workload capture can be active at any time."},
  {"ENVIRONMENT_CHECKS",                "Prerequisites"},
  {"CHECK_ITEM",                        "Prerequisite"},
  {"ACKNOWLEDGE",                       "Acknowledge"},
  {"CHECK_USER_BACKUP",                 "Make sure you can restore the replay database to match the capture database at the start of the workload capture. " + 
                                        "A successful workload replay depends on application transactions accessing application data identical to that on a capture system. " +
                                        "Common ways to restore application data state include point-in-time recovery, flashback, and import/export."},

  {"CHECK_USER_DISK_SPACE",             "Make sure there is enough disk space to hold the captured workload. Consider doing a short duration workload " + 
                                        "capture and using it for estimating the disk space requirement of a full workload capture."},
  {"ENVIRONMENT_CHECKS_NOT_VERIFIED",   "Not all prerequisites have been acknowledged. You may encounter problems during the workload capture and replay process if you choose to continue."},
  {"WORKLOAD_FILTERS",                  "Workload Filters"},
  {"NAME",                              "Name"},
  {"TYPE",                              "Type"},
  {"ATTRIBUTE",                         "Attribute"},
  {"VALUE",                             "Value"},
  {"RESTART_OPTIONS",                   "Database Restart Options"},
  {"PROMPT_RESTART_OPTIONS",            "A database restart prior to a workload capture is recommended to ensure a complete and accurate capture."},
  {"WHY_RESTART_DATABASE",              "Not restarting could capture in-flight transactions, which may adversely affect the replay of subsequent captured transactions."},
  {"TEXT_RESTART",                      "Restart the database prior to the capture."},
  {"TEXT_NO_RESTART",                   "Do not restart the database prior to the capture."},
  {"CAPTURE_PARAMETERS",                "Workload Capture Parameters"},
  {"SHUTDOWN_PARAMETERS",               "Database Shutdown Parameters"},
  {"TEXT_SHUTDOWN_TRANSACTIONAL",       "Transactional"},
  {"TEXT_SHUTDOWN_IMMEDIATE",           "Immediate"},
  {"TEXT_SHUTDOWN_ABORT",               "Abort"},
  {"TEXT_FORCE_SHUTDOWN",               "Force the database to shut down"},
  {"INFO_SHUTDOWN_TRANSACTIONAL",       "Disconnect all connected users after transactions have completed."},
  {"INFO_SHUTDOWN_IMMEDIATE",           "Rollback active transactions and disconnect all connected users."},
  {"INFO_SHUTDOWN_ABORT",               "Instantaneous shutdown by aborting the database instance."},
  {"INFO_FORCE_SHUTDOWN",               "Use this option to shut down the database if any cluster managed database services are up."},
  {"STARTUP_PARAMETERS",                "Database Startup Parameters"},
  {"PROMPT_STARTUP_NO_SPFILE",          "This database was not started up with a spfile."},
  {"TEXT_STARTUP_DEFAULT",              "Startup using current spfile."},
  {"TEXT_STARTUP_PFILE",                "Specify parameter file (pfile) on database host."},
  {"INFO_STARTUP_PFILE",                "Specify the fully qualified name for the pfile."},
  {"PARAMETER_FILE",                    "Parameter File"},
  {"CURRENT_SPFILE",                    "Current SPFILE"},
  {"SCHEDULE_INSTRUCTION",              "Choose a start time and a capture duration so that the workload you are interested in replaying at a later time can be captured."},
  {"REVIEW_INSTRUCTION",                "Review the following settings for capturing the workload."},
  {"DATABASE_RESTART",                  "Database Restart"},
  {"RESTART_DATABASE",                  "Restart Database"},
  {"SHUTDOWN_MODE",                     "Shutdown Mode"},
  {"FORCE_SHUTDOWN",                    "Force Shutdown"},
  {"STARTUP_INIT_PARAMETER",            "Startup Initialization Parameter File"},
  {"DEFAULT",                           "Default"},
  {"RESTART_DATABASE_NOW",              "The database will be restarted now before the system begins to capture the workload."},
  {"OPERATION_OK",                      "Are you sure you want to perform this operation?"},
  {"RESTART_DATABASE_PROGRESS",         "The database is currently being shut down and restarted, this operation may take some time. Once this operation is completed press Refresh to continue. " +
                                        "You may need to log back in to the database."},
  {"CAPTURE_STARTED",                   "The workload capture has started."},
  {"CAPTURE_CONTINUE",                  "The workload capture will still continue even if this window is closed."},
  {"PREPROCESS_WORKLOAD",               "Preprocess Workload"},
  {"STOP_CAPTURE",                      "Stop Capture"},
  {"SURE_STOP_CAPTURE",                 "Are you sure you want to stop the current capture?"},
  {"WorkloadCapture_JobType",           "Workload Capture"},
  {"WorkloadCapture_Capture",           "Capture"},
  {"WorkloadCapture_Sync",              "Save Capture Results"},
  {"WorkloadCapture_db_username",       "DB Username"},
  {"WorkloadCapture_db_role_suffix",    "DB Role"},
  {"WorkloadCapture_host_username",     "Username"},
  {"SURE_DELETE",                       "Are you sure you want to delete {0} ''{1}''? "},
  {"JOB_CREATED",                       "Job ''{0}'' to capture the workload has been created successfully."},
  {"AFTER_CAPTURE_INSTRUCTION",         "After the capture is complete, do the following before replaying the workload on a different system:"},
  {"AFTER_RESTART_INSTRUCTION_1",       "Once the database is restarted, the workload capture job will be performed."},
  {"AFTER_RESTART_INSTRUCTION_2",       "In order to continue with the Database Replay process, once the capture is complete, you will need to do the following prior to replaying the workload:"},
  {"AFTER_EXPORT_AWR_INSTRUCTION",      "Once the AWR data has been exported you will need to do the following prior to replaying the workload on a different system:"},
  {"AFTER_CAPTURE_STEP_1",              "{0,number,integer}. Optionally export the AWR data."},
  {"AFTER_CAPTURE_STEP_2",              "{0,number,integer}. Set up a test database for replay."},
  {"AFTER_CAPTURE_STEP_3",              "{0,number,integer}. Make changes to the test system as needed."},   
  {"AFTER_CAPTURE_STEP_4",              "{0,number,integer}. Copy the captured workload to the test system."},
  {"AFTER_CAPTURE_STEP_5",              "{0,number,integer}. Preprocess the captured workload."},
  {"AFTER_CAPTURE_STEP_6",              "{0,number,integer}. Deploy the Replay Client to one or more host machines as needed."},
  {"AFTER_CAPTURE_STEP_7",              "{0,number,integer}. Copy the preprocessed workload to the Replay Client hosts."},
  {"EXPORT_AWR_DATA_LATER",             "If you choose not to export the AWR data now, you may perform the export at a later time from the page that lists the capture history on this database."},
  {"INCOMPLETE_AWR_EXPORT",             "An incomplete export job for the current capture is detected."},
  {"CANNOT_EXPORT_ACTIVE_CAPTURE",      "Cannot export AWR data for an active workload capture."},
  {"SELECT_CAPTURED_WORKLOAD_INSTRUCTION", "Select a captured workload to copy to the workload staging area. " +
                                        "The workload staging area is a location separate from any managed databases where this capture will be maintained."},
  {"NO_CAPTURES",                       "This database does not have any completed workload captures to copy to the workload staging area."},
   
  {"CAPTURE_HISTORY",                   "Capture History"},
  {"CHECKED_BY",                        "Checked By"},
  {"STATUS",                            "Status"},
  {"DETAILS",                           "Details"},
  {"CHECK_TYPE_USER",                   "User"},
  {"CHECK_TYPE_SYSTEM",                 "System"},
  {"STATUS_NOT_VERIFIED",               "Not Verified"},
  {"STATUS_USER_VERIFIED",              "User Verified"},
  {"STATUS_SYSTEM_VERIFIED",            "System Verified"},
  {"STATUS_FAILED",                     "Check Failed"},
  {"CHECK_RESULT_UNKNOWN",              "Unknown"},
  {"CHECK_REASON_NA",                   "n/a"},
  {"PROMPT_SYSTEM_CHECK",               "Click the Run System Checks button to check items marked by SYSTEM."},
  {"SET_UP_CAPTURE",                    "Set Up Capture"},
  {"SCHEDULED_CAPTURES",                "Scheduled Captures"},
  {"RUN_SYSTEM_CHECKS",                 "Run System Checks"},
  {"INFO_RESTART",                      "Restarting the database will reduce the chance of having problems during replay."},
  {"INFO_NO_RESTART",                   "A workload captured without a database restart may cause problems during replay."},
  {"TEXT_SHUTDOWN_NORMAL",              "Normal"},
  {"INFO_SHUTDOWN_NORMAL",              "Wait for all currently connected users to disconnect from database."},
  {"PROMPT_STARTUP_PARAMETERS",         "The database will be initially restarted into RESTRICTED mode. It will be set to UNRESTRICTED when the system begins to capture workload."},
  {"PROMPT_STARTUP_SPFILE",             "This database was started up with the spfile {0}."},
  {"WILL_NOT_REMOVE_DIRECTORY",         "This operation will not remove the capture directory."},
  {"CHECK_USER_RESTART_DATABASE",       "Restarting the database prior to workload capture is recommended for the best workload replay result. " +
                                        "Consider scheduling the workload capture at a time when the database can be restarted."},
  {"PROMPT_USER_CHECK",                 "It is highly recommended to meet and acknowledge each of the following prerequisites."},
  {"TITLE_CAPTURE_SUMMARY",             "Preprocess Captured Workload"},
  {"INFO_RAC_DIRECTORY_ACCESS",         "The directory path of the selected directory object must be valid for every instance of the cluster database."},
  {"DEFAULT_CAPTURE_NAME_PREFIX",       "Capture"},
  {"PFILE",                             "Pfile"}

  };
}
