/*
 * Supplies the user-facing validation texts for database cloning as a Java resource bundle: each
 * key names a validation failure and maps to the message shown for it. The ResourceBundle
 * machinery calls getContents to build its key lookup, and callers then fetch a text with
 * getString or getObject on that key. Entries containing {0} or {1} are patterns whose
 * placeholders are filled with arguments, such as a user, host or file list, when they are
 * formatted with MessageFormat. Being the bundle with no locale suffix, it serves as the base that
 * locale-specific variants of the same base name fall back to.
 */
package oracle.sysman.db.config.model.dbclone.rb;

import java.util.ListResourceBundle;

/**
 * Resource bundle with the validation messages of the database clone model.
 */
public  class DbCloneMsg extends ListResourceBundle {

    /**
     * Overrides the single abstract method of ListResourceBundle, which calls it when the bundle
     * first builds its key-to-value lookup rather than on every getString call. Each inner array
     * must be a pair of a non-null String key and a non-null value; a null in either position
     * makes that loading step throw NullPointerException. A key absent from the table makes
     * getString throw MissingResourceException once the parent chain is exhausted. No locale check
     * or filtering happens here: the same table is returned whatever locale was requested.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so any code that alters its elements
        // changes the data that any instance not yet loaded will read. The field is filled during
        // class initialisation, before any instance exists, so this method never sees it unset
        // even though it is declared after this method.
        return contents;
    }

    private static Object[][] contents = {
        /*
         * Source DB credentials
         */
        {"DBCLONE_SRC_DB_CREDS_NOT_SPECIFIED",
            "Specify source database SYSDBA credentials"},
        {"DBCLONE_SRC_DB_ROLE_NOT_SYSDBA",
            "Specify database user with SYSDBA privileges"},
        {"DBCLONE_SRC_DB_CONNECTION_ERROR",
            "Authentication failure. Could not connect to the source database using \"{0}\""},

        /*
         * Source Host credentials
         */
        {"DBCLONE_SRC_HOST_CREDS_NOT_SPECIFIED",
            "Specify source database host credentials"},
        
         /* 
         * Wallet password
         */
        {"DBCLONE_SRC_WALLET_PASSWORD_NOT_SPECIFIED",
            "Specify source wallet password"},

        /*
         * ASM credentials.
         */
        {"DBCLONE_ASM_CREDS_NOT_SPECIFIED",
            "Specify SYSASM ASM credentials"},
        {"DBCLONE_INVALID_ASM_CREDS",
            "Invalid SYSASM ASM credentials"},
        
        /*
         * Source rac database is in non archive log mode.
         */
        {"DBCLONE_SRC_DB_LIVE_CLONE_NOT_SUPPORTED_SINCE_NOARCHIVE","Live clone/RMAN Duplicate is supported only if source rac database is in archive mode."},
        
        /*
         * Display name
         */
        {"DBCLONE_DISPLAY_NAME_NOT_SPECIFIED",
            "Specify database display name"},
        {"DBCLONE_DISPLAY_NAME_EXISTS",
            "Display name \"{0}\" already exists in Enterprise Manager."},
        
        /*
         * Global DB Name
         */
        {"DBCLONE_GDB_NAME_NOT_SPECIFIED",
            "Specify global database name"},
        {"DBCLONE_GDB_NAME_FIRST_CHAR_ERROR",
            "Global database name should start with an alphabetical character"},
        {"DBCLONE_DB_UNIQUE_NAME_LENGTH_ERROR",
            "The specified database unique name \"{0}\" exceeds 30 characters"},
        {"DBCLONE_GDB_NAME_INVALID_CHAR",
            "The specified database name contains an invalid character"},
            
        /*
         * Oracle SID
         */
        {"DBCLONE_SID_NOT_SPECIFIED",
            "Specify SID"},
        { "DBCLONE_SID_FIRST_CHAR_ERROR",
            "SID should start with an alphabetical character"},
        { "DBCLONE_SID_INVALID_CHAR",
            "The specified SID contains an invalid character"},
            
        /*
         * Oracle Home
         */
        {"DBCLONE_SRCDB_OH_INVALID_USER",
            "The user \"{0}\" is not the owner of the source Oracle Home \"{1}\""},
        {"DBCLONE_DESTDB_OH_INVALID_USER",
            "The user \"{0}\" is not the owner of the destination Oracle Home \"{1}\""},
        {"DBCLONE_BACKUP_NOT_SPECIFIED","Select database backup"},
        {"DBCLONE_OH_NOT_SPECIFIED",
            "Specify Oracle Home location"},
            
        /*
         * Backup location and target host
         */
        {"DBCLONE_TARGET_HOST_NOT_SPECIFIED",
            "Specify Target Host"},
        {"DBCLONE_BACKUP_LOC_NOT_SPECIFIED",
            "Specify backup location"},
        {"DBCLONE_INVALID_BACKUP_PIECES",
            "The backup location on host \"{0}\" does not contain all the backup files required for clone. The following file(s) ''{1}'' are missing."},
        {"DBCLONE_INVALID_BACKUP_LOC",
            "Invalid backup location"},
        {"DBCLONE_ERROR_BACKUP_PIECES",
            "Error while getting the files associated with the selected backup."},
        {"DBCLONE_CRED_ERROR_FOR_VALIDATION",
            "Current user does not have VIEW_CREDENTIAL privileges to the credential specified for the selected Oracle Home."},
            
