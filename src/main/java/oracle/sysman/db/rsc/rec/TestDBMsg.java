/*
 * Supplies the default English text for a clone-database wizard and its job. The text covers
 * screen titles, field labels, tooltips, instructions, validation errors and the success or
 * failure messages of job steps. All of it sits in one static table of key/value rows, and
 * getContents hands that table to ListResourceBundle, which builds its lookup map from it. Several
 * values contain {0} or {1}. These are java.text.MessageFormat argument slots: they are filled
 * only when the text is passed through MessageFormat, and a plain getString call returns the
 * braces literally.
 */
package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * Base resource bundle for the clone-database screens and job messages. ResourceBundle.getBundle
 * finds it by its fully qualified class name and creates it reflectively, so the class must stay
 * public and keep its implicit public no-argument constructor. Locale-specific bundles named
 * TestDBMsg_<locale> in this package take this one as their parent. Any key they do not define is
 * resolved from here, so every key used by callers should exist in this table.
 */
public class TestDBMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this lazily, on the first lookup for a bundle instance, and copies
     * the pairs into its own map. A key listed twice keeps the value that appears later in the
     * table. A null key or a null value makes that first lookup fail with a NullPointerException,
     * not the line that caused it.
     */
    public Object[][] getContents()
    {
        // The shared static array is handed out as is, not copied. Its rows can be changed through
        // it, but changes made after the bundle has loaded its map are not seen by lookups on that
        // instance.
        return contents;
    }

    /**
     * Each row is { key, value }: column 0 is the key a caller passes to getString, and column 1
     * is the text returned. All values are Strings, so getString can cast them; a non-String value
     * would make getString throw ClassCastException. Row order matters only when a key appears
     * twice. The escaped \" gives a literal double quote, and the \n\n in DATAFILE_NOT_BACKEDUP
     * gives a blank line before the list. Leading spaces, as in UNCHK_TRF_BKUP, are part of the
     * value. Formatting TEMP_STAGE_LOC_INSTR through MessageFormat with 1500 and 200 yields
     * "require 1,500 MB" in a US locale, because Number arguments are grouped.
     */
    static final Object[][] contents = {
        { "OVERVIEW", "Overview" },
        { "OVERVIEW_1", "Creates cloned database as of specified point-in-time or SCN" },
        {
        "OVERVIEW_2",
            "Creates cloned database as of specified point-in-time or SCN using "
                + "existing backups without requiring to create new backups and thereby "
                + "does not add additional overhead on source database" },
        { "OVERVIEW_3",
            "Validates backups prior to the clone operation" },
        { "OVERVIEW_4",
        "Transfers required archived redo log files to destination host" },
        { "OVERVIEW_5",
            "Recovers and opens the cloned database" },
        { "SOURCE_DB", "Source Database" },
        { "SOURCE_HOST", "Source Host" },
        { "PITR", "Point In Time" },
        {
            "PITR_TIP",
            "Specific point-in-time to which the clone database will reflect the source database" },
        {
        "PITR_INSTR",
            "The clone database can be setup to reflect the source database as of "
                + "a specific point-in-time time or SCN (System Change Number). Specify "
                + "a time or SCN below, which will help identify backups necessary to "
                + "create the clone database. If the existing backup does not have all "
                + "necessary archive logs, Enterprise Manager will transfer them from "
                + "the source host to destination host as part of the clone operation." },
        {
        "PITR_INSTR_NON_ARCH",
            "The clone database can be setup to reflect the source database as of "
                + "a specific point-in-time time or SCN (System Change Number). Specify "
                + "a time or SCN below, which will help identify backups necessary to "
                + "create the clone database." },
        { "LATEST", "Latest" },
        { "DATE_TIME", "Date And Time" },
        { "SCN", "SCN" },
        { "DATE", "Date" },
        { "HOUR", "Hour" },
        { "MINUTES", "Minutes" },
        { "DEFAULT", "<Default>" },
        { "TIME", "Time" },
        { "DEST_DBNAME", "Destination Database" },
        { "ENCRYPTION", "Encryption" },
        {
            "ENCRYPTION_INSTR",
            "Oracle database backups can be encrypted using database wallet, password "
                + "or both. If the backups are encrypted, specify encryption mode and "
                + "password as needed." },
        { "DEST_GLOBAL_DBNAME", "Global Database Name" },
        { "DEST_DB_INST_NAME", "Instance Name" },
        { "DEST_DB_UNIQUE_NAME", "Database Unique Name" },
        {
            "DEST_DB_UNIQUE_NAME_HINT",
            "Used to set the cloned database DB_UNIQUE_NAME parameter, which must "
                + "be unique within the enterprise. If not specified, will be "
                + "defaulted to DB_NAME" },
        { "SELECT_DEST", "Select Destination" },
        { "BACKUP_TIME_SETTINGS", "Backup Details" },
        { "DEST_CONFIG_SETTINGS", "Destination Database Settings" },
        { "DEST_STORAGE_OPTIONS", "Storage Locations" },
        {
        "REC_CATALOG_TIP",
            "Recovery catalog settings can be changed from the \"Recovery Catalog Settings\" link "
        },
        { "SCHEDULE", "Schedule" },
        { "REVIEW", "Review" },
        { "ADVANCED", "Advanced" },
        { "REC_CAT_CREDS", "Recovery Catalog Credentials" },
        { "USERNAME", "Username" },
        { "PASSWORD", "Password" },
        { "CONFIRM_PASSWORD", "Confirm Password" },
        {
            "REC_CAT_CREDS_INSTR",
            "The source database is registered with recovery catalog. "
                + "Backup details will be fetched from recovery catalog." },
        { "HOST", "Host" },
        { "PORT", "Port" },
        { "SID", "SID" },
        {
        "SOURCE_TYPE_RAC_WARNING",
            "Even though the source database is a cluster database, the cloned "
                + "database will be a single instance database, which can later be converted to a "
                + "cluster database." },
        { "REC_CAT_SETTINGS", "Recovery Catalog Settings" },
        { "ORACLE_HOME", "Oracle Home" },
        { "DEST_HOST_CREDS", "Destination Host Credentials" },
        { "SRC_HOST_CREDS", "Source Host Credentials" },
        {
            "SRC_HOST_CREDS_INSTR",
            "Host credentials of the source database will be used to access archive "
                + "logs, password file etc. of the source database." },
        {
            "TESTDB_HOST_CREDS_INSTR",
            "Enter the host credentials for the install owner of the Oracle Home where clone database is "
                + "to be created." },
        { "WINSVC_HOST_CREDS", "Oracle Home User Credentials" },
        {
            "WINSVC_HOST_CREDS_INSTR",
            "Host credentials of Oracle Home user account under which database "
                + "services will be configured." },
        { "DB_AREA", "Database Files Location" },
        { "STORAGE_OPTIONS_INSTR",
            "Specify the storage type to be used for "
                + "database area and fast recovery area." },
        { "FLASH_REC_AREA", "Fast Recovery Area" },
        { "RECOVERY_FILE_LOC", "Recovery Files Location" },
        { "FLASH_REC_AREA_SIZE", "Recovery Area Size (MB)" },
        { "USE_FLASH_REC", "Use Fast Recovery Area" },
        {
            "USE_FLASH_REC_TIP",
            "If checked, the source database is configured to have fast recovery "
                + "area. It is recommended that destination database is also configured similarly." },
        {
        "DB_AREA_INSTR",
            "Specify the location where datafiles, tempfiles, redo log files, and "
                + "control files will be created. If you are going to convert the cloned database to RAC "
                + "at a later point, it is recommended that you specify storage location shared across "
                + "all hosts in the cluster." },
        {
        "FLASH_REC_AREA_INSTR",
            "The source database is configured with a fast recovery area. Specify "
                + "the location where recovery-related files (archived redo log files, RMAN backups, "
                + "etc.) will be created." },
        { "DEST_DB_STORAGE", "Destination Database Storage" },
        { "AM", "AM" },
        { "VIEW_ALL_BKPS", "View All Backups" },
        { "PM", "PM" },
        { "DETAILS", "Details" },
        { "ASM", "Automatic Storage Management (ASM)" },
        { "ASM_HINT", "For ASM storage, an ASM instance and a set of configured disk groups "
            + "are required." },
        { "FILE_SYSTEM", "File System" },
        { "LOCATION", "Location" },
        { "DEST_ORACLE_HOME", "Destination Oracle Home" },
        { "SELECT_DESTINATION_INSTRUCTION",
            "Specify the host and Oracle Home where the cloned database will be created. The host "
                + "should be a discovered Enterprise Manager target and match the operating system of the "
                + "source database. The Oracle Home should exist on the specified host and match the "
                + "version of the source database." },
        { "INIT_PARAMS", "Initialization Parameters" },
        { "MEM_PARAMS", "Memory Parameters" },
        {
            "MEM_PARAMS_INSTR",
            "Specify suitable memory management method for the clone database or "
                + "choose to retain memory management parameters same as the source database." },
        { "MAX_MEM_SIZE", "Maximum Memory Size (MB)" },
        {
        "MAX_MEM_SIZE_TIP",
            "Specifies the maximum memory that the database may allocate" },
        { "TOTAL_MEM_SIZE", "Total Memory Size (MB)" },
        { "AUTO_MEM_MGMT_INSTR",
            "When Automatic Memory Management is enabled, the database will automatically set the "
                + "optimal distribution of memory. The distribution of memory will change from time to "
                + "time to accommodate changes in the workload." },
        { "AUTO_SHARED_MEM_MGMT_INSTR",
            "When Automatic Shared Memory Management is enabled, the database will automatically "
                + "set the optimal distribution of memory across the SGA (System Global Area) components. "
                + "The distribution of memory will change from time to time to accommodate changes in the "
                + "workload. "
                + "Also specify the aggregate Program Global Area (PGA) size." },
        { "TOTAL_SGA_SIZE", "Total SGA Size (MB)" },
        {
            "OEM",
            "Oracle Enterprise Manager ({0}) - " },
        { "CREATE_TESTDB", "Clone Database" },
        { "JOB_NAME_DESC", "Job Name And Description" },
        {
        "JOB_NAME_DESC_INSTR",
            "Specify a name and description for the clone database creation job. Specify a date to "
                + "start the job." },
        { "JOB_NAME", "Job Name " },
        { "JOB_DESC", "Job Description" },
        { "ORACLE_BASE", "Oracle Base" },
        {
        "ORACLE_BASE_TIP",
            "Will be defaulted to environment variable ORACLE_BASE or specified Oracle Home" },
        {
        "ARC_LOG_ALTER_TEXT",
            "No Archive Log Destinations Configured" },
        {
        "ARC_LOG_ALTER_TEXT_FRA",
            "Archive Log Destination is Defaulted to Fast Recovery Area." },
        {
        "DB_FILE_LOC_SAMEAS_SOURCE",
            "Keep file names and locations same as the source database" },
        { "SAMEAS_SOURCE", "Same As Source" },
        { "LISTENER_NAME", "Listener Name" },
        {
        "LISTENER_LOV_HINT",
            "Clicking on the icon will show a list of existing listeners in the "
                + "destination Oracle Home." },
        { "LISTENER_CONF", "Listener Configuration" },
        {
            "LISTENER_CONF_FILE_LOC",
            "Listener Configuration File Location" },
        {
        "LISTENER_CONF_INSTR",
            "Specify the name and port of the listener to be configured for the "
                + "database. If listener specified does not exist at the destination oracle home, "
                + "it will be created." },
        { "AUTO_MEM_MGMT", "Automatic Memory Management" },
        { "AUTO_SHARED_MEM_MGMT", "Automatic Shared Memory Management" },
        { "SHOW_MEM_PARAMS", "Show Memory Parameters" },
        { "FILTERED_PARAMS", "Modified Settings" },
        { "SHOW_FILTERED_PARAMS", "Show Modified Settings" },
        {
        "FILTERED_PARAMS_INSTR",
            "Enterprise Manager has identified a few settings on the source database that may not be appropriate "
                + "for the clone database. These settings will be modified or excluded on the clone Database. "
                + "If these settings are necessary or need to be configured differently, it may be done after "
                + "the clone database is created." },
        { "ORIG_VALUE", "Original Value" },
        { "MODIFIED_VALUE", "Modified Value" },
        {
            "CONF_MEM_MGMT",
            "Configure Memory Management" },
        {
        "USE_OMF",
            "Use Oracle Managed Files (OMF)" },
        {
        "SELECT_DB_TARGET",
            "Specify a database target" },
        {
        "SELECT_NON_DB_TARGET",
            "Specify a database that is not an Enterprise Manager target" },
        { "DB_TARGET", "Database Target" },
        { "TAPE_SETTINGS", "Media Settings" },
        { "DEST_LISTENERS", "Destination Listeners" },
        { "PARAMETERS", "Parameters" },
        { "STORAGE_TYPE", "Storage Type" },
        { "TAPE_SETTINGS_INSTR",
            "Provide Media Management Vendor Library Parameters if backups are on non-disk "
                + "media (e.g., tape, Recovery Appliance)." },
        { "REC_CATALOG", "Recovery Catalog" },
        { "REC_CAT_NOT_CONFIGURED",
            "The source database is not configured to use recovery catalog. "
                + "Backup details will be fetched from control file." },
        { "TESTDB_HOST", "Clone Database Host" },
        { "TESTDB_ORACLE_HOME", "Clone Database Oracle Home" },
        { "DIAG_AUD_FILE_LOC", "Diagnostic and Audit Files Location" },
        {
            "DIAG_AUD_FILE_LOC_INSTR",
            "Specify the location where audit and diagnostic files will be located." },
        { "DIAG_AUD_FILE_LOC_TIP",
            "Subdirectories for diagnostic and audit files will be created under the "
                + "specified location" },
        { "NUMBER", "Number" },
        { "ARCHIVE_LOGS", "Archived Log Destinations" },
        { "ARCHIVE_LOG_MODE", "Archive Log Mode" },
        { "ARCHIVE_LOG_FILENAME_FORMAT_TIP",
        "The naming convention for the archived log files. " +
        ". %s:log sequence number, %t: thread number, %S and %T: padding the filename to the left with zeros" },
        { "ARCHIVE_LOG_FILENAME_FORMAT",
        "Archive Log Filename Format" },
        {
        "ARCHIVE_LOGS_INSTR",
            "Following local archived log destinations will be configured for the database. "
                + "Enterprise Manager will exclude any remote archived log destinations specified for the "
                + "source database. Click \"Add Destination\" to add additional archived log destinations "
                + "if necessary. If the fast recovery area is configured, then it will be added as an "
                + "archived log destination." },
        { "ARCHIVE_LOG_DEST", "Archived Log Destination" },
        { "ADD_DEST", "Add Destination" },
        {
        "FLASH_REC_NOT_CONFIGURED",
            "The fast recovery area is not configured for the source database." },
        {
        "ARC_MODE_NOT_CONFIGURED",
            "The source database is not running in ARCHIVELOG mode." },
        { "TOTAL_DISK_SPACE_REQD", "Total Disk Space Required (MB)" },
        { "AGG_PGA_TARGET", "Aggregate PGA Target (MB)" },
        { "TESTDB_JOB_NAME", "CONFIG_CLONEDB" },
        { "TESTDB_JOB_DESC", "Clone database creation" },
        { "NONE", "None" },
        { "PASSWORD_ENCRYPT", "Backups encrypted using password(s)" },
        { "WALLET_ENCRYPT", "Backups encrypted using wallet" },
        { "ENCRYPT_MODE", "Encryption Mode" },
        { "CUSTOM_STORAGE_INSTR",
            "Specify values to customize the default settings." },
        { "ENCRYPT_MODE_TIP", "For dual mode encryption, either a wallet or password can be specified." },
        { "DIR_NAME", "Directory Name" },
        { "DIR_OBJS", "Directory Objects" },
        { "SRC_DIR_PATH", "Source Directory Path" },
        { "DEST_DIR_PATH", "Destination Directory Path" },
        { "DB_LINKS", "Database Links" },
        { "CONTAINER_NAME", "Container" },
        { "CUSTOMIZE_STORAGE",
            "Advanced" },
        { "DIR_OBJS_INSTR",
            "Specify values to override the directory path in the cloned database. Directory objects with no path specified will be deleted." },
        { "CUSTOM_STORAGE_SUC", "Advanced storage settings done successfully. These will take effect only at the completion of the database clone job initiated at the completion of this wizard." },
        { "USE_PREF_CREDS", "Use Preferred Credentials" },
        { "OVERRIDE_PREF_CREDS", "Override Preferred Credentials" },
        { "PARAM_VALUES", "Parameter Values" },
        { "TIMEZONE", "Time Zone" },
        { "IMMEDIATELY", "Immediately" },
        { "SRC_TIMEZONE_HINT", "Time zone of the source host" },
        { "MEM_MGMT_TYPE", "Memory Management Type" },
        { "DEST_DB_FILE_LOC_SAMEAS_SRC", "File names and locations same as the source database" },
        { "DEST_DB_FILE_LOC_OMF", "Oracle Managed Files (OMF)" },
        { "DEST_DB_FILE_LOC_OFA", "Oracle Optimal Flexible Architecture-compliant directory structure (OFA)" },
        { "SHOW_CUST_DEST_LOC", "Show Customized Locations" },
        { "CUST_STORAGE_LOC", "Customized Storage Locations" },
        { "DBLINKS_ALTER_TEXT", "No Database Links Found" },
        { "DBLINKS_SUMMARY_TEXT", "Filtered Database Links" },
        { "DB_LINKS_REM_INSTR", "The following database links will be removed from the clone database. " +
                "Only database links that are Public or belong to SYS schema are removed." },
        { "FILTERED_INIT_PARAMS_ALTER_TEXT", "No Initialization Parameters Modified" },
        { "FILTERED_INIT_PARAMS_SUMMARY_TEXT", "Modified Initialization Parameters" },
        { "LISTENERS_ALTER_TEXT", "No Listeners Found" },
        { "DIR_OBJS_ALTER_TEXT", "No Directory Objects Found" },
        { "BACKUP_MAPPING", "Database Backup Mapping" },
        {
            "BACKUP_MAPPING_INSTR",
            "Specify the backups of source database to create the cloned database. "
                + "You can choose to transfer the backups that are not visible from the destination host." },
        { "BACKUP_PATH", "Backup Location" },
        { "DEST_BACKUP_PATH", "Destination Backup Location" },
        { "SOURCE_BACKUP_PATH", "Source Backup Location" },
        { "INCLUDE_BACKUP", "Include Backup" },
        { "TRANSFER_BACKUP", "Transfer Backup" },
        {
            "MISSING_BACKUP_LIST_INSTR",
            "Following are the source database backups that are missing at the "
                + "destination host. Use the \"Advanced\" button in the previous page to map the source "
                + "database backups to appropriate location at the destination host." },
        {
            "MISSING_BACKUP_LIST_DEST_INSTR",
            "Following are the source database backups that are missing at the "
                + "destination host." },
        { "USE_ADVCD_BUTTON_LIST_DEST", " Use the \"Advanced\" button in the previous page to specify the "
                + "source database backups that are visible from the destination host." },
        { "PREV_PAGE_LIST_DEST", " Use the previous page to specify the source database backups that "
                + "are visible from the destination host." },
        { "ADV_DEST_CONFIG_OPTION", "Use Oracle Optimal Flexible Architecture-compliant directory structure (OFA)" },
        { "ADV_DEST_CONFIG_INSTR", "Override database file locations or edit file names and locations below." },
        { "ADV_DEST_CONFIG_INSTR_TBLSPC", "Override storage for all tablespaces or choose different disk groups for each tablespace below." },
        { "ADV_DEST_CONFIG_INSTR_CTR", "Override storage for all containers or choose different disk groups for each container below." },
        { "ADV_DEST_CONFIG", "Customize" },
        { "DATA_FILES", "Datafiles" },
        { "TEMP_FILES", "Tempfiles" },
        { "LOG_FILES", "Log Files" },
        { "CONTROL_FILES", "Control Files" },
        { "SOURCE_NAME", "Source Name" },
        { "TABLESPACE", "Tablespace" },
        { "STATUS", "Status" },
        { "SIZE", "Size(KB)" },
        { "DEST_NAME", "Destination Name" },
        { "GROUP_NUMBER", "Group" },
        { "SOURCE_MEMBER", "Source Member" },
        { "DEST_MEMBER", "Destination Member" },
        { "SET_LOCATION_FOR_ALL_FILES", "Set location for all files" },
        { "TABLESPACE_STORAGE_LOCATION", "Tablespace storage location" },
        { "SET_LOCATION_FOR_ALL_TABLESPACES", "Set location for all tablespaces" },
        { "TABLESPACES", "Tablespaces" },
        { "SIZE_MB", "Size(MB)" },
        { "TABLESPACE_TYPE", "Type" },
        { "TO_LOCATION", "To location" },
        { "CONTAINERS", "Containers" },
        { "SET_LOCATION_FOR_ALL_CONTAINERS", "Set location for all containers" },
        { "SPECIFY_DB_STORAGE_LOCATION", "The specified database storage location is invalid." },
        { "SPECIFY_FLASH_REC_STORAGE_LOCATION", "The specified fast recovery area location is invalid." },
        { "SPECIFY_DB_FILES_LOCATION", "The following database file location(s) or directory path(s) are invalid" },
        { "DISKGROUP_INVALID_NAME", "The following diskgroup name(s) are invalid" },
        { "DISKGROUP_DISMOUNTED_ERROR", "The following diskgroup(s) are not mounted" },
        { "VIEW_STATUS", "View Status" },
        { "CONFIRMATION", "Confirmation" },
        { "RESET_TO_DEFAULT_DEST", "Reset Locations" },
        { "RESET_DATAFILES_TOOLTIP", "Resets the destination locations of all the datafiles to their default values." },
        { "RESET_TEMPFILES_TOOLTIP", "Resets the destination locations of all the tempfiles to their default values." },
        { "RESET_LOGFILES_TOOLTIP", "Resets the destination locations of all the redo log files to their default values." },
        { "RESET_CONTROLFILES_TOOLTIP", "Resets the destination locations of all the control files to their default values." },
        { "RESET_DISKGROUPS_TOOLTIP", "Resets the diskgroups specified in all the destination locations to their default values." },
        { "MISSING_BACKUP_LIST_SOURCE_INSTR",
          "Following are the source database backups that are missing at the "
              + "source host."  },
        { "USE_ADVCD_BUTTON_LIST_SOURCE", " Use the \"Advanced\" button in the previous page to "
                + "modify the backup location." },
        { "PREV_PAGE_LIST_SOURCE", " Use the previous page to modify the backup location." },
        { "KNOWN_BACKUP_LIST_INSTR",
            "Following are the known backups of source database." },
        { "BACKUP_MAP_ALTER_TEXT",
        "No backups that can be mapped found" },
        { "BACKUP_MAP_TIP",
            "Emptying the \"Destination Backup Location\" textbox would mean "
                + "that the backup will not be cataloged at the destination host for restoring the cloned database." },
        { "BACKUP_ASM_TIP", "No validation for the existence of backups in ASM will be done. If " +
                "there are backups in ASM diskgroups, make sure that the diskgroups are mounted at " +
                "the destination host or provide alternate location for the backups." },
        { "BACKUP_TRANSFER_TIP", "Backups selected to transfer will be transferred to the temporary" +
                " staging location at the destination host. Backups on ASM will not be transferred." },
        { "SET_LOCATION_FOR_ALL_BACKUPS", "Set Location For All Backups" },
        { "GO_BUTTON_TEXT", "Go" },
        { "ADD_BACKUP_BUTTON_TEXT", "Add Backup" },
        { "SHOW_KNOWN_BACKUPS_BUTTON_TEXT", "Show Known Backups" },
        { "REVERT_TO_KNOWN_BACKUPS_BUTTON_TEXT", "Revert To Known Backups" },
        { "CANNOT_TRF_ASM_BKUP", "Backups on ASM cannot be transferred." },
        { "UNCHK_TRF_BKUP", " Uncheck the \"Transfer Backup\" checkbox against the backups on ASM." },
        { "USE_ADVCD_BUTTON_UNCHK_TRF_BKUP",
            " Use the \"Advanced\" button to uncheck the \"Transfer Backup\" "
                + "checkbox against the backups on ASM." },
        { "USE_ADVCD_BUTTON_MODIFY_BKUP_MAP",
            " Use the \"Advanced\" button to modify the backup mapping location." },
        { "NO_FREE_SPACE", "No Free Space" },
        { "CANNOT_TRANSFER_BACKUP",
            "Total size of the backups selected to transfer is greater than the free disk space available "
                + "at the destination host \"{0}\"." },
        { "MODIFY_TRF_BKUP",
            " Backups that are huge in size can be mapped such that they are visible from the destination host." },
        { "USE_ADVCD_BUTTON_MODIFY_TRF_BKUP",
            " Use the \"Advanced\" button to map the backups that are huge in "
                + "size so that they are visible from the destination host." },
        { "TEMP_STAGE_LOC", "Temporary Staging Location" },
        {
            "TEMP_STAGE_LOC_INSTR",
            "Specify temporary staging locations on source and destination hosts. Enterprise Manager will require {0} MB on source host. "
                + "Also {1} MB is required on destination host to save transferred archive logs." },
        { "SRC_STAGE_LOCATION", "Source Staging Location" },
        { "DEST_STAGE_LOCATION", "Destination Staging Location" },
        { "PARALLELISM", "Parallelism" },
        {
            "DEGREE_OF_PARALLELISM",
            "Degree of Parallelism" },
        {
            "PARALLELIZE_FILE_COPY_HINT",
            "The number of parallel channels used by Recovery Manager (RMAN) to copy the database files. "
                + "Increased parallelism may speed the process if sufficient system resources are available."
                },
        {
            "GI_RES_REG",
            "Oracle Restart Configuration" },
        { "GI_RES_REG_INSTR", 
            "The destination host has Oracle Restart configured. Oracle Restart "
                + "automatically starts the database when required." },
        { "REG_CLONE_DB_AS_RES",
            "Configure Cloned Database with Oracle Restart" },
        { "GI_CHECK_FAIL",
            "Oracle Restart is not running on host \"{0}\". It must be running to perform the configuration." },
        { "DIR_CREATE_FAIL",
            "Creation of directory \"{0}\" on \"{1}\" failed" },
        { "DIR_CREATE_SUC",
            "Directory \"{0}\" on \"{1}\" created successfully" },
        { "LIST_CREATE_SUC",
            "Listener \"{0}\" created and started successfully" },
        { "LIST_START_SUC",
            "Listener \"{0}\" started successfully" },
        { "SPFILE_RESTORE_SUC",
            "Server Parameter file created successfully" },
        { "SPFILE_RESTORE_FAIL",
            "Server Parameter file creation failed" },
        { "PWDFILE_CREATE_SUC",
            "Password file created successfully" },
        { "PWDFILE_CREATE_FAIL",
            "Password file creation failed" },
        { "CONTROLFILE_RESTORE_SUC",
            "Control file restored successfully" },
        { "TARGET_CREATE_SUC",
            "EM target \"{0}\" created successfully" },
        { "TARGET_CREATE_FAIL",
            "EM target creation failed" },
        { "ORATAB_ENTRY_SUC",
            "Instance name successfully added in oratab." },
        { "ORATAB_ENTRY_FAIL",
            "Failure to add instance name in oratab." },
        { "NO_DIR_RW_PERM",
            "User \"{0}\" does not have R/W permissions on the dir \"{1}\"" },
        { "DB_CLEAN_SUC", "Database cleaned successfully" },
        { "DB_CLEAN_FAIL", "Database cleanup failed" },
        { "SPFILE_DEL_SUC", "Server Parameter file deleted successfully" },
        { "SPFILE_DEL_FAIL", "Server Parameter file deletion failed" },
        { "ORATAB_COMMENT_SUC", "Instance name successfully commented out from oratab." },
        { "ORATAB_COMMENT_FAIL", "Commenting out instance name from oratab failed." },
        { "CURRENT_SCN", "Current SCN for recovery is {0}." },
        { "SWITCH_ARCHIVELOG_CURRENT", "Archiving current online log." },
        { "ARCHIVELOG_CURRENT", "Archived current online log." },
        { "ADD_TO_GI_CONFIG_SUC", "Added clone database to Oracle Restart configuration successfully." },
        { "ADD_TO_GI_CONFIG_FAIL", "Failed to add clone database to Oracle Restart configuration." },
        { "MIG_SPFILE_TO_ASM_SUC", "Server Parameter file successfully migrated to ASM." },
        { "MIG_SPFILE_TO_ASM_FAIL", "Server Parameter file migration to ASM failed." },
        { "DB_PLUGIN_DOES_NOT_EXIST", "Could not detect the Oracle Database plug-in deployed on host " +
                "\"{0}\". Clone Database job requires Oracle Database plug-in deployed on the destination host. " +
                "Deploy the plug-in before proceeding." },
        { "BACKUPS_NOT_EXIST", "This database does not have any backups. Backup the database before proceeding." },
        { "SPECIFY_DBAREA_LOCATION", "Specify database area location." },
        { "DEST_HOST_NOT_VALID", "Specified host is not a valid Enterprise Manager target." },
        { "SYSDBA_REQUIRED", "Log in as sysdba to continue." },
        { "SPECIFY_DB_NAME", "Specify Global Database name." },
        { "SPECIFY_INST_NAME", "Specify Database Instance name." },
        { "SPECIFY_FLASH_REC_AREA", "Specify fast recovery area location." },
        { "SPECIFY_DIAG_AUD_LOCATION", "Specify diagnostic and audit files location." },
        { "SPECIFY_FLASH_REC_AREA_SIZE", "Specify appropriate fast recovery area size. It is recommended to be twice that of database area size." },
        { "ERROR", "Error" },
        { "DB_UNIQUE_NAME_SAMEAS_SRC", "Specify a different Database Unique Name from that of source database." },
        { "REC_CAT_CONN_ERROR", "Error while connecting to the recovery catalog." },
        { "CANNOT_ADD_DEST", "Cannot add more archive log destinations." },
        { "SPECIFY_SCN", "Specify the SCN in correct format." },
        { "SPECIFY_VALID_MEM_VAL", "Specify a valid memory value." },
        { "SPECIFY_POSITIVE_MEM_VAL", "Specify a positive memory value." },
        { "BACKUP_FILE_NOT_PRESENT", "\"{0}\"  \"{1}\" required for restore not available." },
        { "DATAFILE_NOT_BACKEDUP",
            "Following datafiles are not part of existing backups and may need to be backed up before " +
            "cloning. If you are sure that these datafiles are not needed, you can choose to continue. Do you " +
            "want to continue?\n\n{0}" },
        { "DB_FILES_EXIST_IN_DEST",
            "Files \"{0}\" exist at the destination and will be overwritten. Do you want to continue?" },
        { "BACKUP_FILES_NOT_PRESENT_IN_DEST", "Files \"{0}\" required for restore not available at " +
                "destination host \"{1}\""},
        { "SPECIFY_LISTENER_NAME", "Specify the listener name." },
        { "SPECIFY_LISTENER_PORT", "Specify the listener port."},
        { "LISTENER_PORT_INCORRECT_RANGE", "Specify a listener port greater than 1023."},
        { "SRC_DB_PORT", "Source Database Port"},
        { "PORT_OCCUPIED", "Specified listener port already in use by some other process"},
        { "LSNR_NAME_PORT_COMBO_INCORRECT", "Either select an existing listener or specify listener " +
                "name and port not already existing"},
        { "LSNR_DOWN_CURRENT_PORT_OCCUPIED", "The listener \"{0}\" is down and cannot be brought up " +
                "as the port \"{1}\" is already in use by another process. Please select a different listener."},
        { "BACKUPS_ENCRYPTED", "Backups needed are encrypted. Specify the encryption details."},
        { "SPECIFY_ENCRYPT_PASSWORD", "Specify an encryption password."},
        { "MATCH_ENCRYPT_PASSWORD", "Encryption passwords specified do not match"},
        { "DB_VERSION_NOT_SUPPORTED", "Feature is not supported for for this version of database. Oracle database version needs to be 10.2 or above"},
        { "TOTAL_MEM_LOW_LIMIT", "Total memory size should not be less than 384 MB."},
        { "DB_PHYSICAL_STANDBY", "This feature not supported as this database is a physical standby."},
        { "SGA_MEM_LOW_LIMIT", "Total SGA size should not be less than 256 MB."},
        { "PGA_MEM_LOW_LIMIT", "Aggregate PGA size should not be less than 32 MB."},
        { "INSTANCE_ALREADY_RUNNING", "Database instance with the specified instance name already " +
                "running in the destination host"},
        { "INSTANCE_ALREADY_IN_ORATAB", "The specified instance name \"{0}\" already exists in the " +
            "oratab file (/var/opt/oracle/oratab or /etc/oratab) and will be overwritten. Do you want to continue?"},
        { "CHECK_HOST_PREF_CREDS", "Verify whether preferred credentials for the host \"{0}\" are set properly."},
        {
            "ARCHIVE_LOGS_INSTR2",
            "Following local archived log destinations will be configured for the database. "
                + "Enterprise Manager will exclude any remote archived log destinations specified for the "
                + "source database. If the fast recovery area is configured, then it will be added as an "
                + "archived log destination." },
        { "ARCHIVE_LOG_DEST_EMPTY", "No Archive Log Dest Configured" },
        { "JOB_SUBMIT_SUC", "Database clone job submitted successfully. Click on View Status to view the status of the clone job."},
        { "SPECIFY_SRC_STAGE_LOCATION", "Specify a source staging location."},
        { "SPECIFY_DEST_STAGE_LOCATION", "Specify a destination staging location."},
        { "NO_ARCHIVELOG_LATEST", "This database is in NOARCHIVELOG mode. Cloning to a specific SCN or Time are not supported. " +
                "You can only use Latest option, which would clone the database using latest backups available."},
        { "DEST_BACKUPS_MISSING", "Files required for restore are not available at destination host \"{0}\"."},
        { "SOURCE_BACKUPS_MISSING", "Files specified to be transferred are not available at source host \"{0}\"."},
        { "VIEW_BACKUPS_MISSING", "View Missing Backups"},
        { "KNOWN_BACKUPS", "Known Backups"},
        { "INVALID_PARALLELIZATION_DEGREE", "Specify valid degree of parallelization."},
        { "NODE_PART_OF_SERVERPOOL", "The destination host \"{0}\" is already part of an existing server pool. " +
                "If you configure cloned database with Oracle Restart, all the policy managed databases running " +
                "on this host will be brought down."}
    };
}
