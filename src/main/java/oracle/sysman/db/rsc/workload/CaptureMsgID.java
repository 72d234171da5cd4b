/*
 * Holds string constants naming the message keys of the workload capture bundle, so code that
 * looks up text in CaptureMsg can use a compile-time constant in place of a typed key. Each
 * constant's value is the exact key of a row in CaptureMsg's table, and a lookup works only while
 * the two spellings agree. If a value has no matching row in the bundle or its parents,
 * ResourceBundle.getString throws MissingResourceException. Most constants hold their own name as
 * their value, but the four CHECK_STATUS_ constants drop that prefix in their values.
 */
package oracle.sysman.db.rsc.workload;

/**
 * Declares only static final String fields initialised with literals. These are compile-time
 * constants that javac copies into each class using them, so changing a value here takes effect
 * only after the callers are recompiled too.
 */
public class CaptureMsgID
{
  public final static String TITLE_HOME = "TITLE_HOME";                                      
  public final static String TITLE_ENVIRONMENT_CHECK = "TITLE_ENVIRONMENT_CHECK";
  public final static String TITLE_OPTIONS = "TITLE_OPTIONS";
  public final static String TITLE_PARAMETERS = "TITLE_PARAMETERS";
  public final static String TITLE_SCHEDULE = "TITLE_SCHEDULE";
  public final static String TITLE_REVIEW = "TITLE_REVIEW";
  public final static String TITLE_CONFIRM_RESTART = "TITLE_CONFIRM_RESTART";
  public final static String TITLE_RESTART_PROGRESS = "TITLE_RESTART_PROGRESS";
  /**
   * The text for this key holds a {0} placeholder, so it must be formatted with one argument to
   * fill in the heading after the colon.
   */
  public final static String TITLE_VIEW_CAPTURE_DETAILS = "TITLE_VIEW_CAPTURE_DETAILS";
  public final static String TITLE_VIEW_CAPTURE_HISTORY = "TITLE_VIEW_CAPTURE_HISTORY";
  public final static String TITLE_SELECT_CAPTURED_WORKLOAD = "TITLE_SELECT_CAPTURED_WORKLOAD";  
  /**
   * The five TRAIN_LINK_ keys give short step labels that follow the TITLE_ENVIRONMENT_CHECK to
   * TITLE_REVIEW headings one for one, in the same order.
   */
  public final static String TRAIN_LINK_ENVIRONMENT_CHECK = "TRAIN_LINK_ENVIRONMENT_CHECK";
  public final static String TRAIN_LINK_OPTIONS = "TRAIN_LINK_OPTIONS";
  public final static String TRAIN_LINK_PARAMETERS = "TRAIN_LINK_PARAMETERS";
  public final static String TRAIN_LINK_SCHEDULE = "TRAIN_LINK_SCHEDULE";
  public final static String TRAIN_LINK_REVIEW = "TRAIN_LINK_REVIEW";
  public final static String PROMPT_ENVIRONMENT_CHECK = "PROMPT_ENVIRONMENT_CHECK";  
  public final static String PROMPT_ACTIVE_CAPTURE = "PROMPT_ACTIVE_CAPTURE";
  public final static String ENVIRONMENT_CHECKS = "ENVIRONMENT_CHECKS";
  public final static String CHECK_ITEM = "CHECK_ITEM";
  public final static String ACKNOWLEDGE = "ACKNOWLEDGE";
  public final static String WORKLOAD_FILTERS = "WORKLOAD_FILTERS";
  public final static String NAME = "NAME";
  public final static String TYPE = "TYPE";
  public final static String ATTRIBUTE = "ATTRIBUTE"; 
  public final static String VALUE = "VALUE";
  /**
   * CHECK_USER_RESTART_DATABASE, declared further down, is the third user prerequisite text next
   * to these two; declaration order here has no effect on lookup.
   */
  public final static String CHECK_USER_BACKUP = "CHECK_USER_BACKUP";
  public final static String CHECK_USER_DISK_SPACE = "CHECK_USER_DISK_SPACE";
  public final static String ENVIRONMENT_CHECKS_NOT_VERIFIED = "ENVIRONMENT_CHECKS_NOT_VERIFIED";
  public final static String RESTART_OPTIONS = "RESTART_OPTIONS";
  public final static String PROMPT_RESTART_OPTIONS = "PROMPT_RESTART_OPTIONS";
  public final static String WHY_RESTART_DATABASE = "WHY_RESTART_DATABASE";
  public final static String TEXT_RESTART = "TEXT_RESTART";
  public final static String TEXT_NO_RESTART = "TEXT_NO_RESTART"; 
  public final static String CAPTURE_PARAMETERS = "CAPTURE_PARAMETERS";
  public final static String SHUTDOWN_PARAMETERS = "SHUTDOWN_PARAMETERS";  
  /**
   * Shutdown modes come in TEXT_ and INFO_ pairs with the same suffix, the short label and its
   * explanation; the Normal pair is declared separately below.
   */
  public final static String TEXT_SHUTDOWN_TRANSACTIONAL = "TEXT_SHUTDOWN_TRANSACTIONAL";
  public final static String TEXT_SHUTDOWN_IMMEDIATE = "TEXT_SHUTDOWN_IMMEDIATE";
  public final static String TEXT_SHUTDOWN_ABORT = "TEXT_SHUTDOWN_ABORT";
  public final static String TEXT_FORCE_SHUTDOWN = "TEXT_FORCE_SHUTDOWN";
  public final static String INFO_SHUTDOWN_TRANSACTIONAL = "INFO_SHUTDOWN_TRANSACTIONAL";
  public final static String INFO_SHUTDOWN_IMMEDIATE = "INFO_SHUTDOWN_IMMEDIATE";
  public final static String INFO_SHUTDOWN_ABORT = "INFO_SHUTDOWN_ABORT";
  public final static String INFO_FORCE_SHUTDOWN = "INFO_FORCE_SHUTDOWN";
  public final static String STARTUP_PARAMETERS = "STARTUP_PARAMETERS";

