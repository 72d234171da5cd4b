package oracle.sysman.emo.util.workload;

/**
 * A Constants class for preprocess constants
 */

public interface PreprocessConstants extends WorkloadConstants
{
  // Constants

  //Preprocess steps help topic
  public static final String HELP_TOPIC_PREPROCESS_STEPS =
    "oemdba_consens_db_replay_preprocess_captured_workload_wizard";

  // Name of the preprocess bean
  public static final String PREPROCESS_BEAN = "preprocessBean";

  //URL to navigate to select target workload page in preprocess context
  public static final String PREPROCESS_SELECT_TARGET_WORKLOAD_URL =
    new StringBuffer("/console/database/workload/preprocess").append('?').
    append("pageName").append('=').
    append("/database/workload/selectTargetWorkload").append('&').
    append("transferPurpose").append('=').
    append("PREPROCESS").append('&').
    append("transferDirection").append('=').
    append("UPLOAD").toString();

  //Preprocess job type
  public static final String PREPROCESS_JOB_TYPE =
    "DBReplay_WorkloadPreprocess";

  //The preprocess job has nineteen parameters 
  public static final int PREPROCESS_JOB_PARAMETER_COUNT = 19;
  
  //Default job name prefix
  public static final String DEFAULT_JOB_NAME_PREFIX = "DBREPLAY_PREPROCESS";
}
