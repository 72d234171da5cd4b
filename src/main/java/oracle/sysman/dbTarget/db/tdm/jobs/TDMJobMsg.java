package oracle.sysman.dbTarget.db.tdm.jobs;

import java.util.ListResourceBundle;

/**
 * Texts for the job that deploys the compression advisor packages into a target database.
 */
public class TDMJobMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    { "RAC_INST_ERROR", "The target is an instance of a cluster database. Deploy the compression advisor on the cluster database instead." },
    { "PACKAGE_VERSION_WARN", "The compression advisor package is not installed in the target database, or its version could not be read." },
    { "PACKAGE_VERSION_INFO", "Installed compression advisor package version: {0}. Version to deploy: {1}." },
    { "TARGET_VERSION_INFO", "Target database version: {0}" },
    { "PACKAGE_EXISTS", "The compression advisor package of this version is already installed; the package scripts are skipped." },
    { "LOG_FILE_LOC", "The log of the SQL scripts is written to {0}" },
    { "EXEC_MESG", "Executing script {0} ..." },
    { "COMPLETE_MESG", "Script {0} completed." },
    { "SCHEMA_EXISTS", "The compression advisor schema already exists." },
    { "SCHEMA_CREATION_START", "Creating and initializing the compression advisor schema ..." },
    { "SCHEMA_CREATION_COMPLETE", "The compression advisor schema has been created and initialized." },
    { "RESOLUTION_MESSAGE_ORA_06598", "ORA-06598 (insufficient INHERIT PRIVILEGES privilege): grant INHERIT PRIVILEGES on the connecting user to DBSNMP, or connect as a user that has it, and run the job again." },
    { "SQL_SUCCESS", "The compression advisor was deployed successfully." },
    { "SQL_FAILURE", "The compression advisor deployment completed with errors. See the log of the SQL scripts for details." },
    { "CURRENT_SQL_STATUS", "Script {0}: executed statement: {1}" },
    { "ORACLE_EBIZ", "Oracle E-Business Suite" },
    { "FUSION_APPS", "Oracle Fusion Applications" },
    { "PEOPLESOFT", "PeopleSoft" },
    { "SIEBEL", "Siebel" },
    { "CUSTOM_APPS", "Custom Applications" },
  };
}