  /**
   * This key's text takes no argument, unlike PROMPT_STARTUP_SPFILE, whose text puts the spfile
   * name in {0}.
   */
  public final static String PROMPT_STARTUP_NO_SPFILE = "PROMPT_STARTUP_NO_SPFILE";                           
  public final static String TEXT_STARTUP_DEFAULT = "TEXT_STARTUP_DEFAULT"; 
  public final static String TEXT_STARTUP_PFILE = "TEXT_STARTUP_PFILE";
  public final static String INFO_STARTUP_PFILE = "INFO_STARTUP_PFILE"; 
  public final static String PARAMETER_FILE = "PARAMETER_FILE";  
  public final static String CURRENT_SPFILE = "CURRENT_SPFILE";
  public final static String SCHEDULE_INSTRUCTION = "SCHEDULE_INSTRUCTION";
  public final static String REVIEW_INSTRUCTION = "REVIEW_INSTRUCTION";
  public final static String DATABASE_RESTART = "DATABASE_RESTART";
  public final static String RESTART_DATABASE = "RESTART_DATABASE";  
  public final static String SHUTDOWN_MODE = "SHUTDOWN_MODE";
  public final static String FORCE_SHUTDOWN = "FORCE_SHUTDOWN";
  public final static String STARTUP_INIT_PARAMETER = "STARTUP_INIT_PARAMETER";    
  public final static String DEFAULT = "DEFAULT";
  public final static String RESTART_DATABASE_NOW = "RESTART_DATABASE_NOW";
  public final static String OPERATION_OK = "OPERATION_OK";
  public final static String RESTART_DATABASE_PROGRESS = "RESTART_DATABASE_PROGRESS";
  public final static String CAPTURE_STARTED = "CAPTURE_STARTED";
  public final static String CAPTURE_CONTINUE = "CAPTURE_CONTINUE";
  public final static String PREPROCESS_WORKLOAD = "PREPROCESS_WORKLOAD";
  public final static String STOP_CAPTURE = "STOP_CAPTURE";
  public final static String SURE_STOP_CAPTURE = "SURE_STOP_CAPTURE";
  /**
   * These keys keep their mixed-case spelling, and because bundle keys are case-sensitive, each
   * value must match its row character for character.
   */
  public final static String WorkloadCapture_JobType = "WorkloadCapture_JobType";
  public final static String WorkloadCapture_Capture = "WorkloadCapture_Capture";
  public final static String WorkloadCapture_Sync = "WorkloadCapture_Sync";
  public final static String WorkloadCapture_db_username = "WorkloadCapture_db_username";
  public final static String WorkloadCapture_db_role_suffix = "WorkloadCapture_db_role_suffix"; 
  public final static String WorkloadCapture_host_username = "WorkloadCapture_host_username";   
  /**
   * The text takes two arguments, {0} and {1}, and wraps {1} in doubled single quotes that
   * MessageFormat shows as single quotes; JOB_CREATED below quotes its one argument the same way.
   */
  public final static String SURE_DELETE = "SURE_DELETE";
  public final static String JOB_CREATED = "JOB_CREATED";
  public final static String AFTER_CAPTURE_INSTRUCTION = "AFTER_CAPTURE_INSTRUCTION";
  public final static String AFTER_RESTART_INSTRUCTION_1 = "AFTER_RESTART_INSTRUCTION_1";
  public final static String AFTER_RESTART_INSTRUCTION_2 = "AFTER_RESTART_INSTRUCTION_2";
  public final static String AFTER_EXPORT_AWR_INSTRUCTION = "AFTER_EXPORT_AWR_INSTRUCTION";
  /**
   * Each step text starts with {0,number,integer}, so its number is passed as a numeric argument;
   * AFTER_CAPTURE_STEP_2 formatted with 2 gives "2. Set up a test database for replay."
   */
  public final static String AFTER_CAPTURE_STEP_1 = "AFTER_CAPTURE_STEP_1";
  public final static String AFTER_CAPTURE_STEP_2 = "AFTER_CAPTURE_STEP_2";
  public final static String AFTER_CAPTURE_STEP_3 = "AFTER_CAPTURE_STEP_3";
  public final static String AFTER_CAPTURE_STEP_4 = "AFTER_CAPTURE_STEP_4";
  public final static String AFTER_CAPTURE_STEP_5 = "AFTER_CAPTURE_STEP_5";
  public final static String AFTER_CAPTURE_STEP_6 = "AFTER_CAPTURE_STEP_6";
  public final static String AFTER_CAPTURE_STEP_7 = "AFTER_CAPTURE_STEP_7";
  public final static String EXPORT_AWR_DATA_LATER = "EXPORT_AWR_DATA_LATER";
  public final static String INCOMPLETE_AWR_EXPORT = "INCOMPLETE_AWR_EXPORT";
  public final static String CANNOT_EXPORT_ACTIVE_CAPTURE = "CANNOT_EXPORT_ACTIVE_CAPTURE";   
  public final static String SELECT_CAPTURED_WORKLOAD_INSTRUCTION = "SELECT_CAPTURED_WORKLOAD_INSTRUCTION";
  public final static String NO_CAPTURES ="NO_CAPTURES";
  public final static String CAPTURE_HISTORY = "CAPTURE_HISTORY";
  public final static String CHECKED_BY = "CHECKED_BY";
  public final static String STATUS = "STATUS";
  public final static String DETAILS = "DETAILS";
  public final static String CHECK_TYPE_USER = "CHECK_TYPE_USER";
  public final static String CHECK_TYPE_SYSTEM = "CHECK_TYPE_SYSTEM";
  /**
   * Here the value differs from the constant name: CaptureMsg stores the text under
   * STATUS_NOT_VERIFIED, so changing the value to match the constant name would make the lookup
   * fail. The same holds for the next three constants.
   */
  public final static String CHECK_STATUS_NOT_VERIFIED = "STATUS_NOT_VERIFIED";
  public final static String CHECK_STATUS_USER_VERIFIED = "STATUS_USER_VERIFIED";
  public final static String CHECK_STATUS_SYSTEM_VERIFIED = "STATUS_SYSTEM_VERIFIED";
  public final static String CHECK_STATUS_FAILED = "STATUS_FAILED";
  public final static String CHECK_RESULT_UNKNOWN = "CHECK_RESULT_UNKNOWN";
  public final static String CHECK_REASON_NA = "CHECK_REASON_NA";
  public final static String PROMPT_SYSTEM_CHECK = "PROMPT_SYSTEM_CHECK";
  public final static String SET_UP_CAPTURE = "SET_UP_CAPTURE";
  public final static String SCHEDULED_CAPTURES = "SCHEDULED_CAPTURES";
  public final static String RUN_SYSTEM_CHECKS = "RUN_SYSTEM_CHECKS";
  public final static String INFO_RESTART = "INFO_RESTART";
  public final static String INFO_NO_RESTART = "INFO_NO_RESTART";
  public final static String TEXT_SHUTDOWN_NORMAL = "TEXT_SHUTDOWN_NORMAL";
  public final static String INFO_SHUTDOWN_NORMAL = "INFO_SHUTDOWN_NORMAL";
  public final static String PROMPT_STARTUP_PARAMETERS = "PROMPT_STARTUP_PARAMETERS";
  /**
   * The text for this key takes the spfile name as its {0} argument.
   */
  public final static String PROMPT_STARTUP_SPFILE = "PROMPT_STARTUP_SPFILE";
  public final static String WILL_NOT_REMOVE_DIRECTORY = "WILL_NOT_REMOVE_DIRECTORY";
  public final static String CHECK_USER_RESTART_DATABASE = "CHECK_USER_RESTART_DATABASE";
  public final static String PROMPT_USER_CHECK = "PROMPT_USER_CHECK";  
  public final static String TITLE_CAPTURE_SUMMARY = "TITLE_CAPTURE_SUMMARY";
  public final static String INFO_RAC_DIRECTORY_ACCESS = "INFO_RAC_DIRECTORY_ACCESS";  
  public final static String DEFAULT_CAPTURE_NAME_PREFIX = "DEFAULT_CAPTURE_NAME_PREFIX";  
  /**
   * CaptureMsg's final row uses this same key; a new key needs both a constant here and a row
   * there.
   */
  public final static String PFILE = "PFILE";
}
