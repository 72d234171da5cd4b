/*
 * Holds the string keys used to read properties of listener, database, cluster and autonomous
 * database targets, plus an instance property type and the value "oracle_cloud_adw". It has no
 * methods, and each constant's value is the literal key callers look up.
 */
package oracle.sysman.emo.config.util;

public class TargetConstants {
    public static final String INSTANCE_PROPERTY_TYPE = "INSTANCE";

    /***************************************************************************
     *
     *
     * Public constants for listener target properties
     *
     *
     *
     **************************************************************************/

    public static final String LSNR_TNS_ADMN_PROPERTY = "ListenerOraDir";

    /**
     * Separate from TARGET_DATABASE_HOST, which uses "MachineName" for the database host key.
     */
    public static final String LSNR_HOST_PROPERTY = "Machine";

    public static final String LSNR_NAME_PROPERTY = "LsnrName";

    /**
     * Has the same value, "OracleHome", as DATABASE_HOME_PROPERTY, so both constants name one
     * property key.
     */
    public static final String LSNR_OHOME_PROPERTY = "OracleHome";

    public static final String LSNR_PORT_PROPERTY = "Port";

    public static final String LSNR_KEY_PROPERTY = "Key";
    
    public static final String LSNR_PASSWORD_PROPERTY = "Password";
    
    
    /***************************************************************************
     *
     *
     * Public constants for database target properties
     *
     *
     *
     **************************************************************************/

    public static final String DATABASE_HOME_PROPERTY = "OracleHome";
    
    /***************************************************************************
     *
     *
     * Public constants for cluster target properties
     *
     *
     *
     **************************************************************************/
   
     public static final String CLUSTER_NAME_PROPERTY = "ClusterName";

    /***************************************************************************
     *
     *
     * Public constants for database target properties
     *
     *
     *
     **************************************************************************/

    public static final String TARGET_DATABASE_DBNAME = "DBName";

    public static final String TARGET_DATABASE_DOMAIN = "DBDomain";
    
    public static final String TARGET_DATABASE_CDB = "CDB";

    public static final String TARGET_DATABASE_SID = "SID";

    /**
     * Separate from DATABASE_TARGET_VERSION, whose key is "Version"; the two constants name
     * different properties.
     */
    public static final String TARGET_DATABASE_VERSION = "DBVersion";
    
    public static final String TARGET_DATABASE_HOST = "MachineName";
    
    public static final String IS_REMOTELY_MONITORED_PROPERTY = "IS_REMOTELY_MONITORED";
    
    public static final String TARGET_DATABASE_ADR_BASE = "AdrBase";
    
    public static final String RAC_SERVICE_NAME_PROPERTY = "ServiceName";

    public static final String DATABASE_TARGET_VERSION = "Version";

    /**
     * Key of the TCPS connect descriptor list; the TCP key below differs only in its suffix.
     */
    public static final String AUTONOMOUS_DATABASE_TCPS_CONN_DESC_PROPERTY = "ConnectDescriptorListTCPS";
    
    public static final String AUTONOMOUS_DATABASE_TCP_CONN_DESC_PROPERTY = "ConnectDescriptorListTCP";

    public static final String ORACLE_CLOUD_ADW = "oracle_cloud_adw";

}
