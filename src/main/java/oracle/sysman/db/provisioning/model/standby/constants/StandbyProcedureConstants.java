/*
 * Gathers the string keys shared by the standby provisioning procedures: names of procedure
 * variables and configuration data, node group names, credential and target kinds, and two profile
 * version strings. Code refers to keys through these constants, so changing a value changes the
 * key everywhere the constant is used, while renaming a constant leaves the key as it is.
 */
package oracle.sysman.db.provisioning.model.standby.constants;

/**
 *  This class will contain all the constants to be used across various procedures used for provisioning standby
 */
public class StandbyProcedureConstants
{
    public static final String STANDBY_REQUIRED = "STANDBY_REQUIRED";
    public static final String STANDBY_CONFIG_DATA = "STANDBY_CONFIG_DATA";
    public static final String DATAPROV_PROCEDURE = "DATAPROV_PROCEDURE";
    public static final String DATA_PROVISIONING = "DATA_PROVISIONING";
    /**
     * Profile version strings in five-part dotted form; PROF_12107_VERSION_METADATA below is the
     * next one.
     */
    public static final String PROF_12106_VERSION_METADATA = "12.1.0.6.0";
    public static final String STANDBY = "STANDBY";
    public static final String SELECTED_STANDBY_HOSTS = "SEL_STANDBY_HOSTS";
    /**
     * These four values are lower-case names for RAC node groups: the first primary node, the
     * remaining primary nodes, the first standby node and all standby nodes.
     */
    public static final String FIRST_PRIMARY_NODE = "first_rac_node_at_primary_site";
    public static final String FIRST_STANDBY_NODE = "first_rac_node_at_standby_site";
    public static final String REST_PRIMARY_NODES = "remaining_rac_node_at_primary_site";
    public static final String ALL_STANDBY_NODES = "all_rac_node_at_standby_site";
    public static final String INSTANCE_NAME ="INSTANCE_NAME";
    public static final String STANDBY_COMMON_DB_SID = "STANDBY_COMMON_DB_SID";
    public static final String STANDBY_DATA_DISK_GROUP = "STANDBY_DATA_DISK_GROUP";
    public static final String STANDBY_FRA_DISK_GROUP = "STANDBY_FRA_DISK_GROUP";
    public static final String PROF_12107_VERSION_METADATA = "12.1.0.7.0";
    public static final String SSA = "SSA";
    public static final String PDB = "PDB";
    public static final String PRIMARY_INSTANCE_LIST = "PRIMARY_INSTANCE_LIST";
    public static final String STANDBY_PROTECTION_MODE ="STANDBY_PROTECTION_MODE";
    /**
     * The plain text DEFAULT, separate from the protection-mode keys on either side.
     */
    public static final String DEFAULT ="DEFAULT";
    public static final String PROTECTION_MODE = "PROTECTION_MODE";
    public static final String STANDBY_LISTENER_PORT ="STANDBY_LISTENER_PORT";
    /**
     * Camel-case value, unlike the upper-case keys around it.
     */
    public static final String DEFAULT_HOST_CRED ="defaultHostCred";
    public static final String STANDBY_SCAN_NAME ="STANDBY_SCAN_NAME";
    public static final String STANDBY_RMAN_BACKUP_LOCATION ="STANDBY_RMAN_BACKUP_LOCATION";
    public static final String STANDBY_RAC ="STANDBY_RAC";
    /**
     * Same lower-case oracle_home text that CleanupSihaSidbPostProcessing uses as a target type.
     */
    public static final String ORACLE_HOME ="oracle_home";
    public static final String STANDBY_ORACLE_HOME ="STANDBY_ORACLE_HOME";
    public static final String STANDBY_ORACLE_BASE ="STANDBY_ORACLE_BASE";
    public static final String STANDBY_DBNAME ="STANDBY_DBNAME";
    public static final String STANDBY_HOST_LIST = "STANDBY_HOST_LIST";
    public static final String STANDBY_VIP_LIST = "STANDBY_VIP_LIST";
    public static final String STANDBY_INSTANCE_LIST = "STANDBY_INSTANCE_LIST";
    public static final String DOMAIN_NAME = "DOMAIN_NAME";
    public static final String HOST_NORMAL_NAMED_CRED = "HOST_NORMAL_NAMED_CRED";
    /**
     * Mixed-case value MachineName, in the same form as property names such as OracleHome and
     * DBName that DbProvisioningDeleteInstance reads.
     */
    public static final String MACHINE_NAME = "MachineName";
    public static final String INSTALL_LOCATION = "INSTALL_LOCATION";
    /**
     * ORACLE_BASE and DATABASE_TYPE below match variable names that DbProvisioningDeleteInstance
     * sets in the DB_CLEANUP_PROC configuration.
     */
    public static final String ORACLE_BASE = "ORACLE_BASE";
    public static final String REALTIME_QUERY = "REALTIME_QUERY";
    public static final String IS_RAC_ONE = "IS_RAC_ONE";
    public static final String STANDBY_POOL_LIST = "STANDBY_POOL_LIST";
    public static final String DATABASE_TYPE = "DATABASE_TYPE";
    public static final String DATABASE_DOMAIN_NAME ="DATABASE_DOMAIN_NAME";
    public static final String DATABASE_RAC_INSTANCE_COUNT = "DATABASE_RAC_INSTANCE_COUNT";
    public static final String TARGET_HOST_LIST = "TARGET_HOST_LIST";
    public static final String RAC_NODE_LIST = "RAC_NODE_LIST";
    /**
     * Holds only the key name, not a password.
     */
    public static final String DB_PASSWORD = "DB_PASSWORD";
    public static final String DB_SERVICE_NAME = "DB_SERVICE_NAME";
    public static final String PRIMARY_PWD_LOCATION = "PRIMARY_PWD_LOCATION";
    public static final String STANDBY_PWD_LOCATION = "STANDBY_PWD_LOCATION";
    public static final String PRIMARY_PWD_NAME = "PRIMARY_PWD_NAME";
    public static final String STANDBY_PWD_NAME = "STANDBY_PWD_NAME";
    public static final String REDO_MODE = "REDO_MODE";
    /**
     * Lower-case pref_creds, in contrast to the HostCreds names used for preferred credentials
     * elsewhere.
     */
    public static final String PREF_CRED_TYPE = "pref_creds";
}
