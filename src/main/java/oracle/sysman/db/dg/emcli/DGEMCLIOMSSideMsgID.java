/*
 * Defines the lookup keys for the messages in DGEMCLIOMSSideMsg. Each constant holds a string
 * equal to its own name, and the bundle matches its rows against that string, not the field name.
 * Code that uses these constants instead of literal key text turns a mistyped key into a compile
 * error rather than a lookup failure at run time.
 */
package oracle.sysman.db.dg.emcli;

/**
 * Holds constants only. Fields in an interface are implicitly public static final, so the repeated
 * modifiers change nothing, and a class implementing it can use the names unqualified.
 */
public interface DGEMCLIOMSSideMsgID {
  /**
   * Each value is a compile-time constant String, which is copied into every class that reads it
   * when that class is compiled. Changing a value therefore needs those classes recompiled.
   */
  public  static final String DEFAULT_JOB_DESC = "DEFAULT_JOB_DESC";
  public  static final  String NO_CREDENTIALS_SET = "NO_CREDENTIALS_SET";
  public  static final  String NO_NAMED_CREDENTIALS_SET = "NO_NAMED_CREDENTIALS_SET";
  public  static final String INVALID_CRED_TYPE = "INVALID_CRED_TYPE";
  public  static final  String SYNTAX_ERROR_NO_ASM_CREDS = "SYNTAX_ERROR_NO_ASM_CREDS";
  public  static final  String SYNTAX_ERROR_LISTENER_HOST_REDUNDANT = "SYNTAX_ERROR_LISTENER_HOST_REDUNDANT";
  public  static final String CREATE_STANDBY_DESC = "CREATE_STANDBY_DESC";
  public  static final  String VERIFY_VERB_INVALID_VALUE_PROVIDED = "VERIFY_VERB_INVALID_VALUE_PROVIDED";
  public  static final  String INVALID_FO_CONDS_PROVIDED = "INVALID_FO_CONDS_PROVIDED";
  public  static final  String REQUIRED_VALUE_NOT_PROVIDED = "REQUIRED_VALUE_NOT_PROVIDED";
  public  static final  String VERIFY_VERB_INVALID_OPTIONS_PROVIDED = "VERIFY_VERB_INVALID_OPTIONS_PROVIDED";
  public  static final  String ERROR_SRC_STAGING_AREA_INSIDE_ROOH = "ERROR_SRC_STAGING_AREA_INSIDE_ROOH";
  public  static final  String ERROR_STAGING_AREA_INSIDE_ROOH = "ERROR_STAGING_AREA_INSIDE_ROOH";
  public  static final  String ERROR_DATABASE_AREA_INSIDE_ROOH = "ERROR_DATABASE_AREA_INSIDE_ROOH";
  public  static final  String ERROR_RECOVERY_AREA_INSIDE_ROOH = "ERROR_RECOVERY_AREA_INSIDE_ROOH";

  /**
   * Each key here must also have a row in DGEMCLIOMSSideMsg. A key missing there still compiles
   * and fails only when looked up, with a MissingResourceException.
   */
  public  static final  String DG_EMCLI_ARGS_PARSE_MESSAGE = "DG_EMCLI_ARGS_PARSE_MESSAGE";
  public  static final  String SYNTAX_ERROR_LISTENER_NAME_PORT = "SYNTAX_ERROR_LISTENER_NAME_PORT";
  public  static final  String SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT = "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT";
  public  static final String DUPLICATE_NOT_SUPPORTED_PRE_11G = "DUPLICATE_NOT_SUPPORTED_PRE_11G";
  public  static final String SYNTAX_ERROR_SOURCE_STAGING_AREA = "SYNTAX_ERROR_SOURCE_STAGING_AREA";
  public  static final String SYNTAX_ERROR_DEST_STAGING_AREA = "SYNTAX_ERROR_DEST_STAGING_AREA";
  public  static final String SYNTAX_ERROR_ASM_CRED_REQUIRED = "SYNTAX_ERROR_ASM_CRED_REQUIRED";
  public  static final String SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED = "SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED";
  public  static final String SUB_COMMAND_ERROR = "SUB_COMMAND_ERROR";
  public  static final String OPTION_NOT_REQUIRED = "OPTION_NOT_REQUIRED";
  public  static final String UNABLE_TO_PARSE_DATA_FILE = "UNABLE_TO_PARSE_DATA_FILE";
  public  static final String INVALID_PROP_PROVIDED = "INVALID_PROP_PROVIDED";
  public  static final String EXCEPTION_WHILE_FETCHING_CRED = "EXCEPTION_WHILE_FETCHING_CRED";
  public  static final String ALT_OBS_NOT_SUPPORTED = "ALT_OBS_NOT_SUPPORTED";
  public  static final String EMCLI_CONFIG_OBS_NOT_SUPPORTED = "EMCLI_CONFIG_OBS_NOT_SUPPORTED";
  /**
   * Despite the ERROR prefix, the text this key selects is a warning, and it takes the corrective
   * action job name as {0}.
   */
  public  static final String ERROR_ALT_OBS_IS_RUNNING = "ERROR_ALT_OBS_IS_RUNNING";
  public  static final String EXCEPTION_FETCH_ORACLE_HOME = "EXCEPTION_FETCH_ORACLE_HOME";
  public  static final String UNABLE_TO_FETCH_OH = "UNABLE_TO_FETCH_OH";
  public  static final String EXCEPTION_FETCHING_OBSERVER = "EXCEPTION_FETCHING_OBSERVER";
  public  static final String UNABLE_TO_FETCH_OBSERVER = "UNABLE_TO_FETCH_OBSERVER";
  public  static final String ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO = "ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO";
  /**
   * These four keys cover one read-only Oracle home check in error and warning forms. Each form
   * takes the parameter name as {0}, and the OBS forms also take the observer name as {1}.
   */
  public  static final String ERROR_VALUE_INSIDE_ROOH = "ERROR_VALUE_INSIDE_ROOH";
  public  static final String WARN_VALUE_INSIDE_ROOH = "WARN_VALUE_INSIDE_ROOH";
  public  static final String ERROR_OBS_VALUE_INSIDE_ROOH = "ERROR_OBS_VALUE_INSIDE_ROOH";
  public  static final String WARN_OBS_VALUE_INSIDE_ROOH = "WARN_OBS_VALUE_INSIDE_ROOH";
  public  static final String FETCH_ROOH_POJO_FOR_OH_ERROR = "FETCH_ROOH_POJO_FOR_OH_ERROR";
  public  static final String FETCH_ROOH_POJO_FOR_DB_ERROR = "FETCH_ROOH_POJO_FOR_DB_ERROR";
  public  static final String EMPTY_ORABASE_HOME = "EMPTY_ORABASE_HOME";

}