        /*
         * Destination DB Server Host
         */
        { "DBCLONE_DEST_HOST_CREDS_NOT_SPECIFIED",
            "Specify destination database host credentials"},
        
        /*
         * Privileged credentials
         */
        {"DBCLONE_PRIV_HOST_CREDS_NOT_SPECIFIED",
            "Specify root credentials"},
        
        /*
         * Grid Infrastructure credentials.
         */
        { "DBCLONE_GRID_INFRA_CREDS_NOT_SPECIFIED",
            "Specify Grid Infrastructure credentials"},
        
        /*
         * Profile name and location
         */
        { "DBCLONE_PROFILE_LOCATION_NOT_SPECIFIED",
            "Specify profile location"},
        { "DBCLONE_PROFILE_NAME_NOT_SPECIFIED",
            "Specify profile name"},
            
        /*
         * Cluster
         */
        { "DBCLONE_CLUSTER_NOT_SPECIFIED",
            "Specify cluster name"},
        { "DBCLONE_CLUSTER_NODES_NOT_SPECIFIED",
            "Select cluster nodes"},
        { "DBCLONE_REFERENCE_NODE_NOT_SELECTED",
            "\"{0}\" is the reference node of the specified cluster and should be selected"},
        
        /*
         * Server pool
         */
        { "DBCLONE_SERVER_POOL_NOT_SPECIFIED",
            "Specify server pool"},
        { "DBCLONE_SERVER_POOL_NAME_NOT_SPECIFIED",
            "Specify new server pool name"},
        { "DBCLONE_SERVER_POOL_CARDINALITY_NOT_SPECIFIED",
            "Specify new server pool cardinality"},
        
        /*
         * OFA
         */
        { "DBCLONE_STORAGE_LOCATION_NOT_SPECIFIED",
            "Specify database storage location"},
        { "DBCLONE_OFA_DATAFILE_LOCATION_NOT_SPECIFIED",
            "Specify datafiles location"},
        { "DBCLONE_OFA_TEMPFILE_LOCATION_NOT_SPECIFIED",
            "Specify tempfiles location"},
        { "DBCLONE_OFA_REDO_LOGS_LOCATION_NOT_SPECIFIED",
            "Specify redo logs location"},
        { "DBCLONE_OFA_CTRL_FILES_LOCATION_NOT_SPECIFIED",
            "Specify control files location"},
        { "DBCLONE_STORAGE_DISKGROUP_NOT_SPECIFIED",
            "Specify ASM Disk Group for storage"},
        { "DBCLONE_RECOVERY_AREA_NOT_SPECIFIED",
            "Specify recovery area location"},
        { "DBCLONE_RECOVERY_DISKGROUP_NOT_SPECIFIED",
            "Specify ASM Disk Group for recovery"},
        { "DBCLONE_RECOVERY_SIZE_NOT_SPECIFIED",
            "Specify recovery size"},
        
        /*
         * Database storage credentials
         */
        { "DBCLONE_DATABASE_CREDS_NOT_SPECIFIED",
            "Specify database credentials"},
        { "DBCLONE_DATABASE_CREDS_NOT_MATCHING",
            "Database credentials do not match"},
            
        /*
         * Listener
         */
        { "DBCLONE_LISTENER_NOT_SPECIFIED",
            "Select listener for the clone database"},
        { "DBCLONE_LISTENER_NAME_NOT_SPECIFIED",
            "Specify listener name for the clone database"},
        
        /*
         * SMF
         */
        { "DBCLONE_SMF_DISK_GROUP_PREFIX_NOT_SPECIFIED",
            "Disk Group prefix not specified"},
            
        /*
         * initParam Memory
         */
        { "DBCLONE_INITPARAM_MEMORY_INVALID",
            "memory_target value must be greater than or equal to (sga_target + pga_aggregate_target)"},
       
       /*
        * Backup Location
        */
        { "DBCLONE_BACKUP_LOCATION_NOT_SPECIFIED",
            "Specify backup location for data profile"},
        { "DBCLONE_BACKUP_TAG_NOT_SPECIFIED",
            "Specify backup file tag for data profile"},
            
        /*
         * Control Disk Group
         */
        { "DBCLONE_CONTROL_DISKGROUP_NOT_SPECIFIED",
            "Specify ASM Disk Group for Control Files"}, 
       {"DBCLONE_SRC_DB_DB_UNQ_SID_NOMATCH",
             "Global Database Name excluding domain name must match to SID"},

       /*
        *  Exadata Snapshot specific messages
        */
       
