package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle holding the English text for the clone management command line messages, looked
 * up by the keys in DBCloneMgmtOMSSideMsgID. Every key string here must match the value of the ID
 * constant exactly, or ResourceBundle.getString throws MissingResourceException at the point the
 * message is printed.
 */
public class DBCloneMgmtOMSSideMsg extends ListResourceBundle 
{
	/**
	 * Returns the shared static array itself. ListResourceBundle reads it once to build its lookup
	 * table, so entries are fixed for the life of the loaded bundle.
	 */
	public Object[][] getContents() { return contents; }

   /**
    * Each row is {key, text}. Texts with {0} and {1} are MessageFormat-style patterns whose
    * arguments are filled in by the caller in that order, for example a database name and then a
    * target type. Inside such patterns a single quote is an escape character, so literal quotes in
    * new patterned entries must be doubled.
    */
   static final Object[][] contents = {

						// Verb titles
						{ "CLONE_NONCDB_PDB_TITLE",           "Create a full clone pluggable database." },
						{ "CREATE_FULL_CLONE_TITLE",          "Create a full clone database" },
						{ "CREATE_TEST_MASTER_TITLE",         "Create a Test Master database" },
						{ "CREATE_CLONEDB_TITLE",             "Create a CloneDB database" },
						{ "CREATE_SNAP_CLONE_TITLE",          "Create a Snap Clone database" },
						{ "CREATE_SNAPSHOT_CLONE_TITLE",      "Create an Exadata Sparse Clone database" },
						{ "CLONE_TO_CLOUD_TITLE",             "Clone a database to Oracle Cloud" },
						{ "ENABLE_TEST_MASTER_TITLE",         "Enable a database as Test Master" },
						{ "DISABLE_TEST_MASTER_TITLE",        "Disable a database as Test Master" },
						{ "LIST_DB_CLONES_TITLE",             "List database clones" },
						{ "LIST_TEST_MASTERS_TITLE",          "List Test Master databases" },
						{ "LIST_DB_BACKUPS_TITLE",            "List database backups" },
						{ "LIST_DB_SNAPSHOTS_TITLE",          "List database Snapshots" },
						{ "REFRESH_DATABASE_TITLE",           "Refresh a database" },
						{ "DELETE_DATABASE_TITLE",            "Delete a database" },

						// Verb Help(s)
						{ "VERB_USAGE",                       "Usage" },
						{ "NOTE",                             "Note" },
						{ "VERB_EXAMPLE",                     "Example" },
						{ "VERB_EXAMPLES",                    "Examples" },

						// Submitting verb related messages
						{ "SUBMITTING_VERB",                  "Submitting procedure via Enterprise Manager Command Line Interface..." },
						{ "ERROR_IN_VERB_SUBMISSION",         "Error(s) occurred during verb submission." },
						{ "CHECK_ERRORS",                     "Check the following error(s):" },
						{ "SUBMIT_DP_CONFIRMATION",           "Deployment procedure \"{0}\" submitted successfully with execution_guid=\"{1}\"." },
						{ "TRACK_DP_EXECUTION",               "You can track the status of this procedure using the following command:" },

						// Verb-specific messages (Enable/Disable Test Master)
						{ "ENABLED_AS_TEST_MASTER",           "The database \"{0}\" has been successfully enabled as a Test Master." },
						{ "ALREADY_A_TEST_MASTER",            "Error: Database \"{0}\" is already a Test Master." },
						{ "DISABLED_AS_TEST_MASTER",          "The database \"{0}\" has been successfully disabled as a Test Master." },
						{ "NOT_AS_TEST_MASTER",               "Error: Database \"{0}\" is not a Test Master." },

						// Verb-specific messages (list Clones/Test Masters)
						{ "NOT_A_FULL_CLONE",                 "Error: Database \"{0}\" is not a full clone." },

						// Usage-related messages
						{ "TARGET_NAME_MISSING",              "Syntax Error: -target_name mandatory." },
						{ "TARGET_TYPE_MISSING",              "Syntax Error: -target_type mandatory." },
						{ "TARGET_TYPE_INVALID",              "Error: Invalid -target_type. Possible values - <oracle_database | rac_database>." },
						{ "NO_SUCH_TARGET",                   "Error: No such target \"{0}\" of type \"{1}\" monitored by Enterprise Manager. "
						                                                    + "Specify a valid database target." },
						{ "CLONE_TYPE_MISSING",               "Syntax Error: -clone_type mandatory." },
						{ "CLONE_TYPE_INVALID",               "Error: Invalid -clone_type. Possible values - <LIVE | POINT_IN_TIME>." },
						{ "INPUT_FILE_MISSING",               "Syntax Error: -input_file mandatory." },

						// List Clone/Test Master
						{ "PARENT_DATABASE_INFO",             "Parent Database Information:" },
						{ "DISPLAY_NAME",                     "Display Name" },
						{ "TARGET_NAME",                      "Target Name" },
						{ "TARGET_TYPE",                      "Target Type" },
						{ "TYPE",                             "Type" },
						{ "STATUS",                           "Status" },
						{ "ORACLE_HOME_LOCATION",             "Oracle Home Location" },
						{ "DATABASE_VERSION",                 "Database Version" },
						{ "HOST",                             "Host" },
						{ "CLUSTER",                          "Cluster" },
						{ "CLONES",                           "CLONES" },
						{ "PDB_FULL_CLONES",                  "Full Clone Pluggable Databases" },
						{ "FULL_CLONES",                      "Full Clones" },
						{ "CLONEDB",                          "CloneDB" },
						{ "SNAP_CLONES",                      "Snap Clones" },
						{ "SPARSE_CLONES",                    "Exadata Snapshot Clones" },
						{ "TEST_MASTERS",                     "TEST MASTERS" },
						{ "CLONE_CATEGORY",                   "Clone Category" },
						{ "TEST_MASTER",                      "Test Master" },
						{ "DATA_MASKED",                      "Data Masked" },
						{ "OWNER",                            "Owner" },
						{ "PARENT_DATABASE_NAME",             "Parent Database Name" },
						{ "PARENT_DATABASE_TYPE",             "Parent Database Type" },
						{ "INFO_NOT_AVAILABLE",               "Information not available" },
						{ "NO_DATABASE_CLONES",               "No clones created from \"{0}\"." },
						{ "NO_TEST_MASTERS",                  "No Test Masters created from \"{0}\"." },
						{ "NO_TEST_MASTERS_OVERALL",          "No Test Masters available." },

						// Refresh Clone
						{ "PRINT_PROPERTIES_NOT_APPLICABLE",  "-print_properties option is not applicable for -{0}" },
						{ "TARGET_NOT_ON_EXADATA",            "Database \"{0}\" not on Exadata." },
						{ "REFRESH_PROPS_NOT_AVAILABLE",      "Error: -refreshDatabase is applicable only for clones "
						                                                    + "created using the Database Clone Management flow." },
						{ "EXATM_REFRESH_NOT_APPLICABLE",     "Error: -refreshDatabase is not supported for Exadata Test Master databases." },
						{ "SNAPSHOT_REFRESH_NOT_APPLICABLE",  "Error: -refreshDatabase is not supported for Exadata Sparse clones." },
						{ "PROPS_ERROR_CORRECTION",           "Correct the error(s) and resubmit." },

						// List Backups
						{ "DATABASE_BACKUPS",                 "DATABASE BACKUPS" },
						{ "DATABASE_SNAPSHOTS",               "DATABASE SNAPSHOTS" },
						{ "BACKUP_NAME",                      "Backup Name" },
						{ "SNAPSHOT_NAME",                    "Snapshot Name" },
						{ "PROFILE_NAME",                     "Profile Name" },
						{ "BACKUP_TYPE",                      "Type" },
						{ "PROFILE_VERSION_URN",              "Profile Version URN" },
						{ "PROFILE_PATH",                     "Profile Path" },
						{ "BACKUP_TAG",                       "Backup Tag" },
						{ "BACKUP_CREATED",                   "Created" },
                        { "NO_DATABASE_BACKUPS",              "No RMAN backups or Image profiles available." },
                        { "NO_DATABASE_SNAPSHOTS",            "No database Snapshot profiles available." },
                        { "PARENT",                           "Parent" },

                        // Verb Arguments
                        { "SOURCE",                         "SOURCE DATABASE" },
                        { "TARGET",                         "Target" },
                        { "NAME",                           "Name" },

                        { "SUBMITTING",                     "Submitting clone database procedure..." },
                        { "SUBMITTED",                      "Deployment procedure submitted successfully" },
                        {"INPUT_FILE_NOT_PRESENT",         "Input file with properties is mandatory submit a clone job."},
                        {"CLONE_TYPE_NOT_PRESENT",         "Property 'CLONE_TYPE' is mandatory."},
                        { "ERROR_IN_SUBMISSION",            "Error occurred while submitting clone database job."}

									} ;
}
