/*
 * Supplies the English display text for cluster scale-down and delete-node screens as a static
 * table of key/text pairs, served through the standard java.util.ResourceBundle lookup. Callers
 * get the bundle by its fully qualified class name and fetch strings by key. The JDK's
 * ListResourceBundle calls getContents to build its map, so the static contents array is the only
 * state. The pairs cover step names, cluster and node selection tables, host, root, Exadata cell
 * and Dom0 server credential choices and their validation results, review labels, button captions,
 * deployment instance messages and delete-cluster errors. Several texts carry {0} and {1} slots
 * that callers fill in when formatting.
 */
package oracle.sysman.db.provisioning.ui.deletenode.rb;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle provides handleGetObject and getKeys from the table that getContents returns,
 * so this subclass only has to supply the array. With ResourceBundle.getBundle, this class is the
 * base bundle for its name. A class whose name adds a locale suffix, if one is on the classpath,
 * is consulted first for that locale and falls back here for keys it lacks. getString on a key
 * missing from the whole chain throws MissingResourceException. A key renamed here must therefore
 * be renamed at every caller, spelling included, because keys match exactly and are
 * case-sensitive.
 */
public class DbProvisioningDeleteNodeMsg extends ListResourceBundle 
{
	/**
	 * ListResourceBundle calls this, not application code, the first time a key is looked up or
	 * the key set is requested. The base class copies each pair into a HashMap and keeps that map
	 * for later lookups. Each inner array must hold a String key at index 0 and a non-null value
	 * at index 1. A null in either place makes that first lookup throw NullPointerException, and a
	 * non-String key fails its cast. If a key appeared twice, the later pair would replace the
	 * earlier one in the map.
	 */
	protected Object[][] getContents() 
	{
		// Returns the shared static array itself, not a copy. The base class builds its map once
		// and reuses it, so changing an element of contents after the first lookup on a bundle
		// instance would not alter what that instance returns. Edits therefore belong in the
		// initializer below.
		return contents;
	}

