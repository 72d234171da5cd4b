/*
 * Declares public string constants whose values each repeat their own field name exactly. The
 * comments group them into page titles, training links, messages, prompts, job entries, page
 * instructions and a set of mixed-case WorkloadPreprocess_ names. The class has no methods or
 * state; callers name a constant rather than typing the literal, so a misspelling fails at compile
 * time. Each is a static final String set from a literal, which makes it a compile-time constant
 * that Java copies into every class that reads it, so changing a value means recompiling those
 * classes too.
 */
package oracle.sysman.db.rsc.workload;

public class PreprocessMsgID
{
  // Page titles
  public static final  String TITLE_LOCATE_WORKLOAD               = "TITLE_LOCATE_WORKLOAD";
  public static final  String TITLE_COPY_WORKLOAD                 = "TITLE_COPY_WORKLOAD";
  public static final  String TITLE_SELECT_DIRECTORY              = "TITLE_SELECT_DIRECTORY";
  public static final  String TITLE_SCHEDULE                      = "TITLE_SCHEDULE";
  public static final  String TITLE_REVIEW                        = "TITLE_REVIEW";
  public static final  String TITLE_SELECT_PREPROCESSED_WORKLOAD  = "TITLE_SELECT_PREPROCESSED_WORKLOAD";

  // Task Overview training links
  public static final  String TRAIN_LINK_LOCATE_WORKLOAD = "TRAIN_LINK_LOCATE_WORKLOAD";
  public static final  String TRAIN_LINK_COPY_WORKLOAD = "TRAIN_LINK_COPY_WORKLOAD";
  public static final  String TRAIN_LINK_SELECT_DIRECTORY = "TRAIN_LINK_SELECT_DIRECTORY";
  public static final  String TRAIN_LINK_SCHEDULE = "TRAIN_LINK_SCHEDULE";
  public static final  String TRAIN_LINK_REVIEW = "TRAIN_LINK_REVIEW";

  // Messages
  public static final  String PREPROCESS_WARNING                  = "PREPROCESS_WARNING";
  public static final  String PREPROCESS_VERSION_MESSAGE          = "PREPROCESS_VERSION_MESSAGE";

  // Prompts
  public static final  String PROMPT_REVIEW = "PROMPT_REVIEW";
  public static final  String PROMPT_REVIEW_CONSOLIDATED = "PROMPT_REVIEW_CONSOLIDATED";
  public static final  String PROMPT_SCHEDULE = "PROMPT_SCHEDULE";

  // Job-related
  public static final  String JOB_CREATED       = "JOB_CREATED";
  public static final  String JOB_CREATED_ADF   = "JOB_CREATED_ADF";

  // After Preprocess page
  public static final  String AFTER_PREPROCESS_INSTRUCTION       = "AFTER_PREPROCESS_INSTRUCTION";
  public static final  String AFTER_PREPROCESS_STEP_1            = "AFTER_PREPROCESS_STEP_1";
  public static final  String AFTER_PREPROCESS_STEP_2            = "AFTER_PREPROCESS_STEP_2";

  // Select Preprocessed Workload page
  public static final  String SELECT_PREPROCESSED_WORKLOAD_INSTRUCTION       = "SELECT_PREPROCESSED_WORKLOAD_INSTRUCTION";
  public static final  String NO_PREPROCESSED_CAPTURES                       = "NO_PREPROCESSED_CAPTURES";

  // Select Capture to Copy page
  public static final  String SELECT_CAPTURE_TO_COPY_INSTRUCTION       = "SELECT_CAPTURE_TO_COPY_INSTRUCTION";

  /**
   * These names keep mixed case, and their values match them character for character, so a caller
   * must use the exact case shown; String equality and map lookups are case-sensitive.
   */
  public static final String WorkloadPreprocess_JobType    = "WorkloadPreprocess_JobType";
  public static final String WorkloadPreprocess_Analyze    = "WorkloadPreprocess_Analyze";
  public static final String WorkloadPreprocess_SaveAnalyzerReport   = "WorkloadPreprocess_SaveAnalyzerReport";
  public static final String WorkloadPreprocess_Preprocess          = "WorkloadPreprocess_Preprocess";
  public static final String WorkloadPreprocess_SyncPreprocess       = "WorkloadPreprocess_SyncPreprocess";
  public static final String WorkloadPreprocess_EstimateClients            = "WorkloadPreprocess_EstimateClients";
  public static final String WorkloadPreprocess_SyncEstimateClients       = "WorkloadPreprocess_SyncEstimateClients";
  public static final String WorkloadPreprocess_GenerateReplayCalibrationEstimate	= "WorkloadPreprocess_GenerateReplayCalibrationEstimate";

  public static final String WorkloadPreprocess_WorkloadTransfer    = "WorkloadPreprocess_WorkloadTransfer";
  public static final String WorkloadPreprocess_db_username    = "WorkloadPreprocess_db_username";
  public static final String WorkloadPreprocess_db_role_suffix    = "WorkloadPreprocess_db_role_suffix";
  public static final String WorkloadPreprocess_host_username    = "WorkloadPreprocess_host_username";

  public static final String COLLECT_JOB_ISSUES = "COLLECT_JOB_ISSUES";
  public static final String SAVE_WORKLOAD_CONNECTIONS = "SAVE_WORKLOAD_CONNECTIONS";

  /**
   * Step 3 is declared here, apart from steps 1 and 2 above; where it sits has no effect, since
   * static String constants do not depend on declaration order.
   */
  public static final  String AFTER_PREPROCESS_STEP_3            = "AFTER_PREPROCESS_STEP_3";

  /**
   * The title and training-link constants for the version step sit here instead of in the title
   * and training-link groups at the top.
   */
  public static final  String TITLE_VERSION                      = "TITLE_VERSION";
  public static final  String TRAIN_LINK_VERSION                 = "TRAIN_LINK_VERSION";

  /**
   * Like the rest, the value is the field name itself, not any prefix text.
   */
  public static final  String DEFAULT_JOB_NAME_PREFIX                 = "DEFAULT_JOB_NAME_PREFIX";
}