       {"DBCLONE_SPARSE_CLONE_HOST_INVALID",
          "Exadata Snapshot clone can only be created on hosts of the source database cluster"},
       {"DBCLONE_NO_SPARSE_DISKGROUPS",
              "The ASM Instance on this exadata host does not have any Sparse Diskgroup."},
      {"DBCLONE_SPARSE_DATAOWNER_INVALID",
              "Specify Data files Owner for datafiles of the database."},

        /*
         * Specify Directories
         */
             
      { "DBCLONE_ORACLE_HOME_OR_BASE_NOT_SPECIFIED",
              "Specify a valid Oracle Base location."},    
      { "DBCLONE_ORACLE_HOME_NOT_SPECIFIED",
                      "Specify a valid Oracle Home location."},  
        
     /*
      * Specify Groups
      */                    
  
      { "DBCLONE_GROUP_NOT_SPECIFIED",
              "Specify a valid Group name"}, 
      { "DBCLONE_OISNTALL_GROUP_NOT_SPECIFIED",
                      "Specify a valid Inventory Group name"}, 
      { "DBCLONE_OSOPER_GROUP_NOT_SPECIFIED",
                      "Specify a valid Database Operator Group name"}, 
      { "DBCLONE_DBA_GROUP_NOT_SPECIFIED",
                      "Specify a valid Database Administrator Group name"}, 
      { "DBCLONE_BACKUP_GROUP_NOT_SPECIFIED",
                      "Specify a valid Backup Database Administrator Group name"}, 
      { "DBCLONE_DGDBA_GROUP_NOT_SPECIFIED",
                      "Specify a valid DataGuard Database Administrator Group name"}, 
      { "DBCLONE_KMDBA_GROUP_NOT_SPECIFIED",
                      "Specify a valid Key Management Database Administrator Group name"}, 
      
     /*
      *  Warning Message
      */
                   
      { "DBCLONE_ORACLE_HOME_BASE_DIFF",
                      "The selected Oracle home is outside of Oracle base.\\nOracle recommends installing Oracle software within the Oracle base directory. Adjust the Oracle home or Oracle base accordingly."},
          /*
           * Backup Stage location
           */
          {"DBCLONE_BACKUP_STAGE_LOCATION_NOT_SPECIFIED",
            "Specify Backup Stage Location"},    
          /*
           * Forwarder Host
           */
          {"DBCLONE_FORWADER_HOST_NOT_SPECIFIED",
            "Specify Hybrid Gateway Host"},
          {"DBCLONE_FORWADER_HOST_CREDS_NOT_SPECIFIED",
            "Specify Hybrid host credentials"},
          {"DBCLONE_FORWADER_HOST_STAGE_LOC_NOT_SPECIFIED",
           "Specify hybrid host stage location"},           
          /*
           * Wallet Credentials.
           */  
          {"DBCLONE_DEST_WALLET_LOC_NOT_SPECIFIED",
            "Specify wallet location"},
          {"DBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED",
            "Specify destination wallet password"},
          {"DBCLONE_DEST_WALLET_PWD_NOT_CONFIRMED",
            "Confirm destination wallet password"},
          {"DBCLONE_DEST_WALLET_PWDS_NOT_MATCHING",
            "Wallet passwords do not match"},   
          
          /*
           *  Backup Account Container
           */ 
          {"DBCLONE_CONTAINER_NAME_NOT_SPECIFIED",
            "Specify container name"},  
          {"DBCLONE_CONTAINER_ACCOUNT_USERNAME_NOT_SPECIFIED",
            "Specify username to access container"},          
          {"DBCLONE_CONTAINER_ACCOUNT_PASSWORD_NOT_SPECIFIED",
             "Specify password to access container"},  
          {"DBCLONE_ENCRYPTION_PASSWORD_NOT_SPECIFIED",
             "Specify password to encrypt backups"},
           {"DBCLONE_SRC_BACKUP_PASSWORD_NOT_SPECIFIED",
              "Specify backup encryption password"},
             /* 
             * Datasource name
             */               
          {"DBCLONE_DATASOURCE_NAME_NOT_SPECIFIED",
           "Specify data source name"},
          {"DBCLONE_DATASOURCE_NAME_PRESENT",
           "Data source name given is present in the system." +
           " Give a different data source name"},

         
          /*
           * Target
           */
        {"DBCLONE_TARGET_NOT_SPECIFIED",
            "Target is not selected"},

      
             {"DBCLONE_DATAFILES_LOCATION_IN_ROOH",
                      "The path specified for datafiles location is inside a read-only Oracle home."}, 
             {"DBCLONE_TEMPFILES_LOCATION_IN_ROOH",
                     "The path specified for tempfiles location is inside a read-only Oracle home."}, 
             {"DBCLONE_CONTROLFILES_LOCATION_IN_ROOH",
                     "The path specified for control files location is inside a read-only Oracle home."}, 
             {"DBCLONE_REDOLOGFILES_LOCATION_IN_ROOH",
                     "The path specified for redo logs location is inside a read-only Oracle home."}, 
             {"DBCLONE_FRAFILES_LOCATION_IN_ROOH",
                     "The path specified for recovery area location is inside a read-only Oracle home."}            
    };
}
