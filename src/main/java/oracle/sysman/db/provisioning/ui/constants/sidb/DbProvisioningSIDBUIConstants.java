package oracle.sysman.db.provisioning.ui.constants.sidb;

/**
 * Constants and utility methods can be added to this class in order to avoid
 * static string usage in Java code.
 */
public class DbProvisioningSIDBUIConstants
{

    /**
     * These fields are not final, so they can be reassigned at run time, unlike the RAC
     * counterparts that are final.
     */
    public static String PROVSIDB_RESBUNDLE = "oracle.sysman.db.provisioning.ui.rb.sidb.DbProvisioningSIDBMsg";

    /**
     * Shares its value with the RAC UI constants; changing one without the other splits the two
     * trains.
     */
    public static String SETUP_HOSTS_TASK_FLOW_CALL    = "callSetupHosts";
    public static String GI_CONFIG_TASK_FLOW_CALL      = "callGIConfig";
    public static String DB_CONFIG_TASK_FLOW_CALL      = "callDBConfigure";
    public static String CONFIG_STD_TASK_FLOW_CALL     = "callConfigStd";
    public static String SOFTWARE_SELECTION_TASK_FLOW_CALL     = "callSwSelLoc";

    //Embedded procedure name for database creation
    public static String DBCONFIG_EMBEDDED_PROC_NAME_CREATEDB = "config_db_create_procedure";
	
    public static String DB_CONFIG_EMDBC_TASK_FLOW    = "callConfigEmdbc";
}
