/*
 * String constants naming each message key of the DBDeployPkgMsg bundle, so the bundle and its
 * callers share one spelling per key. Each value is identical to its constant's name. This matters
 * because DeployPackageCommand looks up several texts by literal strings such as
 * "DRIVER_FILE_INFO" rather than through these constants, so changing a value here alone would
 * make those lookups throw MissingResourceException.
 */
package oracle.sysman.emo.util.dbDeployPackage.job;

/**
 * Holds only static String constants, and each key here has exactly one matching row in
 * DBDeployPkgMsg.
 */
public class DBDeployPkgMsgID
{
  public static final String DEPLOY_DB_PACKAGES         = "DEPLOY_DB_PACKAGES";
  public static final String DB_DEPLOY_JOB              = "DB_DEPLOY_JOB";
  public static final String DB_USERNAME                = "DB_USERNAME";
  public static final String DB_ROLE                    = "DB_ROLE";
  /**
   * DRIVER_FILE_INFO through COMPLETE_MESG, plus CURRENT_SQL_STATUS, map to patterns with
   * placeholders; SQL_SUCCESS and SQL_FAILURE map to plain lines. The job writes each of these to
   * its output.
   */
  public static final String DRIVER_FILE_INFO           = "DRIVER_FILE_INFO";
  public static final String JDBC_CONN_URL              = "JDBC_CONN_URL";
  public static final String LOG_FILE_LOC               = "LOG_FILE_LOC";
  public static final String EXEC_MESG                  = "EXEC_MESG";
  public static final String COMPLETE_MESG              = "COMPLETE_MESG";
  public static final String EXEC_ALTER_SESSION         = "EXEC_ALTER_SESSION";
  public static final String COMP_ALTER_SESSION         = "COMP_ALTER_SESSION";
  public static final String SQL_SUCCESS                = "SQL_SUCCESS";
  public static final String SQL_FAILURE                = "SQL_FAILURE";
  public static final String CURRENT_SQL_STATUS         = "CURRENT_SQL_STATUS";
  public static final String DEPLOY_JOB_CONFIRMATION    = "DEPLOY_JOB_CONFIRMATION";
  public static final String PACKAGE_DEPLOYMENT         = "PACKAGE_DEPLOYMENT";
  /**
   * The numeric suffixes are only key names. In the bundle, DEPLOYMENT_INSTRUCTION_1 and _4 take a
   * {0} schema or user name, and _3 sits after the privilege keys.
   */
  public static final String DEPLOYMENT_INSTRUCTION_1   = "DEPLOYMENT_INSTRUCTION_1";
  public static final String DEPLOYMENT_INSTRUCTION_2   = "DEPLOYMENT_INSTRUCTION_2";
  public static final String DEPLOYMENT_INSTRUCTION_4   = "DEPLOYMENT_INSTRUCTION_4";
  /**
   * Each privilege key maps to the literal privilege name as its text.
   */
  public static final String PRIV_CREATE_SESSION        = "PRIV_CREATE_SESSION";
  public static final String PRIV_ALTER_SESSION         = "PRIV_ALTER_SESSION";
  public static final String PRIV_SELECT_ANY_DICTIONARY = "PRIV_SELECT_ANY_DICTIONARY";
  public static final String PRIV_CREATE_ANY_TYPE       = "PRIV_CREATE_ANY_TYPE";
  public static final String PRIV_CREATE_ANY_PROCEDURE  = "PRIV_CREATE_ANY_PROCEDURE";
  public static final String PRIV_DROP_ANY_TYPE         = "PRIV_DROP_ANY_TYPE";
  public static final String PRIV_DROP_ANY_PROCEDURE    = "PRIV_DROP_ANY_PROCEDURE";
  public static final String PRIV_CONNECT               = "PRIV_CONNECT";
  public static final String PRIV_CREATE_TYPE           = "PRIV_CREATE_TYPE";
  public static final String PRIV_CREATE_PROCEDURE      = "PRIV_CREATE_PROCEDURE";
  public static final String DEPLOYMENT_INSTRUCTION_3   = "DEPLOYMENT_INSTRUCTION_3";
  /**
   * Labels and descriptions for the simple and advanced installation choices.
   */
  public static final String SIMPLE_INSTALLATION        = "SIMPLE_INSTALLATION";
  public static final String SIMPLE_INSTALLATION_DESC   = "SIMPLE_INSTALLATION_DESC";
  public static final String INSTALL                    = "INSTALL";
  public static final String ADVANCED_INSTALLATION      = "ADVANCED_INSTALLATION";
  public static final String ADVANCED_INSTALLATION_DESC = "ADVANCED_INSTALLATION_DESC";
  public static final String SCHEDULE_INSTALLATION      = "SCHEDULE_INSTALLATION";
  /**
   * The bundle texts for POST_INSTALLATION_MSG_2 and the two CLASSIC_TOP_ACTIVITY_MSG keys are
   * fragments with leading or trailing spaces, so they read correctly only when joined unchanged
   * with other text.
   */
  public static final String POST_INSTALLATION_MSG = "POST_INSTALLATION_MSG";
  public static final String POST_INSTALLATION_MSG_2 = "POST_INSTALLATION_MSG_2";
  public static final String CLASSIC_TOP_ACTIVITY_MSG_1 = "CLASSIC_TOP_ACTIVITY_MSG_1";
  public static final String CLASSIC_TOP_ACTIVITY_MSG_2 = "CLASSIC_TOP_ACTIVITY_MSG_2";
  public static final String CLASSIC_TOP_ACTIVITY = "CLASSIC_TOP_ACTIVITY";
  /**
   * Error texts for refusing a deployment: no named credential and no right to create one, no job
   * permission, or a missing featureName URL parameter.
   */
  public static final String NO_CRED_PRIV_ERR = "NO_CRED_PRIV_ERR";
  public static final String NO_JOB_PRIV_ERR = "NO_JOB_PRIV_ERR";
  public static final String MISSING_FEATURE_NAME_ERR = "MISSING_FEATURE_NAME_ERR";
}
