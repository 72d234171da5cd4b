package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle looks up keys from getContents; each entry is a pair of a key from
 * DBAuditRscBundleID and its display text.
 */
public class DBAuditRscBundle extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every key must appear only once. {0} and {1} are MessageFormat arguments in the order user,
   * then database, and that order must be kept when translating. In MessageFormat a single quote
   * starts quoted text, so any apostrophe added to a text must be doubled.
   */
  static final Object[][] contents = {
    // LOCALIZE THE CONTENT OF THE FOLLOWING STRINGS - BEGIN

    {DBAuditRscBundleID.AUDMSG_DB_STARTDB, "Start Database"},   // startDB

    {DBAuditRscBundleID.AUDMSG_DB_SHUTDOWNDB, "Shutdown Database"}, // shutdownDB

    {DBAuditRscBundleID.AUDMSG_DB_RESTARTDB, "Restart Database"},  // restartDB

    {DBAuditRscBundleID.AUDMSG_DB_TARGET, "Target"},

    {DBAuditRscBundleID.AUDMSG_DB_DATABASE, "Database Management"},

    {DBAuditRscBundleID.AUDMSG_DB_DG_SWITCHOVER, "Data Guard Switchover"},
    
    {DBAuditRscBundleID.AUDMSG_DB_LOGIN, "Login Database"},
    
    {DBAuditRscBundleID.AUDMSG_DB_LOGOUT, "Logout Database"},

    // Audit message format for login and logout actions
    {DBAuditRscBundleID.SUCCESS_LOGIN, "User {0} logged on successfully into database {1}"},
    {DBAuditRscBundleID.FAILURE_LOGIN, "Authentication failed when user {0} tried to login into database {1}"},
    {DBAuditRscBundleID.SUCCESS_LOGOUT, "User {0} logged out successfully from database {1}"},
    {DBAuditRscBundleID.FAILURE_LOGOUT, "Could not logout user {0} from database {1}"},

    // Audit message format for startDB, shutdownDB, restartDB actions
    {DBAuditRscBundleID.SUCCESS_START, "User {0} successfully started the database {1}"},
    {DBAuditRscBundleID.FAILURE_START, "User {0} attempt to start the database {1} has failed. "},
    {DBAuditRscBundleID.SUCCESS_SHUTDOWN, "User {0} successfully shutdown the database {1}"},
    {DBAuditRscBundleID.FAILURE_SHUTDOWN, "User {0} attempt to shutdown the database {1} has failed. "},
    {DBAuditRscBundleID.SUCCESS_RESTART, "User {0} successfully restarted the database {1}"},
    {DBAuditRscBundleID.FAILURE_RESTART, "User {0} attempt to restart the database {1} has failed. Either startup or shutdown could have failed. "},

    // Audit message format for the actions in the Database Management section
    {DBAuditRscBundleID.DB_LOGIN, "Database Login"},
    {DBAuditRscBundleID.DB_LOGOUT, "Database Logout"},
    {DBAuditRscBundleID.DB_START, "Database Startup"},
    {DBAuditRscBundleID.DB_SHUTDOWN, "Database Shutdown"},
    {DBAuditRscBundleID.DB_RESTART, "Database Restart"}

    // LOCALIZE THE CONTENT OF THE ABOVE STRINGS - END
  };
}
