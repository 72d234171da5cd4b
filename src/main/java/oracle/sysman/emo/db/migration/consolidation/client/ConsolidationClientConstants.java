/*
 * Holds the string keys that the consolidation input handlers look up in request JSON and XML,
 * together with a few flag values, a list separator, a license label and the classpath locations
 * of the XSD schemas. Source and destination settings, credential references and the migration
 * options all share this one set of keys.
 */
package oracle.sysman.emo.db.migration.consolidation.client;

public class ConsolidationClientConstants 
{
    public static final String SERVER_POOLS = "serverPools";
    public static final String ASM_CRED_NAME = "asmCreds";
    public static final String LISTENER_PORT = "listenerPort";
    public static final String LISTENER_NAME = "listenerName";
    public static final String SHARED_DB_LOCATION = "sharedDBLocation";
    public static final String SHARED_FRA_LOCATION = "sharedFRALocation";
    public static final String CONFIG_RAC_ONE = "configRacOne";
    public static final String RAC_ONE_SERVICE_NAME = "racOneServiceName";
    public static final String NODE_LIST = "nodeList";
    public static final String RAC_INSTANCE_PREFIX = "racInstancePrefix";
    public static final String CONFIG_TYPE = "configType";
    public static final String CONVERT_TO_RAC="convertToRac";
    public static final String STORAGE_TYPE = "storageType";
    public static final String DB_UNIQUE_NAME = "dbUniqueName";
    public static final String EM_TARGET_NAME = "emTargetName";
    public static final String INSTANCE_NAME = "instanceName";
    public static final String ORACLE_HOME = "oracleHome";
    /**
     * Read only by the JSON destination setup; a non-empty dbHostCreds value read later replaces
     * what this key sets.
     */
    public static final String HOST_CREDS = "hostCreds";
    public static final String DB_HOST_CREDS = "dbHostCreds";
    /**
     * The key text is "sysdbaCreds". The handlers read it for both the source and the destination
     * database credential and route it by which mapping is being parsed.
     */
    public static final String DB_CREDS = "sysdbaCreds";
    public static final String TARGET_NAME = "targetName";
    public static final String DESTINATION = "destination";
    public static final String SOURCE = "source";
    public static final String TARGET_TYPE = "targetType";
    /**
     * The key text is just "type", not "consType".
     */
    public static final String CONS_TYPE = "type";
    /**
     * The key text is "fastRecoveryArea" and the next key's is "databaseArea"; the constant names
     * do not repeat the text.
     */
    public static final String DEST_RECOVERY_AREA = "fastRecoveryArea";
    public static final String DEST_DB_AREA = "databaseArea";
    public static final String DEFAULT_VALUE_YES = "Y";
    public static final String DEFAULT_VALUE_NO = "N";
    public static final String DEFAULT_VALUE_TRUE = "true";
    /**
     * Declared as Object rather than String, like the two keys below. OfflineJSONHandler casts
     * PRE_SCRIPT and POST_SCRIPT to String before passing them to optString.
     */
    public static final Object DEST_LISTENER_SELECTION = "destListenerSelection";
    public static final Object PRE_SCRIPT = "preScript";
    public static final Object POST_SCRIPT = "postScript";
    public static final String DBLM_LICENSE_PACKE = "db_lifecycle_mgmt";
    /**
     * A comma followed by a space, unlike the bare "," that the handlers use to split schema
     * lists.
     */
    public static final String LIST_OF_STRING_SEPARATOR = ", ";
    public static final String DBLM_LICENSE_LABEL = "Database Lifecycle Management Pack";
    public static final String MAPPING= "mapping";
    public static final String SPA_TASK_NAME = "spaTaskName";
    public static final String SQL_TUNING_SET_NAME = "sqlTuningSetName";
    
   
    /**
     * Each XSD path starts with '/' and sits under the same package directory that XML_ROOT names.
     */
    public static final String XSD_PATH="/oracle/sysman/emo/db/migration/consolidation/client/OnlineConsolidationXSD.xsd";
    public static final String XSD_PATH_DATAPUMP="/oracle/sysman/emo/db/migration/consolidation/client/OfflineDataPump.xsd";
    public static final String XSD_PATH_TTS="/oracle/sysman/emo/db/migration/consolidation/client/OnlineTTS.xsd";
    /**
     * Ends with '/', so a file name can be appended directly.
     */
    public static final String XML_ROOT = "/oracle/sysman/emo/db/migration/consolidation/client/";
    public static final String DEGREE_OF_PARALLELISM = "degreeOfParallelism";
    public static final String SPA_STAGING_SCHEMA_NAME = "spaStagingSchema";
    public static final String EXP_DUMP_SIZE = "exportDumpSize";
    
    public static final String DB_SYSTEM_USR_CREDS = "systemUsrCreds";
    public static final String DB_DBSNMP_USR_CREDS = "dbsnmpUsrCreds";
    /**
     * Upper case, unlike the camel-case keys above.
     */
    public static final String SELECTED_SCHEMAS="SELECTED_SCHEMAS";
    
    public static final String TDE_WALLET_CRED="tdeWalletCred";
}
