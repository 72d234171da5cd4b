/*
 * Defines the message keys used to look up localized texts: each constant is a String whose value
 * is exactly its own identifier, so code can name a bundle entry through a compile-checked
 * constant instead of a literal. The interface has no methods, and its fields are implicitly
 * public, static and final, so a class that implements it can use the names unqualified. Lookups
 * in property files are case-sensitive, so a key resolves only when the bundle spells it exactly
 * as the string here does.
 */
package oracle.sysman.svrgenmet.emcli;

public interface DBSvrGenAlertMetOMSSideMsgID {
 //These are the IDs of messages being referred in the Message bundles(property files)
  //They have to match with properties file keys
  
  public static final String METRIC_NAME                        ="METRIC_NAME";
  public static final String WARNING_OPERATOR                   ="WARNING_OPERATOR";
  /**
   * This key is separate from GET_INSTANCE_NAME_FAILURE and GET_INSTANCE_NAME_FAILURE_RAC further
   * down, and each of the three needs its own bundle entry.
   */
  public static final String GET_INSTANCE_NAME_EXCEPTION        ="GET_INSTANCE_NAME_EXCEPTION";
  /**
   * TABULAR_FORMAT_WITHOUT_KEY and TABULAR_FORMAT_WITH_KEY are separate entries, so a bundle that
   * defines only one of them resolves only that one.
   */
  public static final String TABULAR_FORMAT_WITHOUT_KEY         ="TABULAR_FORMAT_WITHOUT_KEY";
  public static final String TABULAR_FORMAT_WITH_KEY            ="TABULAR_FORMAT_WITH_KEY";
  public static final String CSV_FORMAT                         ="CSV_FORMAT";

  /**
   * This key, WARNING_OPERATOR, CRITICAL_OPERATOR and CRITICAL_THRESHOLD form the operator and
   * threshold set; the value keeps the identifier's own spelling, and the bundle key must repeat
   * it letter for letter.
   */
  public static final String WARING_THRESHOLD                   ="WARING_THRESHOLD";
  public static final String CRITICAL_OPERATOR                  ="CRITICAL_OPERATOR";
  public static final String CRITICAL_THRESHOLD                 ="CRITICAL_THRESHOLD";
  public static final String COLUMN_LABEL                       ="COLUMN_LABEL";
  public static final String TARGET_METRIC                      ="TARGET_METRIC";
  public static final String INSTANCE_NAME                      ="INSTANCE_NAME";
  public static final String OBSERVATION_PERIOD                 ="OBSERVATION_PERIOD";
  public static final String CONSECUTIVE_OCCURANCES             ="CONSECUTIVE_OCCURANCES";
  public static final String OBJECT_TYPE                        ="OBJECT_TYPE";
  public static final String REPOSITORY_METRIC                  ="REPOSITORY_METRIC";
  public static final String METRIC_LABEL                       ="METRIC_LABEL";
  public static final String TARGET_CONNECTION_FAILURE          ="TARGET_CONNECTION_FAILURE";
  public static final String STATUS                             ="STATUS";
  public static final String TARGET_NAME                        ="TARGET_NAME";
  public static final String TARGET_TYPE                        ="TARGET_TYPE";
  /**
   * REPOSITORY_METRIC_LIST, TARGET_METRIC_LIST and MISMATCH_LIST are three distinct keys; using
   * one in place of another shows the wrong text with no error at compile time or run time, since
   * each is only a string.
   */
  public static final String REPOSITORY_METRIC_LIST             ="REPOSITORY_METRIC_LIST";
  public static final String TARGET_METRIC_LIST                 ="TARGET_METRIC_LIST";
  public static final String MISMATCH_LIST                      ="MISMATCH_LIST";
  public static final String EMPTY_LIST                         ="EMPTY_LIST";
  public static final String ELEMENT                            ="ELEMENT";
  public static final String EMPTY_MAP                          ="EMPTY_MAP";
  public static final String VALUE                              ="VALUE";
  public static final String REMOVE_FROM_MAP_FAILED_REPO        ="REMOVE_FROM_MAP_FAILED_REPO";
  public static final String FIX_FAILURE                        ="FIX_FAILURE";
  public static final String TARGET_INFO                        ="TARGET_INFO";
  public static final String METRIC_INFO                        ="METRIC_INFO";
  public static final String TO_FIX_THRESHOLD                   ="TO_FIX_THRESHOLD";
  public static final String RECORD_NUMBER                      ="RECORD_NUMBER";
  public static final String DATABASE_NAME                      ="DATABASE_NAME";
  public static final String DATABASE_TYPE                      ="DATABASE_TYPE";
  public static final String METRIC_GROUP                       ="METRIC_GROUP";
  public static final String OBJECT_NAME                        ="OBJECT_NAME";
  /**
   * The four threshold keys from here split by their _TARGET and _REPOS suffixes, and code that
   * reports both sides needs all four present in the bundle.
   */
  public static final String CRITICAL_THRESHOLD_TARGET          ="CRITICAL_THRESHOLD_TARGET";
  public static final String CRITICAL_THRESHOLD_REPOS           ="CRITICAL_THRESHOLD_REPOS";
  public static final String WARNING_THRESHOLD_TARGET           ="WARNING_THRESHOLD_TARGET";
  public static final String WARNING_THRESHOLD_REPOS            ="WARNING_THRESHOLD_REPOS";
  public static final String NO_THRESHOLD                       ="NO_THRESHOLD";
  public static final String TARGET_NAME_IS                     ="TARGET_NAME_IS";
  public static final String TARGET_TYPE_IS                     ="TARGET_TYPE_IS";
  public static final String GET_GROUP_MEMEBER_ERROR            ="GET_GROUP_MEMEBER_ERROR";
  public static final String CANNOT_VERIFIY_TARGETS_EXISTANCE   ="CANNOT_VERIFIY_TARGETS_EXISTANCE";
  public static final String TARGET_DOESNT_EXIST                ="TARGET_DOESNT_EXIST";
  public static final String COMMA_SEPARATED_FORMAT_TITLE       ="COMMA_SEPARATED_FORMAT_TITLE";
  public static final String FAILED_CONNECT_FETCH_METRICS       ="FAILED_CONNECT_FETCH_METRICS";
  public static final String TARGET_PROCESSING_FAILED           ="TARGET_PROCESSING_FAILED";
  public static final String GROUP_TYPE                         ="GROUP_TYPE";
  public static final String RAC_DATABASE_TYPE                  ="RAC_DATABASE_TYPE";
  
