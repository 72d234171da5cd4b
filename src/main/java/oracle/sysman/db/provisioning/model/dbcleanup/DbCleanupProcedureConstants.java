package oracle.sysman.db.provisioning.model.dbcleanup;

/**
 * Names of procedure variables read by the database cleanup steps; each value is the key passed to
 * getVariableValueAsString, so renaming a value breaks every flow that sets the old key.
 */
public class DbCleanupProcedureConstants {
    /**
     * Constant name for OH path
     */
    public static final String OH_PATH_VAR_NAME                 = "DB_ORACLE_HOME_LOC";
    /**
     * Constant name for Database SID
     */
    public static final String DB_SID_VAR_NAME                  = "DB_SID";
    /**
     * Key for the database instance name variable, kept apart from DB_SID_VAR_NAME.
     */
    public static final String DB_INST_NAME_VAR_NAME            = "DB_INST_NAME";
    /**
     * Constant name for Host
     */
    public static final String HOST_VAR_NAME                    = "HOST_NAME";
    /**
     * Constant name for Host Creds
     */
    public static final String HOST_CREDS_NAME                  = "HOST_CREDS";
    /**
     * Constant name for Root Creds
     */
    public static final String ROOT_CREDS_NAME                  = "ROOT_CREDS";
    /**
     * Constant name for GI Creds
     */
    public static final String GI_CREDS_NAME                    = "GI_CREDS";
    /**
     * Constant name for Database Type
     */
    public static final String DATABASE_TYPE                    = "DATABASE_TYPE";
    /**
     * Constant name for RAC database type
     */
    public static final String RAC_DB_TYPE                      = "dbTypeRAC";
    /**
     * DB Target GUID name
     */
    public static final String DB_TARGET_GUID                   = "DB_TARGET_GUID";
    /**
     * Database Source OH
     */
    public static final String DB_SOURCE                        = "DB_SOURCE";
    /**
     * Constant for work dir loc
     */
    public static final String WORK_DIR_LOC                     = "WORK_DIR_LOC";
    /**
     * Constant for DIR_LOCATION
     */
    public static final String DIR_LOCATION                     = "DIR_LOCATION";
    /**
     * Keys for the database profile list, the target id and the list of RAC nodes.
     */
    public static final String DB_PROFILE_LIST                  = "DB_PROFILE_LIST";
    public static final String SMF_TARGET_ID                    = "SMF_TARGET_ID";
    public static final String RAC_NODE_LIST                    = "RAC_NODE_LIST";
    /**
     * Constant Name for Target List for the db target
     */
    public static final String TGT_LIST_NAME                    = "dbRefHost";
    /**
     * Constant Name for Target List which contains all hosts for the db
     */
    public static final String TGT_LIST_ALL_HOSTS_NAME          = "dbHosts";
    /**
     * Host Usage name
     */
    public static final String TGT_OS_CRED_USAGE                = "os_creds";
    /**
     * Credential usage names for root and GI credentials, used alongside TGT_OS_CRED_USAGE.
     */
    public static final String TGT_ROOT_CRED_USAGE              = "root_creds";
    public static final String TGT_GI_CRED_USAGE                = "gi_creds";
    /**
     * DYNAMIC_CONFIG_DATA is a variable key; CREDS_SET_HOST_CREDS_NORMAL names a credential set,
     * not a variable.
     */
    public static final String DYNAMIC_CONFIG_DATA = "DYNAMIC_CONFIG_DATA";
    public static final String CREDS_SET_HOST_CREDS_NORMAL = "HostCredsNormal";
    /**
     * Provisioning type values, compared against the PROVISIONING_TYPE variable.
     */
    public static final String THINPROV                   = "THINPROV";
    public static final String RMAN                       = "RMAN";
    /**
     * Constants for Standby OracleHome Location
     */
    public static final String DB_STANDBY_ORACLE_HOME_LOC =  "DB_STANDBY_ORACLE_HOME_LOC";
    /**
     * Constants to check whether Standby DB exists or not
     */
    public static final String DB_STANDBY_EXISTS          =  "DB_STANDBY_EXISTS";
    /**
     * Constants for Standby Host
     */
    public static final String DB_STANDBY_HOST            =  "DB_STANDBY_HOST";
    /**
     * Constants for Standby Target Name
     */
    public static final String DB_STANDBY_TARGET          =  "DB_STANDBY_TARGET";
    /**
     * Constants for Standby Target Type
     */
    public static final String DB_STANDBY_TARGET_TYPE     =  "DB_STANDBY_TARGET_TYPE";
    /**
     * Constants for Provisioning Type
     */
    public static final String PROVISIONING_TYPE          =  "PROVISIONING_TYPE";
    /**
     * Constant name for Database Name
     */
    public static final String DBNAME                    = "DBNAME";

    /**
     * Preferred credentials varname in flow to be passed to the steps
     */
    public static final String PREF_CRED_TYPE = "pref_creds";

    /**
     * Constant name for sysPassword for prov request
     */
    public static final String SYS_PWD                     = "sysDBAPassword";

    /**
     * Constant for SYS/SYSTEM user name
     */
    public static final String SYS_USER                    = "sysDBAUserName";

    /**
     * Constant for Creds set name to be used to connect to DB
     */
    public static final String DB_CREDS_NAME                = "DB_CREDS_NAME";
    /**
     * Key for the IS_ROOH flag variable.
     */
    public static final String IS_ROOH = "IS_ROOH";
    /**
     * Constant for storing the OracleBase configuration
     */
    public static final String  ORACLE_BASE_CONFIG                    = "ORACLE_BASE_CONFIG";
}
