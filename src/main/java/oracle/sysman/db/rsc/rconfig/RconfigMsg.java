/*
 * Supplies the English user-interface text for the wizards that convert a single-instance database
 * or ASM to a cluster, and for the wizards that add or delete cluster database instances. The text
 * is stored as pairs of a string key and its display text. As a ListResourceBundle, the
 * ResourceBundle machinery calls getContents, builds its key lookup from the returned pairs, and
 * then answers getString and getObject by key. The entries cover wizard introductions and per-step
 * titles, validation errors and warnings, and job submission results. They also cover progress
 * messages for post-conversion work such as target registration, Data Guard standby preparation,
 * blackouts and instance restarts.
 */
package oracle.sysman.db.rsc.rconfig;

import java.util.ListResourceBundle;

/**
 * The class is public and keeps the implicit public no-argument constructor, which lets
 * ResourceBundle.getBundle create it reflectively from its fully qualified name. It acts as the
 * base bundle for that name: a locale-specific bundle named with a suffix such as _fr would be
 * searched first and fall back here for keys it lacks. A key found in neither makes getString
 * throw MissingResourceException instead of returning null.
 */
public class RconfigMsg extends ListResourceBundle
{
  /**
   * Hands the bundle its raw data. ListResourceBundle calls this when it first needs a lookup and
   * caches the resulting pairs, so returning the shared static array costs nothing. Because no
   * copy is made, the array and its rows are shared with every caller of this method and must be
   * treated as read-only.
   */
  public Object [][] getContents()
  {
    return contents;
  }

