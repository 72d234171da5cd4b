package oracle.sysman.assistants.dbca.backend;

import java.util.ListResourceBundle;

/**
 * Messages of the database configuration backend.
 */
public class MessageList extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    { "DIR_CREATE_ERROR", "Unable to create the directory \"{0}\"." },
    { "CLONE_JAR_NOT_FOUND", "The datafile backup \"{0}\" of the template was not found." },
    { "NO_OPERATION", "No operation was specified. Specify -createDatabase, -createTemplateFromDB, -createCloneTemplate or -generateScripts." },
    { "ARGUMENT_VALUE_MISSING", "The argument {0} requires a value." },
    { "MISSING_ARGUMENT", "The argument {0} is required for this operation." },
    { "TEMPLATE_NOT_FOUND", "The template \"{0}\" was not found." },
    { "TEMPLATE_LOAD_ERROR", "The template \"{0}\" could not be read: {1}" },
    { "INVALID_SID", "The SID \"{0}\" is not valid. It must start with a letter and contain only letters, digits and underscores, with at most 12 characters." },
    { "SID_EXISTS", "A database with the SID \"{0}\" is already configured on this host." },
    { "PASSWORD_MISSING", "No password was given for the user {0}." },
    { "CRS_NOT_RUNNING", "The Oracle Clusterware is not running on this host." },
    { "NODE_NOT_ACTIVE", "The node {0} is not an active node of the cluster." },
    { "VIP_NOT_RUNNING", "The node application VIP is not running on node {0}." },
    { "CRS_VERSION_INVALID", "The active version of the Oracle Clusterware ({0}) does not support this operation; version 11.2 or later is required." },
    { "INSUFFICIENT_SPACE", "The location \"{0}\" has {1} MB free, but {2} MB are required." },
    { "DEST_NOT_WRITABLE", "The location \"{0}\" is not writable." },
    { "DBCA_FAILED", "The database configuration assistant failed with exit code {0}. See the log file {1} for details." },
    { "DBCA_NOT_FOUND", "The database configuration assistant was not found at \"{0}\"." },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
