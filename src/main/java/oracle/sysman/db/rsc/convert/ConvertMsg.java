/*
 * Supplies the English display text for a multi-page database storage migration wizard as a Java
 * resource bundle. A fixed table pairs string keys with labels, page titles, instructions, hints,
 * and error and warning messages. Callers read text by key through the standard ResourceBundle
 * API, which asks getContents for the table on the first lookup and indexes it, so no method here
 * is called directly to fetch a message. Values holding {0}, {1} and so on are returned as
 * unformatted patterns, and the caller supplies the arguments. Comment headers inside the table
 * group the entries by the wizard page or section that uses them.
 */
package oracle.sysman.db.rsc.convert;

import java.util.ListResourceBundle;

/**
 * Because the class extends ListResourceBundle, it holds only data: key lookup, key listing and
 * fallback to a parent bundle all come from that base class. A locale-specific bundle would be a
 * class with the same base name plus a locale suffix, found by ResourceBundle.getBundle. Any key
 * that bundle lacks falls back to this table.
 */
public class ConvertMsg extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates bundle classes by reflection through a public no-argument
   * constructor, so this constructor must stay public and must not take parameters. It does no
   * work itself, because the table is built by the field initializer when the instance is created.
   */
  public ConvertMsg()
  {
  }

  /**
   * Returns the same array on every call, not a copy. ListResourceBundle calls this lazily, once
   * per instance, at the first lookup, and copies every pair into its own map, so changes to the
   * array after that point are not seen by getString or getObject. Each inner array needs a String
   * key at index 0 and a non-null value at index 1. A null key or value makes that first lookup
   * throw NullPointerException, and a non-String key throws ClassCastException.
   */
  public Object[][] getContents()
  {
    // The field initializer runs while the instance is being constructed, so contents is already
    // set whenever the base class calls this method after getBundle has created the bundle.
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are case-sensitive, and a key absent here and
   * from any parent bundle makes getString throw MissingResourceException. A repeated key leaves
   * only one value reachable. Numbered braces mark caller-supplied arguments. For example,
   * RECOVERY_AREA_SIZE_WARN_ALL joins three sentences: formatting RECOVERY_AREA_SIZE_WARN with
   * disk group DATA, then passing that text and two empty strings, gives that sentence, its
   * trailing space, then Do you want to continue?. If text passes through MessageFormat, an
   * apostrophe opens a quoted section, so literal apostrophes must be doubled.
   */
  public final Object contents[][] = {
    {"SOURCE_OPTIONS", "Migration Options"}
    , {"DESTINATION_OPTIONS", "Storage Options"}
    , {"SCHEDULE", "Schedule"}
    , {"REVIEW", "Review"}
    , {"CANCEL_BUTTON_TEXT", "Cancel"}
    , {"CONTINUE_BUTTON", "Continue"}
    , {"SELECT_BUTTON_TEXT", "Select"}
    , {"GO_BUTTON_TEXT", "Go"}
    , {"CUSTOMIZE_BUTTON_TEXT", "Customize"}
    , {"MULTIPLEX_BUTTON_TEXT", "Multiplex"}
    , {"OK_BUTTON_TEXT", "OK"}
    , {"SUBMIT_BUTTON_TEXT", "Submit Job"}
    , {"VIEW_STATUS_BUTTON_TEXT", "View Status"}
    , {"RETURN_BUTTON_TEXT", "Return"}
    , {"EMAIL_NOTIFY", "Notify Suspension via E-mail"}
    , {"TO_EMAIL_IDS", "To Address(es)"}
    , {"FROM_EMAIL_IDS", "From Address"}
    , {"EMAIL_IDS_HINT", "Optionally specify comma separated list of e-mail addresses"}
    , {"EMAIL_SUBJECT_WITH_SUSPEND", "Database will be shutdown and restarted by Job : "}
    , {"EMAIL_SUBJECT_WITHOUT_SUSPEND", "Notification of Database status by Job : "}
    , {"EMAIL_MESSAGE_WITH_SUSPEND", "This is to inform/notify you that the Database is currently suspended."}
    , {"EMAIL_MESSAGE_WITHOUT_SUSPEND", "This is to inform/notify you that the Database is not suspended, but executing successfully."}
    , {"EMAIL_ID_ERR_TITLE", "Invalid Email-address "}
    , {"EMAIL_ID_ERR_MESSAGE", "Please check the validity of the email address entered."}
    , {"FROM_EMAIL_IDS_ERR", "Please check the validity of the 'From' email address entered."}
    , {"TO_EMAIL_IDS_ERR", "Please check the validity of the email address(es) entered. "}
    , {"REVIEW_TO_EMAIL_IDS", "E-mail Notification - to Address(es)"}
    , {"EMAIL_SUBJECT", "Migrate Database to ASM job is being suspended: {0}"}
    , {"EMAIL_MESSAGE", "The selected tablespaces of database {0} on host {1} has been moved to Automatic Storage Management. To complete the migration process, the database must be shutdown and restarted to switch to the new storage.  Job {2} is currently suspended. Use the following link to login Enterprise Manager and press Resume button on the job status page to continue the migration process."}
    , {"DATABASE", "Database"},
    {"ASM_INSTANCE_NAME_PROMPT", "ASM Instance"},
    {"HOST_PROMPT", "Host"},
    {"SEARCH", "Search"},
    {"RESULTS", "Results"},
    {"USERNAME_PROMPT", "Username"},
    {"PASSWORD_PROMPT", "Password"},
    {"DESCRIPTION_PROMPT", "Description"},
    {"NAME_PROMPT", "Name"},
    {"GLOBAL_DB_NAME_PROMPT", "Unique Database Name"},
    {"DB_VERSION_PROMPT", "Database Version"},
    {"OS_TYPE_PROMPT", "Operating System"},
    {"ORACLE_HOME_PROMPT", "Oracle Home"},
    {"SID_PROMPT", "Instance Name"},
    {"MB", "MB"},
    {"BACKUP_FILES", "Backup files"},
    {"YES", "Yes"},
    {"NO", "No"},
    {"LOGGED_IN_AS", "Logged In As"},
    {"NONE", "None"},
    {"ALL", "All"},
    {"ENABLED", "Enabled"},
    {"DISABLED", "Disabled"},
    {"ON", "On"},
    {"OFF", "Off"},
    {"HOT", "Online"},
    {"COLD", "Offline"},
    // Generic Error messages
    {"ERR_TITLE_TEXT", "Error"},
    {"ERR_MAIN_TEXT",
      "Examine and correct the following error(s), then retry the operation."},
    {"WARNING_TITLE_TEXT",
      "Oracle Enterprise Manager ({0}) - Migrate Database To ASM: Warning"},
    {"WARNING_HEADER_TEXT", "Migrate Database To ASM: Warning"},
    {"WARNING_MAIN_TEXT", "Examine the following warning(s), then continue the operation."},
    {"INFO_TITLE_TEXT", "Information"},
    {"INFO_MAIN_TEXT", "Examine the following information, then continue the operation."},
    {"INSUFFICIENT_SPACE_ERR","Insufficient disk space."},
    {"HOST_USERNAME_ERR", "A host username must be specified."},
    {"HOST_PASSWORD_ERR", "A host password must be specified."},
    {"SQL_EXCEPTION_ERR", "SQL Exception"},
    {"INVALID_ARGUMENT_EXCEPTION_ERR", "Invalid Argument Exception"},
    {"REMOTE_OP_ERROR", "Remote Operation Error"},
    {"INVALID_REP", "Invalid repository connection"},
    {"INVALID_TGT", "Invalid target name."},
    {"INTERNAL_ERR", "Internal Error"},
    {"GENERAL_ERROR", "Error"},
    {"GENERAL_WARNING", "Warning"},
    {"EXCEPTION", "Exception"},
    {"WANT_TO_CONTINUE", "Do you want to continue?"},
    {"NO_WRITE_PERMISSION", "The specified user does not have write permission in the specified location."},
    {"NO_READ_PERMISSION", "The specified user does not have read permission in the specified location."},
    {"DIR_PATH_INVALID", "The specified directory path is invalid for the target platform."},
    {"RESERVED_STRING_USED", "Strings ':::' and '###' are reserved by this application and cannot be used."},
    {"RESERVED_STRING_USED_BY_SOURCE", "Strings ':::' and '###' are reserved by this application and cannot be used. Click \'Customize\' to make changes."},
    {"LOCATION_NOT_EXIST", "The specified location does not exist."},
    {"DATABASE_NOT_OPEN", "The target database is not open. The database must be open to run Migrate Database To ASM."},
    {"DATABASE_NOT_OPEN_STANDBY", "The target database is a physical standby database in MOUNTED state. The database must be in OPEN read only mode to proceed with ASM migration."},
    {"TARGET_IS_REPOSITORY", "The target database is managing the repository for Enterprise Manager. Migrate Database To ASM must shutdown and restart the database as part of the migration operation which will bring down the web server."},
    {"AGENT_VERSION", "The agent managing the selected target is not compatible with the Oracle Management Server."},
    {"DB_ROLE_STANDBY", "The target database is a standby database. Standby database migration to ASM is not allowed."},
    {"NO_ITEMS_FOUND", "(No items found)"},
    {"ASM_TARGET_NOT_EXIST_ERR", "Migrate Database To ASM cannot proceed since no Automatic Storage Management (ASM) instance is being managed as an Enterprise Manager target on this host. To migrate the database to ASM on this host, an ASM instance must be added as an Enterprise Manager target."},
    {"ADD_ASM_INSTANCE_TARGET", "Add ASM Instance as an Enterprise Manager Target"},
    {"SELECT_TABLESPACE", "Specify at least one tablespace to migrate."}, 
    {"ASM_VERSION_NOT_COMPATIBLE", "This database requires ASM version 11.2 or above."}, 
    // ASM Instance Page
    {"STARTING_PAGE_TITLE", "Oracle Enterprise Manager ({0}) - Migrate Database To ASM: ASM Instance"},
    {"STARTING_PAGE_HEADER", "Migrate Database To ASM: ASM Instance"},
    {"CREATE_ASM_INSTRUCTION", "To migrate the selected database to Automatic Storage Management (ASM), an ASM instance must be created. The ASM instance is required for configuring disk groups. After clicking the \'Continue\' button, the ASM instance will be created and started in the database Oracle Home."},
    {"ASM_TARGET_EXIST", ""},
    {"ASM_TARGET_NOT_EXIST", "An ASM instance should exist on host {0} and be managed as an Enterprise Manager target. If the ASM instance already exists, add it as an Enterprise Manager target by providing the connection information. Otherwise, please click the link below to create an ASM instance on this host and add it as an Enterprise Manager target."},
    {"CONNECT_ASM_HEADER", "ASM Instance Connection"},
    {"CREATE_ASM_HEADER", "Create ASM Instance"},
    {"SYS_USERNAME_PROMPT", "SYS Username"},
    {"SYS_PASSWORD_PROMPT", "SYS Password"},
    {"ASMSNMP_USERNAME_PROMPT", "ASMSNMP Username"},
    {"ASMSNMP_PASSWORD_PROMPT", "ASMSNMP Password"},
    {"CONFIRM_SYS_PASSWORD_PROMPT", "Confirm SYS Password"},
    {"DISK_STRING", "Disk String"},
    {"ADD_ASM_INSTR", "An ASM instance should exist on host {0} and be managed as an Enterprise Manager target. If the ASM instance already exists, add it as an Enterprise Manager target by clicking the link below."},
    {"CREATE_ASM_INSTR", "You can choose to configure an ASM instance on this host and add it as an Enterprise Manager target by clicking the link below."},
    {"ADD_ASM_HEADER", "Add ASM Instance As An Enterprise Manager Target"},
    {"ASM_TARGET_NAME", "Target Name"},
    {"ROLE", "Role"},
    {"PORT", "Port"},
    {"SID", "SID"},
    {"ADD_ASM_TARGET_CONFIRMATION", "The specified ASM instance ({0}) has been added as Enterprise Manager target {1}."},
    // Overview section
    {"OVERVIEW_TITLE", "Overview"},
    {"OVERVIEW_P1", "Automatic Storage Management (ASM) is an integrated volume manager and file system for Oracle database. It frees you from managing files and disk drives."},
    {"OVERVIEW_P1_1", "Enterprise Manager, using Recovery Manager (RMAN), automates the procedure to migrate your database to ASM diskgroup(s). Database needs to be shutdown and restarted as part of the migration procedure."},
    {"OVERVIEW_P1_2", "Options to minimize downtime during ASM Migration:"},
    {"OVERVIEW_P1_3", "For archivelog databases, you can minimize the downtime by selecting an option that will copy database files online and switches to ASM storage during downtime.  It is possible to configure the migration job to be suspended before switching the storage, user can resume the job during planned downtime."},
    {"OVERVIEW_P1_4", "For most optimal (minimum) downtime, you can use Data Guard standby to migrate the database and perform switchover during planned downtime window."},
    {"OVERVIEW_P1_5", "It is always recommended that you have a complete backup of your database."},
    {"OVERVIEW_P1_6", "For more information see the following link."},
    {"OVERVIEW_P2", "It is recommended you read the help topic {0} for details on choices you can make that will affect database downtime."},
    {"OVERVIEW_P3", "You can choose to migrate database files, recovery-related files, and the persistent initialization parameter file (spfile). The Migrate Database To ASM job uses RMAN to convert your database to ASM."},
    {"OVERVIEW_P2_0", "Introduction to Migrate Database To ASM"},
    {"OVERVIEW_P2_1", "Before using this tool, an ASM instance must be configured and running on the host on which the target database resides."},
    {"OVERVIEW_SOURCE", "Migrate Database To ASM uses RMAN to convert database storage to ASM. An ASM instance and configured disk groups are required to perform the migration process. The following files can be migrated:"},
    {"OVERVIEW_SOURCE1", "-- Database files"},
    {"OVERVIEW_SOURCE2", "-- Files in fast recovery area"},
    {"OVERVIEW_SOURCE3", "-- Persistent initialization parameter file (spfile)"},
    {"OVERVIEW_OPERATION", "Migrate Database To ASM performs the following operations:"},
    {"OVERVIEW_OPERATION1","-- Modifies init parameters"},
    {"OVERVIEW_OPERATION2","-- Restores old control files"},
    {"OVERVIEW_OPERATION3","-- Backs up database files as copies and switches to use them"},
    {"OVERVIEW_OPERATION4","-- Migrates online log files and other files in fast recovery area"},
    {"OVERVIEW_OPERATION5","-- Opens the new database with same DBNAME, DBID, and SID"},
    {"SEARCH_SELECT_DISKGROUP", "Search and Select: Disk Group"},
    {"SEARCH_INSTRUCTION", "To find your item, enter a word in the text field then select the \"Go\" button. To see a list of all items, clear the search box and click the \"Go\" button."},
    {"SEARCH_DISKGROUP", "Search For Disk Group"},
    {"DISK_GROUP_NAME", "Disk Group"},
    {"STATE", "State"},
    {"REDUNDANCY", "Redundancy"},
    {"SIZE_MB", "Size (MB)"},
    {"PHYSICAL_FREE", "Physical Free (MB)"},
    {"LOGICAL_FREE", "Logical Free (MB)"},
    {"NO_DISK_GROUP_SPECIFIED", "No disk group is specified. Please specify a disk group in the text field."},
    {"DISK_GROUP_NOT_FOUND", "The specified disk group is not found in the disk group list managed by Oracle Enterprise Manager. Please specify a disk group managed by Oracle Enterprise Manager."},
    {"VERIFY_ERROR", "An unexpected error occurred. Check the repository connection."},
    {"ASM_TARGET_NAME_ERR", "To add the ASM instance, a target name must be specified."},
    {"ASM_ORACLE_HOME_ERR", "The Oracle Home of the ASM instance must be specified."},
    {"ASM_PORT_ERR", "The port must be specified to connect the ASM instance."},
    {"ASM_SID_ERR", "The SID of the ASM instance must be specified."},
    {"ASM_CONN_ERR", "Could not connect to the specified ASM instance."},
    {"ADD_ASM_TARGET_ERR", "Could not add the specified ASM instance as an Enterprise Manager target."},
    {"ASM_CONN_ERR_RAC", "Connections could not be made to some ASM instances managing running database instances, which is required to migrate the cluster database."},
    {"HOST_ASM_NUMBER_NOT_MATCH", "The number of running database instances is more than the number of available ASM instances."},
    {"HOST_ASM_NAME_NOT_MATCH", "Some running database instances are not being managed by running ASM instances on the same host."},
    {"DG_BROKER_START_ON", "The initialization parameter DG_BROKER_START is set to TRUE, which may cause Migrate Database To ASM to function improperly. Please set this parameter to FALSE, then continue."},
    {"ASM_PORT_OUT_OF_RANGE", "The specified port number is out of range. A valid port value is between 0 and 65535."},
    {"LARGE_POOL_SIZE_TOO_SMALL", "The initialization parameter LARGE_POOL_SIZE is less than {0} MB, which will cause RMAN failure during migration. Please set this parameter to {1} MB or larger."},
    // Source Options Page
    {"SOURCE_OPTIONS_TITLE", "Oracle Enterprise Manager ({0}) - Migrate Database To ASM: Migration Options"},
    {"SOURCE_OPTIONS_HEADER", "Migrate Database To ASM: Migration Options"},
    {"SOURCE_OPTIONS_1_INSTRUCTION", "Specify the files to be migrated to Automatic Storage Management (ASM)."},
    {"SOURCE_OPTIONS_HEADER_1", "Files To Be Migrated"},
    {"DATABASE_FILES", "Database Files"},
    {"RECOVERY_AREA_FILES", "Recovery-related Files"},
    {"RECOVERY_AREA_FILES_HINT_0", "Includes archived log files and database backups on the disk"},
    {"RECOVERY_AREA_FILES_HINT", "Minimum disk space required is {0} MB. All recovery-related files will be migrated to the fast recovery area. The source files will be deleted after the migration."},
    {"RECOVERY_AREA_FILES_HINT_NO_ARCH", "Minimum disk space required is {0} MB. All recovery-related files except archived log files will be migrated to the fast recovery area. The source files will be deleted upon the migration."},
    {"SPFILE", "Persistent Initialization Parameter File (spfile)"},
    {"ARCHIVE_LOGS_TO_BE_MIGRATED", "Archived Log Files To Be Deleted"},
    {"DATABASE_FILES_HINT_ARCHIVELOG", "Includes datafiles, controlfiles, redo log files and server parameter file. The database will be shutdown and restarted to perform the migration."},
    {"DATABASE_FILES_HINT_NOARCHIVELOG", "Includes datafiles, controlfiles, redo log files and server parameter file. The database will be shutdown and restarted to perform the migration. Since the database is in NOARCHIVELOG mode, it will be down for the duration of the migration job. An offline migration will be performed. If a short downtime is desired, switch the database to ARCHIVELOG mode then apply this application."},
    {"DATABASE_FILES_HINT_ARCHIVELOG_DG", "Includes datafiles, controlfiles, redo log files, server parameter file and dataguard broker configuration files. The database will be shutdown and restarted to perform the migration."},
    {"DATABASE_FILES_HINT_NOARCHIVELOG_DG", "Includes datafiles, controlfiles, redo log files, server parameter file and dataguard broker configuration files. The database will be shutdown and restarted to perform the migration. Since the database is in NOARCHIVELOG mode, it will be down for the duration of the migration job. An offline migration will be performed. If a short downtime is desired, switch the database to ARCHIVELOG mode then apply this application."},
    {"COLD_MIGRATION", "Offline - Database will be taken offline for the entire duration of migration operation"},
    {"COLD_MIGRATION_HINT","Database will be down for the duration of the migration job. A full database copy will be performed during the downtime."},
    {"HOT_MIGRATION", "Minimum Downtime - Copying database files to diskgroups is done online. Database will be taken offline only when switching to ASM storage"},
    {"HOT_MIGRATION_HINT","Minimizes database downtime. Database copy to ASM storage, which takes most of time in migration operation, will be performed online. Database will be down only when switching to ASM storage, which is the last step of migration operation."},
    {"SUSPEND_SWITCH_DATABASE", "Suspend operation and wait for acknowledgement before taking database offline "},
    {"SUSPEND_SWITCH_DATABASE_HINT", "Plan your downtime window with this option. You can resume the migration from the job status page. Upon resuming, Enterprise manager will take database offline to complete the migration and reopen the database."},
    {"WORKING_DIR_LOCATION", "Working Directory Location"},
    {"WORKING_DIR_LOCATION_HINT", "A subdirectory {0} will be created at this location requiring {1} MB of disk space."},
    {"INIT_ORA_PATH", "Initialization Parameter File"},
    {"INIT_ORA_PATH_HINT", "This file is being used by the target database and will be modified during the migration process."},
    {"PARALLELISM", "Parallelism"},
    {"PARALLELIZE_FILE_COPY","Parallelize File Copy Operations"},
    {"DEGREE_OF_PARALLELISM","Degree Of Parallelism"},
    {"PARALLELIZE_FILE_COPY_HINT", "Specify parallelism to allocate multiple RMAN channels for copying Oracle files. Depending on system resources, this can make the file copy faster."},
    {"SOURCE_OPTIONS_HEADER_2", "Source Database Disposal"},
    {"DELETE_SOURCE_DATABASE", "Delete Corresponding Files in Source Database After Migration"},
    // Host Credentials Section
    {"SOURCE_HOST_CREDENTIAL_HEADER", "Host Credentials"},
    {"SOURCE_HOST_CREDENTIAL_INSTRUCTION", "Enter the credentials of the user who owns the database Oracle server installation."},
    // ASM Credentials Section
    {"ASM_CREDENTIAL_HEADER", "Automatic Storage Management Instance Credentials"},
    {"ASM_CREDENTIAL_INSTRUCTION", "Enter the credentials for Automatic Storage Management instance."},
    // Error messages
    {"SYSDBA_MEMBER_ERR", "The specified user is not a DBA member. DBA membership is required since you are not connected to the database in the SYSDBA role."},
    {"SOURCE_HOST_CREDENTIAL_ERR", "The specified user must own the source database Oracle server installation."},
    {"INIT_ORA_LOCATION_ERR", "The specified init parameter file does not exist."},
    {"INIT_ORA_PERMISSION_ERR", "The specified user does not have write permission to the specified init parameter file."},
    {"ASM_PASSWORD_ERR", "An ASM instance password must be specified."},
    {"INIT_FILE_ERR", "An init parameter file must be specified since SPFILE is not being used."},
    {"NO_MIGRATION_OPTION_ERR", "No file type is chosen for migration. Please specify at least one file type."},
    {"ASM_CONNECTION_ERR", "Could not connect to the managed ASM instance."},
    {"WORK_LOCATION_NOT_EXIST", "The specified path {0} is invalid."},
    {"WORK_LOCATION_PERMISSION_ERR", "The specified user does not have write permission in {0}."},
    {"WORK_LOCATION_UNIQUE_SUBDIR", "Error occurred while finding unique sub directory {0}."},
    {"INIT_FILE_NOT_EXIST", "The specified init parameter file {0} does not exist."},
    {"INIT_FILE_PERMISSION_ERR", "The specified user does not have write permission in location holding init parameter file {0}."},
    {"WORK_LOCATION_SPACE_NOT_ENOUGH", "{0} MB of temporary free space under location {1} is required to hold all online logs for operation recovery purpose in case of failure."},
    {"WORK_LOCATION_NOT_SPECIFIED", "A working directory location must be specified for recovery purposes in case of failure."},
    {"ASM_CONNECTION_EXCEPTION_ADD_TARGET", "Could not connect to the specified ASM target: {0}."},
    {"ASM_CONNECTION_EXCEPTION_EXISTING_TARGET", "Could not connect to the managed ASM target: {0}."},
    {"INVALID_PARALLELIZATION_DEGREE", "Specify valid degree of parallelization."},
    {"LOGICAL_STANDBY_WARNING", "Temporary tablespace files are dropped and created as part of ASM migration. This will generate DDL that may cause SQL apply to stop on a logical standby database. To avoid this, configure all logical standby databases to skip ALTER TABLESPACE statements for the duration of the ASM migration process. Click 'Yes' to continue if you already configured this skip table entry on all logical standby databases."},
    {"FSFO_ERROR","This database is a member of a Data Guard configuration that has fast-start failover enabled. Fast-start failover must be disabled in order to perform ASM migration."},
    {"ASM_MIGRATION_NOT_ALLOWED_ERR", "The selected target is the repository database for Enterprise Manager. Migrate to ASM operation on this database will disrupt the functioning of Enterprise Manager."},
    {"ASM_CREDENTIAL_ERR", "Please specify the ASM instance credentials."},
    {"ASM_SYSDBA_ROLE", "The specified ASM user \"{0}\" is not in the SYSDBA role. Please specify ASM instance credentials for a user who is in the SYSDBA role."},
    {"WORKING_DIR_LOCATION_NOT_EXIST_WARN", "The specified working directory location {0} does not exist and will be created automatically. Do you want to continue?"},
    {"WORK_LOCATION_SUB_DIR_INVALID", "The default subdirectory under the working directory already exists. A unique subdirectory {0} will be created."},
    // Destination Options Page
    {"DESTINATION_OPTIONS_TITLE", "Oracle Enterprise Manager ({0}) - Migrate Database To ASM: Storage Options"},
    {"DESTINATION_OPTIONS_HEADER", "Migrate Database To ASM: Storage Options"},
    {"DESTINATION_OPTIONS_INSTRUCTION_1", "Specify the disk groups to use for the database and recovery files."},
    {"DESTINATION_OPTIONS_INSTRUCTION_2", "Specify the disk groups to use for the database files and/or the recovery-related files."},
    {"DESTINATION_OPTIONS_INSTRUCTION_2_TIP", "If you need to create a new disk group or add disks to an existing disk group, click Manage Disk Groups."},
    {"MANAGE_DISK_GROUPS", "Manage Disk Groups"},
    {"ADVANCED", "Advanced"},
    {"DATABASE_FILE_LOCATIONS_HEADER", "Database Area"},
    {"CONVERT_LOCATION_INSTRUCTION", "Specify the location where datafiles, tempfiles, redo log files, and control files will be created."},
    {"DATABASE_AREA_INSTRUCTION_TIP", "Configure the redo log files and control files to be created in multiple locations by clicking \'Multiplex\'. If multiplex locations are not specified, these files will be created in both the database and fast recovery areas."},
    {"RECOVERY_AREA_INSTRUCTION_TIP", "Redo log and control files will be created in both the database and fast recovery areas unless multiplex locations are specified."},
    {"MULTIPLEX_HINT", "If multiplex locations are not specified, these files will be created in both the database and fast recovery areas."},
    {"LOCATION_INSTRUCTION", "Specify the location where datafiles, tempfiles, redo log files, and control files will be created."},
    {"LOCATION_INSTRUCTION_COLD", "Since the database is in NOARCHIVELOG mode, a whole database backup will be performed during the outage period. If the database is in ARCHIVELOG mode, only an incremental backup and database recovery are performed, which shortens the outage. If a shorter outage period is desired, switch the database to ARCHIVELOG mode, then continue."},
    {"LOCATION_INSTRUCTION_HOT", "Since the database is in ARCHIVELOG mode, an incremental backup and database recovery will be performed during the outage period. To facilitate a more accurate planned outage, check the option \'Suspend Job Before Switching Database To ASM\' to suspending the shutdown of the database."},
    {"TOTAL_SPACE_PROMPT", "Total Disk Space Required"},
    {"DATABASE_FILE_LOC", "Database Area"},
    {"SPFILE_LOCATION", "SPFILE Location"},
    {"MIGRATE_SPFILE", "Migrate Server Parameter File"},
    {"CREATE_SPFILE", "Create SPFILE in Database Area"},
    {"CONVERT_SPFILE_HINT", "The migrated database will use this SPFILE."},
    {"DELETE_DATABASE_FILES", "Delete Source Database Files After Migration"},
    {"DELETE_DATABASE_FILES_HINT", "Source database files will be deleted as part of the migration process and the original database will not be recoverable."},
    {"TABLESPACE_STORAGE", "Tablespace Storage Locations"},
    {"PDB_STORAGE", "Container Storage Locations"},
    {"REDOLOG_CONTROLFILE_LOCATION", "Redo Log and Control File Locations"},
    {"DEFAULT", "Default"},
    {"CUSTOMIZED", "Customized"},
    {"MULTIPLEXED", "Multiplexed"},
    {"APPLIED", "The datafile locations customization has been successfully applied."},
    {"REVERTED", "The datafile locations customization has been reverted."},
    {"CANCELLED", "The datafile locations customization has been cancelled."},
    {"MULTIPLEX_APPLIED", "The redo log files and control files multiplexing setting has been successfully applied."},
    {"MULTIPLEX_CANCELLED", "The redo log files and control files multiplexing setting has been cancelled."},
    {"RECOVERY_AREA_FILE_LOCATIONS_HEADER", "Fast Recovery Area"},
    {"LOCATION_INSTRUCTION2", "Specify the location where recovery-related files (archived redo log files, backup files, etc.) will be created."},
    {"RECOVERY_AREA_FILE_LOC", "Fast Recovery Area"},
    {"CREATE_RECOVERY_AREA_AND_MIGRATE_FILES", "Setup Fast Recovery Area and Migrate Recovery-related Files"},
    {"CREATE_RECOVERY_AREA_ONLY", "Setup Fast Recovery Area without Migrating Recovery-related Files"},
    {"CREATE_RECOVERY_AREA_ONLY_HINT", "Minimum disk space required is {0} MB."},
    {"CREATE_RECOVERY_AREA_SIZE", "Limit on the total space used by files created in the fast recovery area. The default value is the same as the source database setting."},
    {"CREATE_RECOVERY_AREA_SIZE_1", "Limit on the total space used by files created in the fast recovery area. The default value is twice the database size."},
    // Error messages
    {"DF_DISKGROUP_ERR", "A disk group must be specified to contain the migrated database files."},
    {"RF_DISKGROUP_ERR", "A disk group must be specified to create fast recovery area and/or contain the migrated files."},
    {"DISKGROUP_NOT_ENOUGH_SPACE_ERR", "The specified disk group does not have enough logical free space to contain the files."},
    {"DISKGROUP_INVALID_NAME","The specified disk group name is invalid."},
    {"NO_CONFIGURED_DISKGROUP","No configured disk group is found."},
    {"DISKGROUP_NAME_INVALID", "The following disk group names are invalid: {0}."},
    {"DISKGROUP_SIZE_TOO_SMALL", "The required logical free space for disk group {0} is {1} MB. However, the available logical free space is {2} MB. The following items were specified to be stored in this disk group: {3}."},
    {"CONVERT_SPFILE_ERROR", "Could not find a unique name for the SPFILE in the specified database area."},
    {"CONVERT_DG_BROKER_FILE_ERROR", "Could not find a unique name for dataguard broker files in the specified database area."},
    {"DISKGROUP_DISMOUNTED_ERROR", "The specified disk group is not mounted."},
    {"RECOVERY_AREA_SIZE_ERR", "The recovery area size must be a positive integer number within a specific range. Consult the Oracle document for acceptable values."},
    {"WANT_TO_CONTINUE_OR_NOT", "Click \'Yes\' to continue, or click \'No\' then \'Customize\' to make changes."},
    {"RECOVERY_AREA_SIZE_WARN", "The specified Fast Recovery Area Size for disk group {0} is less than twice the database size. "},
    {"RECOVERY_AREA_SIZE_WARN_1", "The available space on disk group {0} is less than twice the database size. "},
    {"RECOVERY_AREA_SIZE_WARN_2", "The available space on disk group {0} is less than the specified Fast Recovery Area Size. "},
    {"RECOVERY_AREA_SIZE_WARN_3", "The specified Fast Recovery Area Size for disk group {0} is less than twice the database size. "},
    {"RECOVERY_AREA_SIZE_WARN_ALL", "{0}{1}{2}Do you want to continue?"},
    // Multiplex Redo Log Files and Control Files Page
    {"MULTIPLEX_REDOLOGS_CONTROLFILES_TITLE", "Oracle Enterprise Manager ({0}) - Storage Options: Multiplex Redo Log Files and Control Files"},
    {"MULTIPLEX_REDOLOGS_CONTROLFILES_HEADER", "Storage Options: Multiplex Redo Log Files and Control Files"},
    {"MULTIPLEX_REDOLOGS_CONTROLFILES_INSTRUCTION", "Oracle recommends that redo log files and control files be written to multiple locations spread across different disks to provide greater fault tolerance. If you specify one or more locations here, the redo log files and control files will be multiplexed to these locations. If you do not specify any locations, these files will be multiplexed to the database area and the fast recovery area."},
    {"MULTIPLEX_HEADER", "Multiplex Redo Log Files and Control Files"},
    {"LOCATION_1", "Location 1"},
    {"LOCATION_2", "Location 2"},
    {"LOCATION_3", "Location 3"},
    {"LOCATION_4", "Location 4"},
    {"LOCATION_5", "Location 5"},
    // View Redo Log Files and Control Files Page
    {"VIEW_REDOLOGS_CONTROLFILES_TITLE", "Oracle Enterprise Manager ({0}) - Storage Options - Multiplex Redo Log Files and Control Files: View Redo Log Files and Control Files"},
    {"VIEW_REDOLOGS_CONTROLFILES_HEADER", "Multiplex Redo Log Files and Control Files: View Redo Log Files and Control Files"},
    {"VIEW_REDOLOGS_CONTROLFILES_INSTRUCTION", "The target database contains the following redo log files and control files."},
    {"VIEW_REDOLOGS_CONTROLFILES", "View Redo Log Files and Control Files"},
    {"VIEW_REDOLOGS_CONTROLFILES_INST_ON_MULTIPLEX", "Specify up to five different locations where the redo log files and control files will be created. Oracle recommends that the locations be spread across different disks to provide greater fault tolerance."},
    {"VIEW_REDOLOGS_CONTROLFILES_INST_ON_MULTIPLEX_TIP", "To determine the number and sizes of the files involved, click \'View Redo Log Files and Control Files\'."},
    // Customize Tablespace Storage Page
    {"CUSTOMIZE_DESTINATION_OPTIONS_TITLE", "Oracle Enterprise Manager ({0}) - Storage Options: Customize Tablespace Storage"},
    {"CUSTOMIZE_DESTINATION_OPTION_HEADER", "Storage Options: Customize Tablespace Storage"},
    {"CUSTOMIZE_INSTRUCTION", "Override storage for all tablespaces or choose different disk groups for each tablespace below."},
    {"CUSTOMIZE_DATAFILE_HEADER", "Customize Tablespace Storage"},
    {"DATAFILES_HEADER", "Tablespaces"},
    {"POPULATE_PROMPT", "Set storage for all tablespaces"},
    {"CUSTOMIZE_DESTINATION_OPTIONS_TITLE_ASM", "Oracle Enterprise Manager ({0}) - Storage Options: Customize Tablespace Storage"},
    {"CUSTOMIZE_DESTINATION_OPTION_HEADER_ASM", "Storage Options: Customize Tablespace Storage"},
    {"CUSTOMIZE_INSTRUCTION_ASM", "Override storage for all tablespaces or choose different disk groups for each tablespace below."},
    {"CUSTOMIZE_INSTRUCTION_ASM_CONVERT", "Override storage for all {0} or choose different disk groups for each {1} below."},
    {"TABLESPACE_HEADER", "Tablespaces"},
    {"PDB_HEADER", "Containers"},  // Container db header in "Customize Tablespace Storage" page
    {"PDB_LOW", "container"}, // Container db in lower case
    {"PDBS_LOW", "containers"}, // Container db in lower case
    {"TABLESPACE_LOW", "tablespace"}, // tablespace in lower case
    {"TABLESPACES_LOW", "tablespaces"}, // tablespace in lower case
    {"POPULATE_PROMPT_ASM", "Set storage for all tablespaces"},
    {"POPULATE_PROMPT_ASM_CONVERT", "Set storage for all {0}"},
    {"SEARCH_FOR_DATAFILE_LABEL", "Search for {0}"},
    {"COL_NAME", "Source Name"},
    {"COL_TO_LOCATION", "To Location"},
    {"COL_STATUS", "Status"},
    {"COL_SIZE", "Size (MB)"},
    {"COL_CONTENTS", "Type"},
    {"CONTROLFILES_HEADER", "Control Files"},
    {"LOGFILES_HEADER", "Log Files"},
    {"COL_GROUP", "Group"},
    {"COL_MEMBER", "Source Member"},
    {"TEMPFILES_HEADER", "Tempfiles"},
    // Error messages
    {"DEST_FILE_ERR", "The following disk group specifications are not acceptable due to reasons specified after the names: "},
    {"DEST_FILE_INVALID", "The file locations or directory paths are invalid."},
    {"DEST_DIR_PERMISSION", "The specified user does not have write privileges required to create these files or directories."},
    {"DEST_FILE_OVER_WRITE_SOURCE", "The following files would overwrite the source database files: "},
    {"DEST_FILE_SIZE_TOO_LARGE", "The total size of these files is {0} KB, which exceeds the available space {1} KB on the specified disk volume. "},
    {"DEST_FILE_DUPLICATE", "These disk group names are used for more than one multiplexed location."},
    {"DEST_FILE_LOCATION_EMPTY", "Disk group name cannot be empty."},
    {"DEST_FILE_INVALID_CHAR", "These file locations or directory paths contain invalid characters."},
    {"DEST_FILE_DISMOUNTED", "These disk groups are not mounted or invalid."},
    // Warning messages
    {"DEST_FILE_EXIST", "The following files already exist and will be overwritten: "},
    {"DEST_FILE_WARN", "Examine the specified issues regarding the following files: "},
    {"DEST_FILE_EXIST_MORE", "These files already exist and will be overwritten. "},
    {"DEST_DIR_NEW", "The directories for these files do not exist and will be created automatically. "},
    {"DIR_OBJ_PATH_NEW", "The directory paths for these directory objects do not exist and will be created automatically. "},
    // View Recovery-related Files Page
    {"VIEW_RECOVERY_RELATED_FILES_TITLE", "Oracle Enterprise Manager ({0}) - Storage Options: View Recovery-related Files"},
    {"VIEW_RECOVERY_RELATED_FILES_HEADER", "Storage Options: View Recovery-related Files"},
    {"VIEW_RECOVERY_RELATED_FILES_INSTRUCTION", "The target database has access to the following recovery-related files. If the \'Setup Fast Recovery Area and Migrate Recovery-related Files\' option is chosen, these files will be migrated to ASM."},
    {"VIEW_RECOVERY_RELATED_FILES", "View Recovery-related Files"},
    {"TYPE", "Type"},
    {"TYPE_ARCHIVED_LOG", "Archived Log"},
    {"TYPE_BACKUP_PIECE", "Backup Piece"},
    {"TYPE_DATAFILE_COPY", "Datafile Copy"},
    {"TYPE_CONTROLFILE_COPY", "Control File Copy"},
    // Migrate Different Archived Log Files Page
    {"MIGRATE_DIFFERENT_ARCHIVE_LOGS_TITLE", "Oracle Enterprise Manager ({0}) - Storage Options: Migrate Different Archived Log Files"},
    {"MIGRATE_DIFFERENT_ARCHIVE_LOGS_HEADER", "Storage Options: Migrate Different Archived Log Files"},
    {"MIGRATE_DIFFERENT_ARCHIVE_LOGS_INSTRUCTION", "It is recommended that online redo log files and control files be written to multiple locations spread across different disks to provide greater fault tolerance."},
    {"ARCHIVE_LOGS_HEADER", "Migrate Different Archived Log Files"},
    {"ARCHIVE_LOGS_NAME", "Name"},
    {"ARCHIVE_LOGS_VALUE", "Value"},
    // Schedule Page
    {"SCHEDULE_TITLE", "Oracle Enterprise Manager ({0}) - Migrate Database To ASM: Schedule"},
    {"SCHEDULE_HEADER", "Migrate Database To ASM: Schedule"},
    {"SCHEDULE_INSTRUCTION", "Specify a name and description for the migration job. Specify a date to start the job."},
    {"JOB_HEADER", "Job Name and Description"},
    {"JOB_NAME_PROMPT", "Job Name"},
    {"DEFAULT_JOB_NAME_PREFIX","ASMMigrate"},
    // Error messages
    {"JOB_NAME_EMPTY", "A job name is required."},
    {"JOB_NAME_EXIST", "The specified job name already exists in the repository."},
    // Review Page
    {"REVIEW_TITLE", "Oracle Enterprise Manager ({0}) - Migrate Database To ASM: Review"},
    {"REVIEW_HEADER", "Migrate Database To ASM: Review"},
    {"OVERVIEW_NEW_BS", "The database {0} on host {1} will be migrated to Automatic Storage Management in Oracle Home {2}."},
    {"DETAILS_HEADER", "Tablespaces and Files To Be Migrated"},
    {"DETAILS_HEADER_CDB", "Containers and Files To Be Migrated"},
    {"DATABASE_CONFIGURATION_HEADER", "Database Configuration"},
    {"MIGRATION_SPECIFICATION_HEADER", "Migration Specification"},
    {"JOB_NAME", "Job Name"},
    {"JOB_SCHEDULE", "Scheduled"},
    {"IMMEDIATELY", "Immediately"},
    {"REVIEW_SOURCE_HEADER", "Source Database"},
    {"DATABASE_USERNAME", "Database Username"},
    {"HOST_USERNAME", "Host Username"},
    {"MIGRATE_RECOVERY_FILES", "Migrate Recovery-related Files"},
    {"RECOVERY_FILES", "Recovery-related Files"},
    {"RECOVERY_AREA_SIZE", "Fast Recovery Area Size (MB)"},
    {"TEMP_LOG_LOCATION", "Working Directory"},
    {"UNIQUE_SPFILE_NAME", "SPFILE To Be Created"},
    {"BLOCK_CHANGE_TRACKING", "Block Change Tracking"},
    {"FLASHBACK_DATABASE", "Flashback Database"},
    {"ARCHIVING_MODE", "Archiving Mode"},
    {"MIGRATION_TYPE", "Migration Type"},
    {"MIGRATE_ARCHIVED_LOGS", "Migrate Archived Log Files To Fast Recovery Area"},
    // Submit Confirmation Page
    {"SUBMIT_CONFIRMATION_TITLE", "Oracle Enterprise Manager ({0}) - Migrate Database To ASM: Confirmation"},
    {"SUBMIT_CONFIRMATION_HEADER", "Migrate Database To ASM: Confirmation"},
    {"SUBMIT_SUC_TITLETEXT", "Submit Successful"},
    {"SUBMIT_SUC_MESSAGE", "Your migration request has been submitted successfully. Click \'View Status\' to view the status of your migration job. Click \'OK\' to end this session."},
    {"SUBMIT_SUC_MESSAGE_1", "Since the target database is managing the repository for Enterprise Manager, you will not be able to view the job status or perform some Enterprise Manager operations during the database downtime. To check the migration job process during repository database downtime, you can view the log files under the specified working directory."},
    // Submit Confirmation Error Pages
    {"SUBMIT_ERROR_TITLE", "Oracle Enterprise Manager ({0}) - Migrate Database To ASM: Error"},
    {"SUBMIT_ERROR_HEADER", "Migrate Database To ASM: Error"},
    {"SUBMIT_FAIL", "Invalid migrate bean object. Submit failed."},
    {"UNSUPPORTED_FILE_PATH", "An unsupported file path was encountered."},
    {"PLSQL_EXCEPTION_IN_REMOTE_OPS", "A SQL or PL/SQL exception occurred during remote operations. Please set Perl script tracing to DEBUG mode for Enterprise Manager agent (emagent_perl.trc) on the source host to view the details."},
    {"HOST_CREDS_ERROR", "Host Credentials"},
    {"ASM_PREF_CRED_NOT_SET", "Preferred credential is not set for the ASM target."}
  };

}