  /**
   * A second group of keys starts after the blank line; the compiler treats both groups as one set
   * of fields, so their order and grouping have no effect at run time.
   */
  public static final String COMMAND_USAGE                      ="COMMAND_USAGE";
  public static final String TOO_MANY_ARGUMENTS_ERROR           ="TOO_MANY_ARGUMENTS_ERROR";
  /**
   * MISSING_TARGETTYPE and MISSING_TARGET_TYPE further down hold different values and are two
   * separate keys, not aliases of each other.
   */
  public static final String MISSING_TARGETTYPE                 ="MISSING_TARGETTYPE";
  public static final String MISSING_TARGETTYPE_AND_TARGET_NAME ="MISSING_TARGETTYPE_AND_TARGET_NAME";
  public static final String MISSING_TARGETGROUP                ="MISSING_TARGETGROUP";
  public static final String MISSING_TARGETNAME                 ="MISSING_TARGETNAME";
  public static final String METRICS_LABEL_MAP_ERROR            ="METRICS_LABEL_MAP_ERROR";
  public static final String UNEXPECTED_ERROR                   ="UNEXPECTED_ERROR";
  public static final String NO_TARGETS_WERE_FOUND_ERROR        ="NO_TARGETS_WERE_FOUND_ERROR";
  public static final String RAC_INSTANCES_READING_ERROR        ="RAC_INSTANCES_READING_ERROR";
  public static final String SET_REMOVE_METRIC_ERROR            ="SET_REMOVE_METRIC_ERROR";
  public static final String TARGET_FIX_STATEMENT_ERROR         ="TARGET_FIX_STATEMENT_ERROR";
  public static final String REMOVE_THRESHOLD_ERROR             ="REMOVE_THRESHOLD_ERROR";
  public static final String RAC_DATABASE_NAME                  ="RAC_DATABASE_NAME";
  public static final String UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS="UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS";
  public static final String GET_RAC_INSTANCES_FAILURE          ="GET_RAC_INSTANCES_FAILURE";
  public static final String UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES="UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES";
  public static final String FIXING_THRESHOLDS_FAILURE          ="FIXING_THRESHOLDS_FAILURE";
  public static final String SI_DATABASE_TYPE                   ="SI_DATABASE_TYPE";
  public static final String SUCCESSFULLY_FIXED_THRESHOLDS      ="SUCCESSFULLY_FIXED_THRESHOLDS";
  public static final String INSTANCE_CONNECTION_FAILURE        ="INSTANCE_CONNECTION_FAILURE";
  public static final String GET_INSTANCE_NAME_FAILURE_RAC      ="GET_INSTANCE_NAME_FAILURE_RAC";
  public static final String UNEXPECTED_FAILURE_READ_RAC_INSTANCES="UNEXPECTED_FAILURE_READ_RAC_INSTANCES";
  /**
   * The value is the string "NONE", and it is a bundle key like every other constant here.
   */
  public static final String NONE                                ="NONE";
  public static final String GET_INSTANCE_NAME_FAILURE          ="GET_INSTANCE_NAME_FAILURE";
  public static final String PROCESSING_FOR                     ="PROCESSING_FOR";
  public static final String UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE="UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE";
  public static final String TARGET_READ_THRESHOLDS_FAILURE     ="TARGET_READ_THRESHOLDS_FAILURE";
  public static final String UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE="UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE";
  public static final String REPOS_CONNECTION_FAILURE           ="REPOS_CONNECTION_FAILURE";
  public static final String REPOS_READ_THRESHOLDS_FAILURE      ="REPOS_READ_THRESHOLDS_FAILURE";
  public static final String COMPARSION_UNEXPECTED_ERROR        ="COMPARSION_UNEXPECTED_ERROR";
  public static final String PROCESS_THRESHOLDS_FAILURE         ="PROCESS_THRESHOLDS_FAILURE";
  public static final String TARGET_IS_IN_SYNC                  ="TARGET_IS_IN_SYNC";
  public static final String SUCCESSFULLY_FIXED_DIFFERENCES     ="SUCCESSFULLY_FIXED_DIFFERENCES";
  public static final String UNAUTHORIZED_ACCESS                ="UNAUTHORIZED_ACCESS";
  public static final String USER                               ="USER";
  public static final String TABLESPACE                         ="TABLESPACE";
  public static final String TABLESPACE_MANUAL_REMOVAL_REQUEST  ="TABLESPACE_MANUAL_REMOVAL_REQUEST";
  /**
   * INVALD_TARGET, INVALID_TARGET_MESSAGE and INVALID_TARGET_TYPE are three unrelated values, and
   * a bundle entry must match the one referenced character for character.
   */
  public static final String INVALD_TARGET                      ="INVALD_TARGET";
  public static final String UNEXISTING_TARGET                  ="UNEXISTING_TARGET";
  public static final String UNEXISTING_GROUP                   ="UNEXISTING_GROUP";
  public static final String DO_NOT_CHECK                       ="DO_NOT_CHECK";
  public static final String TABLESPACE_DEFAULT                 ="TABLESPACE_DEFAULT";
  public static final String THREHOLD_PUSH_WARNING              ="THREHOLD_PUSH_WARNING";
  public static final String READ_WRITE_MODE_ERROR              ="READ_WRITE_MODE_ERROR";
  /**
   * TARGET_NAME_TYPE is a different key from TARGET_NAME, TARGET_TYPE and their _IS variants
   * earlier in the interface.
   */
  public static final String TARGET_NAME_TYPE                   ="TARGET_NAME_TYPE";
  public static final String ERROR_MESSAGE                      ="ERROR_MESSAGE";
  public static final String INVALID_TARGET_MESSAGE             ="INVALID_TARGET_MESSAGE";
  public static final String MISSING_OBJECT_WARNING_MESSAGE     ="MISSING_OBJECT_WARNING_MESSAGE";
  public static final String RAC_INSTANCE_IS_IN_SYNC            ="RAC_INSTANCE_IS_IN_SYNC";
  public static final String COLUMN_NAME                        ="COLUMN_NAME";
  public static final String KEY                                ="KEY";
  public static final String SINGLE_METRIC                      ="SINGLE_METRIC";
  public static final String FOR_TARGET                         ="FOR_TARGET";
  public static final String MISSING_TARGET_TYPE                ="MISSING_TARGET_TYPE";
  public static final String INVALID_TARGET_TYPE                ="INVALID_TARGET_TYPE";
  public static final String RAC_DATABASE_IS_IN_SYNC            ="RAC_DATABASE_IS_IN_SYNC";
  public static final String INVALID_INSTANCE_FOR_RAC_DB        ="INVALID_INSTANCE_FOR_RAC_DB";
  /**
   * A new key can go anywhere in the interface, but it needs a matching entry in every bundle the
   * program loads, and its value must not repeat an existing one, or two constants would fetch the
   * same text.
   */
  public static final String STATEMENT_TIMEOUT                  ="STATEMENT_TIMEOUT";
  
}
