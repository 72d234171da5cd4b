/*
 * Names the message keys of the database service bundle: the help group key and a usage and
 * summary pair for each verb. Interface fields are implicitly public static final, and each value
 * equals its own name and a key in DBServiceClientSideMsg.
 */
package oracle.sysman.dbsvc.emcli;

public interface DBServiceClientSideMsgID {

    String DBSERVICE_HELP_GROUP             = "DBSERVICE_HELP_GROUP";

    // GET_DB_SYS_DETAILS_FROM_DBNAME
    String GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE = "GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE";
    String GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY = "GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY";

    // SET_DB_SERVICE_PROPERTIES
    String SET_DB_SERVICE_PROPERTIES_USAGE = "SET_DB_SERVICE_PROPERTIES_USAGE";
    String SET_DB_SERVICE_PROPERTIES_SUMMARY = "SET_DB_SERVICE_PROPERTIES_SUMMARY";

    // CONFIG_DB_SERVICE_TARGET
    String CONFIG_DB_SERVICE_TARGET_USAGE = "CONFIG_DB_SERVICE_TARGET_USAGE";
    String CONFIG_DB_SERVICE_TARGET_SUMMARY = "CONFIG_DB_SERVICE_TARGET_SUMMARY";

    //RENAME_PDB
    String RENAME_PDB_USAGE  = "RENAME_PDB_USAGE";
    String RENAME_PDB_SUMMARY = "RENAME_PDB_SUMMARY";

}
