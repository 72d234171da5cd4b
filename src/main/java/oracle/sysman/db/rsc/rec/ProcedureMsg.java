/*
 * Supplies the English text for deployment procedure names, step descriptions, progress messages
 * and validation errors about backup to a Recovery Appliance or Oracle Cloud. Each entry pairs a
 * key constant, referenced unqualified through the ProcedureMsgID interface, with its text. The
 * ListResourceBundle machinery calls getContents, reads the static contents table into a
 * key-to-text map on the first lookup, and then serves ResourceBundle.getString or getObject calls
 * from that map. Placeholders such as {0} and {1} are stored as written; filling them in is left
 * to whoever formats the retrieved string.
 */
package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 *  Resource file 
 */
public class ProcedureMsg extends ListResourceBundle implements ProcedureMsgID
{
    /**
     * ResourceBundle calls this when it first needs a value and builds its lookup map from the
     * result, so it runs once per loaded bundle instance rather than once per lookup. It returns
     * the shared static array itself, not a copy. Each row must have the key at index 0 and the
     * text at index 1, because the loader reads only those two positions. A null key or null text
     * in any row makes that first lookup throw a NullPointerException, so no message from this
     * bundle can be retrieved.
     */
    public Object[][]getContents()
    {
        // The loader casts each key to String, so every ProcedureMsgID constant used here must be
        // a String, or the first lookup fails with a ClassCastException.
        return contents;
    }


