/*
 * Defines the string keys used to look up database upgrade messages in DBUpgradeOMSSideMsg. Each
 * constant's value is identical to its name, so a key read in logs or in code points straight to
 * its text. All 15 constants have a matching row in that bundle's contents.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

/**
 * Message identifiers for OMS side Database Upgrade
 * DBUpgradeOMSSideMsgID.java
 */
public class DBUpgradeOMSSideMsgID 
{
  /**
   * Adding a constant without also adding a row to DBUpgradeOMSSideMsg makes
   * ResourceBundle.getString throw MissingResourceException for that key.
   */
  public static final String PARAMS_MISSING               = "PARAMS_MISSING";
  public static final String INVALID_NAMED_HOST_CREDS     = "INVALID_NAMED_HOST_CREDS";
  public static final String INVALID_NAMED_DB_CREDS       = "INVALID_NAMED_DB_CREDS";
  public static final String INVALID_TARGET               = "INVALID_TARGET";
  public static final String SOURCEDB_NOT_CONNECTABLE     = "SOURCEDB_NOT_CONNECTABLE";
  public static final String JOB_SUBMISSION_FAILED        = "JOB_SUBMISSION_FAILED";
  public static final String JOB_PREPARE_FAILED           = "JOB_PREPARE_FAILED";
  public static final String PARSING_PARAMS_MESSAGE       = "PARSING_PARAMS_MESSAGE";
  public static final String UPGRADE_JOB_SUBMITTED        = "UPGRADE_JOB_SUBMITTED";
  public static final String INVALID_VERSION              = "INVALID_VERSION";
  public static final String INVALID_TARGET_TYPE          = "INVALID_TARGET_TYPE";
  public static final String VERSION_FETCH_ERROR          = "VERSION_FETCH_ERROR";
  /**
   * These three listener keys cover an error, a warning and an informational note, and each has
   * its own text in the bundle.
   */
  public static final String NO_LISTENER_ERROR            = "NO_LISTENER_ERROR";
  public static final String NO_LISTENER_WARNING          = "NO_LISTENER_WARNING";
  public static final String LISTENER_IGNORE_INFO         = "LISTENER_IGNORE_INFO";
}