	/**
	 * Each row is {key, text}. Texts with {0} or {1} are java.text.MessageFormat patterns:
	 * formatting HOST_CREDS_TEST_FAILED with "Credential" and "host1" gives "DomU Credential
	 * validation failed for host1. Select a valid credential." In such a pattern a single quote
	 * opens a quoted section. That is why the DBs_PROV_TGT_PDP_NOT_SET text writes ''Setup >
	 * Security > Privilege Delegation'', which prints one quote on each side. Any text passed to
	 * MessageFormat needs the same doubling, while text shown as-is does not. The \n escapes in
	 * the permission-refused message put line breaks into that text.
	 */
	protected static final Object[][] contents =
	{


			{"SCALEDOWN_CLUSTER_TRAINSTOP_DISPLAYNAME",               "Cluster"},
			{"SCALEDOWN_REVIEW_TRAINSTOP_DISPLAYNAME",                "Review"},
			{"SCALEDOWN_SCHEDULE_TRAINSTOP_DISPLAYNAME",              "Schedule"},
			{"SCALEDOWN_TRAINSTOP_DISPLAYNAME",                       "Scale Down"},
			{"DELETE_NODE_TRAINSTOP_DISPLAYNAME",                     "Delete Cluster"},
			{"DELETE_CLUSTER_DIALOG_TITLE",                           "Delete Cluster"},


			{"SCALEDOWN_SELECT_CLUSTER_HEADER",                       "Cluster"},
			{"NO_CLUSTER_SELECTED",                                   "No cluster target is selected."},
			{"SCALEDOWN_SELECT_CLUSTER_TIPS",                         "When you select an Oracle Clusterware instance for deletion, the associated Oracle RAC and ASM instances will also be deleted."},
			{"SCALEDOWN_SELECT_NODES_DELETE_HEADER",                  "Select Nodes to Delete"},
			{"CLUSTER_DETIALS",                                       "Cluster Targets Information"},
			{"SELETECLUSTER_NAME",                                    "Name"},
			{"SELETECLUSTER_NODES",                                   "Host"},
			{"TARGET_TYPE",                                           "Target Type"},
			{"STATUS",                                                "Status"},
			{"SELETECLUSTER_ORACLE_HOME",                             "Oracle Home"},
			{"SELETECLUSTER_PLATFORM",                                "Platform"},
			{"SELETECLUSTER_PRODUCT",                                 "Version"},
			{"DBUPG_SEL_DB_SELECT_CRS",                               "Search and Select: Cluster"},
			{"SCALEDOWN_SELECT_NODES_DELETE_NOTE",                    "Select the nodes from the 'Available Nodes' List to delete"},
			{"SCALEDOWN_MARK_FOR_DELETE",                             "Mark for delete"},
			{"SCALEDOWN_UNMARK_FOR_DELETE",                           "Unmark"},
			{"SCALEDOWN_DELETE_SUMMARY",                              "Table to mark or unmark hosts for the scale down operator."},
			{"SCALEDOWN_HOST_NAME",                                   "Host Name"},
			{"SCALEDOWN_CLUSTERWARE",                                 "Clusterware"},
			{"SCALEDOWN_ASM",                                         "ASM"},
			{"SCALEDOWN_RAC",                                         "RAC"},
			{"SCALEDOWN_DELETION",                                    "Deletion"},
			{"SCALEDOWN_STATUS_UP",                                   "up"},
			{"SCALEDOWN_STATUS_DOWN",                                 "down"},
			{"STATUS_NA",                                             "Not available"},


			{"USE_CREDNDITALS_DETAILS",                               "Use Credentials (Override Preferred Credentials)"},

			{"HOST_CREDENTIALS",                                      "DomU Host Credentials"},
			{"HOST_CREDENTIAL",                                       "Host Credential"},
			{"DOMU_HOST_CREDENTIALS",                                 "DomU Host Credential"},
			{"SOLARIS_ZONE_HOST_CREDENTIALS",                         "Solaris Zone Host Credentials"},


			{"USE_PREFERRED_CREDNDITALS",                             "Use Preferred Credentials"},
			{"OVERRIDE_PREFERRED_CREDENTIALS",                        "Override Preferred Credentials"},
			{"NAMED_CREDENTIAL",                                      "Named Credential"},
			{"MON_AGENT_CREDENTIAL",                                  "Monitoring Agent Host Credential"},
			{"CREDENTIALS_FOR_ROOT_PRIVILEGE",                        "Root Credential"},
			{"DOMU_CREDENTIALS_FOR_ROOT_PRIVILEGE",                   "DomU Root Credential"},
			{"SOLARIS_ZONE_CREDENTIALS_FOR_ROOT_PRIVILEGE",           "Solaris Zone Host Root Credentials"},
			{"CREATE_NEW_CREDENTIALS",                                "Create New Credentials"},
			{"CREDENTIALS_CLUSTER_TIP",                               "Credentials must have sudo privileges to run as root. If you do not have sudo privileges, the procedure will stop. Perform the step manually and then continue the process."},


			{"CREDENTIALS_EXPANDED_TEXT",                             "Preferred Credentials will be enabled only when the credentials for all the targets are available. You may set the Preferred Credentials by selecting 'Preferences' link in Enterprise Manager."},
			{"PREFERRED_CREDENTIALS_NOTE",                            "Select preferred credentials type to be used"},
			{"DB_PROV_CREDS_CREATE_NEW_SUMMARY_TEXT",                 "Add a new named credential for non-privileged operations used on all selected targets"},




			{"HOME_LOCATION",                                         "Oracle Home"},
			{"DB_PROV_OS_USER_HEADER_TEXT",                                                                     "Specify OS users"},
			{"SCALEDOWN_NULL_TEXT",                                   ""},
			{"HOST_CREDS_NORMAL",                                     "HostCredsNormal"},
			{"HOST_CREDS_ROOT",                                       "HostCredsRoot"},
			{"SCHEDULE",                                              "Schedule (Immediately)"},
			{"DIFFERENT_FOR_ORACLE_HOME",                             "Different for each Oracle Home"},
			{"SAME_FOR_ORACLE_HOME",                                  "Same for all Oracle Homes"},
			{"DIFF_FOR_ALL_SERVER_NODES",                             "Different for each server node"},
			{"SAME_FOR_ALL_SERVER_NODES",                             "Same for all server nodes"},
			{"DIFF_FOR_ALL_CELL_NODES",                               "Different for each cell node"},
			{"SAME_FOR_ALL_CELL_NODES",                               "Same for all cell nodes"},

			{"CRED_ERROR_WHILE_APPLY_NEW_INPUT",                      "Enterprise Manager encountered an error while fetching the credentials from the database. Please try again. If you still see an error, contact My Oracle Support."},
			{"CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG",              "The credentials you have configured cannot be saved. Verify that the credential properties are set up correctly and try again. If you still see an error, contact My Oracle Support."},
			{"DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG",                "Enterprise Manager encountered an error while updating the database with the credentials you configured. Please try again. If you still see an error, contact My Oracle Support."},

			{"REVIEW_HEADER_TEXT",                                                                     "Review"},
			{"REVIEW_LABEL_TEXT",                                     "Review the selection in the summary displayed below. To change any section return to the previous page and edit the selection."},
			{"REVIEW_HEADER_ASM",                                     "Oracle ASM"},
			{"REVIEW_HEADER_CRS",                                     "Oracle Clusterware"},
			{"REVIEW_HEADER_EXISTING_NODES",                          "Existing Nodes"},
			{"REVIEW_HEADER_NEW_NODES",                               "Selected Nodes to Delete"},
			{"REVIEW_HEADER_RAC",                                     "Oracle Real Application Cluster"},
			{"REVIEW_LABEL_CLUSTER_NAME",                             "Cluster Home Name"},
			{"REVIEW_HEADER_AGENT",                                   "Oracle Agent"},
			{"REVIEW_LABEL_AGENT_NAME",                               "Agent Home Name"},
			{"REVIEW_LABEL_DATABASE_NAME",                            "Database Home Name"},
			{"REVIEW_LABEL_ASM_NAME",                                 "ASM Home Name"},
			{"REVIEW_LABEL_EXCLUDE_FILE_LIST",                        "Files to Exclude"},
			{"REVIEW_LABEL_ORACLE_HOME",                              "Oracle Home"},
			{"REVIEW_LABEL_SCH",                                      "Scheduled"},
			{"REVIEW_LABEL_USER",                                     "User name"},
			{"REVIEW_LABEL_CRED",                                     "Credential Name"},
			{"REVIEW_HEADER_OTHER_CRED",                              "Root Credential"},
			{"REVIEW_LABEL_ROOT_CRED",                                "Root privilege credential"},
			{"REVIEW_LABEL_AGENT_CRED",                               "Agent home credential"},
			{"REVIEW_HEADER_SCHEDULE",                                "Schedule"},
			{"REVIEW_TIME_ZONE",                                      "Time Zone"},
			{"REVIEW_START_DATE",                                     "Start Date"},
			{"REVIEW_START_TIME",                                     "Start Time"},

			{"BUTTON_LABEL_CANCEL",                                   "Cancel"},
			{"BUTTON_LABEL_REVIEW",                                   "Review"},
			{"BUTTON_LABEL_SUBMIT",                                   "Submit"},
			{"BUTTON_LABEL_FINISH",                                   "Finish"},
			{"BUTTON_LABEL_BACK",                                     "Back"},

			{"EXADATA_STORAGE_SERVER_CREDENTIALS",                    "Exadata Storage Server Credentials"},
			{"EXADATA_CREDES_NOTE",                                   "Specify admin user credential for each Exadata Storage Server."},
			{"MONITOR_MECHANISM",                                     "Monitoring Mechanism"},
			{"CELLCLI",                                               "CellCLI"},
			{"RESTFUL_API",                                           "RESTful API"},
			{"SET_CREDENTIALS",                                       "Set Credential"},
			{"TEST_CREDS_CONNECTION",                                 "Test Credentials"},
			{"CELL_NAME",                                             "Cell Name"},
			{"CREDENTIAL",                                            "Credential"},
			{"SET_CELL_CRED",                                         "Set Cell Credential"},
			{"SET_AGENT_CRED",                                        "Set Agent Host Credential"},
			{"ENTER_CRED",                                            "Enter Credentials"},
			{"SAVE_CRED_WARNING",                                     "New credential should be saved in order to proceed."},
			{"CELLS_CREDS_NOT_SET",                                   "Cell credential not set"},
			{"SERVER_CREDS_NOT_SET",                                  "Server credential not set"},
			{"CRED_NOT_SET",                                          "{0} credential not set"},
			{"WRONG_CRED_TYPE",                                       "Incorrect type of credential set"},
			{"NOT_EXACLI_CRED_SET",                                   "Exadata Storage Server {0} is monitored using RESTful API. Credential of type Credential for ExaCLI or RESTful API is required."},
			{"NOT_CELLCLI_CRED_SET",                                  "Exadata Storage Server {0} is monitored using CellCLI. Credential of type Exadata Credentials is required."},
			{"FAILED",                                                "Failed"},
			{"SUCCEEDED",                                             "Succeeded"},
			{"TEST_CRED_STATUS",                                      "Test Credential Status"},

			{"SERVER",                                                "Dom0 Exadata Server Credentials"},
			{"DATABASE_DOMAIN",                                       "Database Domain Host Root Credentials"},

			{"SERVER_NAME",                                           "Server Name"},
			{"SET_SERVER_CRED",                                       "Set Server Credential"},
			{"SET_SERVER_CRED_INST",                                  "Specify root credential for each Server."},
			{"SET_CRED_TIP",                                          "Use named credential or specify new credential,new credential needs to be saved."},
			{"HOST_CREDS_TEST_FAILED",                                "DomU {0} validation failed for {1}. Select a valid credential."},
			{"HOST_CREDS_TEST_SUCCEEDED",                             "DomU {0} validation succeeded for {1}."},

			{"CREDS_TEST_FAILED",                                     "DomU {0} validation failed. Select a valid credential."},
			{"CREDS_TEST_SUCCEEDED",                                  "DomU {0} validation succeeded."},
			{"SOLARIS_ZONE_HOST_CREDS_TEST_FAILED",                   "Solaris Zone {0} validation failed for {1}. Select a valid credential."},
			{"SOLARIS_ZONE_HOST_CREDS_TEST_SUCCEEDED",                "Solaris Zone {0} validation succeeded for {1}."},
			{"SOLARIS_ZONE_HOST_CREDS_VALIDATION_FAILED",             "Solaris Zone {0} validation failed. Select a valid credential."},
			{"SOLARIS_ZONE_HOST_CREDS_VALIDATION_SUCCEEDED",          "Solaris Zone {0} validation succeeded."},

			{"CELL_CRED",                                             "Cell Credential"},
			{"SERVER_CRED",                                           "Dom0 Server Credential"},
			{"DATABASE_DOMAIN_CRED",                                  "Database Domain Host Credentials"},

			{"DOM0_CREDS_TEST_FAILED",                                "{0} validation failed for {1}. Select a valid credential."},
			{"DOM0_CREDS_TEST_SUCCEEDED",                             "{0} validation succeeded for {1}."},

			{"HOST_USERNAME_MESS_ERROR",                                            "Host user name should not  be set as root."},
			{"ROOT_USERNAME_MESS_ERROR",                                            "Root user name should be set as root."},


			{"CRED_ACCESS_PERMISSION_REFUSED_ERROR_TITLE",                "Credentials Access Permission Refused"},
			{"CRED_ACCESS_PERMISSION_REFUSED_ERROR_MESSAGE",              "You don't has the permission to access all of the currently configured credentials.\nPlease re-configure the credentials or apply for the access permission from DP designer.\n If you still see an error, contact My Oracle Support."},
			{"DB_PROV_VAL_NO_USER_TITLE",                             "Host credentials not specified."},
			{"DB_PROV_VAL_NO_USER_MESG",                              "Host credentials not specified for normal or privileged users."},
			{"DB_PROV_VAL_NO_PREF_USER_ERR_MESG",                     "The preferred host credentials are not set for normal or privileged users. Set the preferred host credentials."},
			{"DBs_PROV_TGT_PDP_NOT_SET",                                             "Privilege Delegation Provider (PDP) is not set for host(s): {0}. You may set the Privilege Delegation settings for the host using ''Setup > Security > Privilege Delegation''."},
			{"DB_PROV_TGT_PDP_NOT_SET_TITLE",                                       "PDP Settings"},
			{"DB_PROV_TEST_CREDENTIAL_FAILED_TITLE",                                   "Failed to test the credential."},
			{"DB_PROV_TEST_CREDENTIAL_FAILED",                                   "Failed to test the credential {0} on the host {1}."},


			// messages for delete cluster
			{"DELETE_CLUSTER_TITLE_ERR_MESG",                         "Please select the node(s) to delete."},
			{"ALL_NODES_SELECTED",                                    "All nodes have been selected"},
			{"ALL_NODES_SELECTED_ERR_MESG",                           "Please do not select all the nodes to scale down."},


			{"CLUSTER_ASM_CREDENTIALS_TIP",				"The asm credential is used for adding instances to the existing cluster"},
			{"CLUSTER_ASM_CREDENTIALS",				"Cluster ASM Credentials"},

			{"ASM_CREDS_NOT_SET_SUMARRY",				"Cluster ASM credentials not specified."},

			{"CREATE_NEW_CLUSTER_ASM_CREDENTIALS_TITLE",		"Create new credentials for Cluster ASM"},

			{"SELECT_CREDENTIAL_SHORT",				"Select preferred credentials or normal credentials."},
			{"CREATE_NEW_CLUSTER_DB_CREDENTIALS_TITLE",		"Create new credentials for Cluster Database"},

			{"CLUSTER_DB_CREDENTIALS",				"Cluster Database Credentials"},

			{"DB_CREDS_NOT_SET_SUMARRY",				"Cluster database credentials not specified."},

			{"CLUSTER_DB_CREDENTIALS_TIP",				"The database credential is used for adding instances to the existing cluster"},

			{"DB_PROV_PROC_HDR_INSTANCE_HDR",           "Deployment Instance Details"},
			{"DB_PROV_INSTANCE_NAME",           		"Deployment Instance"},
			{"DB_PROV_INSTANCE_NAME_DESC",    "Specify a name for deployment instance. Allowed characters are a-z,A-Z,0-9,_,-, ,:,/"},
			{"DB_PROV_INSTANCE_INVALID_ERR_MSG",    	"Deployment instance name contains invalid characters."},
			{"DB_PROV_INSTANCE_EMPTY_ERR_MSG",    		"Deployment instance name cannot be empty."},	
			{"DB_PROV_INSTANCE_LENGTH_ERR_MSG",    		"Deployment instance name length exceeds 64 char."},		

			{"DB_PROV_SCH_HDR",                       "Schedule"},
			{"DB_PROV_NOTIFICATION_HDR",              "Notification"},

			{"DELETE_NODE_SEARCH_CLUSTER",                    "Search and Select Cluster"},

			{"NODE_DELETION",                    "Delete Node"},


	};
}