    /**
     * Rows are read in array order and put into a map, so when a key appears more than once the
     * later row wins. For example, BCAM_DO_BOUNCE_NAME2 first maps to "Restart Database if
     * Needed", but the compact row near the end maps it to "Restart Database", and the end value
     * is what callers get. The same applies to BCAM_UPDATE_REPOS_NAME, BCAM_INIT_PARAMS_NAME and
     * BCAM_POST_BACKUPCONFIG_DESC, among others. To change the text of a repeated key, edit its
     * last row. Some rows end with a trailing comma, such as the one for BCAM_CREATE_NAME. Java
     * allows that, and the row still holds only two elements.
     */
    static final Object[][] contents =
    {
        {
            OS_NOT_SUPPORTED,
            "Target database {0}, operating system {1} is not supported " +
            "for this type of backup configuration."
        },
        {
            OS_NOT_FOUND,
            "Operating system not found for target database {0}."
        },
        {
            BCAM_NAME,
            "Configure Database for Recovery Appliance Protection"
        },
        {
            BCAM_DESC,
            "Configures the database to backup to and send redo to a " +
            "Recovery Appliance."
        },
        {
            BCAM_PHASE_CONFIGURE_AM_NAME,
            "Configure Recovery Appliance Protection"
        },
        {
            BCAM_PHASE_CONFIGURE_AM_DESC,
            "Configure the database to backup to and send redo to a " +
            "Recovery Appliance."
        },
        {
            BCAM_PHASE_CONFIGURE_DBHOST_NAME,
            "Configure Database Host(s)"
        },
        {
            BCAM_PHASE_CONFIGURE_DBHOST_DESC,
            "Configures file settings required for backup and redo transport " +
            "to Recovery Appliance."
        },
        {
            BCAM_INIT_NAME,
            "Initialization"
        },
        {
            BCAM_INIT_DESC,
            "Initializes parameters for the backup configuration procedure."
        },
        {
        	BCAM_INIT_ARCHIVELOG_DELETION_POLICY_SET,
            "The archived redo log deletion policy is set to {0}."
        },
        {
            BCAM_UPDATE_SQLNET_NAME,
            "Update SQLNET.ORA File"
        },
        {
            BCAM_UPDATE_SQLNET_DESC,
            "Updates the wallet location in the sqlnet.ora file."
        },
        {
            BCAM_UPDATE_SQLNET_WALLET_LOCATION,
            "Using existing WALLET_LOCATION directory {0}."
        },
        {
            BCAM_UPDATE_SQLNET_WALLET_OVERRIDE,
            "SQLNET.WALLET_OVERRIDE already set to TRUE."
        },
        {
            BCAM_UPDATE_SQLNET_TNS_ADMIN,
            "Using TNS_ADMIN {0}."
        },
        {
            BCAM_CONFIGURE_WALLET_NAME,
            "Configure Oracle Wallet"
        },
        {
            BCAM_CONFIGURE_WALLET_DESC,
            "Adds or modifies entries in the Oracle wallet required to " +
            "backup to and send redo to the Recovery Appliance."
        },
        {
            BCAM_UPDATE_REPOS_NAME,
            "Configure Usage of Recovery Appliance Recovery Catalog"
        },
        {
            BCAM_UPDATE_REPOS_DESC,
            "Configures the database to use the Recovery Appliance " +
            "recovery catalog."
        },
        {
            BCAM_JOB_REGISTER_DB_NAME,
            "Register Database with Recovery Appliance Recovery Catalog"
        },
        {
            BCAM_JOB_REGISTER_DB_DESC,
            "Registers the database with the Recovery Appliance recovery catalog."
        },
        {
            BCAM_GENERATE_BACKUP_SETTINGS_NAME,
            "Generate Media Management Settings"
        },
        {
            BCAM_GENERATE_BACKUP_SETTINGS_DESC,
            "Generates the media management vendor library parameters that " +
            "will be used by the database to send backups to the Recovery " +
            "Appliance."
        },
        {
            BCAM_JOB_BACKUP_SETTINGS_NAME,
            "Configure Media Management Settings"
        },
        {
            BCAM_JOB_BACKUP_SETTINGS_DESC,
            "Uses RMAN to set the media management vendor library parameters " +
            "in the database backup settings."
        },
        {
            BCAM_INIT_PARAMS_NAME,
            "Configure Log Archive Destination and Redo Transport User"
        },
        {
            BCAM_INIT_PARAMS_DESC,
            "Configures the Recovery Appliance as a redo transport " +
            "destination for the database by setting the required " +
            "initialization parameters."
        },
        {
            BCAM_INIT_PARAMS_REDO_TRANSPORT_USER,
            "REDO_TRANSPORT_USER is already set to {0}."
        },
        {
            BCAM_JOB_CONFIGURE_ADP_NAME,
            "Configure Archived Redo Log Deletion Policy"
        },
        {
            BCAM_JOB_CONFIGURE_ADP_DESC,
            "Configure the deletion policy for archived redo log files."
        },
        {
            BCAM_DO_BOUNCE_NAME,
            "Restart Database if Needed"
        },
        {
            BCAM_DO_BOUNCE_DESC,
            "Determines whether the database needs to be restarted and " +
            "restarts it if needed."
        },
        {
            BCAM_RESTART_DB_NAME,
            "Restart Database"
        },
        {
            BCAM_RESTART_DB_DESC,
            "Restarts the database."
        },
        {
            BCAM_SHUTDOWN_DB_NAME,
            "Shut Down Database"
        },
        {
            BCAM_SHUTDOWN_DB_DESC,
            "Shut down the database."
        },
        {
            BCAM_STARTUP_DB_NAME,
            "Start Up Database"
        },
        {
            BCAM_STARTUP_DB_DESC,
            "Start up the database."
        },
        {
            BCAM_POST_BACKUPCONFIG_NAME,
            "Post-Configuration"
        },
        {
            BCAM_POST_BACKUPCONFIG_DESC,
            "Post-configuration operations."
        },
        {
            BCAM_POST_BACKUPCONFIG_COLLECTION,
            "Recollecting collection {0}."
        },
        {
            BCAM_POST_BACKUPCONFIG_PROPERTIES,
            "Recollecting dynamic properties."
        },
        {
            BCAM_STAGE_DB_LIB_NAME,
            "Install Recovery Appliance Backup Module"
        },
        {
            BCAM_STAGE_DB_LIB_DESC,
            "Installs the Recovery Appliance backup module in the Oracle home " +
            "of a database."
        },
        {
            SDBL_NAME,
            "Install Backup Module for Databases"
        },
        {
            SDBL_DESC,
            "Installs the backup module in the Oracle home of one or more " +
            "databases."
        },
        {
            SDBL_PHASE_STAGE_LIB_NAME,
            "Install Backup Module for Databases"
        },
        {
            SDBL_PHASE_STAGE_LIB_DESC,
            "Installs the backup module in the Oracle home of one or more " +
            "databases."
        },
        {
            SDBL_INIT_NAME,
            "Initialization"
        },
        {
            SDBL_INIT_DESC,
            "Initializes the parameters for the procedure."
        },
        {
            SDBL_PHASE_COPY_LIB_NAME,
            "Install Backup Module for Database"
        },
        {
            SDBL_PHASE_COPY_LIB_DESC,
            "Installs the backup module in the Oracle home(s) of one " +
            "database."
        },
        {
            SDBL_COPY_LIB_NAME,
            "Install Backup Module"
        },
        {
            SDBL_COPY_LIB_DESC,
            "Installs the backup module in an Oracle home."
        },
        {
            SIOSB_NAME,
            "Install Oracle Secure Backup client"
        },
        {
            SIOSB_DESC,
            "Installs Oracle Secure Backup client on the hosts of one or more databases."
        },
        {
            SIOSB_PHASE_STAGE_NAME,
            "Install Oracle Secure Backup Client on Database Hosts"
        },
        {
            SIOSB_PHASE_STAGE_DESC,
            "Installs the Oracle Secure Backup client on all hosts of one or more databases."
        },
        {
            SIOSB_INIT_NAME,
            "Initialization"
        },
        {
            SIOSB_INIT_DESC,
            "Initializes the parameters for the procedure."
        },
        {
            SIOSB_PHASE_INSTALL_OSB_NAME,
            "Install Oracle Secure Backup Client on Database Hosts"
        },
        {
            SIOSB_PHASE_INSTALL_OSB_DESC,
            "Installs the Oracle Secure Backup client on the host(s) of one database."
        },
        {
            SIOSB_INSTALL_OSB_NAME,
            "Install Oracle Secure Backup Client"
        },
        {
            SIOSB_INSTALL_OSB_DESC,
            "Installs the Oracle Secure Backup client on a host."
        },
        {
            DB_CREDS,
            "Database Credentials"
        },
        {
            DB_CREDS_DESC,
            "Credentials used to connect to all databases."
        },
        {
            HOST_CREDS,
            "Host Credentials"
        },
        {
            HOST_CREDS_DESC,
            "Operating system credentials used to perform database backup and recovery operations."
        },
        {
            SCRIPT_OS_CREDS_NAME,
            "Normal User Operating System Credentials"
        },
        {
            SCRIPT_OS_CREDS_DESC,
            "Specify operating system credentials needed to run the script."
        },
        {
            SCRIPT_ROOT_CREDS_NAME,
            "Root User Operating System Credentials"
        },
        {
            SCRIPT_ROOT_CREDS_DESC,
            "Specify privileged operating system credentials needed to run the script."
        },
        {
            INVALID_ARGUMENTS_ERROR,
            "Insufficient number of arguments or invalid arguments passed."
        },
        {
            RA_CONFIG_FILE_MOVE,
            "Moved the Recovery Appliance backup module configuration file {0} to {1}."
        },
        {
            BCOPC_NAME,
            "Configure Database Backup to Oracle Cloud"
        },
        {
            BCOPC_DESC,
            "Configures the database to send backups to Oracle Cloud."
        },
        {
            BCOPC_PHASE_CONFIGURE_OPC_NAME,
            "Configure Oracle Cloud Backup"
        },
        {
            BCOPC_PHASE_CONFIGURE_OPC_DESC,
            "Configures the database to back up to Oracle Cloud."
        },
        {
            BCOPC_CONFIGURE_WALLET_NAME,
            "Configure Wallet for Oracle Cloud Backup Service"
        },
        {
            BCOPC_CONFIGURE_WALLET_DESC,
            "Configures the wallet used for authentication to Database Backup Cloud Service."
        },
        {
            BCOPC_COPY_OPC_LIB_NAME,
            "Copies Oracle Database Cloud Backup Module"
        },
        {
            BCOPC_COPY_OPC_LIB_DESC,
            "Copies Oracle Database Cloud Backup Module to target database."
        },
        {
            BCAM_CREATE_NAME,
            "Procedure Initialization",
        },
        {
            BCAM_CREATE_DESC,
            "Initializes the parameters for the procedure."
        },
        {
            BCOPC_PHASE_CONFIGURE_RMAN_MMV_NAME,
            "Configure Media Management Vendor Parameters"
        },
        {
            BCOPC_PHASE_CONFIGURE_RMAN_MMV_DESC,
            "Configures the media management vendor parameters for the database."
        },
        {
            BCOPC_CREATE_CONTAINER_NAME,
             "Create Oracle Storage Cloud Service Container",
        },
        {
            BCOPC_CREATE_CONTAINER_DESC,
            "Create Oracle Storage Cloud Service container if it does not exist."
        },
        {
            RTOPC_NAME,
            "Configure Database to Restore from Oracle Cloud"
        },
        {
            RTOPC_DESC,
            "Configure the database to restore from the Oracle Cloud."
        },
        {
            RTAM_CREATE_NAME,
            "Procedure Initialization"
        },
        {
            RTAM_CREATE_DESC,
            "Initializes the parameters for the procedure."
        },
        {
             RTOPC_PHASE_CONFIGURE_OPC_NAME,
             "Configure Wallet for Database Backup Cloud Service"
        },
        {
            RTOPC_PHASE_CONFIGURE_OPC_DESC,
            "Configures the wallet used for authentication to Database Backup Cloud Service."
        },
        {
            RTAM_INIT_NAME,
            "Install an Oracle Home"
        },
        {
            RTAM_INIT_DESC,
            "Installs the Oracle home in which the new database will be created from the backup restored from Oracle Cloud."
        },
        {
            RTOPC_COPY_OPC_LIB_NAME,
            "Copy Database Cloud Backup Module"
        },
        {
            RTOPC_COPY_OPC_LIB_DESC,
            "Copies Database Cloud Backup Module to the Oracle Home."
        },
        {
            RTOPC_CONFIGURE_WALLET_NAME,
            "Configure Wallet for Database Backup Cloud Service"
        },
        {
            RTOPC_CONFIGURE_WALLET_DESC,
            "Configures the wallet used for authentication to Database Backup Cloud Service."
        },
        {
            RTAM_GENERATE_BACKUP_SETTINGS_NAME,
            "Generate Media Management Vendor Settings"
        },
        {
            RTAM_GENERATE_BACKUP_SETTINGS_DESC,
            "Generates the RMAN script for setting the media management vendor parameters."
        },
        {
            CBDP_NAME,
            "Classic Backup"
        },
        {
            CBDP_DESC,
            "Backup the Databases."
        },
        {
            CBDP_COMPUTE_INIT_BACKUP_NAME,
            "Procedure Initialization"
        },
        {
            CBDP_COMPUTE_INIT_BACKUP_DESC,
            "Initializes the parameters for the procedure."
        },
        {
            CBDP_PHASE_BACKUP_DBS_NAME,
            "Backup Databases"
        },
        {
            CBDP_PHASE_BACKUP_DBS_DESC,
            "Performs a backup for one or more databases."
        },
        {
            CBDP_JOB_BACKUP_DATABASE_NAME,
            "Backup Database"
        },
        {
            CBDP_JOB_BACKUP_DATABASE_DESC,
            "Performs a backup for a database."
        },
        {
            CBDP_PHASE_CREATE_PROFILE_DBS_NAME,
            "Create Backup Profile"
        },
        {
            CBDP_PHASE_CREATE_PROFILE_DBS_DESC,
            "Creates a backup profile for the databases that are being backed up."
        },
        {
            CBDP_COMPUTE_BACKUP_PROFILE_INFO_NAME,
            "Generate Backup Profile Settings"
        },
        {
            CBDP_COMPUTE_BACKUP_PROFILE_INFO_DESC,
            "Generates the settings for backup profiles."
        },
        {
             DB_PROFILE_BUILDER_DP_NAME,
             "Create Database Profile Deployment Procedure"
        },
        {
             DB_PROFILE_BUILDER_DP_DESCR,
             "This procedure will create a provisioning profile that contains the details of the backup performed. The profile can be used to create a clone of the database."
        },
        {
            HCDP_NAME,
            "Enterprise Backup"
        },
        {
            HCDP_DESC,
            "Backup databases and file systems"
        },
        {
            HCDP_COMPUTE_BUILD_TARGET_LIST_NAME,
            "Build Database Target List"
        },
        {
            HCDP_COMPUTE_BUILD_TARGET_LIST_DESC,
            "Build the database target list for System Backup."
        },
        {
            HCDP_PHASE_BACKUP_DBS_NAME,
            "Backup Databases"
        },
        {
            HCDP_PHASE_BACKUP_DBS_DESC,
            "Backup the databases"
        },
        {
            HCDP_JOB_BACKUP_SETTINGS_NAME,
            "Configure Media Management Settings"
        },
        {
            HCDP_JOB_BACKUP_SETTINGS_DESC,
            "Uses RMAN to set the media management vendor library parameters " +
            "in the database backup settings if storage container is provided for backup to Oracle Cloud."
        },
        {
            HCDP_COMPUTE_INIT_BACKUP_NAME,
            "Initialization"
        },
        {
            HCDP_COMPUTE_INIT_BACKUP_DESC,
            "Initializes the parameters for the procedure."
        },
        {
            HCDP_COMPUTE_BACKUP_PROFILE_INFO_NAME,
            "Generate Backup Profile Settings"
        },
        {
            HCDP_COMPUTE_BACKUP_PROFILE_INFO_DESC,
            "Generates the settings for backup profiles."
        },
        {
            HCDP_PHASE_BUILD_WORKLIST_NAME,
            "Build System Backup Worklist"
        },
        {
            HCDP_PHASE_BUILD_WORKLIST_DESC,
            "Build worklist XML for System Backup."
        },
        {
            HCDP_STEP_BUILD_WORKLIST_NAME,
            "Build Worklist"
        },
        {
            HCDP_STEP_BUILD_WORKLIST_DESC,
            "Build the worklist XML."
        },
        {
            OPCIBKP_NAME,
            "Lift On-Premise Database to Oracle Cloud"
        },
        {
            OPCIBKP_DESC,
            "Lift on-premise database to Oracle cloud."
        },
        {
            OPCIBKP_HOST_CREDS,
            "Host Credentials"
        },
        {
            OPCIBKP_HOST_CREDS_DESC,
            "Host credentials for the user who owns the database Oracle Home installation."
        },
        {
            OPCIBKP_CREATE_NAME,
            "Initialization"
        },
        {
            OPCIBKP_CREATE_DESC,
            "Initializes the variables and data used in the procedure."
        },
        {
            SAVE_OPC_WALLET_NAME,
            "Save Oracle Cloud Wallet"
        },
        {
            SAVE_OPC_WALLET_DESC,
            "Saves the existing Oracle Cloud wallet in the Oracle home in the staging location."
        },
        {
        	SAVE_OPC_DATA_NAME,
            "Save Oracle Cloud Wallet"
        },
        {
        	SAVE_OPC_DATA_DESC,
            "Saves the existing Oracle Cloud wallet in the Oracle home in the staging location."
        },
        {
            IBKP_LIFT_NAME,
            "Lift On-Premise Database to Oracle Cloud"
        },
        {
            IBKP_LIFT_DESC,
            "Performs a backup of the on-premise database to Oracle cloud."
        },
        {
      	    OPCIBKP_CREATE_CONTAINER_NAME,
           "Create Oracle Storage Cloud Service Container",
        },
        {
            OPCIBKP_CREATE_CONTAINER_DESC,
            "Creates an Oracle Storage Cloud Service container if it does not exist."
        },
        {
            DWNLD_IBKP_SW_NAME,
            "Download Software"
        },
        {
      	    DWNLD_IBKP_SW_DESC,
      	    "Downloads the required software to perform a database backup to Oracle cloud."
        },
        {
            SAVE_BKP_STNG_NAME,
            "Save RMAN Configuration"
        },
        {
            SAVE_BKP_STNG_DESC,
            "Saves the existing RMAN configuration details of the database."
        },
        {
            CREATE_IBKP_CFG_NAME,
            "Create Configuration File"
        },
        {
            CREATE_IBKP_CFG_DESC,
            "Creates a configuration file required to perform backup to Oracle cloud."
        },
        {
            RUN_IBKP_PREREQ_NAME,
            "Execute Prerequisite Checks"
        },
        {
            RUN_IBKP_PREREQ_DESC,
            "Executes the prerequisite checks before performing a backup to Oracle cloud."
        },
        {
            RUN_IBKP_NAME,
            "Backup to Oracle Cloud"
        },
        {
            RUN_IBKP_DESC,
            "Performs a database backup to Oracle cloud."
        },
        {
            RESTORE_BKP_STNG_NAME,
            "Restore RMAN Configuration"
        },
        {
            RESTORE_BKP_STNG_DESC,
            "Restores the RMAN configuration of the database."
        },
        {
            SAVE_DBCS_COMP_NAME,
            "Save DBCS Components"
        },
        {
            SAVE_DBCS_COMP_DESC,
            "Saves the additional components required to create an Oracle Database Cloud Service using the backup from Oracle cloud."
        },
        {
            CLEANUP_STG_LOC_NAME,
            "Cleanup Stage Location"
        },
        {
            CLEANUP_STG_LOC_DESC,
            "Cleans up the stage location."
        },
        {
            RESTORE_OPC_DATA_NAME,
            "Restore Oracle Cloud Wallet"
        },
        {
            RESTORE_OPC_DATA_DESC,
            "Restores the Oracle Cloud wallet."
        },
        {
            RESTORE_OPC_WALLET_NAME,
            "Restore Oracle Cloud Wallet"
        },
        {
            RESTORE_OPC_WALLET_DESC,
            "Restores the Oracle Cloud wallet from the staging location to the Oracle home."
        },
        {
            CLEANUP_STG_LOC1_NAME,
            "Cleanup Stage Location"
        },
        {
            CLEANUP_STG_LOC1_DESC,
            "Cleans up the stage location."
        },
        {
            OHAM_NAME,
            "Configure Oracle Home for Recovery Appliance"
        },
        {
            OHAM_DESC,
            "Configures the Oracle home for Recovery Appliance."
        },
        {
            DWLD_MOD_NAME,
            "Download and Update Backup Module in Software Library"
        },
        {
            DWLD_MOD_DESC,
            "Downloads and updates the backup module in the software library with the latest."
        },
        
        {
            BCRA_NAME,
            "Configure Databases for Recovery Appliance Protection"
        },
        {
            BCRA_DESC,
            "Configures databases for protection by a Recovery Appliance."
        },
        
        {
            BCAM_INIT_NAME1,
            "Initialization"
        },
        {
            BCAM_INIT_DESC1,
            "Initializes the required parameters for the backup " +
            "configuration deployment procedure."
        },
        
        {
            BCAM_PHASE_CONFIGURE_AM_NAME2,
            "Configure Recovery Appliance Protection"
        },
        {
            BCAM_PHASE_CONFIGURE_AM_DESC2,
            "Configures the database to back up to and send redo to a " +
            "Recovery Appliance."
        },
        
        {
            BCAM_PHASE_CONFIGURE_DBHOST_NAME2,
            "Configure Databases Host(s)"
        },
        {
            BCAM_PHASE_CONFIGURE_DBHOST_DESC2,
            "Configures host-level settings required for backup and redo " +
            "transport to Recovery Appliance."
        },
        
        
        {
            BCAM_STAGE_DB_LIB_NAME2,
            "Install Recovery Appliance Backup Module"
        },
        {
            BCAM_STAGE_DB_LIB_DESC2,
            "Installs the Recovery Appliance backup module in the Oracle home " +
            "of a database."
        },
        
        {
            BCAM_UPDATE_SQLNET_NAME2,
            "Update SQLNET.ORA File"
        },
        {
            BCAM_UPDATE_SQLNET_DESC2,
            "Updates the wallet location in the sqlnet.ora file."
        },
        
        {
            BCAM_CONFIGURE_WALLET_NAME2,
            "Configure Oracle Wallet"
        },
        {
            BCAM_CONFIGURE_WALLET_DESC2,
            "Adds or modifies entries in the Oracle wallet required to " +
            "back up to and send redo to the Recovery Appliance."
        },

        {
            BCAM_UPDATE_REPOS_NAME2,
            "Configure Usage of Recovery Appliance Recovery Catalog"
        },
        {
            BCAM_UPDATE_REPOS_DESC2,
            "Configures the database to use the Recovery Appliance " +
            "recovery catalog."
        },
        
        
          {
            BCAM_JOB_REGISTER_DB_NAME2,
            "Register Database with Recovery Appliance Recovery Catalog"
        },
        {
            BCAM_JOB_REGISTER_DB_DESC2,
            "Registers the database with the Recovery Appliance recovery catalog."
        },


        {
            BCAM_JOB_BACKUP_SETTINGS_NAME2,
            "Configure Media Management Settings"
        },
        {
            BCAM_JOB_BACKUP_SETTINGS_DESC2,
            "Uses RMAN to set the media management vendor library parameters " +
            "in the database backup settings."
        },


        {
            BCAM_JOB_CONTROLFILE_AUTOBACKUP_NAME2,
            "Configure Controlfile Autobackup"
        },
        {
            BCAM_JOB_CONTROLFILE_AUTOBACKUP_DESC2,
            "Configures controlfile autobackup."
        },


        {
            BCAM_JOB_SNAPSHOT_CONTROLFILE_NAME2,
            "Configure Snapshot Controlfile Location"
        },
        {
            BCAM_JOB_SNAPSHOT_CONTROLFILE_DESC2,
            "Configures the snapshot controlfile location."
        },

        {
            BCAM_JOB_CONTROLFILE_BACKUP_NAME2,
            "Test Backup"
        },
        {
            BCAM_JOB_CONTROLFILE_BACKUP_DESC2,
            "Performs a backup of the current controlfile to test the " +
            "various settings performed in the procedure."
        },
        
        {
            BCAM_INIT_PARAMS_NAME2,
            "Set Log Archive Destination and Redo Transport User"
        },
        {
            BCAM_INIT_PARAMS_DESC2,
            "Configures the Recovery Appliance as a redo transport " +
            "destination for the database by setting the the required " +
            "initialization parameters."
        },
        
        {
            BCAM_JOB_CONFIGURE_ADP_NAME2,
            "Configure Archived Redo Log Deletion Policy"
        },
        {
            BCAM_JOB_CONFIGURE_ADP_DESC2,
            "Configures the deletion policy for archived redo log files."
        },
        
        {
            BCAM_DO_BOUNCE_NAME2,
            "Restart Database if Needed"
        },
        {
            BCAM_DO_BOUNCE_DESC2,
            "Determines whether the database needs to be restarted and " +
            "restarts it if needed."
        },
        
        {
            BCAM_POST_BACKUPCONFIG_NAME2,
            "Post-Configuration"
        },
        {
            BCAM_POST_BACKUPCONFIG_DESC2,
            "Performs post-configuration operations."
        },
        {
            DBLRA_DG_COPY_PASSWORD_FILE_NAME,
            "Copy Password File"
        },
        {
            DBLRA_DG_COPY_PASSWORD_FILE_DESC,
            "Copies the password file of the primary database to the " +
            "standby database. If the standby is a cluster database, " +
            "the password files will be copied to all the nodes of the " +
            "cluster database."
        },
        {
            BCAM_PHASE_CONFIGURE_AM_NAME1,
            "Configure Standby Databases"
        },
        {
            BCAM_PHASE_CONFIGURE_AM_DESC1,
            "Configure the standby databases to back up to a Recovery " +
            "Appliance."
        },
        {
                DBLRA_DG_ADD_CONFIG_NAME2,
                "Add Recovery Appliance to Data Guard Configuration"
        },
        {
                DBLRA_DG_ADD_CONFIG_DESC2,
                "Adds the Recovery Appliance to the Data Guard configuration."
        },
        {
            ENABLE_DBLRA_NAME2,
            "Enable Recovery Appliance in Data Guard Configuration"
        },
        {
            ENABLE_DBLRA_DESC2,
            "Enables the Recovery Appliance in the Data Guard configuration."
        },
        {
            UPDATE_RMAN_NAME2,
            "Update RMAN Configuration"
        },
        {
            UPDATE_RMAN_DESC2,
            "Updates the RMAN configuration for all databases in Data Guard " +
            "configuration."
        },
        {
            RECOLLECT_REQUIRED_METRICS_NAME2,
            "Post-Configuration"
        },
        {
            RECOLLECT_REQUIRED_METRICS_DESC2,            
            "Performs an on-demand collection of ha_lad and " +
            "ha_rman_config metrics."
        },

        {
            SQLNET_ORA_PATH,
            "SQLNET.ORA path: {0}."
        },

        {
            SQLNET_ORA_BACKUP,
            "Backup filename of SQLNET.ORA: {0}."
        },

        {
            SQLNET_ORA_BACKUP_SUCCESS,
            "SQLNET.ORA has been backed up."
        },

        {
            SQLNET_WALLET_OVERRIDE_TRUE,
            "Value of SQLNET.WALLET_OVERRIDE: TRUE"

        },
        {
            SET_SQLNET_WALLET_OVERRIDE,
            "Setting SQLNET.WALLET_OVERRIDE to TRUE."
        },
        {
            EXISITNG_SQLNET_WALLET_LOCATION,
            "Value of WALLET_LOCATION: {0}."
        },
        {
            SET_SQLNET_WALLET_LOCATION,
            "WALLET_LOCATION is being set to {0}."
        },
        {
            SQLNET_ORA_UPDATED_SUCCESSFULLY,
            "SQLNET.ORA has been updated."
        },

        {
            SET_LOG_ARCHIVE_DEST,
            "Setting Log Archive Destination for the database target {0}:{1}."
        },
        {
            LAD_EXISTS,
            "Log archive destination with destination ID {0} exists for the " +
            "given wallet alias."
        },
        {
            SETTING_LAD,
            "LOG_ARCHIVE_DEST_{0} is being set using the following SQL command:"
        },
        {
            LAD_SET_SUCCESSFULLY,
            "LOG_ARCHIVE_DEST_{0} has been set."
        },
        {
            LAD_ENABLED_SUCCESSFULLY,
            "LOG_ARCHIVE_DEST_{0} bas been enabled."
        },
        {
            SET_REDO_TRANSPORT_USER_SUCCESS,
            "Redo Transport User has been set to {0}."
        },
        {
            REDO_TRANSPORT_USER_CREATE_UPDATE_SUCCESS,
            "Redo Transport User {0} is created if it does not exist and is " +
            "granted the required privileges as appropriate."
        },
        {
            SET_LOG_ARCHIVE_CONFIG,
            "Setting the LOG_ARCHIVE_CONFIG parameter to " +
            "DG_CONFIG=({0}, {1})."
        },
        {
            SET_LOG_ARCHIVE_CONFIG_SUCCESS,
            "LOG_ARCHIVE_CONFIG parameter has been set."
        },
 
        {
            DEFAULT_WALLET_LOC_NO_FORCE_SQLNET,
            "The existing wallet currently in the default location ({0}) " +
            "will be updated with the backup credentials. However, in order " +
            "to avoid disrupting other database services, the SQLNET.ORA " +
            "file WALLET_LOCATION parameter will not be updated. " +
            "SQLNET.ORA can be manually updated later if necessary."
        },
        {
            DEFAULT_WALLET_LOC_FORCE_SQLNET,
            "The existing wallet currently in the default location ({0}) " +
            "will be updated with the backup credentials. Since the " +
            "-force_update_sqlnet parameter has been specified, the " +
            "SQLNET.ORA file WALLET_LOCATION parameter will be updated " +
            "with this location."
        },
        {
            RECOMMENDED_WALLET_LOC_FORCE_SQLNET,
            "Wallet in the recommended location ({0}), as determined by the " +
            "the $ORACLE_UNQNAME and $ORACLE_BASE environment variables, " +
            "will be created with the backup credentials. Since the " +
            "-force_update_sqlnet parameter has been specified, the " +
            "SQLNET.ORA file WALLET_LOCATION parameter will be updated with " +
            "this location, using these environment variables in the " +
            "pathname."
        },
        {
            RECOMMENDED_WALLET_LOC_NO_FORCE_SQLNET,
            "Wallet in the recommended location ({0}), as determined by the " +
            "the $ORACLE_UNQNAME and $ORACLE_BASE environment variables, " +
            "will be created with the backup credentials. However, in order " +
            "to avoid disrupting other database services, " +
            "the SQLNET.ORA file WALLET_LOCATION parameter will not be " +
            "updated. SQLNET.ORA can be manually updated later if necessary."
        },
        
        {
        	INIT_BKP_CONFIG_AM_INITIALIZE,
            "Initializing and setting the database target properties."
        },

        {
        	INIT_BKP_CONFIG_AM_ERROR,
            "Error while computing target properties or establishing a repository database connection."
        },
        
        {
        	INIT_BKP_CONFIG_ERR_TGT_CONN,
            "Error obtaining the connection for the database {0}:{1}."
        },

        {
        	INIT_BKP_CONFIG_ADD_TGT_LIST,
            "Adding the database target {0}:{1}."
        },

        {
        	INIT_BKP_CONFIG_SET_HOST_CRED,
            "Setting Host Credentials for the target {0}:{1}."
        },

        {
        	INIT_BKP_CONFIG_VALIDATE_INPUT,
            "Please provide only one member of the Data Guard configuration or all the members. Following members are missing from the Data Guard configuration {0}: {1}"
        },

        {
        	INIT_BKP_CONFIG_VERIFY,
            "Please verify the input target list to fix the errors listed above."
        },

        {
        	INIT_BKP_CONFIG_ERROR_SET_HOST_CRED,
            "Error occurred while setting credentials for the target {0}:{1}."
        },
        {
            INIT_BKP_CONFIG_VPC_CRED,
            "Successfully found the virtual private catalog user credentials {0}:{1}."
        },
        {
            INIT_BKP_CONFIG_VPC_CRE_NOT_FOUND,
            "Could not find the virtual private catalog user credentials {0}:{1}."
        },

        {
        	INIT_BKP_CONFIG_FETCH_HOST_CRED,
            "Fetching host credentials for the target {0}:{1}."
        },

        {
        	INIT_BKP_CONFIG_HOST_CRED_FOUND,
            "Successfully found host credentials for the target {0}:{1}."
        },

        {
        	INIT_BKP_CONFIG_HOST_CRED_NOT_FOUND,
            "Error fetching host credentials for the target {0}:{1}."
        },

        {
        	INIT_BKP_CONFIG_FETCH_DB_CRED,
            "Fetching database credentials for the target {0}:{1}."
        },

        {
        	INIT_BKP_CONFIG_DB_CRED_FOUND,
            "Successfully found database credentials for the target {0}:{1}."
        },

        {
        	INIT_BKP_CONFIG_DB_CRED_NOT_FOUND,
            "Error fetching database credentials for the target {0}:{1}."
        },

        {
            LAD_STANDBY,
            "Log transport has already been configured from the primary " +
            "database to the Recovery Appliance."
        },
        {
            STANDBY_REDO_TRANSPORT_USER,
            "Verified that the redo transport user for this standby " +
            "database is set to {0}."
        },
        {
            REGISTER_SUCCESS,
            "The target database has been registered with recovery catalog successfully."
        },
        {
            REGISTER_FAILED,
            "The target database registration with recovery catalog failed."
        },
        {
            VALIDATE_SUBMISSION_INITIALIZE,
            "Validating the inputs provided."
        },
        {
            VALIDATE_SUBMISSION_MULTI_RA,
            "Databases in a Data Guard configuration are being configured to " +
            "send backups to multiple Recovery Appliances. Use the " +
            "configureBackupToRA subcommand with " +
            "-backup_config=ALL_DG|CUSTOM_DG to configure Data Guard " +
            "databases. \nFailed Targets: {0}."
        },
        {
            VALIDATE_SUBMISSION_MULTI_VPC,
            "Databases in Data Guard configuration that are being " +
            "configured to send backups/redo to Recovery Appliances " +
            "have different virtual private catalog users. Use the same " +
            "virtual private catalog user for an entire Data Guard " +
            "configuration."
        },
        {
            VALIDATE_SUBMISSION_SUBSET_STANDBYS,
            "A subset of databases in a Data Guard configuration are provided " +
            "as part of input_list. Use the configureBackupToRA " +
            "subcommand with -backup_config=CUSTOM_DG for advanced " +
            "configuration of Data Guard databases. " +
            "\nMembers that are not part of input_list: {0}."
        },
        {
            VALIDATE_SUBMISSION_OTHER_MEMBERS_ALREADY_CONFIGURED,
            "Some of the databases in the Data Guard configuration " +
            "are already configured to send backups/redo to Recovery Appliance(s). " +
            "Use the configureBackupToRA subcommand with " +
            "-backup_config=ALL_DG|CUSTOM_DG to configure Data Guard " +
            "databases. " +
            "\nConfigured Targets: {0}."
        },
        {
        	VALIDATE_SUBMISSION_GOLD_MULTI_MEMBERS,
        	"For GOLD backup configuration, a primary database and a single standby " +
        	"database should be configured to send backups/redo to different Recovery Appliances. " + 
        	"In this case more than one standby is provided to be configured. Provide correct inputs " + 
        	"or use a different -backup_config option."
        },
        {
        	VALIDATE_SUBMISSION_GOLD_SAME_RA,
        	"For GOLD backup configuration, a primary database and a single standby " +
        	"database should be configured to send backups/redo to different Recovery Appliances. " +
        	"The same Recovery Appliance has been specified for both the primary and standby databases. Provide correct inputs " + 
        	"or use a different -backup_config option."
        },
        {
        	VALIDATE_SUBMISSION_PLATINUM_SAME_RA,
        	"For PLATINUM backup configuration, the primary and all standby " +
        	"databases should be configured to send backups/redo to different Recovery Appliances. " +
        	"The same Recovery Appliance has been specified for more than one database. Provide correct inputs " + 
        	"or use a different -backup_config option."
        },
        {
            CONFIG_REDO_ROUTES_INITIALIZE,
            "Configuring redo routes."
        },
        {
            UPDATING_REDO_ROUTES,
            "Configuring redo routes."
        },
        {
            UPDATED_REDO_ROUTES,
            "Redo routes have been configured."
        },
        {
            ERR_UPDATING_REDO_ROUTES,
            "Error configuring redo routes."
        },
        {
            REDO_ROUTES_ALREADY_SET,
            "Redo routes already exist. Skipping redo route configuration."
        },
        {
            FORCE_SERIAL_EXECUTION_MODE,
            "The procedure will process the input set of databases serially."
        },
        {
            DP_EXECUTION_MODE,
            "From the inputs provided, the maximum number of databases that " +
            "are managed by a Management Agent are found to be: {0}. Since " +
            "it is {1} than {2}, the execution mode will be set " +
            "to {3} and hence the databases will be configured as per the " +
            "inputs provided in parallel mode."
        },
        {
            CONFIGURE_DB_LIST,
            "The following databases " +
            "(<target_name>:<target_type>) " +
            "will be configured to send backups and/or redo to the " +
            "respective Recovery Appliance " +
            "(<Recovery Appliance Target Name>:<Virtual Private Catalog Name>)."
        },
        {
            CONFIGURE_DB_LIST_SW_MAINT,
            "Software maintenance will be performed for the following " +
            "databases " +
            "(<target_name>:<target_type>) " +
            "that are sending backups and/or redo to the " +
            "respective Recovery Appliance " +
            "(<Recovery Appliance Target Name>:<Virtual Private Catalog Name>)."
        },
        {
        	PRIMARY_NOT_FOUND_INPUT,
        	"Not able to find the primary database in the given input " +
        	"list for the standby target: {0}:{1}. This Data Guard " +
        	"configuration will be skipped."
        },
        {
            CONFIGURE_DB_RA,
            "Configuring database {0}:{1} for protection by {2} using " +
            "virtual private catalog user {3}."
        },
        {
        	CONFIGURE_STBY_DB_RA,
        	"Configuring standby database {0}:{1} for protection by {2} " +
        	"using virtual private catalog user {3}."
        },
        {
            ALREADY_CONFIGURED_TGTS, 
            "The following databases " +
            "(target_name:target_type) " +
            "are already configured to send backups and/or redo to the " +
            "respective Recovery Appliances, so they will be skipped."
        },
        
        {
        	BCRADG_NAME,
        	"Integrate Recovery Appliance into Data Guard Configuration"
        },
        
        {
        	BCRADG_DESC,
        	"Configures databases in a Data Guard configuration for protection by a " +
        	"Recovery Appliance."
        },
        
        {
        	SET_SRVCTL_ENV_NAME1,
        	"Set SRVCTL Environment Variables"
        },
        
        {
        	SET_SRVCTL_ENV_DESC1,
        	"Set the required environment variables in the database Server Control (SRVCTL) environment."
        },
        
        {
          BCAM_DO_BOUNCE_SRVCTL_NAME1,
          "Restart Database"
        },
        
        {
           BCAM_DO_BOUNCE_SRVCTL_DESC1,
           "Restarts the database in order to pick up new environment variables set in the Server Control (SRVCTL) environment."
        },
        
        {
        	SET_SRVCTL_ENV_NAME2,
        	"Set SRVCTL Environment Variables"
        },
        
        {
        	SET_SRVCTL_ENV_DESC2,
        	"Set the required environment variables in the database " +
        	"Server Control (SRVCTL) environment."
        },
        {
        	BCRANONDG_DESC,
        	"Configure multiple databases to send backups and redo to one or more Recovery Appliances."
        },
        {
        	BCRANONDG_NAME,
        	"Configure Databases for Protection by Recovery Appliance"
        },
        { BCAM_UPDATE_SQLNET_NAME2, "Update SQLNET.ORA File" },
        { BCAM_JOB_REGISTER_DB_DESC2, "Registers the database with the Recovery Appliance recovery catalog." },
        { BCAM_PHASE_CONFIGURE_AM_DESC1, "Configure the standby databases to back up to a Recovery Appliance." },
        { DBLRA_DG_ADD_CONFIG_NAME2, "Add Recovery Appliance to Data Guard Configuration" },
        { SET_SRVCTL_ENV_DESC1, "Set the required environment variables in the server control." },
        { BCAM_DO_BOUNCE_SRVCTL_DESC1, "Restarts database to set required environment variable in server control." },
        { SET_SRVCTL_ENV_DESC2, "Set the required environment variables in the server control." },
        { BCAM_DO_BOUNCE_SRVCTL_DESC2, "Restarts database to set required environment variable in server control." },
        { DBLRA_DG_COPY_PASSWORD_FILE_NAME, "Copy Password File" },
        { BCAM_POST_BACKUPCONFIG_NAME, "Post-Configuration" },
        { BCAM_STAGE_DB_LIB_NAME2, "Install Recovery Appliance Backup Module" },
        { RECOLLECT_REQUIRED_METRICS_NAME2, "Post-Configuration" },
        { ENABLE_DBLRA_NAME2, "Enable Recovery Appliance in Data Guard Configuration" },
        { BCAM_PHASE_CONFIGURE_DBHOST_NAME2, "Configure Databases Host(s)" },
        { BCAM_POST_BACKUPCONFIG_DESC, "Post-configuration step." },
        { BCAM_JOB_CLEAR_MMV_SETTINGS_NAME, "Clear Media Management Settings" },
        { BCAM_DO_BOUNCE_DESC, "Determines whether the database needs to be restarted and restarts it if needed." },
        { UPDATE_RMAN_DESC2, "Updates the RMAN configuration for all databases in Data Guard configuration." },
        { BCAM_JOB_BACKUP_SETTINGS_DESC2, "Uses RMAN to set the media management vendor library parameters " +
        		"in the database backup settings." },
        { BCAM_JOB_CONFIGURE_ADP_DESC2, "Configures the deletion policy for archived redo log files." },
        { BCAM_JOB_CONFIGURE_ADP_NAME2, "Configure Archived Redo Log Deletion Policy"
        },
        { UPDATE_RMAN_NAME2, "Update RMAN Configuration" },
        { BCAM_DO_BOUNCE_NAME, "Restart Database if Needed" },
        { DBLRA_DG_CONFIG_REDO_ROUTES_NAME2, "Configure Redo Routes" },
        { BCAM_POST_BACKUPCONFIG_DESC2, "Performs post-configuration operations." },
        { BCAM_JOB_PARALLELISM_NAME1, "Configure Parallelism" },
        { BCAM_JOB_CONTROLFILE_AUTOBACKUP_DESC2, "Configures controlfile autobackup." },
        { BCAM_JOB_SNAPSHOT_CONTROLFILE_DESC2, "Configures the snapshot controlfile location." },
        { BCAM_INIT_PARAMS_DESC2, "Configures the Recovery Appliance as a redo transport " +
        		"destination for the database by setting the required initialization parameters." },
        { DBLRA_DG_COPY_PASSWORD_FILE_DESC, "Copies the password file of the primary database to the " +
        		"standby database." },
        { SET_SRVCTL_ENV_NAME2, "Set SRVCTL Environment Variables" },
        { SET_SRVCTL_ENV_NAME1, "Set SRVCTL Environment Variables" },
        { RECOLLECT_REQUIRED_METRICS_DESC2, "Performs an on-demand collection of the required metrics." },
        { BCAM_CONFIGURE_WALLET_DESC2, "Adds or modifies entries in the Oracle wallet required to " +
        		"back up to and send redo to the Recovery Appliance." },
        { BCAM_JOB_PARALLELISM_NAME2, "Configure Parallelism" },
        { BCAM_UPDATE_REPOS_DESC, "Configure the database to use the Recovery Appliance recovery catalog." },
        { BCAM_DO_BOUNCE_NAME2, "Restart Database" },
        { BCAM_UPDATE_REPOS_NAME, "Use Recovery Appliance Recovery Catalog" },
        { BCAM_PHASE_CONFIGURE_AM_NAME1, "Configure Standby Databases" },
        { BCAM_DO_BOUNCE_SRVCTL_NAME2, "Restart Database" },
        { BCAM_DO_BOUNCE_SRVCTL_NAME1, "Restart Database" },
        { DBLRA_DG_ADD_CONFIG_DESC2, "Adds the Recovery Appliance to the Data Guard configuration." },
        { BCAM_JOB_REGISTER_DB_NAME2, "Register Database with Recovery Appliance Recovery Catalog" },
        { BCAM_CONFIGURE_WALLET_NAME2, "Configure Oracle Wallet" },
        { BCAM_UPDATE_SQLNET_DESC2, "Updates the wallet location in the sqlnet.ora file." },
        { BCAM_INIT_PARAMS_DESC, "Set initialization parameters." },
        { BCAM_JOB_BACKUP_SETTINGS_NAME2, "Configure Media Management Settings" },
        { BCAM_INIT_PARAMS_NAME, "Set Log Archive Destination and Redo Transport User" },
        { ENABLE_DBLRA_DESC2, "Enables the Recovery Appliance in the Data Guard configuration." },
        { BCAM_UPDATE_REPOS_NAME2, "Configure Usage of Recovery Appliance Recovery Catalog" },
        { BCAM_JOB_SNAPSHOT_CONTROLFILE_NAME2, "Configure Snapshot Controlfile Location" },
        { BCAM_VLD_NAME1, "Validate Inputs" },
        { BCAM_JOB_CLEAR_MMV_SETTINGS_DESC, "Uses RMAN to clear the media management vendor library parameters " +
        		"in the database backup settings." },
        { BCAM_JOB_CONTROLFILE_BACKUP_DESC2, "Performs a backup of the current controlfile to test the " + 
        		"various settings performed in the procedure." },
        { BCAM_VLD_DESC1, "Validates the required parameters used for the backup configuration deployment procedure." },
        { BCAM_POST_BACKUPCONFIG_NAME2, "Post-Configuration" },
        { BCAM_STAGE_DB_LIB_DESC2, "Installs the Recovery Appliance backup module in the Oracle home of a database." },
        { BCAM_JOB_CONTROLFILE_AUTOBACKUP_NAME2, "Configure Controlfile Autobackup" },
        { BCAM_JOB_CONFIGURE_ADP_DESC, "Configure the deletion policy for archived redo log files." },
        { BCAM_JOB_PARALLELISM_DESC1, "Configures parallelism." },
        { BCAM_JOB_PARALLELISM_DESC2, "Configures parallelism." },
        { BCAM_JOB_CONTROLFILE_BACKUP_NAME2, "Test Backup" },
        { DBLRA_DG_CONFIG_REDO_ROUTES_DESC2, "Configures redo routes for the Data Guard configuration." },
        { BCAM_PHASE_CONFIGURE_DBHOST_DESC2, "Configures host-level settings required for backup and redo transport to Recovery Appliance." },
        { BCAM_DO_BOUNCE_DESC2, "Restarts the database." },
        { BCAM_UPDATE_REPOS_DESC2, "Configures the database to use the Recovery Appliance recovery catalog." },
        { BCAM_JOB_REGISTER_DB_DESC, "Register the database with the Recovery Appliance recovery catalog." },
        { BCAM_PHASE_REGISTER_DB_NAME, "Register Database" },
        { BCAM_JOB_CONFIGURE_ADP_NAME, "Configure Archived Redo Log Deletion Policy" },
        { BCAM_JOB_REGISTER_DB_NAME, "Register Database with Recovery Appliance Recovery Catalog" },
        { BCAM_INIT_PARAMS_NAME2, "Set Log Archive Destination and Redo Transport User" },
        { BCAM_PHASE_REGISTER_DB_DESC, "Registers database with the Recovery Appliance(s)." },
    };
}
