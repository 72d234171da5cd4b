/*
 * Base message table for rconfig, served through Java's ResourceBundle mechanism. Each row maps a
 * string key to display text: validation failures, progress step labels, and status results for
 * converting databases to cluster databases, adding and deleting instances, and ASM operations.
 * ListResourceBundle calls getContents on the first lookup, builds its key map from the rows in
 * array order, and answers getString and getObject from that map. Placeholders such as {0} and {1}
 * are stored unformatted, and a lookup returns the raw pattern with the braces still in it.
 */
package oracle.sysman.assistants.rconfig.util;

import java.util.ListResourceBundle;

/**
 * Keys are exact, case-sensitive strings, including the two that contain spaces, SPECIFY_INSTANCE
 * TO BE DELETED and SAME INSTANCES. A lookup that uses underscores in place of those spaces finds
 * nothing here, and ResourceBundle.getString throws MissingResourceException when no parent bundle
 * supplies the key either. Because the class name carries no locale suffix, it acts as the base
 * bundle that locale-specific classes named with a suffix would fall back to.
 */
public class MessageList extends ListResourceBundle
{

    /**
     * ResourceBundle.getBundle creates bundle classes reflectively, so this class must keep a
     * public no-argument constructor. The constructor sets up nothing, because all text lives in
     * the static contents array shared by every instance.
     */
    public MessageList()
    {
    }

