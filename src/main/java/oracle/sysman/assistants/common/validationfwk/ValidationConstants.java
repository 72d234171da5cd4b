/*
 * Shared string constants for the validation framework: the status codes that tasks, result sets
 * and groups compare with equals, the stage values for fixups, and tag and attribute names.
 * Statuses are matched by value, so changing a string changes what every check matches, and two
 * constants must never share a value.
 */
package oracle.sysman.assistants.common.validationfwk;

/**
 * A set of tags which are used by the framework to refer to various common entities.
 *
 */
public interface ValidationConstants
{

  /**
   * The starting status of FixupDetail, ValidationResult, ValidationResultSet and
   * ValidationTaskGroupResult. It is also the initial value that
   * GenericValidationTaskGroup.validate folds each task status into.
   */
  public static final String STATUS_SUCCESS                               = "SUCCESS";

  /**
   * In validate, WARNING ranks above ALERT and below ERROR. For example, task statuses ALERT then
   * WARNING give a group status of WARNING, but WARNING then ALERT also stays WARNING.
   */
  public static final String STATUS_WARNING                               = "FAILED_WARNING";
  
  
  /**
   * ERROR replaces SUCCESS, ALERT or WARNING in validate, but never FATAL. In mergeGroupResults it
   * wins unless either side is FATAL.
   */
  public static final String STATUS_ERROR                                 = "FAILED_ERROR";

  /**
   * FATAL is the highest rank and always overrides the group status. When a task returns it, the
   * validate and fixAndValidate loops break unless continueOnError is set, so later tasks get no
   * result.
   */
  public static final String STATUS_FATAL                                 = "FAILED_FATAL";
  
  /**
   * ALERT is the lowest non-success rank in validate. mergeGroupResults has no ALERT branch, so
   * ALERT on both sides merges to SUCCESS.
   */
  public static final String STATUS_ALERT                                 = "ALERT";

  public static final String TYPE_INFO                                 = "Info";

  public static final String TYPE_ERROR                                 = "Error";
  
  public static final String TYPE_WARNING                               = "Warning";

  public static final String VALIDATION_GROUP_CHECK                       = "ValidationGroupCheck";

  public static final String VALIDATION_GROUP_NAME                        = "validationGroupName";

  public static final String VALIDATION_GROUP_CLASS                       = "validationGroupClass";

  public static final String VALIDATION_STEP_CLASS                        = "validationStepClass";

  /**
   * Same spelling as the ignoreWarnings field in ValidationTaskGroup.
   */
  public static final String IGNORE_WARNINGS                              = "ignoreWarnings";

  public static final String FIXUP                                   = "fixup";

  /**
   * Same spelling as the continueOnError field that decides whether a FATAL task ends the group
   * loops.
   */
  public static final String CONTINUE_ON_ERROR                            = "continueOnError";

  public static final String CUSTOM_OPTIONS                               = "CustomOptions";

  public static final String RCONFIG_VALIDATION_RESULT                    = "RConfigValidationResult";

  public static final String RESULT_CODE                                  = "code";

  public static final String ERROR_DETAILS                                = "ErrorDetails";

  public static final String RETURN_VALUE                                 = "ReturnValue";
  
  public static final String VALIDATION_GROUP_RESULT                      = "ValidationGroupResult";
  
  public static final String VALIDATION_TASK_RESULTSET                    = "ValidationTaskResultSet";

  public static final String STATUS                                       = "status";

  public static final String REFRESH                                      = "refresh";
  
  public static final String TASK_ID                                       = "taskID";
  
  public static final String TASK_DESCRIPTION                              = "ValidationTaskDescription";

  public static final String VALIDATION_MESSAGES                                = "ValidationMessages";

  public static final String MESSAGE                                    = "Message";
  
  public static final String VALIDATION_MESSAGE                                    = "ValidationMessage";

  public static final String DETAIL                                       = "Detail";

  public static final String CAUSE                                        = "CAUSE";

  public static final String ACTION                                      = "ACTION";
 
  public static final String EXPECT_VALUE                                 = "ExpectedValue";

  public static final String ACTUAL_VALUE                                 = "ActualValue";

  public static final String TYPE                                         = "type";

  public static final String ID                                           = "id";

  public static final String FIX_DETAILS                                  = "FixDetails";
  
  public static final String FIX_DETAIL                                   = "FixDetail";
  
  public static final String FIX_OUTPUT                                   = "FixOutput";
  
  public static final String FIX_DESCRIPTION                              = "FixDescription";
  
  public static final String FIX_FIXUPSTAGE                               = "fixupStage";
  
  public static final String FIX_ID                                       = "fixID";
  

  public static final String NODE                                        = "node";

  public static final String VALIDATION_NODE_RESULT                           = "ValidationNodeResult";
 
  public static final String FIXABLE                                      = "fixable";
  
    
  /**
   * The three FIXUP_STAGE values are the choices that ValidationResultSet.setFixupStage documents.
   * The result set starts with a null stage, so an unset stage matches none of them.
   */
  public static final String FIXUP_STAGE_VALIDATION                         = "IMMEDIATE";
  
  public static final String FIXUP_STAGE_PRECONFIG                         = "PRE_CONFIG";  
  
  public static final String FIXUP_STAGE_POSTCONFIG                         = "POST_CONFIG"; 
  
  /**
   * InformationTask.getInfo builds its Information wrapper tag from string literals, not from
   * these information names.
   */
  public static final String INFORMATION_CHECK_GROUP                         = "InformationCheckGroup";
  
  public static final String INFORMATION_GROUP_NAME                         = "informationGroupName";
  
  public static final String INFORMATION_STEP_CLASS                           = "informationStepClass";
  
  public static final String INFORMATION_GROUP_RESULT                         = "InformationGroupResult";
  
  public static final String INFORMATION_DATA                                 = "InformationData";
  
  

}
