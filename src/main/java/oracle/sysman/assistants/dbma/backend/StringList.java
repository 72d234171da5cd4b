package oracle.sysman.assistants.dbma.backend;

import java.util.ListResourceBundle;

/**
 * Display strings of the database upgrade backend.
 */
public class StringList extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    { "DB_UP_MSG_SUCC", "Database upgrade has been completed successfully, and the database is ready to use." },
    { "DB_UP_MSG_FAILURE_CONSOLE", "Database upgrade failed. Check the log files in {0} for details." },
    { "UPGRADE_OPERATION", "Database Upgrade" },
    { "STEP_DATABASE_UPGRADE", "Upgrade the database" },
    { "STEP_RESTORE_DATABASE", "Restore the database" },
    { "STEP_FINAL", "Update the database configuration" },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
