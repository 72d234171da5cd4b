/*
 * Holds the message keys of the database clone verbs, each constant equal to its own name. Each id
 * declared here has exactly one row in DBCloneOMSSideMsg.contents. A key without a row makes
 * ResourceBundle.getString throw MissingResourceException. Interface fields are implicitly public
 * static final.
 */
package oracle.sysman.emo.util.dbclone.emcli;

/*
 * Message ids for the OMS side database clone EMCLI code.
 * Each id is the key of its message in DBCloneOMSSideMsg.
 */

public interface DBCloneOMSSideMsgID
{
  public static final String     PARSING_CMD_LINE_ARGS = "PARSING_CMD_LINE_ARGS";
  public static final String     VALIDATING_PARAMS  = "VALIDATING_PARAMS";
  public static final String     JOB_PREPARATION   = "JOB_PREPARATION";
  /**
   * The text takes two arguments: {0} is the job name and {1} is the job execution ID.
   */
  public static final String     JOB_SUBMISSION    = "JOB_SUBMISSION";
  public static final String     SYNTAX_ERROR_CLONE_TYPE  = "SYNTAX_ERROR_CLONE_TYPE";
  public static final String     SYNTAX_ERROR_SOURCE_STAGING_AREA = "SYNTAX_ERROR_SOURCE_STAGING_AREA";
  public static final String     SYNTAX_ERROR_INVALID_STORAGE_TYPE = "SYNTAX_ERROR_INVALID_STORAGE_TYPE";
  
  public static final String     DEFAULT_JOB_DESC   = "DEFAULT_JOB_DESC";
  /**
   * The text takes one argument, the target name, and covers both database and host credentials.
   */
  public static final String     NO_CREDENTIALS_SET   = "NO_CREDENTIALS_SET";
  /**
   * The only id whose text is a warning rather than an error.
   */
  public static final String     NO_WIN_SVC_CREDENTIALS_SET   = "NO_WIN_SVC_CREDENTIALS_SET";
  /**
   * The text takes two arguments: {0} is the credential name and {1} is the user.
   */
  public static final String     NO_NAMED_CREDENTIALS_SET  = "NO_NAMED_CREDENTIALS_SET";
  /**
   * {0} is the credential and {1} is the credential type.
   */
  public static final String     INVALID_CRED_TYPE  = "INVALID_CRED_TYPE";
  public static final String     SYNTAX_ERROR_NO_ASM_CREDS  = "SYNTAX_ERROR_NO_ASM_CREDS";
  public static final String     SYNTAX_ERROR_NO_DATABASE_AREA  = "SYNTAX_ERROR_NO_DATABASE_AREA";
  public static final String     SYNTAX_ERROR_LISTENER_NAME_PORT  = "SYNTAX_ERROR_LISTENER_NAME_PORT";
  public static final String     SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT  = "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT";
  public static final String     ERROR_CLONE_JOB_SUBMISSION = "ERROR_CLONE_JOB_SUBMISSION";
  /**
   * These four ids share the same text and differ only in the parameter they name:
   * source_staging_area, dest_staging_area, dest_database_area and dest_recovery_area.
   */
  public static final String     ERROR_SRC_STAGING_AREA_INSIDE_ROOH = "ERROR_SRC_STAGING_AREA_INSIDE_ROOH";
  public static final String     ERROR_STAGING_AREA_INSIDE_ROOH = "ERROR_STAGING_AREA_INSIDE_ROOH";
  public static final String     ERROR_DATABASE_AREA_INSIDE_ROOH = "ERROR_DATABASE_AREA_INSIDE_ROOH";
  public static final String     ERROR_RECOVERY_AREA_INSIDE_ROOH = "ERROR_RECOVERY_AREA_INSIDE_ROOH";
  public static final String     SYNTAX_ERROR_POINT_IN_TIME  = "SYNTAX_ERROR_POINT_IN_TIME";
  public static final String     SYNTAX_ERROR_ENCRYPTION_MODE  = "SYNTAX_ERROR_ENCRYPTION_MODE";
  public static final String     SYNTAX_ERROR_BACKUPS_CREDS  = "SYNTAX_ERROR_BACKUPS_CREDS";
  public static final String     SYNTAX_ERROR_MEMORY_MANAGEMENT  = "SYNTAX_ERROR_MEMORY_MANAGEMENT";
  public static final String     SYNTAX_ERROR_NO_TOTAL_MEMORY  = "SYNTAX_ERROR_NO_TOTAL_MEMORY";
  public static final String     SYNTAX_ERROR_NO_SGA_PGA_MEMORY  = "SYNTAX_ERROR_NO_SGA_PGA_MEMORY";
  /**
   * The text fixes the limit at nine archive log destinations.
   */
  public static final String     CANNOT_ADD_ARCHIVE_LOG_DEST  = "CANNOT_ADD_ARCHIVE_LOG_DEST";
  public static final String     SYNTAX_ERROR_BACKUPS_LOCATION  = "SYNTAX_ERROR_BACKUPS_LOCATION";
  public static final String     UNABLE_TO_PARSE_DATA_FILE  = "UNABLE_TO_PARSE_DATA_FILE";
  public static final String     INVALID_REFRESH_OPTION  = "INVALID_REFRESH_OPTION";
  /**
   * The text takes one argument, the property name, shown in single quotes.
   */
  public static final String     UNABLE_TO_SET_PROPERTY_VALUE  = "UNABLE_TO_SET_PROPERTY_VALUE";
  public static final String     INVALID_PROFILE_OPTION  = "INVALID_PROFILE_OPTION";
  /**
   * The text sets the version floor for the duplicate option at 11.1.0.0.
   */
  public static final String     DUPLICATE_NOT_SUPPORTED_PRE_11G  = "DUPLICATE_NOT_SUPPORTED_PRE_11G";
}
