/*
 * Supplies the default English text for the user-interface labels, prompts and validation messages
 * of the recovery and backup pages, keyed by fixed string identifiers. It works as a standard Java
 * resource bundle: callers ask for a key through ResourceBundle.getString or getObject, and
 * ListResourceBundle answers from the two-column table returned by getContents. Some messages hold
 * numbered placeholders such as {0} and {1}, which the bundle returns unchanged. The caller must
 * fill them in, for example with java.text.MessageFormat. No other state is kept, and nothing has
 * to be called in any set order beyond the lookups the JDK makes itself.
 */
package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * A class name with no locale suffix makes this the base bundle. ResourceBundle.getBundle falls
 * back to it when no locale-specific bundle, named with a suffix like _fr, is found for the
 * requested locale, or when such a bundle lacks a key. Keys that appear only here are therefore
 * still found from a localized bundle. Renaming or removing a key makes getString throw
 * MissingResourceException for any caller still using the old name.
 */
public class CommonMsg extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this to build its internal key-to-value map. It does so on the
	 * first lookup and then keeps the map, so the table is read once per bundle instance rather
	 * than on each getString call. The result must be an array of two-element rows, with the key
	 * in the first slot and the value in the second.
	 */
	@Override
  public Object[][] getContents()
 {
	// Returns the shared static array itself, not a copy, so every instance of this bundle hands
	// the same table to ListResourceBundle. Any write into its rows would show up for all of them.
	return contents;
 }

 static final Object contents[][] =
 {
  {"CANCEL", "Cancel"},
  {"CONTINUE", "Continue"},
  {"NEXT", "Next"},
  {"BACK", "Back"},
  {"SUBMIT_JOB", "Submit Job"},
  {"JOBS", "View Job"},
  {"OK", "OK"},
  {"JOB_SUCCESS", "The job has been successfully submitted."},
  {"VIEW_JOB_DBCONTROL", "The database will be shutdown and mounted to perform this job. Please wait for this operation to complete.  Click View Job to be redirected to the job status page.  You may be prompted to login."},
  {"JOB_FAILURE", "The job submission has failed for the following reason"},
  {"SHOW_SCRIPT_INTRO", "You can modify the RMAN script before submitting it. However, you will not be able to go back to previous wizard pages if you modify the script."},
  {"EDIT_RMAN_SCRIPT", "Edit RMAN Script"},
  {"BOUNCE_DB_DBCONTROL", "The database will be shutdown and started/mounted. Please wait for this operation to complete and click 'Refresh'. You will be redirected to a page to access the recovery wizard."},
  {"ADD", "Add"},
  {"REMOVE", "Remove"},
  {"NO_ITEMS_SELECTED", "No Items Selected"},
  {"CRITERIA", "Enter search criteria to filter the data that is displayed in the result table."},
  {"SEARCH", "Search"},
  {"SEARCH_RESULTS", "Search Results"},
  {"GO", "Go"},
  {"TABLESPACE_NAME", "Tablespace Name"},
  {"TABLESPACE_NUM", "Tablespace Number"},
  {"STATUS", "Status"},
  {"CONTENTS", "Contents"},
  {"DATAFILE_NAME", "Datafile Name"},
  {"DATAFILE_NUM", "Datafile Number"},
  {"ENABLED", "Enabled"},
  {"SELECT", "Select"},
  {"NO_TABLESPACE_ERROR", "At least one tablespace must be selected."},
  {"NO_DATAFILE_ERROR", "At least one datafile must be selected."},
  {"JOB_HEADER", "Job"},
  {"JOB_NAME", "Job Name"},
  {"JOB_DESC", "Job Description"},
  {"DATABASE", "Database"},
  {"ERROR", "Error"},
  {"HOST_CREDENTIALS", "Host Credentials"},
  {"USERNAME", "Username"},
  {"PASSWORD", "Password"},
  {"CONFIRM_PASSWORD", "Confirm Password"},
  {"OS_CREDENTIALS", "Enter the credentials of the user who is running the target database Oracle server process."},
  {"OS_CREDENTIALS_BACKUP", "To perform a backup, supply operating system login credentials to access the target database."},
  {"OS_CREDENTIALS_RECOVERY", "To perform recovery, supply operating system login credentials to access the target database."},
  {"OS_CREDENTIALS_BACKUP_SETTINGS", "To save the backup settings, supply operating system login credentials to access the target database."},
  {"HOST_USER_NAME_ERROR", "A host username must be specified."},
  {"HOST_PASSWORD_ERROR", "A host password must be specified."},
  {"INCORRECT_PASSWORD_ERROR", "Incorrect username or password"},
  {"INCORRECT_USERNAME_ERROR", "Incorrect username"},
  {"DB_CREDENTIALS", "Database Credentials"},
  {"SYSDBA_CREDENTIALS", "Enter the SYSDBA credentials for the target database. SYSDBA credentials are required to continue the operation. They cannot be left empty."},
  {"ROLE", "Role"},
  {"TARGET_USER_NAME_ERROR", "A database username must be specified."},
  {"TARGET_PASSWORD_ERROR", "A database password must be specified."},
  {"ERROR_VALIDATION_TITLE", "Validation Error"},
  {"ERROR_VALIDATION_TEXT", "Examine and correct the following errors, then retry the operation:"},
  {"WARNING_VALIDATION_TITLE", "Validation Warning"},
  {"WARNING_VALIDATION_TEXT", "The following warnings have been reported during the validation checks. Review and continue to proceed."},
  {"VIEW_ERROR", "View Error Details"},
  {"VIEW_DETAILS", "View Details"},
  {"RC_ERROR_TITLE", "Incorrect Recovery Catalog Information"},
  {"NEW_RC_ERROR", "Enterprise Manager is not aware that the target database has been registered in any recovery catalog. Specify the recovery catalog you plan to use."},
  {"RC_NOT_FOUND_ERROR", "The specified recovery catalog database is no longer a discovered database. Select another discovered database or specify the database using host, port and sid."},
  {"WRONG_RC_ERROR", "The recovery catalog credentials stored by Enterprise Manager are incorrect. Modify the credentials and try again."},
  {"NO_RC_ERROR", "Recovery catalog schema does not exist."},
  {"OLD_RC_ERROR", "Recovery catalog schema version {0} is not compatible with this version of RMAN. The recovery catalog can be upgraded before registering the target database. Click Recovery Catalogs to upgrade the recovery catalog."},
  {"WARNING", "Warning"},
  {"TARGET_UNREGISTERED", "Target database is not registered in the recovery catalog."},
  {"TARGET_REGISTERED", "Target database has been registered in the recovery catalog."},
  {"TARGET_ERROR_TITLE", "Error in Target Database"},
  {"NO_DB_KEY_ERROR", "Unable to obtain target DB_KEY from recovery catalog."},
  {"JOB_SUBMISSION_SUCCESS", "Job {0} has been successfully submitted to {1}"},
  {"JOB_SUBMISSION_FAILURE", "Job Submission Failure"},
  {"EDIT_RC", "Edit Recovery Catalog Information"},
  {"RC_USERNAME", "Recovery Catalog Username"},
  {"RC_PASSWORD", "Recovery Catalog Password"},
  {"RC_DB", "Recovery Catalog Database"},
  {"SPECIFY_RC_DB", "Specify a Recovery Catalog Database."},
  {"RC_DB_KNOWN", "Select a Known Database"},
  {"RC_DB_NEW", "Specify a New Database"},
  {"HOST", "Host"},
  {"PORT", "Port"},
  {"SID", "SID"},
  {"ORACLE_HOME", "Oracle Home"},
  {"CURRENT_DB_INFO", "Current Database Information"},
  {"DB_STATUS", "Current Status"},
  {"ARCHIVELOG_MODE", "ARCHIVELOG Mode"},
  {"NUM_DF_NEED_RECOVERY", "Datafiles Need Media Recovery"},
  {"NUM_DF_CORRUPTED", "Datafiles With Corrupted Blocks"},
  {"NUM_DF_WITH_ERROR", "Datafiles With Error"},
  {"OFFLINE_TS", "Offline Tablespaces"},
  {"ONGOING_BACKUPS", "Ongoing Backups"},
  {"ONGOING_BACKUP_WARNING", "At least one active backup process detected."},
  {"BACKUP_JOBS_TITLE", "Backup Jobs"},
  {"BACKUP_JOBS_INFO", "You have one or more backup jobs that are currently running or scheduled for this target."},
  {"CF_TYPE", "Control File Type"},
  {"BACKUP_CF", "The database is being recovered using a backup control file. You must continue to restore the whole database to ensure database consistency."},
  {"CREATED_CF", "The database is being recovered using a created control file. You must continue to restore the whole database to ensure database consistency."},
  {"STANDBY_CF", "The database is in standby mode."},
  {"INFORMATION", "Information"},
  {"DEFAULT", "Default"},
  {"NOT_SPECIFIED", "Not specified"},
  {"NOT_SUPPORTED_SE", "not supported in Oracle Standard Edition"},
  {"SYSDBA_REQUIRED", "You must log in to the database as SYSDBA in order to continue. To re-login as SYSDBA, you must first log out."},
  {"CONNECT_AS", "Connect As"},
  {"OSDBA_REQUIRED", "The specified user is not a DBA member. DBA membership is required since the database is connected as non SYSDBA role."},
  {"TRACKING_NOT_ENABLED_ERR", "When specifying a block change tracking file, you must also enable block change tracking."},
  {"TRACKING_FILE_NOT_SET_ERR", "Since the database area is not set, you must specify a block change tracking file."},
  {"COMPRESSED_COMPATIBLE_ERROR", "In order to support the compressed backup set, the database compatible version must be set to 10.0.0 or higher."},
  {"INC_BACKUP_TITLE", "Incremental Backup"},
  {"COPY_INCR_ERR", "An incremental backup strategy is not supported with the image copy disk backup type. Please specify a different backup strategy or set the disk backup type to backup set or compressed backup set."},
  {"RC_PASSWORD_ERROR", "Recovery Catalog Password must be specified."},
  {"RC_USER_NAME_ERROR", "Recovery Catalog Username must be specified."},
  {"SHOW_ADVANCED_OPTIONS", "Show Advanced Options"},
  {"HIDE_ADVANCED_OPTIONS", "Hide Advanced Options"},
  {"SHOW_ADVANCED_SETTINGS", "Show Advanced Settings"},
  {"HIDE_ADVANCED_SETTINGS", "Hide Advanced Settings"},
  {"STEP", "Step: "},
  {"NO", "No"},
  {"YES", "Yes"},
  {"UNKNOWN", "Unknown"},
  {"MMV_EXAMPLE1", "Legato Example: SBT_LIBRARY=/mmv/lib/libobk.so,ENV=(NSR_SERVER=nsr_srv,NSR_GROUP=bkpgrp)"},
  {"MMV_EXAMPLE2", "Veritas Example: SBT_LIBRARY=/mmv/lib/libobk.so,ENV=(NB_ORA_SERVER=nb_srv,NB_ORA_CLASS=orcl)"},
  {"PP_HEADER_REGISTER", "Register Database"},
  {"PP_MESSAGE_REGISTER", "Registering database"},
  {"PP_TITLE_REGISTER", "Registering Database"},
  {"PP_HEADER_UNREGISTER", "Unregister Database"},
  {"PP_MESSAGE_UNREGISTER", "Unregistering database"},
  {"PP_TITLE_UNREGISTER", "Unregistering Database"},
  {"PP_HEADER_RESYNCH", "Resynchronize Catalog"},
  {"PP_MESSAGE_RESYNCH", "Resynchronizing catalog"},
  {"PP_TITLE_RESYNCH", "Resynchronizing Catalog"},
  {"NO_EMD_ERROR", "Cannot locate EMD for target {0}, type {1}."},
  {"AGENT_VER_102_ERR", "This operation requires Agent version 10.2 or higher."},
  {"ENCRYPT_TITLE", "Encryption"},
  {"ENCRYPT_MODE", "Encryption Mode"},
  {"RECOVERY_AREA_NA", "Fast Recovery Area Should not be set for the selected keep option"},
  {"CATALOG_REQ", "Recovery Catalog has to be configured for the option : keep backup forever"},
  {"NOT_APPLICABLE", "n/a"},
  {"NONE", "None"},
  {"STANDBY_POLICY_ERROR", "Please select any one of the standby policies Shipped (or) Applied in combination with specified number of backups option"},
  {"RA_NOT_SAME_AS_DISK_BKP_LOC", "Disk backup location and fast recovery area should not be the same value."},
  {"DISK_BKP_LOC_REQ", "Disk backup location should not be empty and should be different from fast recovery area."},
  {"NEED_RECOVERY", "Need Recovery"},
  {"VPC_ALREADY_EXIST", "A virtual private catalog for this user already exists in the selected recovery catalog."},
  {"RECOVERY_CATALOG_SCHEMA_ALREADY_EXISTS_ERROR", "The specified user has already created a recovery catalog in the selected database."},
  {"REMOTE_OP_ERROR", "Remote operation error"},
  {"DISK_BKP_LOC_EXIST_ERR", "The specified disk backup location does not exist."},
  {"AUTO_BKP_LOC_EXIST_ERR", "The specified autobackup disk location does not exist."},
  {"DISK_BKP_LOC_ERR", "Disk Backup Location Error"},
  {"AUTO_BKP_LOC_ERR", "Autobackup Disk Location Error"},
  {"AM_SBT_FILE_ERR", "Recovery Appliance Library Error"},
  {"AM_SBT_FILE_EXIST_ERR", "Recovery Appliance library {0} does not exist."},
  {"RMAN_HOST_ERROR", "Specify the host and Oracle Home from which RMAN will be run."},
  {"RMAN_ORACLE_HOME_ERROR", "Specify the host and Oracle Home from which RMAN will be run."},
  {"RECOVERY_CATALOG_SCHEMA_ALREADY_CONFIGURED_ERROR", "The recovery catalog has already been configured with Enterprise Manager."},
  {"COMPRESSION_ALGORITHM_ERR", "When changing a compression algorithm option, you must specify both an algorithm name and a release."},
  {"NAMED_CRED_EXISTS_ERROR", "Named credential {0} already exists in the repository database."},
  {"NAMED_CRED_EXISTS_ERROR2", "A credential by that name already exists in the repository database."},
  {"HOST_CREDS_INSTR", "Supply operating system login credentials to access the target database."},
  {"PDB_STATUS_UNDEFINED_TIP", "Pluggable databases with a Status of UNDEFINED cannot be operated on and are not available for selection."},
  {"JOB_NAME_DUP_ERROR", "A job with the specified name already exists. Please specify a unique job name."},
  {"PDB_NAME", "Pluggable Database Name"},
  {"JOB_PRIV_ERROR", "Enterprise Manager user {0} does not have the Create Job privilege, which is needed to perform this operation."},
  {"CONTAINER_NAME", "Container"},
  {"HAPRIVED_CREDENTIALS", "Enter SYSDBA or SYSBACKUP credentials for the target database."},
   {"DBLRA_MISSING_PROPS", "The following properties must be configured in the "
          +
          "Monitoring Configuration page of the Recovery Appliance in order to configure a " +
		  "protected database to send backups to the appliance: " + 
		  "Backup SCAN Name, Backup SCAN Port, Database Service Name. " +
		  "(In the Recovery Appliance target menu, go to Target Setup > Monitoring Configuration.)"},
  {"ORP_DISK_BKP_LOC_REQ",
        "When override retention policy is set, the disk backup location should not be empty and should be" +
         " different from fast recovery area."},
  {"ORP_RA_NOT_SAME_AS_DISK_BKP_LOC", 
	   "When override retention policy is set, the disk backup location and fast recovery area should not be the same value."},
  {"DBCS_TARGET_TYPE_REQUIRED", "Invalid target type. The target type must be oracle_cloud_dbcs (Database Cloud Service).  Target: {0}, Type: {1};"},
  {"NO_DB_TARGET_ASSOCIATED_WITH_DBCS", "There is no database associated with Database Cloud Service {0}."},
  {"ROOH_ERROR", "The specified directory is inside a read-only Oracle home. Please specify a directory that is not inside the read-only Oracle home."}, 
  {"ROOH_WARNING", "The specified directory is inside a read-only Oracle home. Consider specifying a directory that is not inside the read-only Oracle home."} 
 };
}