  /**
   * Each row holds exactly two elements: a non-null String key first and its value second, which
   * is how the bundle reads them. A null key or value makes ListResourceBundle fail with
   * NullPointerException while building its lookup. Values come back verbatim, so leading spaces
   * and embedded \n characters show in the displayed text. Placeholders such as {0} stay unfilled
   * until a caller formats them; for example, STANDBY_PERFORM_BACKUP_TEXT formatted with orcl
   * names orcl as the primary database. Keys are case-sensitive.
   */
  static final Object[][] contents =
  {
    { "RCONVERT_INTRO",
      " This wizard guides you through the steps required to convert a " +
      "single-instance database to a cluster database. This process will " +
      "configure shared storage, add listeners, add database instances " +
      "and configure related targets in Enterprise Manager. " +
      "At each step, checks are performed to ensure all prerequisites are " +
      "satisfied for the conversion procedure to complete successfully."
    },

    { "ADD_INTRO",
      " This wizard guides you through the steps required to add a " +
      "database instance to the cluster database. This process will " +
      "extend listener and ASM (if applicable) to the added host. " +
      "At each step, checks are performed to ensure all prerequisites are " +
      "satisfied for database instance to be added successfully."
    },

    { "DELETE_INTRO",
      "This wizard guides you through the steps required to delete a " +
      "database instance from the cluster database. " +
      "At each step, checks are performed to ensure all prerequisites are " +
      "satisfied for database instance to be deleted successfully."
    },
    { "RCONVERT_WIZARD", "Cluster Database Conversion Wizard"},
    { "RCONVERT_CRED_REQUIRED", "Please specify cluster credentials."},
    { "RCONVERT_CRED_PRIV", "The user does not have privileges to configure "+
                            "this target. Grant configure target privileges "+
                            "and try again."},
    { "ADD_WIZARD", "Add Database Instance Wizard"},
    { "DELETE_WIZARD", "Delete Database Instance Wizard"},
    { "SPECIFY_CREDENTIALS", "Cluster Credentials"},
    { "HOST_SELECTION", "Hosts" },
    { "OPTIONS", "Options" },
    { "SPECIFY_SHARED_STORAGE", "Shared Storage" },
    { "SINGLE_HOST_SELECTION","Host" },
    { "INSTANCE_SELECTION","Database Instance" },
    { "REVIEW",  "Review" },
    { "PQ_ALONE_SERVERPOOL_SELECTED",
      "At least one regular server pool has to be selected along with a Parallel Query " +
      "(PQ) server pool." },
    { "PQ_SERVERPOOL_SELECTED_RACONE",
      "Only regular server pools can be selected for Rac One Node database. " +
      "Parallel Query (PQ) server pool cannot be selected." },

    // Rconvert Specific Wizard title strings
    { "SPECIFY_CREDENTIALS_CONVERT", "Convert to Cluster Database: Oracle Home and Credentials"},
    { "HOST_SELECTION_CONVERT", "Convert to Cluster Database: Hosts"},
    { "OPTIONS_CONVERT", "Convert to Cluster Database: Options"},
    { "SPECIFY_SHARED_STORAGE_CONVERT", "Convert to Cluster Database: Shared Storage"},
    { "REVIEW_CONVERT", "Convert to Cluster Database: Review"},

    // AsmConvert Specific Wizard Title Strings
    { "SPECIFY_CREDENTIALS_ASMCONVERT", "Convert to Cluster ASM: Cluster Credentials"},
    { "HOST_SELECTION_ASMCONVERT", "Convert to Cluster ASM: Hosts"},
    { "OPTIONS_ASMCONVERT", "Convert to Cluster ASM: Options"},
    { "REVIEW_ASMCONVERT", "Convert to Cluster ASM: Review"},

    // Add Instance specific wizard strings
    { "SPECIFY_CREDENTIALS_ADD", "Add Instance: Cluster Credentials"},
    { "HOST_SELECTION_ADD", "Add Instance: Host"},
    { "REVIEW_ADD", "Add Instance: Review"},

    // Delete Instance specific Wizard strings
    { "SPECIFY_CREDENTIALS_DELETE", "Delete Instance: Cluster Credentials"},
    { "HOST_SELECTION_DELETE", "Delete Instance: Database Instance"},
    { "REVIEW_DELETE", "Delete Instance: Review"},

    { "NEW_INST_NAME" , "Name of the database instance to be added"},
    { "STANDBY_NOT_SUPPORTED", "Standby databases are not supported."},
    { "STANDBY_SUPPORTED_IN_PATCHSET",
      "Converting standby databases to RAC is supported only from database version {0} and above. Upgrade your database to this version before converting to RAC."},
    {"DATABASE_ALREADY_RAC", "This database is already a cluster database. Conversion is not required."},
    {"VERSION_NOT_SUPPORTED", "Only databases of version 10gR2 or above are supported."},
    {"ASM_VERSION_NOT_SUPPORTED", "Only ASM of version 10.2.0.5 or above are supported."},
    { "PERFORM_BACKUP", "Perform Backup"},
    { "PERFORM_BACKUP_TEXT", "A complete database backup is recommended before attempting this conversion."},
    { "ASM_PERFORM_BACKUP_TEXT", "A complete database backup of all databases using this ASM instance is recommended before attempting this conversion."},

    {"NOT_CLUSTER", "This host is not part of a cluster. The conversion operation is supported only on cluster hosts." },
    {"INSTANCE_NAME_ERROR", "The database instance name has an error"},
    {"INSTANCE_NAME_EMPTY", "Database instance name cannot be null. Please specify the name for the new instance you want to add."},
    { "HOST_CREDENTIALS", "Cluster Credentials"},
    {"HOST_USERNAME","Cluster User Name"},
    {"OS_CREDENTIALS_RCONVERT","Enter the host credentials for the install owner of the cluster database Oracle Home."},
    {"ORACLE_HOME_RCONVERT","Enter the Oracle Home from which cluster database instances are to be configured."},
    {"ORACLE_HOME_ASM_CONVERT", "Enter the Oracle Home from which cluster ASM instances are to be configured."},
    {"OS_CREDENTIALS_ADD_DELETE", "Enter the cluster credentials for the install owner of the Oracle Home from which the cluster database instances are running."},
    { "ASM_USERNAME", "ASM User Name"},
    { "ASM_CREDENTIALS", "ASM Credentials"},
    { "ASM_INSTANCE_TEXT", "ASM Instance"},
    { "ASM_CREDENTIALS_RCONVERT", "\nEnter the credentials of ASM instance SYS user.\n\n"},
    { "NAMED_CRED_EXISTS_ERROR", "Named credential {0} already exists."},
    // Rconvert Step #2
    { "HOST_SELECTION_INTRO_RCONVERT", "Select the hosts on which you want to run the cluster database instances. The table below lists all the hosts in the cluster along with the information on whether applicable database software is installed at the target Oracle Home." },
    { "HOST_SELECTION_INTRO_ADD", "\nThe following list of hosts have database software installed and are currently configured for this cluster. Select a host to which you want to add a database instance. This host should have access to the shared storage used by this database." },
    { "HOST_SELECTION_INTRO_DELETE", "\nThe following list of database instances are currently part of this cluster database. Select the database instance to delete. All the files related to this database instance will be deleted." },
    { "HOST_NAME", "Host" },
    { "IS_SOFTWARE_INSTALLED", "Database Software Installed" },
    { "STATUS", "Status"},
    { "SELECT",  "Select" },
    { "HOST_SELECTION_ERROR", "Host Selection Error"},
    { "INSTANCE_SELECTION_ERROR", "Database Instance selection error"},
    { "NO_HOST_SELECTED", "At least one host must be selected."},
    { "LOCALHOST_NOT_SELECTED", "Local host must be selected."},

    // Rconvert Step #3
    { "LISTENER_CONFIGURED", "All nodes have listener running. You can choose to use existing listener " +
    "or create a new listener on all nodes of the cluster. The cluster database will be registered with new" +
    " listeners on each host." },
    { "CONFIGURE_LISTENER", "A listener needs to be configured for cluster database. " +
    "Specify a port number to be used for new listener." },
    { "LSNR_EXIST_TIP", "This option configures listener at port {0} on hosts where there is no listener." },
    { "LSNR_NEW_TIP", "This option creates listeners at specified port on all hosts where database instances will be created." },
    { "DATA_EXIST_TIP", "This option uses existing storage for the database files {0}"},
    { "DATA_NEW_TIP", "This option will create new storage by copying database files from the current location."},
    { "RECOVERY_EXIST_TIP", "This option uses existing storage for fast recovery files at {0}"},
    { "RECOVERY_NEW_TIP", "This option will create new storage by copying fast recovery files from current location."},


    { "LISTENER_CONFIG_INTRO", "Select a listener configuration option. You can either use existing listeners or create new listeners. If you select an existing listener option, Oracle will extend the listener to hosts where it is not already configured."},
    { "LSNR_EXISTING", "Use Existing Listener" },
    { "LSNR_NEW", "Create New Listener" },
    { "LISTENER_PORT", "Listener Port" },
    { "INSTANCE_PREFIX","Cluster Database Instances Prefix"},
    { "INSTANCE_PREFIX_INTRO", "\nSpecify a prefix to be used to name the cluster database instances. " +
      "The instance number will be concatenated to this prefix."},
    { "LISTENER_PORT_ERROR", "Listener Port Error" },
    { "INVALID_LISTENER_PORT","Invalid Listener Port"},
    { "INSTANCE_PREFIX_ERROR", "Instance Prefix Error" },
    { "INSTANCE_PREFIX_EMPTY", "Instance Prefix is empty."},

    //Rconvert Step # 4
    { "SPECIFY_SHARED_STORAGE_INTRO_DATA_NOT_SH", "\nThe current database files are not accessible from all nodes. " +
      "Specify a new shared storage location where these files will be copied." },
    { "SPECIFY_SHARED_STORAGE_INTRO_DATA", "The current database files are located on shared storage. You can choose to use the existing database files for the cluster database, or you can specify a different location, causing the current database files to be copied and then used for the cluster database. " +
      "Choosing this option will configure your storage to use Oracle-Managed Files (OMF), using the new directory as the Database Area." },
    { "SPECIFY_SHARED_STORAGE_INTRO_RECOVERY_NOT_SH", "\nThe current storage for Fast Recovery Area is not accessible from all hosts. " +
      "Specify a shared storage that is accessible from all hosts. Fast Recovery Area for the cluster database " +
      "will be created at this location." },
    { "SPECIFY_SHARED_STORAGE_INTRO_RECOVERY", "The current storage for Fast Recovery Area is accessible from all hosts. You can choose to use the existing fast recovery area for the cluster database, or you can specify a different location, causing the current recovery files to be copied and then used for the cluster database. " +
      "Choosing this option will configure your storage to use Oracle-Managed Files (OMF), using the new directory as the Fast Recovery Area." },


    { "DBAREA_EXISTING", "Use Existing Database Files" },
    { "DBAREA_NEW",  "Specify New Location" },
    { "DATABASE_AREA",  "Database Area" },

    { "RECOVERY_AREA_EXISTING", "Use Existing Fast Recovery Area" },
    { "RECOVERY_AREA_NEW",  "Create New Fast Recovery Area" },
    { "RECOVERY_AREA",  "Fast Recovery Area" },
    { "DATABASE_AREA_ERROR", "Database Area Error"},
    { "DATABASE_AREA_ERROR_TEXT", "A Database Area must be provided."},
    { "ASM_DG_ERROR_TEXT", "\nThe current database uses ASM Storage. Please specify a valid disk group name that begins with '+'."},
    { "RECOVERY_AREA_ERROR", "Error specifying Fast Recovery Area"},
    { "RECOVERY_AREA_ERROR_TEXT", "A Fast Recovery Area must be provided."},

    { "RCONVERT_HOSTS","Hosts"},
    { "RCONVERT_INSTANCE_PREFIX", "Cluster Database Instances Prefix" },
    { "RCONVERT_DATABASE_AREA", "Database Files Storage Location" },
    { "RCONVERT_RECOVERY_AREA",  "Fast Recovery Area Storage Location" },
    // Add node Job Submission step
    { "ADD_NODE_NAME", "Host" },
    { "INSTANCE_NAME_ADD", "Cluster Database Instance Name" },
    //Delete node Job Submission Step
    { "DELETE_NODE_NAME","Host" },
    // Job Submission Step
    { "FINISH", "Finish" },
    { "JOB_SUCCESS", "The job has been successfully submitted." },
    { "JOB_FAILURE", "The job submission has failed." },
    { "VIEW_JOB","You can view the status of the job by clicking on the View Job button."},
    { "SUBMIT_JOB","Submit"},
    { "JOBS","View Job"},
    { "OK", "OK" },

    {"DATABASE_NOT_RAC","This is not a cluster database. The Add Instance and Delete Instance operations can be performed only on cluster databases."},

    // Frequently used button labels

    { "CANCEL",  "Cancel" },
    { "YES", "Yes" },
    { "NO", "No" },
    { "ERROR", "Error" },
    { "VALIDATION_ERROR",  "Validation Error" },
    { "VALIDATION_WARNING","Validation Warning" },
    { "VALIDATION_INFO","Validation Info" },
    { "STORAGE_IS_SHARED",  "\nThe current storage for a single-instance database is shared across all nodes. " +
      "\nYou can use the same storage for the cluster database or specify a different storage." },
      {"ERROR_GETTING_RETURN_VALUE","Error getting a return value: "},

    { "JOB_DESC_RCONVERT", "Convert to a cluster database" },
    { "JOB_DESC_ASMCONVERT", "Convert to a cluster ASM"},
    { "JOB_DESC_ADD", "Add Database Instance" },
    { "JOB_DESC_DELETE", "Delete Database Instance" },
    { "INSTANCE", "Database Instance" },
    { "INSTANCES", "Existing Database Instances" },
    { "ONLY_ONE_HOST", "Only one host can be selected for adding a database instance."},
    { "SELECT_A_HOST", "Select a host for adding a database instance."},
    { "SELECT_AN_INSTANCE", "Select the database instance to be deleted."},
    { "ONLY_ONE_INSTANCE", "Only one database instance can be selected for deletion."},
    { "NODE_NAME", "Host Name" },
    { "INSTANCE_NAME", "Database Instance Name" },
    { "INSTANCE_NAME_DELETE", "Database Instance being deleted" },
    { "CLUSTER_USERNAME", "Cluster User Name" },
    { "ORAHOME_ERROR", "Ensure that Oracle Home is properly configured for this database." },

    { "SAME_STORAGE", "same as current storage for single-instance database" },
    { "SAME_LISTENER", "same as existing Listener" },

    { "CONVERT_SUBMIT_JOB", "Convert to Cluster Database job has been successfully submitted." },
    { "ADD_SUBMIT_JOB", "Add Instance to Cluster Database job has been successfully submitted." },
    { "DELETE_SUBMIT_JOB", "Delete Instance from Cluster Database job has been successfully submitted."},
    { "ASMCONVERT_SUBMIT_JOB","Convert to Cluster ASM job has been successfully submitted."},
    { "DETAILS", "Details"},
    { "HOSTLIST_INTRO_RCONVERT", "Select the hosts on which you want to run the cluster database instances. The cluster database will be configured to run from the Oracle Home you specify. You can provide an alternative Oracle Home for this cluster database. Details column shows the reason if a database instance can not be added on that host. Validation is done for proper Clusterware configuration and presence of applicable database software." },
    { "HOSTLIST_INTRO_ADD", "The following hosts are configured for this cluster. Details column shows the reason if a database instance can not be added on that host. Validation is done for proper Clusterware configuration and presence of applicable database software. Select a host to which you want to add a database instance. This host should have access to the shared storage used by this database." },
    { "ADD_RAW", "This cluster database uses raw device storage. Before submitting the job, specify raw device mapping at the following location:"},
    { "DBCONSOLE_RECONFIGURED", "Deleting this instance will require database console to be reconfigured. Database console will be unavailable during this job. See the following file for new URL:" },
    { "VALIDATE_CREDENTIALS", "Validating Cluster Credentials"},
    { "VALIDATE_HOSTS", "Validating Hosts"},
    { "VALIDATE_OPTIONS", "Validating Options"},
    { "VALIDATE_SHARED_STORAGE", "Validating Shared Storage"},
    { "ORACLE_HOME_INST_TEXT", "You can clone an Oracle Home to a host where database software is not installed."},
    { "CLONE_ORACLE_HOME","Clone Oracle Home"},
    { "TARGET_ORACLE_HOME","Oracle Home"},
    { "INSTANCE_PREFIX_LENGTH_ERROR", "Length of Instance Prefix should be between 1 to 8 chars"},
    { "TARGET_ORACLE_HOME_ERROR", "Please specify Oracle Home for the cluster database"},
    { "TARGET_ORACLE_HOME_TIP", "This Oracle Home can be different from the current Oracle Home. Cluster Database will be configured to run from this Oracle Home."},
    { "COMPATIBILITY_ERROR", "Oracle Home of target database is not compatible."},

    // ASMCONVERT wizard strings
    { "ASMCONVERT_INTRO", " Configuring ASM instances might need to mount/unmount diskgroups. This wizard guides you through the steps required to convert a single-instance ASM to a cluster ASM. "
      + "This process will add ASM instances and configure related targets in Enterprise Manager. At each step, checks are performed to ensure all prerequisites are satisfied "
      + "for the conversion procedure to complete successfully." },
    {"OS_CREDENTIALS_ASMCONVERT","Enter the host credentials for the install owner of the Oracle Home from where cluster ASM instances are to be configured."},
    { "ASM_TARGET_ORACLE_HOME_ERROR", "Please specify Oracle Home for the cluster ASM"},
    { "ASM_TARGET_ORACLE_HOME_TIP", "This Oracle Home can be different from the current Oracle Home. Cluster ASM will be configured to run from this Oracle Home."},
    { "HOST_SELECTION_INTRO_ASMCONVERT", "Select the hosts on which you want to run the cluster ASM instances. The table below lists all the hosts in the cluster along with the information on whether applicable database software is installed at the target Oracle Home." },
    { "ASM_DISKGROUP_DISCOVERY", "Disk Discovery Path"},
    { "ASM_DISKGROUP_DISCOVERY_TIP", "This path represents the Disk Discovery Path as specified for single instance ASM being converted. User can add other discovery paths to discover disks in the cluster.  For multiple paths, values have to be comma-separated"},

    { "CONVERT_TO_RAC_ASM", "ConvertToClusteredASM"},
    { "CONVERT_ASM_DB_ERROR", "This ASM instance is being used by the following databases. Please shutdown all of them to continue with the conversion operation."},
    { "CONVERT_ASM_DB_GENERIC_ERROR", "Unable to retrieve the list of databases associated with this ASM instance. If there are any databases that are currently running using this ASM instance, please make sure you shutdown all of them to continue with the conversion operation."},
    { "CONVERT_ASM_DB_NOT_MONITORED", "(Not Monitored)"},

    // messages for single instance databases running Data Guard
    { "DATAGUARD", "Data Guard"},
    { "STANDBY_PERFORM_BACKUP_TEXT", "This database is a standby database for primary database {0}. During the conversion process, Data Guard broker will be disabled, redo transport to this standby database will be stopped and the standby database will be shutdown. Oracle recommends configuring multiple standby databases to maintain disaster recovery capability during this process."},
    { "DG_STATUS_NOT_NORMAL", "Data Guard status is not normal. It is recommended that you verify the Data Guard configuration before attempting the conversion."},

    // messages for single instance databases not having ASSM tablespaces
    { "ASSM_NOT_CONFIGURED", "Automatic Segment Space Management is not enabled for tablespaces: {0}"},

    // message for single instance database without sysdba privileges
    { "NOT_SYSDBA_USER", "Only users with sysdba role can perform this operation. Relogin as sysdba user."},

    // message for single instance database without preferred dbsnmp credentials
    { "NOT_DBSNMP_USER", "Please change the monitoring configuration for this database to use dbsnmp user. Dbsnmp credentials are required to configure converted cluster database in Cloud Control."},

    { "ASM_TARGET_NOT_CONFIGURED", "This database uses ASM storage but ASM is not configured as an Enterprise Manager monitoring target. Convert to RAC requires ASM to be configured as Enterprise Manager target."},

    // Post conversion Messages
    { "ADD_RAC_DB_TARGET", "Adding RAC DB target : {0}" },
    { "ADD_RAC_DB_INST_TARGET", "Adding RAC DB instance target : {0}" },
    { "ADD_RAC_DB_TARGET_SUCCESSFUL", "Adding RAC DB target successfully completed." },
    { "ADD_RAC_DB_TARGET_UNSUCCESSFUL", "Adding RAC DB target completed with errors. Error details : [ {0} ]" },
     { "ADD_TARGET_REPO_ERROR", " Error while adding target {0} in repository : {1}" },
     { "ADD_TARGET_AGENT_ERROR", " Error while adding target {0} in agent : {1}" },
    { "ADD_RAC_ASM_INST_TARGET", "Adding RAC ASM instance target : {0}" },
    { "ADD_RAC_ASM_TARGET_SUCCESSFUL", "Adding RAC ASM target successfully completed." },
    { "ADD_RAC_ASM_TARGET_UNSUCCESSFUL", "Adding RAC ASM target completed with errors. Error details : [ {0} ]" },

    { "SINGLEHOST_SELECTED_WARNING","Could not determine the sharedness of the server parameter file because of single node selection. Make sure to specify a shared location in case of future extension."},
    { "POLICY_MANAGED_DB_ADD","Add Instance"},
    { "POLICY_MANAGED_DB_DELETE", "Delete Instance"},
    { "POLICY_MANAGED_DB_DESC", "This is a policy managed database running on server pool(s) :"},
    { "POLICY_MANAGED_DB_DESC_ADD", "New instance(s) can be added to this database by increasing the maximum size of the server pool(s)."},
    { "POLICY_MANAGED_DB_DESC_DELETE", "Instance(s) can be deleted by decreasing the maximum size of the server pool(s)."},

    {"STORAGE_TYPE", "Storage Type"},
    {"STORAGE_TYPE_CFS", "CFS"},
    {"STORAGE_TYPE_ASM", "ASM"},
    {"MIGRATE_TO_ASM", "Automatic Storage Management (ASM)"},
    {"SHARED_STORAGE_OPTIONS_DESC", "Converting to Cluster Database require database files to be on shared storage. Enterprise Manager detected that you have Automatic Storage Management (ASM) configured on this cluster. If you want to select ASM diskgroups as shared storage, enter ASM credentials."},

    {"USE_STORAGE_TYPE_CFS", "Use Cluster File System for Shared Storage"},
    {"USE_STORAGE_TYPE_ASM", "Use ASM for Shared Storage"},
    {"USE_STORAGE_TYPE_CFS_TIP", "Use Cluster File System for Shared Storage"},
    {"USE_STORAGE_TYPE_ASM_TIP", "Use Automatic Storage Management for Shared Storage"},
    {"DATABASE_AREA_NOT_VALID_FILE_LOC","Enter valid file location for Database Area"},
    {"RECOVERY_AREA_NOT_VALID_FILE_LOC","Enter valid file location for Fast Recovery Area"},
    {"DATABASE_AREA_NOT_VALID_ASM_DISKGROUP","Enter valid Disk Group for Database Area"},
    {"RECOVERY_AREA_NOT_VALID_ASM_DISKGROUP","Enter valid Disk Group for Fast Recovery Area"},

    { "STANDBY_CONVERSION_WARNING", "Converting Physical Standby database to RAC would require database in OPEN read-only mode. If you click \"Yes\", Convert To RAC Wizard will stop redo apply and OPEN the database."},
    { "STANDBY_OPEN_CONF_TITLE", "Confirmation: Open Physical Standby Database"},
    { "DISKGROUP_NAME_NOT_VALID", "The diskgroup name is not Valid. Specify a string starting with '+' as valid diskgroup name."},
    { "PREPARING_STANDBY", "Preparing primary database \"{0}\" to enable conversion of physical standby database \"{1}\" to RAC"},
    { "ADD_UNDO_PRIMARY", "Adding undo tablespace {0} to Primary Database"},
    { "CREATE_DIR_OBJ_PRIMARY", "Creating Directory objects in Primary Database"},
    { "WAIT_DIR_OBJ_PRIMARY", "Waiting for Directory objects to appear on Standby Database"},
    { "WAIT_UNDO_PRIMARY", "Waiting for UNDOTBS to appear on Standby Database"},
    { "WAIT_REDO_APPLY_TIMEOUT", "Waiting for REDO APPLY timed out. Please verify the Dataguard setting"},
    { "MOVE_DGB_STANDBY", "Moving Data Guard Broker files using DBMS_FILE_TRANSFER "},
    { "RESTART_STANDBY_SUCESS", "Standby Database Successfully restarted"},
    { "RESTART_STANDBY_FAILURE", "Standby Database restart failed"},
    { "DROP_DIR_OBJ_PRIMARY", "Dropping Directory objects in Primary Database"},
    { "CREATE_CLUSTER_VIEWS", "Creating Cluster Views" },
    { "CREATE_CLUSTER_VIEWS_SUCESS", "Cluster views created successfully"},
    { "CREATE_CLUSTER_VIEWS_FAILURE", "Cluster views creation failed"},
    { "STARTING_REDO_APPLY", "Starting Redo Apply on Standby Database"},
    { "STARTED_REDO_APPLY", "Started Redo Apply on Standby Database"},
    { "STOPPED_REDO_APPLY", "Stopped Redo Apply on Standby Database"},
    { "OPEN_STANDBY", "Open Standby Database in Read-Only mode"},
    { "SYNC_STBY_START", "Synchronizing physical standby database"},
    { "SYNC_STBY_SUCCEED", "Physical standby database synchronized successfully"},
    { "SYNC_STBY_FAILURE", "Failed to synchronize physical standby database"},
    { "WAIT_RAC_TARGET_FAIL", "Cluster database target {0} is not yet up in Enterprise Manager. Please make sure that target is up in Enterprise Manager and then retry this step."},
    {"ADD_DELETE_ON_STANDBY_NOT_SUPPORTED","Add/Delete instance on standby databases is not supported. Alternatively, you can create a new standby database and convert it to RAC with required number of instances."},
    {"ADMIN_MANAGED_DB", "Admin-Managed Database"},
    {"POLICY_MANAGED_DB", "Policy-Managed Database"},
    {"DATABASE_MGMT_TYPE_DESC", "Cluster database configuration can be Policy-Managed or Admin-Managed. " +
      "A Policy-Managed database is dynamic with instances managed automatically based on pools of servers for effective resource utilization. " +
      "Admin-Managed database results in instances tied to specific servers.\n"},
    {"RAC_ONE_HEADER", "RAC One Node"},
    {"RAC_ONE_DB", "Configure as RAC One Node Database"},
    {"RAC_ONE_SERVICE", "Service Name"},
    {"RAC_ONE_SERVICE_HINT", "Database Service Name used by applications to connect to RAC One Node Database."},
    {"RAC_ONE_SERVICE_EMPTY", "RAC One Node Database Service Name can not be empty."},
    {"RAC_ONE_TEXT", "RAC One Node database is a one-node version of Oracle RAC that enables consolidation of multiple " +
    	  "databases into a single cluster with minimal overhead while providing the high availability benefits of failover protection. " +
    	  "RAC One Node database can be Admin-Managed or Policy-Managed. " +
    	  "A Policy-Managed RAC One Node database selects fail-over candidate server from associated server pool. " +
    	  "Admin-Managed RAC One Node need specific candidate servers configured for fail over."},
    { "SERVERPOOL_SELECTION_INTRO_RCONVERT", "Server pool is a group of servers that collectively work together to host database workload. Select the Server Pools on which you want to run the Cluster Database Instances." },
    { "SERVERPOOL_SELECTION_INTRO_RCONVERT_PQ", "Selecting a Parallel Query (PQ) server pool along with a regular server pool results in Parallel Query (PQ) " +
    "database configuration. In such a configuration, PQ helper instances run on rim nodes in a Big Cluster. Selecting a regular server pool only results " +
    "in a traditional policy managed database configuration." },
    {"CREATE_SERVER_POOL_INSTRUCTION", "You can create a new Server Pool for this Database."},
    {"CREATE_SERVER_POOL", "Create Server Pool"},
    {"DATABASE_MGMT_TYPE", "Cluster Database Configuration Type"},
    {"RCONVERT_SERVERPOOL", "Server Pools"},
    {"RCONVERT_SERVERPOOL_PQ", "Parallel Query Server Pools"},
    {"NO_SERVERPOOL_SELECTED", "At least one Server Pool must be selected."},
    {"NO_ITEMS_SELECTED", "No items to list."},
    {"NO_ITEMS_SERVERPOOL", "No Server Pool available to list."},
    {"SERVERPOOL_NAME","Name"},
    {"SERVERPOOL_CATEGORY", "Category"},
    {"SERVERPOOL_CARDINALITY", "Cardinality"},
    {"SERVERPOOL_ACTIVE_SERVERS", "Active Servers"},
    { "RESET_BROKER_CONFIG", "Resetting Data Guard broker configuration"},
    { "DISABLE_BROKER_CONFIG", "Disabling Data Guard broker configuration"},
    { "RESET_BROKER_CONFIG_SUCESS", "Resetting Data Guard broker configuration successfully done"},
    { "RESET_BROKER_CONFIG_FAILURE", "Resetting Data Guard broker configuration failed"},
    {"BLACK_OUT_TARGET_START","Placing single instance database target \"{0}\" under blackout"},
    {"BLACK_OUT_TARGET_SUCCESS","Placing single instance database target \"{0}\" under blackout successfully done"},
    {"BLACK_OUT_TARGET_FAILURE","Placing single instance database target \"{0}\" under blackout failed"},
    { "BLACK_OUT_TARGET_START2","Placing cluster database target \"{0}\" under blackout"},
    { "BLACK_OUT_TARGET_SUCCESS2","Placing cluster database target \"{0}\" under blackout successfully done"},
    { "BLACK_OUT_TARGET_FAILURE2","Placing cluster database target \"{0}\" under blackout failed"},
    {"BLACK_OUT_TARGET_STOP2","Stopping blackout on rac database target \"{0}\""},
    { "BLACK_OUT_TARGET_ST_SUCCESS2","Stopped the blackout on rac database target \"{0}\""},
    { "BLACK_OUT_TARGET_ST_FAILURE2","Stopping blackout on rac database target \"{0}\" failed"},
    { "DB_UNIQUE_NAME", "Database Unique Name"},
    { "PRIMARY_INFO_NOT_FOUND","Unable to get the primary database target details for this standby database \"{0}\". Please wait until all Data Guard information has been collected from the databases before proceeding with conversion of the standby database to RAC."},
    { "MAX_PROTECTION_ENABLED_ERROR", "This database is a member of a Data Guard configuration that has maximum protection mode enabled. Maximum protection mode must be disabled before converting database to RAC." },
    { "ASM_CONNECTION_FAILED", "Connection to ASM failed. Invalid credentials." },
    { "ASM_CONNECTION_FAILED_EXCEPTION", "Connection to ASM failed. Exception is: {0}" },
    { "WINSVC_HOST_CREDS", "Oracle Home User Credentials"},
    { "WINSVC_HOST_CREDS_INSTR", "Host credentials of Oracle Home user account under which database services will be configured."},
    { "WINDOWS_SECURITY_CREDS_REQUIRED", "Oracle Home user credentials is required for the selected Oracle Home."},
    { "WINDOWS_SECURITY_CREDS_WRONG_USERNAME", "Username of the given credentials {0} and the Oracle Home user {1} are different" },
    { "SI_TARGET_DELETE_MSG", "The Single Instance database target \"{0}\" will not be deleted from the Enterprise Manager after the conversion. It can be manually deleted later after verifying any historical data associated with it."},
    { "NO_INSTANCE_FOUND", "No active instances were found for the cluster database {0}. Ensure at least one instance is running and retry this step."},
    { "FAILED_TO_BRING_ANY_INSTANCE_OF_DB", "None of the instances of the cluster database {0} were restarted successfully. Refer to the results of the restart below. \n {1}"},
    { "DATABASE_INSTANCE_STARTED", "Instance {0} of the cluster database {1} successfully restarted."},
    { "DATABASE_SERVICE_STOP", "Stopping/Relocating services on instance {0}."},
    { "DATABASE_SERVICE_START", "Starting/Relocating services on instance {0}."},
    { "DATABASE_SERVICE_STOP_UNSUC", "WARNING: Stopping/Relocating services on instance {0} failed."},
    { "DATABASE_SERVICE_START_UNSUC", "WARNING: Starting/Relocating services on instance {0} failed."},
    { "DATABASE_SERVICE_STOP_SUC", "Stopping/Relocating services on instance {0} is successful."},
    { "DATABASE_SERVICE_START_SUC", "Starting/Relocating services on instance {0} is successful."},
    { "RESTART_DATABASE_FAILURE", "WARNING: Failed to restart instance {0} of cluster database {1}. Refer to the results of the restart below. \n {2}"},
    { "RESTART_DATABASE_INSTANCE", "Restarting the instance {0} of the cluster database {1}." },
    { "SI_RESTART_DATABASE_INSTANCE", "Restarting the database {0}:{1}" },
    { "SI_DATABASE_INSTANCE_STARTED", "Database {0}:{1} successfully restarted."},
    { "SI_RESTART_DATABASE_FAILURE", "WARNING: Failed to restart database {0}:{1}. Refer to the results of the restart below. \n {2}"},
    { "OPEN_PDBS_RW", "Opening the pluggable database(s) {0} in read-write mode on database instance {1}."},
    { "SUCCESS_OPEN_PDBS_RW", "Successfully opened the pluggable database(s) {0} in read-write mode on database instance {1}."},
    { "OPEN_PDBS_RO", "Opening the pluggable database(s) {0} in read-only mode on database instance {1}." },
    { "SUCCESS_OPEN_PDBS_RO", "Successfully opened the pluggable database(s) {0} in read-only mode on database instance {1}." }
  };
}
