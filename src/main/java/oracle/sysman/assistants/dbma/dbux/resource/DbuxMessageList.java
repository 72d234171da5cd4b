/*
 * Supplies the upgrade assistant's user-facing texts as a Java ListResourceBundle: getContents
 * hands the static key/message table to the base class, which builds a key lookup from it on first
 * use, so callers fetch a message with getString(key). Most checks come as a pair: a full message
 * and a title under the same key plus "_SHORT". Messages with {0}, {1} or {2} expect positional
 * arguments from the caller, and their order varies by key. NOT_ENOUGH_TBS_SPACE takes the
 * tablespace name as {0} and the size as {1}, while CAN_INC_MAX_SIZE_TO_SATISFY_REQ_SPACE takes
 * the size as {0}, the name as {1} and the datafile list as {2}.
 */
package oracle.sysman.assistants.dbma.dbux.resource;

import java.util.ListResourceBundle;

/**
 * Resource bundle mapping upgrade check keys (topics) to their message texts.
 */

public class DbuxMessageList extends ListResourceBundle
{
  /**
   * Returns the static table itself, not a copy, so every instance of this bundle shares one
   * array. ListResourceBundle reads it once per bundle instance to build its lookup map. Every key
   * and every message must be non-null, because that map build rejects null entries. With a
   * duplicate key, the later row would replace the earlier one. For example, formatting
   * CAN_INC_MAX_SIZE_TO_SATISFY_REQ_SPACE with the arguments ("500MB", "SYSTEM", file list) gives
   * "SYSTEM tablespace needs an additional 500MB of free space", followed by the file list on its
   * own line.
   */
  public Object[][] getContents()
  { return contents; }
  
  
  //   table, each row has the key followed by its associated message
  static final Object[][] contents = {

    {"TIMEZONE_MISMATCH",                          // topic
     "The time zone file version in 11gR2 Oracle Home is lower than the time zone file version in the database being upgraded. Before upgrading the database, patch 11gR2 Oracle Home with a time zone data file of the same version as the one used in source Oracle Home."},
    {"RDBMS_UTILITY_NOT_PRESENT",                          // topic
     "Unable to run pre-upgrade validations. The required file {0} is missing. Ensure the specified file is present and re-run the validations."},
    {"RDBMS_UTILITY_NOT_PRESENT_SHORT",                          // topic
     "Pre-Upgrade validation tool is missing"},
    {"COMPONENT_SCRIPT_MISSING",                          // topic
     "The following components cannot be upgraded as corresponding upgrade scripts are missing: "},
    {"COMPONENT_SCRIPT_MISSING_SHORT",                          // topic
     "Component upgrade scripts are missing"},
    {"COMPONENT_TOBE_SKIPPED",                          // topic
     "If you want to upgrade these components, you must first install them, using the OUI, and then re-run the Upgrade Assistant."},
    {"COMPONENT_TOBE_SKIPPED_NOTE",                          // topic
     "Note: If you ignore, the above components will not be considered as part of the upgrade process."},
    {"DIP_USER_PRESENT",                          // topic
     "The username DIP conflicts with a required database user with same name. To resolve the conflict, drop the user and create it with a different name, and then continue with the upgrade. "},
    {"DIP_USER_PRESENT_SHORT",                          // topic
     "DIP user conflict"},
     
    {"CLUSTER_DATABASE",                          // topic
     "The 'cluster_database' parameter is currently set to 'TRUE' and must be set to 'FALSE' prior to running the upgrade."},
    {"CLUSTER_DATABASE_SHORT",                          // topic
     "Parameter 'cluster_database' is TRUE"},
    {"DBLINKS_WITH_PASSWORDS",                          // topic
     "The dblinks have password in them. The passwords will be encrypted during the upgrade. Downgrade of database links with passwords is not supported."},
    {"DBLINKS_WITH_PASSWORDS_SHORT",                          // topic
     "Dblinks with Password"},
    {"CDC_CHANGE_SOURCE",                          // topic
     "Change the source for CDC before upgrade." },
    {"CDC_CHANGE_SOURCE_SHORT",                          // topic
     "Change the CDC source" },
    {"DESUPPORTED_CHARSET_AL24UTFFSS",                  // topic
     "The AL24UTFFSS unicode character set has been desupported. Refer to the Oracle Database Upgrade Guide for details to upgrade the existing database." },
    {"DESUPPORTED_CHARSET_AL24UTFFSS_SHORT",            // topic
     "AL24UTFFSS unicode character set is desupported" },
    {"NCHAR_TYPE_NOT_SUPP",                  // topic
     "Your database is using an invalid NCHAR type. " +
     "The NCHAR datatypes (NCHAR, NVARCHAR2, and NCLOB) are limited " +
     "to the unicode character set encoding (UTF8 and AL16UTF16) only. " +
     "Refer to the Oracle Database Upgrade Guide to change NCHAR columns in user tables to one of the supported types."},
    {"NCHAR_TYPE_NOT_SUPP_SHORT",                  // topic
     "Invalid NCHAR type used" },
    {"WMSYS_REPLICATION_PRESENT",                          // topic
     "You have a wmsys.wm$replication_table present in the database. Drop replication support before upgrading to newer version. Execute the following command: EXECUTE dbms_wm.DropReplicationSupport;"},
    {"WMSYS_REPLICATION_PRESENT_SHORT",                          // topic
     "\"wmsys.wm$replication_table\" Present"},
    {"CONNECT_ROLE_IN_USE",                          // topic
     "Default privileges granted to the CONNECT role have been reduced for security reasons.  \u0020"+
     "As a result, users who have been granted the CONNECT role will only have the \"CREATE SESSION\" "+
     "privilege after upgrade. If you wish to ensure that users do not lose any privileges that they were "+
     "granted previously via the connect role, you will need to grant them manually after upgrade"},
    {"CONNECT_ROLE_IN_USE_SHORT",                          // topic
      "\"CONNECT\" Role in use"},
    {  "INVALID_OBJECTS_EXIST",                          // topic
      "There are INVALID objects in the database."},
    {  "INVALID_OBJECTS_EXIST_1",                          // topic
      "The list of invalid SYS/SYSTEM objects was written to registry$sys_inv_objs." +
      " The list of non-SYS/SYSTEM objects was written to registry$nonsys_inv_objs."},
    {  "INVALID_OBJECTS_EXIST_2",                          // topic
      "Use utluiobj.sql after the upgrade to identify"+
      " any new invalid objects due to the upgrade."},    
    {  "INVALID_OBJECTS_EXIST_SHORT",                          // topic
      "Invalid objects exist"},
    { "SSL_USERS_EXIST",                          // topic
      "Database contains globally authenticated users." +
      " Refer to the Oracle Database Upgrade Guide" +
      " to upgrade SSL users."},   
    { "SSL_USERS_EXIST_SHORT",                          // topic
      "SSL users are present in this database"},
    { "WITH_TIME_ZONES_EXIST",                          // topic
      "Database contains TIMESTAMP WITH TIME ZONE datatypes " +
      "that are affected by updated timezone information. Refer to the Upgrade Guide "+
      "to identify affected columns before upgrading the database."},

    { "STALE_STATISTICS",                          // topic
      "Database contains stale optimizer statistics." +
      " Refer to the Upgrade Guide for instructions to update" +
      " statistics prior to upgrading the database."},
    { "STALE_STATISTICS_SHORT",                          // topic
      "Stale statistics found"},
    { "ULTRASEARCH_DATA",                          // topic
      "Ultra Search is not supported in 11.2 and will be removed " +
      "automatically during upgrade. If you need to preserve Ultra Search"+
      " data please perform a manual cold backup prior to upgrade."},
    { "ULTRASEARCH_DATA_SHORT",                          // topic
      "Ultra search not supported"},
    { "VERSION_MISMATCH",                          // topic
      "The instance version does not match the dictionary version. This can happen when the database is not patched to the release. "+
      "Execute catpatch.sql from source OracleHome/rdbms/admin/ before you start the upgrade process, to resolve this conflict."},
    { "VERSION_MISMATCH_SHORT",                          // topic
      "Instance version dictionary version mismatch"},
    { "OCM_USER_PRESENT",                          // topic
      "The \"ORACLE_OCM\" user is present in the database.  This is an internal account used by the Oracle Configuration Manger.  Oracle recommends dropping this user prior to upgrading the database."},
    { "OCM_USER_PRESENT_SHORT",                          // topic
      "\"ORACLE_OCM\" user present"},
    { "INVALID_WARNING_ID",                          // topic
      "The Upgrade Assistant failed to identify some of the pre upgrade checks. "+
      "Execute utlu112i.sql from the 11g OracleHome/rdbms/admin dir before you start the "+
      "upgrade process, to identify these checks."},
    { "PERCENT_PROGRESS",                          // topic
      "{0} complete \n"},
    { "EM_PRESENT",                          // topic
      "Enterprise Manager Database Control repository exists in the "+
      "database.  Direct downgrade of Enterprise Manager Database Control is not "+
      "supported.  Refer to the 11g Upgrade Guide for instructions to save "+
      "the Enterprise Manager data prior to upgrade."},
    { "EM_PRESENT_SHORT",                          // topic
      "EM repository exists"},
    { "NACL_OBJECTS_EXIST",                          // topic
      "Database contains schemas with objects dependent on network packages.  Refer to the 11g Upgrade Guide for instructions to configure Network ACLs."},
    { "NACL_OBJECTS_EXIST_SHORT",                          // topic
      "Dependent network ACL exist"},
    { "TIMED_STATISTICS_MUST_BE_TRUE",          		//topic
    	"Initialization parameter timed_statistics is currently set to FALSE " +
    	"while statistics_level is set to a non BASIC value. " +
    	"You must set timed_statistics parameter to TRUE prior to " +
    	"executing the database upgrade or else the database may fail to " +
    	"start up in the new Oracle home."},
    { "PURGE_RECYCLEBIN",          		        //topic
        "Your recycle bin contains objects. It is required that the recycle "+
        "bin is empty prior to upgrading your database. Run \"PURGE DBA_RECYCLEBIN\" command using SQLPLUS before continuing with your upgrade." },
    { "PURGE_RECYCLEBIN_SHORT",          		        //topic
    	"Recycle bin not empty" },
    { "OLD_TIME_ZONES_EXIST",          		        //topic
    		"Database is using an old time zone file version." +
    		" After the upgrade, patch the database time zone file version using " +
    		"DBMS_DST package to record latest time zone file version." },
    { "OLD_TIME_ZONES_EXIST_SHORT",                // topic
    		"Older timezone version"},
    { "NEW_TIME_ZONES_EXIST",          		        //topic
      "Database is using a newer timezone file version than the 11g Release 2 (11.2) Oracle home. " +
      "Patch the 11g Release 2 (11.2) Oracle home timezone file version to match the " +
      "version of the database being upgraded. Upgrade will abort if 11g Release 2 (11.2) Oracle home is not patched." },
    { "NEW_TIME_ZONES_EXIST_SHORT",                // topic
      "Newer timezone version"},
    { "REFRESHES_EXIST",          		        //topic
    	"There are materialized view refreshes in progress." +
    	" Ensure all materialized view refreshes are complete prior to upgrade." },
    { "REFRESHES_EXIST_SHORT",          		        //topic
    	"Materialized View Refreshes exist" },
    { "FILES_NEED_RECOVERY",          		        //topic
    	"There are files that need media recovery." +
    	" Ensure no files need media recovery prior to upgrade."},
    { "FILES_NEED_RECOVERY_SHORT",          		        //topic
    	"Files need media recovery"},
    { "FILES_BACKUP_MODE",          		        //topic
    	"There are files in backup mode." +
    	" Ensure no files are in backup mode prior to upgrade."},
    { "FILES_BACKUP_MODE_SHORT",          		        //topic
		    	"Files in backup mode"},
    { "2PC_TXN_EXIST",          		        //topic
    	"There are outstanding unresolved distributed transactions. " +
    	"Resolve outstanding distributed transactions prior to upgrade." },
    { "2PC_TXN_EXIST_SHORT",          		        //topic
    	"Unresolved distributed transactions exist" },
    { "SYNC_STANDBY_DB",          		        //topic
    	"Sync standby database prior to upgrade."},
    { "SYNC_STANDBY_DB_SHORT",          		        //topic
		    	"Sync Standby Database"},
    { "HIDDEN_PARAMS",          		        //topic
        "Your database has hidden initialization parameters defined. Oracle recommends removing all "+
        "hidden initialization parameters prior to upgrade. These parameters will be removed "+
        "automatically as part of this upgrade."},
    { "HIDDEN_PARAMS_SHORT",          		        //topic
		    	"Hidden Parameters"},
    { "NON_DEFAULT_EVENTS",          		        //topic
        "Your database has EVENT or _TRACE_EVENT initialization parameters set. Oracle recommends reviewing "+
        "any defined events prior to upgrade. These parameters will be retained during upgrade."},
    { "NON_DEFAULT_EVENTS_SHORT",          		        //topic
		    	"Non Default Events"},

    { "GATHER_STATS",          		        //topic
        "Oracle recommends gathering dictionary statistics " +
        "prior to upgrading the database. Refer to the Upgrade Guide for " +
        "instructions to gather statistics prior to upgrading the database."},
    { "GATHER_STATS_SHORT",          		        //topic
		    	"Gather Statistics"},
    { "DV_ENABLED_ERROR",
            "Database Vault option is enabled in Oracle Home: \"{0}\".  This option needs to be disabled prior to upgrade."},
    { "OLS_DISABLED_ERROR",
            "Your database has Oracle Label Security, but Oracle Label Security option is not enabled in new Oracle Home. "
            + "You need to relink oracle binary with Oracle Label Security option, otherwise Oracle Label Security component will be skipped during upgrade."},
  { "UNDOTBS2_SPACE",
      "The space in UNDOTBS2 tablespace ( {0} bytes ) may not be enough to perform upgrade, "
      + "it is recommended to increase the space of UNDOTBS tablespaces before invoking DBUA. Do you want to continue?"},
  // oracle data mining related 
  { "REMOVE_DMSYS",                                   // topic
      "The DMSYS schema exists in the database. Prior to performing an upgrade, Oracle recommends "+
      "that the DMSYS schema, and its associated objects be removed from the database. Refer to the Oracle Data Mining Administration Guide "+
      "for the instructions on how to perform this task."},
  { "REMOVE_DMSYS_SHORT",                                   // topic
      "DMSYS schema exists"},
  { "DBMS_LDAP_DEPENDENCIES_EXIST",          		    // topic
      "Database contains schemas with objects dependent on DBMS_LDAP package. "+
      "Refer to the 11g Upgrade Guide for instructions to configure Network ACLs." },
   { "DBMS_LDAP_DEPENDENCIES_EXIST_SHORT",              // topic
      "DBMS LDAP dependencies exist"},
    
  //Common Checks strings
    {"RDBMS_UTILITY_CHECK_SHORT", "Pre-upgrade tool checks"},
    {"RDBMS_UTILITY_CHECK_SUCCESS", "No warnings or errors found."},
    {"COMPONENT_SCRIPTS_AVAIL_CHECK_SHORT", "Component scripts availability"},
    {"COMPONENT_SCRIPTS_AVAIL_CHECK_SUCCESS", "All component upgrade scripts are present."},
    {"RDBMS_UTILITY_RUN_ERROR", "Error running pre-upgrade tool."},
    {"RDBMS_UPGRADE_SCRIPT_NOT_PRESENT", "Upgrade SQL script {0} is missing."},
    {"RDBMS_UPGRADE_SCRIPT_NOT_PRESENT_SHORT", "Upgrade SQL script availability"},
    {"DATABASE_READ_ONLY_SHORT",
        "Read only mode"},
    {"DATABASE_READ_ONLY",
        "Database is opened in read only mode. " +
        "Ensure your database can be reopened in read/write mode before you proceed with actual upgrade."},
    {"RAC_UPGRADE_CHECK_VER_NOT_MATCH", "The database resource version {0} does not match with source oracle home version {1}."},
    {"RAC_UPGRADE_CHECK_VER_SUCCEED", "Database resource version check succeeded."},
    {"RAC_UPGRADE_CHECK_NO_RSC", "There is no CRS resource associated with the database."},
    {"RAC_UPGRADE_CHECK_NOT_SUPPORTED_VER", "Upgrade from version {0} is not supported."},
    {"RAC_UPGRADE_CHECK_NODE_ERROR", "Error when validating nodes of RAC database."},
    {"RAC_UPGRADE_CHECK_NODE_SUCCEED", "The node validation of RAC database succeeded."},
    {"RAC_UPGRADE_CHECK_NO_LOCAL_SID", "The RAC database does not have local instance."},
    {"RAC_UPGRADE_CHECK_LOCAL_SID_SUCCEED", "Verified local instance configuration for the RAC database."},
    {"RAC_UPGRADE_CHECK_USER_EQUIV_ERR","User equivalence error: {0}"},
    {"RAC_UPGRADE_CHECK_USER_EQUIV_SUCCEED","User equivalence validation succeeded."},
    {"RAC_UPGRADE_CHECK_CANNOT_START_RACDB","RAC database or its instances could not be started: {0}"},
    {"RAC_UPGRADE_CHECK_RACDB_STARTED","RAC database and its instances are running."},
    {"RAC_UPGRADE_CHECK_SHORT", "RAC Database Upgrade Check"},
    {"UNEXPECTED_ERROR", "Unable to perform operation due to unexpected error: {0}"},
    {"DB_UPGRADABLE_STATUS_CHECK_SHORT", "Source database upgradable status check"},
    {"DB_UPGRADABLE_STATUS_CHECK_PASSED", "Source database upgradable status check passed."},
    {"ERROR_UNSUPPORTED_SOURCE_VERSION", "Upgrade from database version {0} is not supported, the version should be 10.2.0.4 or higher."},
    {"ERROR_BACKUP_RUNNING", "Database cannot be upgraded because a database backup is in progress or is pending."},
    {"ERROR_UPGRADE_RUNNING", "Database cannot be upgraded because it is in \"Open Migrate\" status. A database upgrade or downgrade might be in progress."},
    
    {"UPGRADE_STORAGE_CHECK_SHORT", "Upgrade Storage Information"},
    {"UPGRADE_STORAGE_CHECK_SELECT_DB_ERROR", "Cannot set selected database."},
    {"UPGRADE_STORAGE_CHECK_INIT_ERROR", "Cannot initialize CompManager."},
    {"UPGRADE_STORAGE_CHECK_XML_ERROR", "There is no upgrade.xml file."},
    {"UPGRADE_STORAGE_CHECK_SPACEUSAGE_ERROR", "There is no SpaceUsage.txt file generated."},    
    {"TABLESPACE_NEEDS_SPACE_DESC", "{0} tablespace needs additional space"},
    {"CAN_INC_MAX_SIZE_TO_SATISFY_REQ_SPACE",
        "{1} tablespace needs an additional {0} of free space for upgrade. " +
        "The following datafile(s) in this tablespace should be re-configured with the new maximum size(s):\n{2}\n" +
        "The automatic extension attributes of the datafile(s) will satisfy the space requirement."},
    {"NOT_ENOUGH_TBS_SPACE",
        "{0} tablespace needs an additional {1} of free space for upgrade. " +
        "Please provide the required free space to continue with upgrade."},
    
    {"DB_OPTION_CHECK_SHORT", "Database Options Check"},
    {"DB_OPTION_CHECK_OLS_DISABLED_ERROR", 
            "Your database has Oracle Label Security, but Oracle Label Security option is not enabled in new Oracle Home. "
            + "You need to relink oracle binary with Oracle Label Security option, otherwise Oracle Label Security component will be skipped during upgrade."},
    {"DB_OPTION_CHECK_OLS_SUCCEED", "Oracle Label Security check succeeded."},
    {"DB_OPTION_CHECK_OLS_FOR_DV_ERROR", "This database has Database Vault configured. "
            + "Upgrading this database requires Oracle Label Security enabled in new Oracle home. "
            + "Enable Label Secuirity in new Oracle home before upgrading your database."},
    {"DB_OPTION_CHECK_DV_ENABLED_ERROR",
            "Database Vault option is enabled in Oracle Home: \"{0}\".  This option needs to be disabled prior to upgrade. You can enable Database Vault option after upgrade."},
    {"DB_OPTION_CHECK_DV_SUCCEED", "Database Vault check succeeded."},
    {"DB_RESTORE_BACKUP_START", "Database upgrade has failed. Restoring the database from the backup taken prior to starting upgrade and reverting back the configuration changes."},
    {"DB_RESTORE_BACKUP_END", "Database has been successfully restored from the backup and configuration changes have been reverted back."},
    {"DB_RESTORE_SETTINGS_START", "Database upgrade has failed. Reverting back the configuration changes made during upgrade attempt."},
    {"DB_RESTORE_SETTINGS_END", "Configuration changes have been successfully reverted back."},
    {"DB_RESTORE_FAILED", "Restore operation failed."},
    };
}
