package oracle.sysman.assistants.dbma.backend;

import java.util.ListResourceBundle;

/**
 * Messages of the database upgrade backend.
 */
public class MessageList extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    { "ARGUMENT_VALUE_MISSING", "The argument {0} requires a value." },
    { "SID_OR_DBNAME_REQUIRED", "Specify the database to upgrade with -sid or -dbName." },
    { "INVALID_NUMBER", "The value \"{1}\" of the argument {0} is not a number." },
    { "ORACLE_HOME_NOT_FOUND", "The Oracle home \"{0}\" does not exist." },
    { "DATABASE_NOT_FOUND", "The database \"{0}\" is not configured for the Oracle home \"{1}\"." },
    { "DBUA_NOT_FOUND", "The database upgrade assistant was not found at \"{0}\"." },
    { "DBUA_FAILED", "The database upgrade assistant failed with exit code {0}. See the log file {1} for details." },
    { "RESTORE_SCRIPT_NOT_FOUND", "The restore script of the backup was not found in \"{0}\"." },
    { "RESTORE_FAILED", "Restoring the database failed with exit code {0}. See the log file {1} for details." },
    { "INSUFFICIENT_SPACE", "The location \"{0}\" needs {1} MB more for the upgrade, but has {2} MB free." },
    { "UPGRADE_FILE_NOT_FOUND", "The pre-upgrade information file \"{0}\" was not found." },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
