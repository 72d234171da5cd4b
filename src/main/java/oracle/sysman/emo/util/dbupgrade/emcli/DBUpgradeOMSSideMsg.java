/*
 * Holds the English message texts for the database upgrade command as a ListResourceBundle. The
 * bundle is keyed by the DBUpgradeOMSSideMsgID constants, and each constant's value equals its own
 * name. Looking up a key therefore returns the text paired with it in contents. Every ID constant
 * has exactly one entry here, 15 in all.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for OMS side Database Upgrade messages.
 * DBUpgradeOMSSideMsg.java
 */
public class DBUpgradeOMSSideMsg
       extends ListResourceBundle 
{
  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it once to build
   * its key lookup, so changing the array afterwards would not reliably change the messages.
   */
  public Object[][] getContents() 
  {
    return contents;
  }
  
  /**
   * Each row is a key and its text, and the row order does not affect lookup. Two texts carry
   * placeholders that the code formatting them must fill. UPGRADE_JOB_SUBMITTED takes two
   * arguments, {0} and {1}, while INVALID_VERSION takes one, {0}. A key added here without a
   * matching ID constant, or the reverse, leaves the other side unused or unresolved.
   */
  static final Object[][] contents = 
  {
    {DBUpgradeOMSSideMsgID.PARAMS_MISSING, 
     "Missing mandatory parameters."},
    {DBUpgradeOMSSideMsgID.INVALID_NAMED_HOST_CREDS, 
     "Invalid host credentials"},
    {DBUpgradeOMSSideMsgID.INVALID_NAMED_DB_CREDS, 
     "Invalid database credentials"},
    {DBUpgradeOMSSideMsgID.INVALID_TARGET, 
     "Invalid database target."},
    {DBUpgradeOMSSideMsgID.SOURCEDB_NOT_CONNECTABLE, 
     "Unable to connect to the database target."},
    {DBUpgradeOMSSideMsgID.JOB_SUBMISSION_FAILED, 
     "Unable to submit database upgrade job"},
    {DBUpgradeOMSSideMsgID.JOB_PREPARE_FAILED, 
     "Error during job preparation"},
    {DBUpgradeOMSSideMsgID.PARSING_PARAMS_MESSAGE, 
     "Parsing command line arguments"},
    {DBUpgradeOMSSideMsgID.UPGRADE_JOB_SUBMITTED, 
     "Upgrade Job {0} successfully submitted. Job Execution ID: {1}"},
    {DBUpgradeOMSSideMsgID.INVALID_VERSION,
     "Upgrade from database version {0} is not supported, the version should be 10.2.0.4 or higher."},
    {DBUpgradeOMSSideMsgID.INVALID_TARGET_TYPE,
     "Invalid database target type."},
    {DBUpgradeOMSSideMsgID.VERSION_FETCH_ERROR,
     "Unable to retrieve target version from Enterprise Manager repository."},
    {DBUpgradeOMSSideMsgID.NO_LISTENER_ERROR,
     "Listener parameter is not specified. Specify at least one listener to register the upgraded database."},
    {DBUpgradeOMSSideMsgID.NO_LISTENER_WARNING,
     "No listener was specified, Enterprise Manager may not be able to monitor the database after upgrade."},
    {DBUpgradeOMSSideMsgID.LISTENER_IGNORE_INFO,
     "Listener parameter is not applicable for this job, it will be ignored."},
  };
}