    /**
     * ListResourceBundle calls this only once per instance, on the first lookup, and caches the
     * key and value pairs it reads. Each row must therefore be a two-element array with a String
     * key first and a non-null value second; a null in either place makes that first load throw
     * NullPointerException, and a non-String key fails the cast.
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so all instances read the same rows.
        // Changing a row after an instance has done its first lookup does not change what that
        // instance returns, since it answers from its cached map.
        return contents;
    }

    /**
     * Rows are read top to bottom into a map, so a key listed twice resolves to its later row.
     * ASM_INSTANCE_NOT_EXIST returns the clustered-ASM text with a {0} node placeholder rather
     * than the plain "ASM Instance does not exist.", and MORE_NODE_SELECTED_FOR_STANDBY returns
     * the version without the leading space. The two CONFIGURED_FOR_INSTANCES rows hold identical
     * text. Some messages, such as CANNOT_ACCESS_NODE and LISTENER_DOWN, end in a colon and a
     * space with no placeholder. NOT_ENOUGH_UNDO_FOR_STANDBY uses {1} twice and {2} once in a
     * single pattern.
     */
    static final Object contents[][] = {
        {
            "ASM_DISKGROUP_NOT_MOUNTED_FOR_DBAREA", "The ASM diskgroup specified for the datafiles is not mounted."
        }, {
            "DISKGROUP_NOT_MOUNTED", "The specified diskgroup is not mounted."
        }, {
            "RECOVERY_AREA_NOT_SHARED", "The Fast Recovery Area is not on a shared storage."
        }, {
            "DATAFILES_LOCATION_NOT_SHARED", "The datafiles location is not on a shared storage."
        }, {
            "DATAFILES_LOCATION_NOT_WRITABLE", "Cannot write to the specified datafiles location."
        }, {
            "RECOVERY_AREA_NOT_WRITABLE", "Cannot write to the specified Fast Recovery Area."
        }, {
            "INSUFFICIENT_DATAFILES_AREA", 
            "The datafiles location specified for shared storage has insufficient space. Please specify a different storage location."
        }, {
            "INSUFFICIENT_RECOVERY_AREA", 
            "The location for Fast Recovery Area has insufficient space. Please specify a different storage location."
        }, {
            "LOCAL_STORAGE_SHARED", "The current storage used for single-instance database is shared across selected nodes."
        }, {
            "LOCAL_STORAGE_RECOVERY_NOT_SHARED", 
            "The current storage used for fast recovery area is not shared across all nodes. Specify a shared location that is accessible from all nodes of the cluster."
        }, {
            "LOCAL_STORAGE_DATAFILES_NOT_SHARED", 
            "The current storage used for datafiles is not shared across all nodes. Specify a shared location that is accessible from all nodes of the cluster."
        }, {
            "ASM_INSTANCE_NOT_EXIST", "ASM Instance does not exist."
        }, {
            "ASM_INSTANCE_NOT_ENABLED", "ASM Instance is not enabled."
        }, {
            "ASM_INSTANCE_NOT_RUNNING", "ASM Instance is not running."
        }, {
            "ASM_INSTANCE_NOT_RUNNING_NODE", "ASM Instance is not running or configured on node: "
        }, {
            "ASM_INSTANCES_NOT_CONFIGURED", "ASM Instances are not running or configured on this cluster. "
        }, {
            "UNDO_MGMT_FAILURE", "Set Undo_Management Parameter to AUTO."
        }, {
            "CRS_DB_VERSION_CHECK_FAILED", "The CRS and Database Version is invalid. Required 10.2.0.0 Version."
        }, {
            "CLUSTER_NOT_CONFIGURED_ON_NODE", "The cluster is not configured or is not running on node: "
        }, {
            "CSS_NOT_CONFIGURED_FOR_RAC", "CSS is not configured on node: "
        }, {
            "CANNOT_ACCESS_NODE", "Cannot access node: "
        }, {
            "CRS_VERSION_NOT_VALID", "CRS Version is invalid. Required 10.2.0.0 Version."
        }, {
            "CLUSTER_CREATED", "The cluster is already created."
        }, {
            "INSTANCE_ALREADY_EXISTS", " {0} instance already exists. Please use a different Prefix."
        }, {
            "ALL_LISTENERS_UP", "ALL Nodes have CRS Listeners Configured and Running."
        }, {
            "LISTENER_NOT_RUNNING_ON_NODES", "CRS Listener is not configured or is not running on nodes: "
        }, {
            "LISTENER_DOWN", "The CRS Listener resource is not running on node: "
        }, {
            "LISTENER_NOT_CONFIGURED", "The CRS Listener resource is not configured on all nodes of the cluster."
        }, {
            "PORT_NOT_AVAILABLE", "{0} port is not available on all nodes of the cluster."
        }, {
            "NODES_NOT_ALIVE", "Some Nodes in the nodelist are not available."
        }, {
            "LOCALNODE_FIRST", "Please specify localNode {0} as first node in the NodeList."
        }, {
            "EMPTY_NODELIST", "NodeList is empty."
        }, {
            "LOCALNODE_NOT_PRESENT", 
            "Node that has single instance database running should be specified in the NodeList. Please specify node {0} as part of NodeList."
        }, {
            "ONLY_ONE_NODE_SUPPORTED", "Only one node is supported for adding or  deleting the database instance."
        }, {
            "CANNOT_DELETE_LAST_INSTANCE", "The last database instance for RAC Database cannot be deleted. Please delete the database itself."
        }, {
            "INSTANCE_DOES_NOT_EXIST", "The database instance {0} to be deleted does not exist."
        }, {
            "SPECIFY_INSTANCE TO BE DELETED", "Specify the name of the database instance to be deleted on node {0}."
        }, {
            "SAME INSTANCES", 
            "The database instance cannot delete itself. Please specify different value for Existing Database Instance used to perform delete operation and the instance to be deleted."
        }, {
            "INSTANCE_ADDED", "The database instance {0} has been added to the Cluster Database."
        }, {
            "INSTANCE_DELETED", "The database instance {0} has been deleted from the Cluster Database."
        }, {
            "ASM_DISKGROUP_NOT_MOUNTED_FOR_RECOVERYAREA", "The ASM diskgroup is not mounted for the fast recovery area."
        }, {
            "DISKGROUP_NAME_NOT_VALID", "The diskgroup name is not Valid. Specify a string starting with '+' as valid diskgroup name."
        }, {
            "INVALID_PREFIX", 
            "The instance prefix is invalid. Give a prefix with maximum 8 characters.It may be different from SID of existing single-instance database."
        }, {
            "INVALID_ROLE", 
            "The database user role used to perform this operation is invalid. Only users with SYSDBA Role can perform this operation."
        }, {
            "EM_CONFIG_FAILURE", "EM Configuration failed with following exception:"
        }, {
            "EMCA_SCRIPT_SUGGESTION", "You can try configuring converted cluster database in Enterprise Manager by running {0} script."
        }, {
            "ASM_INSTANCE_NOT_EXIST", 
            "Could not find Clustered ASM instance on node {0}. Make sure you have clustered ASM Instances running on all hosts."
        }, {
            "CONVERT_MSG", "Converting Database \"{0}\" to Cluster Database. Target Oracle Home: {1}. Database Role: {2}."
        }, {
            "ADD_DATA_CONTROL_FILES", "Setting Data Files and Control Files"
        }, {
            "ADD_INSTANCES", "Adding Database Instances"
        }, {
            "ADD_REDO_LOGS", "Adding Redo Logs"
        }, {
            "ENABLE_THREADS", "Enabling threads for all Database Instances"
        }, {
            "SET_TEMP_TABLESPACE", "Setting TEMP tablespace"
        }, {
            "ADD_UNDO_TBS", "Adding UNDO tablespaces"
        }, {
            "ADD_TRACE_FILES", "Adding Trace files"
        }, {
            "SET_FLASH_RECOVERY", "Setting Fast Recovery Area"
        }, {
            "UPDATE_ORATAB", "Updating Oratab"
        }, {
            "UPDATE_REGISTRY", "Updating Registry"
        }, {
            "CREATE_PWD_FILES", "Creating Password file(s)"
        }, {
            "CONFIGURE_LISTENERS", "Configuring Listeners"
        }, {
            "CONFIGURE_CRS_RESOURCE", "Configuring related CRS resources"
        }, {
            "ADD_NET_SERVICES", "Adding NetService entries"
        }, {
            "START_CLUSTER_DB", "Starting Cluster Database"
        }, {
            "START_LISTENERS", "Starting Listeners"
        }, {
            "CONFIGURE_EM", "Configuring converted database to be managed by Grid Control"
        }, {
            "CLUSTER_NOT_CONFIGURED", "Clusterware is not configured"
        }, {
            "CLUSTER_NOT_RUNNING", "Clusterware is not running"
        }, {
            "DB_SOFTWARE_NOT_PRESENT", "Database Software is not present"
        }, {
            "CONFIGURED_FOR_INSTANCES", "Configured for database instances: "
        }, {
            "CRS_VERSION_CHECK_FAILED", "The CRS Version is invalid. Required 10.2.0.0 Version and above."
        }, {
            "CRS_11_VERSION_CHECK_FAILED", "The CRS Version is invalid. Required 11.0 Version and above."
        }, {
            "ASM_DISCOVERYSTRING_NOT_SHARED", "ASM disk string [{0}] is/are not shared across nodes [{1}]."
        }, {
            "SPFILE_NOT_SHARED", "SPFile is not in shared location."
        }, {
            "SI_ASM_ALREADY_PRESENT", 
            "Single instance ASM is already present on node(s) [{0}]. Make sure to remove these instances before proceeding."
        }, {
            "CLUSTERED_ASM_ALREADY_PRESENT", "Clustered ASM is already configured on localnode."
        }, {
            "CONFIGURED_FOR_INSTANCES", "Configured for database instances: "
        }, {
            "DG_BROKER_FILES_NOT_SHARED", 
            "Data Guard broker is enabled on this physical standby database. But the broker metadata files \"{0}\" are not on ASM storage. To convert physical standby database to cluster database, the Data Guard broker metadata files specified by database parameters dg_broker_config_file1 and dg_broker_config_file2 must be pre-configured on shared storage accessible from all nodes in the cluster."
        }, {
            "UPDATING_DISKGROUPS", "Updating Diskgroups"
        }, {
            "ADD_ASM_INSTANCES", "Creating ASM Instances"
        }, {
            "PROCESSING_PRECHECKS", "Processing prechecks"
        }, {
            "CREATING_STARTUP_FILE", "Creating startup parameter files"
        }, {
            "START_CLUSTER_ASM", "Starting ASM instances"
        }, {
            "MOUNT_DISKGROUPS", "Mounting Diskgroups"
        }, {
            "DEPENDENT_DATABASE_RUNNING", 
            "Database [{0}] is using the single instance ASM. Make sure to shutdown the database before proceeding."
        }, {
            "DEPENDENT_DATABASES_RUNNING", 
            "Databases [{0}] are using the single instance ASM. Make sure to shutdown the databases before proceeding."
        }, {
            "CONFIGURE_EM_ASM", "Configuring converted ASM to be managed by Grid Control"
        }, {
            "DISKGROUP_MOUNT_STATUS_PASS", "Diskgroup {0} is mounted on instance(s) {1}."
        }, {
            "DISKGROUP_MOUNT_STATUS_FAIL", "Problems mounting this diskgroup on instance(s) {0}"
        }, {
            "DISKGROUP_MOUNT_STATUS_ALL_FAIL", "Problems mounting diskgroup {0} on instance(s) {1}"
        }, {
            "DISKGROUP_NOMOUNT_STATUS", "No diskgroups are mounted"
        }, {
            "NO_ASM_ADMIN", 
            "To create ASM instance, you should have OS authentication enabled to connect as user with SYSASM system privilege. Refer to Install guide for details on how to enable OS Authentication for SYSASM."
        }, {
            "MORE_NODE_SELECTED_FOR_STANDBY", 
            " The number of standby database instances cannot be more than the number of primary database instances."
        }, {
            "FSFO_ENABLED_ERROR", 
            "This database is a member of a Data Guard configuration that has fast-start failover enabled. Fast-start failover must be disabled in before converting database to RAC."
        }, {
            "MAX_PROTECTION_ENABLED_ERROR", 
            "This database is a member of a Data Guard configuration that has maximum protection mode enabled. Maximum protection mode must be disabled before converting database to RAC."
        }, {
            "DB_HOME_NOT_RAC_ENABLED", 
            "Oracle home is not a cluster database home. Make sure that oracle binary is linked with RAC option and the Oracle home entry in Oracle inventory is updated with cluster node list."
        }, {
            "SOURCE_DB_VERSION_NOT_EQUALS_TARGET_DB_VERSION", 
            "Source database version {0} and target database version {1} are different. Conversion is possible only when the versions are same"
        }, {
            "ORATAB_PERMISSION", "File {0} not updatable on node {1}."
        }, {
            "SCAN_LISTENER_NOT_RUNNING", "SCAN Listener is not running."
        }, {
            "SCAN_LISTENER_NOT_EXIST", "SCAN Listener does not exist."
        }, {
            "DEFAULT_LISTENER_NOT_RUNNING", "Default Listener is not running."
        }, {
            "DEFAULT_LISTENER_NOT_EXIST", "Default Listener is not exist."
        }, {
            "DEFAULT_LISTENER_NOT_CONFIGURED_IN_CRS_HOME", "Default Listener is not configured in Grid Infrastructure Home."
        }, {
            "NO_DATA_MOVEMENT_FOR_STANDBY", 
            "Using a new Database Area and Recovery Area is not supported for physical standby database conversion. Existing database files and recovery area should already be on shared storage."
        }, {
            "MORE_NODE_SELECTED_FOR_STANDBY", 
            "The number of standby database instances cannot be more than the number of primary database instances."
        }, {
            "MAP_UNDO_TBS", "Assigning UNDO tablespaces to instances"
        }, {
            "NOT_ENOUGH_UNDO_FOR_STANDBY", 
            "This physical standby database has only {0} undo tablespace(s). Converting physical standby to a {1} node cluster database requires {1} pre-existing undo tablespaces. Since this is a physical standby database, you need to create additional undo tablespaces on primary database \"{2}\". The tablespace creation will subsequently occur on the physical standby database once the redo from the primary is applied. You can attempt conversion of this database to Cluster Database at that time. "
        }, {
            "ASM_CONVERSION_NOT_SUPPORTED", 
            "Starting 11.2 Database release ASM is always configured as clusterwide service in a cluster environment. ASM conversion is no longer a supported operation in RCONFIG."
        }, {
            "EMPTY_SERVERPOOLLIST", "Server Pool List is empty."
        }, {
            "SERVERPOOL_NOT_EXISTS", "Server Pool {0} does not exist."
        }, {
            "LEGACY_SERVERPOOL_NOT_ALLOWED", 
            "Server Pool {0} is Legacy type Sever Pool. Policy Managed databases can not use Legacy type Sever Pool."
        }, {
            "CRSADMIN_ROLE_REQ", "You need to have CRSAdmin privileges to create a server pool."
        }, {
            "NO_NODE_AVAILABLE", 
            "No node is available for adding an instance because the database \"{0}\" already has instances on all nodes of the cluster."
        }, {
            "INSTANCE_ALREADY_RUNNING_ON_NODE", 
            "Already a database instance running on node \"{0}\". You cannot add more than one instance to a node."
        }, {
            "ADD_DELETE_NOT_AVAILABLE_IN_POLICY_MANAGED_DB", 
            "Database \"{0}\" is a  Policy Managed database. Add/Delete instance operations are not allowed on Policy Managed databases."
        }, {
            "NEITHER_SIHA_NOR_CRS_HOME", "Oracle home \"{0}\"  cannot be used to create ASM"
        }, {
            "DB_CENTRIC_SERVER_NOT_AVAILABLE", 
            "Selected servers {0} are part of other Server pools, which may be hosting other databases. Selecting these servers may result in this database creation taking away servers from other server pools."
        }, {
            "SERVICE_CENTRIC_SERVER_NOT_AVAILABLE_FOR_ALLOCATE", 
            "Selected server pools do not have any servers assigned. Database instances may not come up after creation."
        }, {
            "CHANGE_TRACKING_LOCATION_NOT_SHARED", 
            "This database has RMAN block change tracking enabled with block change tracking file location on local storage. You either need to disable RMAN block change tracking or move the block change tracking file to a shared location before converting database to RAC."
        }
    };

}
