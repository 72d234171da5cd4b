/*
 * Supplies the default text for the database upgrade model as a ListResourceBundle. The text
 * covers display names and descriptions for each kind of upgrade, validation errors and
 * confirmation warnings, option region titles and help, credential table headings, and progress
 * and validation status lines. ResourceBundle loads the key/value rows returned by getContents,
 * and getString then returns the value for a key. It falls back to a parent bundle and throws
 * MissingResourceException when no bundle in the chain holds the key. The class name carries no
 * locale suffix, so it serves as the base bundle that locale-specific variants of the same name
 * fall back to.
 */
package oracle.sysman.db.provupgrade.model.rb;

import java.util.ListResourceBundle;

/**
 * Callers find each message by its key string, so renaming a key breaks every caller that names
 * it, while editing only a value changes the text shown. The credential tables each have their own
 * column keys even where the text is the same, such as Host Name, so one table's heading can
 * change without touching the others.
 */
public class DbUpgradeModelMsg extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it first builds its key lookup table, and every row must
	 * pair a non-null key with a non-null value.
	 */
	protected Object[][] getContents()
	{
		// Returns contents itself rather than a copy, so every instance of this bundle reads the
		// one static array.
		return contents;
	}

	/**
	 * Each row is a key followed by a String value, so every entry can be read with getString.
	 * Keys must stay unique, because loading the rows into the lookup table keeps only the last
	 * value given for a key. Values holding {0}, such as the listener and Oracle home messages,
	 * expect one argument. If they are formatted with java.text.MessageFormat, {0} becomes the
	 * first argument and a doubled '' prints as one apostrophe. For example,
	 * DBUPG_LOCK_VAR_ERR_MSG with argument X reads: Unable to set lock value for the variable 'X'.
	 * Values with \n break into separate lines where the display honours newlines.
	 */
	static final Object[][] contents = { {"GRID_INFRASTRUCTURE_DISPLAY_NAME", "Clusterware/Grid Infrastructure"},
			{"GRID_INFRASTRUCTURE_DESC","Upgrades the Clusterware and optionally the "
			+ "underlying Automatic Storage Management target as part of the same process."},
			{"RAC_DATABASE_DISPLAY_NAME", "Cluster Database"},
			{"RAC_DATABASE_DESC","Upgrades the Cluster Database and the associated targets,"
			+ " such as  Cluster, underlying Automatic Storage Management and the "
			+ "managing Clusterware as part of same process."},
			{"RAC_ONE_NODE_DISPLAY_NAME", "Real Application Clusters One Node"},
			{"RAC_ONE_NODE_DESC","Upgrades the Real Application Clusters One Node "
			+ "and optionally the " + " underlying Automatic Storage Management target"
			+ " and the managing Clusterware as part of same process."},
			{"SIHA_DISPLAY_NAME", "Oracle Restart"},
			{"SIHA_DESC","Upgrades the High Availability and the optionally underlying Automatic "
			+ "Storage Management as part of the same process."},
			{"SINGLE_INSTANCE_DATABASE_DISPLAY_NAME", "Standalone Database"},
			{"SINGLE_INSTANCE_DATABASE_DESC","Upgrades the Single Instance Database and optionally the "
			+ " underlying Automatic Storage Management target and the managing "
			+ "High Availability Service as part of same process."},
			{"ASM_DATABASE_DISPLAY_NAME", "Automatic Storage Management"},
			{"ASM_DATABASE_DESC", "Upgrades the Automatic Storage Management."},
			{"DBUPG_LOCK_VAR_ERR_MSG", "Unable to set lock value for the variable ''{0}''."},
			{"DBUPG_PROC_VAR_NOT_FOUND_ERR_MSG", "The procedure variable ''{0}'' is not present in the deployment procedure."},
			{"DBUPG_MISSING_TGT_TYPE_ERR", "'Target Type' cannot be empty. You must select a valid 'Target Type'."},
			{"DBUPG_MISSING_PLATFORM_ERR", "'Platform' cannot be empty. You must select a valid 'Platform'."},
			{"DBUPG_MISSING_SOURCE_VERSION_ERR", "'Version' cannot be empty. You must select a valid 'Version'."},
			{"DBUPG_MISSING_DESTINATION_VERSION_ERR", "'Destination Version' cannot be empty. You must select a valid 'Destination Version'."},
			{"DBUPG_NO_TGT_SEL_FOR_UPG_ERR", "No targets selected for upgrade. You must select one or more targets for upgrade."},
			{"DBUPG_NO_GI_COMP_SEL_ERR", "Grid Infrastructure Software not selected. You must select a valid component to provision the Grid Infrastructure."},
			{"DBUPG_GI_ORACLE_BASE_EMPTY_ERR", "Oracle Base for Grid Infrastructure cannot be empty. Specify a valid location."},
			{"DBUPG_GI_ORACLE_HOME_EMPTY_ERR", "Grid Infrastructure home cannot be empty. Specify a valid location."},
			{"DBUPG_GI_ASM_OPER_GROUP_EMPTY_ERR", "Database Operator group cannot be empty. Specify a valid group name."},
			{"DBUPG_GI_ASM_DBA_GROUP_EMPTY_ERR", "Database Administrator group cannot be empty. Specify a valid group name."},
			{"DBUPG_GI_OSASM_GROUP_EMPTY_ERR", "ASM Administrator group cannot be empty. Specify a valid group name."},
			{"DBUPG_DB_BACKUPDBA_GROUP_EMPTY_ERR", "OSBACKUPDBA group for Oracle Database. Specify a valid group name."},
			{"DBUPG_DB_DGDBA_GROUP_EMPTY_ERR", "OSDGDBA group for Oracle Data Guard. Specify a valid group name."},
			{"DBUPG_DB_KMDBA_GROUP_EMPTY_ERR", " OSKMDBA group for Encryption Key Management. Specify a valid group name."},
			{"DBUPG_NO_DB_COMP_SEL_ERR", "Oracle Database Software not selected. You must select a valid component to provision the Oracle Database."},
			{"DBUPG_DB_ORACLE_BASE_EMPTY_ERR", "Oracle Base for Database cannot be empty. Specify a valid location."},
			{"DBUPG_DB_ORACLE_HOME_EMPTY_ERR", "Database Oracle home cannot be empty. Specify a valid location."},
			{"DBUPG_DB_HOME_OUTSIDE_BASE_WARNING",
				"For Database {0}, the selected Oracle home is outside of Oracle base.\n" +
				"Oracle recommends installing Oracle software within the Oracle base directory. "
				+ "Adjust the Oracle home or Oracle base accordingly.\n"+
				"Are you sure you want to continue?"},
			{"DBUPG_DB_HOME_START_WITH_GI_BASE_ERR", "On the host {0}, the selected Database Oracle home starts with "
				+ "Grid Infrastructure Oracle Base. Adjust Database Oracle home or"
				+ " Grid Infrastructure Oracle base accordingly."},
			{"DBUPG_WRK_DIR_LOC_EMPTY_ERR", "Working Directory is empty. Specify a valid Working directory Location."},
			{"DBUPG_PATH_INVALID_GI_BASE_ERR_MSG", "Oracle Base for Grid Infrastructure contains invalid characters. Specify a valid location."},
			{"DBUPG_PATH_INVALID_GI_HOME_ERR_MSG", "Grid Infrastructure home contains invalid characters. Specify a valid location"},
			{"DBUPG_PATH_INVALID_DB_BASE_ERR_MSG", "Oracle Base for Database contains invalid characters. Specify a valid location."},
			{"DBUPG_PATH_INVALID_DB_HOME_ERR_MSG", "Database Oracle home contains invalid characters. Specify a valid location"},
			{"DBUPG_PATH_INVALID_WRK_DIR_ERR_MSG", "Working directory contains invalid characters. Specify a valid location"},
			{"GI_CONFIG_OPTION", "Configure Grid Infrastructure"},
			{"GI_CONFIG_OPTION_DESC", "Specify the configuration parameters for Grid Infrastructure."},
			{"DB_LISTENER_OPTION",  "Listener"},
			{"DB_LISTENER_OPTION_DESC",  "To create a new listener as part of the upgraded database, select a"
			+ " database target and use the 'Create New Listener' option."},
			{"DB_BACKUP_OPTION", "Restore Strategy"},
			{"DB_BACKUP_OPTION_DESC", "In case of failures, the system can be restored "
					+ " automatically. Choose the option from below that best enables "
					+ "all of the selected Databases to be restored in case of failure. "
					+ "The procedure would execute backup and restore "
					+ "based on the option chosen."},
			{"DB_BACKUP_OPTION_DETL_DESC", "In case of failures, the system can be restored "
					+ "automatically. The cluster software (Grid Infrastructure) and its "
					+ "configuration can be restored in case of failure directly from the "
					+ "procedure execution tracking page. Choose the option that best enables "
					+ "all of the selected databases to be restored. The procedure would take "
					+ "backup and restore to it. In case you have custom backup strategy in "
					+ "place, you can take a backup as the procedure pauses during execution "
					+ "prior to upgrading of the database. In case of failures , the database"
					+ " settings(like oratab, configuration settings..) will be restored. "
					+ "The options are shown based on the current Database backup mode and "
					+ "the destination version, they may be disabled based on qualifiers. "
					+ "For example, use of Guaranteed Restore Point is available only when "
					+ "upgrading a 11.1 or higher database, which has flashback enabled, to DB12."},
			{"DB_UPGRADE_OPTION", "Upgrade Options"},
			{"DB_UPGRADE_OPTION_DESC", "Select the upgrade options for database upgrade."},
			{"DB_PRE_POST_SCRIPT", "Pre and Post Upgrade Script"},
			{"DB_PRE_POST_SCRIPT_DESC", "Select the components from the software library "
					+ "that contain the custom scripts which will be "
					+ "run before and/or after the database upgrade."},
			{"WINSEC_REGION_HDR_TXT", "Windows Security Option"},
			{"WINSEC_REGION_HELP_TXT", "Oracle recommends installation on Windows system be done in a more secure"
					+ " fashion by running all the services as a named Oracle service user"
					+ " with a limited privilege. This will limit the services from becoming"
					+ " a loophole in case of a security attack. You may still opt-out of this"
					+ " by selecting the check box below."},
			{"BACKUP_MANUALLY_WARNING","You have chosen to not create any restore strategy. "
					+ "In case of a failure, you will not be able to restore the database automatically. "
					+ "Are you sure you want to proceed?"},
			{"DBUPG_NO_SCAN_NAME_SEL_ERR","Scan Name cannot be empty. Specify a valid Scan Name"},
			{"DBUPG_NO_SCAN_PORT_SEL_ERR","Scan Port cannot be empty. Specify a valid Scan Port"},
			{"DBUPG_ASM_PASSWORD_EMPTY_ERR","ASM password is not specified."},
                         {"DBUPG_ASM_PASSWORD_NOT_MATCH_ERR","ASM Password and Confirm Password fields do not match."},
			{"DBUPG_NODE_LISTENER_USER_EMPTY_ERR","Node listener user is not specified. Specify a valid node listener user"},
			{"DBUPG_LSNR_EMPTY_ERR","Listener value cannot be empty. " +
					"Create a valid listener for database {0}."},
			{"DBUPG_LSNR_INVALID_NAME_ERR","Listener name is empty or contains invalid character for database {0}." +
					" Specify a valid name. For example: LISTENER"},
			{"DBUPG_LSNR_INVALID_PORT_ERR","Listener port is empty or contains invalid character for database {0}." +
					" Specify a valid number. For example: 1521"},
			{"DBUPG_LSNR_DUP_LSNR_NAME_ERR","Duplicate listener exist for database {0}. Provide a different listener name"},
			{"DBUPG_LSNR_DUP_LSNR_PORT_ERR","Multiple listeners configured in same port for database {0}. " +
					"Provide a different port number"},
			{"DBUPG_PRE_SCRIPT_EMPTY_ERR","You must select a valid script from the software library that needs to be executed before upgrade."},
			{"DBUPG_POST_SCRIPT_EMPTY_ERR","You must select a valid script from the software library that needs to be executed after upgrade."},

			// oracle home credential resources
			{"DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_HOME","Same for all Oracle Homes"},
			{"DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_HOME","Different for each Oracle Home"},
			{"DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_DB","Same for all Databases"},
			{"DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_DB","Different for each Database"},
			{"DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_HOST","Same for all Hosts"},
			{"DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_HOST","Different for each Host"},
			{"DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_CLUSTER","Same for all Clusters"},
			{"DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_CLUSTER","Different for each Cluster"},
			{"DBUPG_CRED_ORACLE_HOME_SAME_FOR_ALL_HAS","Same for all High Availability Services"},
			{"DBUPG_CRED_ORACLE_HOME_DIFF_FOR_EACH_HAS","Different for each High Availability Service"},
			{"DBUPG_CRED_ORACLE_HOME_ADD_NEW_TITLE","Add a new Oracle Home Credential"},
			{"DBUPG_CRED_ORACLE_HOME_TBL_HOST_COL","Host Name"},
			{"DBUPG_CRED_ORACLE_HOME_TBL_HOME_COL","Oracle Home Location"},
			{"DBUPG_CRED_ORACLE_HOME_TBL_CRED_COL","Oracle Home Credentials"},

			// privileged host credentials
			{"DBUPG_CRED_PRIV_HOST_ADD_NEW_TITLE","Add a new Privileged Host Credential"},
			{"DBUPG_CRED_PRIV_HOST_TBL_HOST_COL","Host Name"},
			{"DBUPG_CRED_PRIV_HOST_TBL_HOME_COL","Oracle Home Location"},
			{"DBUPG_CRED_PRIV_HOST_TBL_CRED_COL","Privileged Host Credentials"},

			// normal host credentials
			{"DBUPG_CRED_NORMAL_HOST_ADD_NEW_TITLE","Add a new Normal Host Credential"},
			{"DBUPG_CRED_NORMAL_HOST_TBL_HOST_COL","Host Name"},
			{"DBUPG_CRED_NORMAL_HOST_TBL_HOME_COL","Original Oracle Home Location"},
			{"DBUPG_CRED_NORMAL_HOST_TBL_CRED_COL","Normal Host Credentials"},

			// database credentials
			{"DBUPG_CRED_DB_TBL_ADD_NEW_TITLE","Add a new Database Credential"},
			{"DBUPG_CRED_DB_TBL_HOST_COL","Host Name"},
			{"DBUPG_CRED_DB_TBL_DB_COL","Database"},
			{"DBUPG_CRED_DB_TBL_CRED_COL","Database Credentials"},

			// cluster credentials
			{"DBUPG_CRED_CLUSTER_ADD_NEW_TITLE","Add a new Cluster Credential"},

			// high availability service credentials
			{"DBUPG_CRED_HAS_ADD_NEW_TITLE","Add a new High Availability Service Credential"},
			{"DBUPG_CRED_CLUSTER_TBL_CLUSTER_COL","Cluster"},
			{"DBUPG_CRED_HAS_TBL_HOST_COL","High Availability Service"},
			{"DBUPG_CRED_ASM_TBL_HOST_COL","Automatic Storage Management"},

			{"DBUPG_CRED_CLUSTER_TBL_HOST_COL","Host Name"},
			{"DBUPG_CRED_CLUSTER_TBL_CRED_COL","Cluster Credentials"},

			{"DBUPG_CRED_HAS_TBL_CRED_COL","High Availability Service Credentials"},

			{"UPG_CRS","Upgrade Clusterware"},
			{"UPG_RAC","Upgrade Cluster Database"},
			{"UPG_RACONENODE","Upgrade RAC One Node"},
			{"UPG_SIDB","Upgrade Single Instance Database"},
			{"UPG_HAS","Upgrade High Availability Service"},
			{"UPG_ASM","Upgrade Automatic Storage Management"},

			{"UPG_GENERIC_VAL_PROC","Validate the input data"},
			{"UPG_GENERIC_VAL_ERR",
				"Some errors are found after the validation process. \n" +
				"Please close the dialog and check the details."},
			{"UPG_CRED_VAL_PROC","Validating Credentials"},
			{"DBUPG_NON_UNIQUE_IMAGE","Different Image found, please choose the same image for upgrade"},
                        {"DBUPG_IMAGE_VERSION_NOT_MATCH", "One or more databases are not subscribed to the " +
				"images that track the release you want to upgrade to, please choose the correct version and retry"},
			{"DBUPG_CUSTOM_CVU_MISSING", "Must select a CVU component from software library"}
};
}
