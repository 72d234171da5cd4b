/*
 * Supplies the English text for each database clone message id through the standard
 * ListResourceBundle mechanism. Each row of contents pairs a DBCloneOMSSideMsgID constant with its
 * default text, and the bundle builds its key lookup from getContents. Texts containing {0} or {1}
 * are patterns whose arguments are filled in by the caller. In UNABLE_TO_SET_PROPERTY_VALUE, the
 * doubled quotes around {0} become single quotes when the text is run through
 * java.text.MessageFormat. ERROR_CLONE_JOB_SUBMISSION ends with a colon and a space, so it reads
 * as a prefix for further text.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * This class defines messages and their messageids. Format: All messages
 * are messageID followed by default English version.
 */
public class DBCloneOMSSideMsg extends ListResourceBundle
{

  /**
   * ResourceBundle.getBundle creates class-based bundles by reflection, which requires this public
   * constructor with no arguments.
   */
  public DBCloneOMSSideMsg()
  {
    super();
  }

  /**
   * ListResourceBundle calls this to build its key lookup, and a null key or value in any row
   * makes that step throw NullPointerException. When two rows share a key, the later row wins.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance reads the same table.
    return contents;
  }

  /**
   * Declare an array of strings containing all DBCloneOMSSideMsgID keys and their
   * values.
   */
  @SuppressWarnings("nls")
  static final Object[][] contents =
  { 
    { DBCloneOMSSideMsgID.PARSING_CMD_LINE_ARGS,
      "Parsing command line arguments..."},
    { DBCloneOMSSideMsgID.VALIDATING_PARAMS,
      "Validating parameters..."},
    { DBCloneOMSSideMsgID.JOB_PREPARATION,
      "Preparing for the database clone job submission..."},
    { DBCloneOMSSideMsgID.JOB_SUBMISSION,
      "Clone job {0} successfully submitted. Job Execution ID: {1}"},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_CLONE_TYPE,
      "Syntax Error: clone_type must be \"DUPLICATE\" or \"STAGING\" or \"EXISTING_BACKUP\"."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_SOURCE_STAGING_AREA,
      "Syntax Error: source_staging_area can be specified only when \"clone_type\" is \"STAGING\"."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_INVALID_STORAGE_TYPE,
      "Syntax Error: storage_type must be ASM or FILE_SYSTEM."},
    { DBCloneOMSSideMsgID.DEFAULT_JOB_DESC,
      "Clone job submitted via Enterprise Manager Command Line Interface."},
    { DBCloneOMSSideMsgID.NO_CREDENTIALS_SET,
      "Error: Cannot retrieve database or host preferred credentials for target \"{0}\"."},
    { DBCloneOMSSideMsgID.NO_WIN_SVC_CREDENTIALS_SET,
      "Warning: Cannot retrieve preferred credentials for Windows service host target \"{0}\"."},
    { DBCloneOMSSideMsgID.NO_NAMED_CREDENTIALS_SET,
      "Error: Cannot retrieve named credentials \"{0}\" for user \"{1}\"."},
    { DBCloneOMSSideMsgID.INVALID_CRED_TYPE,
      "Error: Invalid credential \"{0}\" for credential type \"{1}\"."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_NO_ASM_CREDS,
      "Syntax Error: asm_inst_creds_name not specified for storage_type=ASM."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_NO_DATABASE_AREA,
      "Syntax Error: dest_database_area needs to be specified if dest_recovery_area is specified."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_LISTENER_NAME_PORT,
      "Syntax Error: dest_listener_name and dest_listener_port must be specified together."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT,
    "Syntax Error: parameters dest_listener_name and dest_listener_port not valid for dest_listener_selection=GRID_INFRA."},
    { DBCloneOMSSideMsgID.ERROR_CLONE_JOB_SUBMISSION,
      "Error submitting clone database job: "},
    { DBCloneOMSSideMsgID.ERROR_SRC_STAGING_AREA_INSIDE_ROOH,
      "Error: Invalid value specified for the parameter source_staging_area. "
          + "The path specified is inside a read-only Oracle home. Please "
          + "specify a directory that is not inside the read-only Oracle home."},
    { DBCloneOMSSideMsgID.ERROR_STAGING_AREA_INSIDE_ROOH,
      "Error: Invalid value specified for the parameter dest_staging_area. "
          + "The path specified is inside a read-only Oracle home. Please "
          + "specify a directory that is not inside the read-only Oracle home."},
    { DBCloneOMSSideMsgID.ERROR_DATABASE_AREA_INSIDE_ROOH,
      "Error: Invalid value specified for the parameter dest_database_area. "
          + "The path specified is inside a read-only Oracle home. Please "
          + "specify a directory that is not inside the read-only Oracle home."},
    { DBCloneOMSSideMsgID.ERROR_RECOVERY_AREA_INSIDE_ROOH,
      "Error: Invalid value specified for the parameter dest_recovery_area. "
          + "The path specified is inside a read-only Oracle home. Please "
          + "specify a directory that is not inside the read-only Oracle home."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_POINT_IN_TIME,
      "Syntax Error: pitr_date and pitr_scn must not be specified together."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_ENCRYPTION_MODE,
      "Syntax Error: encryption_mode must be \"WALLET\" or \"PASSWORD\" or \"DUAL\"."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_BACKUPS_CREDS,
      "Syntax Error: db_backups_creds_name must be specified for encryption_mode=PASSWORD or encryption_mode=DUAL."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_MEMORY_MANAGEMENT,
      "Syntax Error: memory_management must be \"AUTO\" or \"AUTO_SHARED\"."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_NO_TOTAL_MEMORY,
      "Syntax Error: total_memory_size must be specified for AUTO memory_management."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_NO_SGA_PGA_MEMORY,
      "Syntax Error: sga_size and pga_size must be specified for AUTO_SHARED memory_management."},
    { DBCloneOMSSideMsgID.CANNOT_ADD_ARCHIVE_LOG_DEST,
      "Error: Cannot specify more than nine archive log destinations."},
    { DBCloneOMSSideMsgID.SYNTAX_ERROR_BACKUPS_LOCATION,
      "Syntax Error: are_backups_on_dest_host must be specified only with db_backups_location."},
    { DBCloneOMSSideMsgID.UNABLE_TO_PARSE_DATA_FILE,
      "Error: Unable to parse input data file."},
    { DBCloneOMSSideMsgID.INVALID_REFRESH_OPTION,
      "Error: Refresh option is applicable only for fully cloned databases."},
    { DBCloneOMSSideMsgID.UNABLE_TO_SET_PROPERTY_VALUE,
      "Error: Unable to set the value for the property ''{0}''."},  
    { DBCloneOMSSideMsgID.INVALID_PROFILE_OPTION,
      "Error: Profile Creation not supported in refresh option."},  
    { DBCloneOMSSideMsgID.DUPLICATE_NOT_SUPPORTED_PRE_11G,
      "Usage of Recovery Manager Duplicate option is supported only for database version 11.1.0.0 or higher."},
  };

}
