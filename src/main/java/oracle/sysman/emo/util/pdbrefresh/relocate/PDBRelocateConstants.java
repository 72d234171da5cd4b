/*
 * Gathers the string constants shared by the PDB relocate code: procedure names, the keys of the
 * procedure's input variables, keys under which resolved credential references are stored, the
 * allowed values of the relocate type, availability, storage, logging and TDE options, and job log
 * banner text. PDBRelocateCleanup imports them statically, reads input variables by these keys
 * into its parameter map, and branches on the option values. The class has only static fields and
 * a private constructor, so it is never instantiated.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate;

/**
 * This class acts as the constants file that are used in regards to PDB Relocate operation.
 * Any string literal that should be consistently used throughout the PDB relocate module 
 * and in regards to the PDB relocate type constants would be declared over here.
 * Strings like names of various input variables of the relocate DP,
 * name of the deployment procedure which orchestrates the Relocate PDB functionality etc. 
 * would be declared here.
 */
public class PDBRelocateConstants
{
	// ----------------------------------------------------------------------------------
	// [PUBLIC] DECLARATION SECTION
	// ----------------------------------------------------------------------------------
	// [PUBLIC] Clone relocate DP's name.
	/**
	 * Name of DP for Relocate PDB
	 */
	public static final String PDB_RELOCATE_DP_NAME = "pdb_relocate_procedure";
	
	/**
	 * Name of DP for Post Relocate PDB
	 */
	public static final String PDB_POST_RELOCATE_DP_NAME = "PDB_CLEANUP_PROC";
	
	// ----------------------------------------------------------------------------------
	// [PUBLIC] Various clone relocate DP input params START HERE
	// ----------------------------------------------------------------------------------
	public static final String SRC_PDB_TARGET_NAME = "SRC_PDB_TARGET_NAME";
	/**
	 * Source CDB keys; the cleanup step copies a value from the execution data into its map only
	 * when it is non-empty, so a missing or empty variable shows up as null in the map.
	 */
	public static final String SRC_CDB_TARGET_NAME = "SRC_CDB_TARGET_NAME";
	public static final String SRC_CDB_TARGET_TYPE = "SRC_CDB_TARGET_TYPE";
	public static final String SRC_CDB_CRED = "SRC_CDB_CRED";
	/**
	 * Turned into a host credential reference only when the relocate type is USING_BACKUP or
	 * UNPLUG_PLUG; with USING_DBLINK it is read but not resolved.
	 */
	public static final String SRC_HOST_CRED = "SRC_HOST_CRED";
	public static final String SRC_WALLET_PWD = "SRC_WALLET_PWD";
	/**
	 * The cleanup step deletes this directory on the source host for every relocate type other
	 * than USING_DBLINK.
	 */
	public static final String SRC_WORK_DIR = "SRC_WORK_DIR";
	/**
	 * Checked against AVAILABILITY_NORMAL only on the USING_DBLINK path, where NORMAL makes
	 * cleanup remove the source PDB target and any other value, null included, keeps it.
	 */
	public static final String AVAILABILITY = "AVAILABILITY";
	public static final String UPGRADE_PDB = "UPGRADE_PDB";
	
	/**
	 * Name of the relocated PDB whose open mode the cleanup step resets on the destination CDB.
	 */
	public static final String DEST_PDB_NAME = "DEST_PDB_NAME";
	public static final String DEST_PDB_DISPLAY_NAME = "DEST_PDB_DISPLAY_NAME";
	public static final String DEST_CDB_TARGET_NAME = "DEST_CDB_TARGET_NAME";
	/**
	 * When this equals rac_database, the mode change on the destination is run with the RAC flag
	 * set.
	 */
	public static final String DEST_CDB_TARGET_TYPE = "DEST_CDB_TARGET_TYPE";
	public static final String DEST_CDB_CRED = "DEST_CDB_CRED";
	public static final String DEST_HOST_CRED = "DEST_HOST_CRED";
	public static final String DEST_WALLET_PWD = "DEST_WALLET_PWD";
	public static final String DEST_WORK_DIR = "DEST_WORK_DIR";
	/**
	 * Dropped on the destination CDB only when DB_LINK_USER is non-empty; it must match the
	 * identifier pattern, with optional dotted parts and an @ suffix, or the drop is logged as
	 * failed without stopping the step.
	 */
	public static final String DB_LINK_NAME = "DB_LINK_NAME";
	public static final String PDB_ADMIN_NAME = "PDB_ADMIN_NAME";
	public static final String PDB_ADMIN_PWD = "PDB_ADMIN_PWD";
	public static final String IS_BKP_LOC_SHARED = "IS_BKP_LOC_SHARED";
	public static final String STORAGE_LOCATION = "STORAGE_LOCATION";
	public static final String USE_SAME_STORAGE_LOCATION = "USE_SAME_STORAGE_LOCATION";
	public static final String STORAGE_MAX_SIZE = "STORAGE_MAX_SIZE";
	public static final String STORAGE_MAX_SHARED_TEMP_SIZE = "STORAGE_MAX_SHARED_TEMP_SIZE";
	/** Controls whether the creation of objects during the data transfer is to be logged
	  * or not, e.g. LOGGING, NO_LOGGING or FILESYSTEM_LIKE_LOGGING.
	 */
	public static final String LOGGING_TYPE = "LOGGING_TYPE";
	public static final String EXCLUDE_STANDBYS = "EXCLUDE_STANDBYS";
	public static final String CUSTOM_PRE_SCRIPT_URN = "CUSTOM_PRE_SCRIPT_URN";
	public static final String CUSTOM_POST_SCRIPT_URN = "CUSTOM_POST_SCRIPT_URN";
	public static final String POST_SQL_SCRIPT_URN = "POST_SQL_SCRIPT_URN";
	public static final String RUN_POST_SQL_USER = "RUN_POST_SQL_USER";
	public static final String RUN_POST_SQL_PWD = "RUN_POST_SQL_PWD";
	public static final String USE_CLASSIC_UPGRADE = "USE_CLASSIC_UPGRADE";	
	public static final String MAINTENANCE_PURPOSE = "MAINTENANCE_PURPOSE";
	public static final String CREATE_CONSUMER_GROUP = "CREATE_CONSUMER_GROUP";
	public static final String MAX_CPU_UTILIZATION = "MAX_CPU_UTILIZATION";
	public static final String EM_RSC_PLAN_NAME = "EM_RSC_PLAN_NAME";
	public static final String PDB_SERVICE_TARGET_NAME = "PDB_SERVICE_TARGET_NAME";
	public static final String DB_CRED_GUID = "DB_CRED_GUID";

	/**
	 * Holds one of the RELOCATE_TYPE_ values below; cleanup takes the DB link branch only for
	 * USING_DBLINK and treats any other value, null included, as a file-based relocation that
	 * removes work directories on both hosts.
	 */
	public static final String RELOCATE_TYPE = "RELOCATE_TYPE";
	
	public static final String SRC_PDB_NAME = "SRC_PDB_NAME";
	/**
	 * Open mode the PDB had at the source, passed unchanged to the mode change on the destination
	 * CDB.
	 */
	public static final String SRC_PDB_MODE = "SRC_PDB_MODE";
	
	public static final String SRC_HOST_NAME = "SRC_HOST_NAME";
	public static final String SRC_ORACLE_HOME_LOC = "SRC_ORACLE_HOME_LOC";
	public static final String DEST_PDB_TARGET_NAME = "DEST_PDB_TARGET_NAME";
	public static final String DEST_HOST_NAME = "DEST_HOST_NAME";
	public static final String DEST_ORACLE_HOME_LOC = "DEST_ORACLE_HOME_LOC";

	public static final String TDE_CONFIG_MODE = "TDE_CONFIG_MODE";
	public static final String TDE_KEY_STAGE_LOC = "TDE_KEY_STAGE_LOC";
	

	/**
	 * Must be a single Oracle identifier; an empty value skips both the user drop on the source
	 * CDB and the DB link drop on the destination CDB.
	 */
	public static final String DB_LINK_USER = "DB_LINK_USER";

	public static final String CUSTOM_SCRIPT_INPUT_FILE = "CUSTOM_SCRIPT_INPUT_FILE";
    public static final String FULL_SQL_SCRIPT_LOC = "FULL_SQL_SCRIPT_LOC";
    public static final String SANITY_SQL_SCRIPT_LOC = "SANITY_SQL_SCRIPT_LOC";
    public static final String SKIP_DATA_TRANSFER = "SKIP_DATA_TRANSFER";
	
    /**
     * Removed from the destination host after every branch of the cleanup, so it is the one work
     * directory cleaned for all relocate types.
     */
    public static final String DEST_TEMP_WORK_DIR = "DEST_TEMP_WORK_DIR";

	// ----------------------------------------------------------------------------------
	// [PUBLIC] Various clone relocate DP input params END HERE
	// ----------------------------------------------------------------------------------
	
	public static final String LINE_START = "\n\t===========   ";
	/**
	 * Paired with LINE_START to frame a step heading in the job log, so LINE_START + "Dropping
	 * user in source CDB" + LINE_END yields that text on its own line between runs of equals
	 * signs.
	 */
	public static final String LINE_END = "   ===========\n";
	
	public static final String SRC_CDB_CRED_USAGE="src_database_creds";
	public static final String SRC_HOST_CRED_USAGE="src_host_creds";
	
	public static final String DEST_CDB_TARGETLIST = "destTargetCDB";
	public static final String SRC_CDB_TARGETLIST = "srcTargetCDB";
	public static final String DEST_HOST_TARGETLIST = "destHost";
	public static final String DEST_CDB_CRED_USAGE="target_database_creds";
	public static final String DEST_HOST_CRED_USAGE="dest_host_creds";
	
	/**
	 * These four keys are never job inputs; the cleanup's credential step writes resolved
	 * EMCredentialReference objects under them into the same map that holds the string inputs, and
	 * later steps cast them back.
	 */
	public static final String SRC_CDB_CRED_REF = "SRC_CDB_CRED_REF";
	public static final String SRC_HOST_CRED_REF = "SRC_HOST_CRED_REF";
	public static final String DEST_CDB_CRED_REF = "DEST_CDB_CRED_REF";
	public static final String DEST_HOST_CRED_REF = "DEST_HOST_CRED_REF";
	
	public static final String SRC_CDB_VERSION = "SRC_CDB_VERSION";
	public static final String DEST_CDB_VERSION = "DEST_CDB_VERSION";
	
	/**
	 * Relocate type values; these three are the ones the cleanup step compares RELOCATE_TYPE
	 * against.
	 */
	public static final String RELOCATE_TYPE_DBLINK = "USING_DBLINK";
	public static final String RELOCATE_TYPE_BACKUP = "USING_BACKUP";
	public static final String RELOCATE_TYPE_PLUG = "UNPLUG_PLUG";
	
	public static final String STORAGE_TYPE_FS = "FS";
	public static final String STORAGE_TYPE_ASM = "ASM";
	
	public static final String AVAILABILITY_NORMAL = "NORMAL";
	public static final String AVAILABILITY_MAXIMUM = "MAXIMUM";
	
	public static final String LOGGING = "LOGGING";
	public static final String NO_LOGGING = "NO_LOGGING";
	public static final String FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";
	
	
	public static final String TDE_CONFIG_MODE_DIRECT = "DIRECT";
	public static final String TDE_CONFIG_MODE_EXPIMP = "EXPIMP";
	
	
 	public static final String TDE_KEY_TRANSFER_CONFIG_DATA = "TDE_KEY_TRANSFER_CONFIG_DATA";
 	
	/**
	 * for post pdb relocate variables
	 */
	
	public static final String PDB_BACKUP_CONFIG_DATA = "BACKUP_CONFIG_DATA";
	
	public static final String PDB_UNPLUG_CONFIG_DATA = "UNPLUG_CONFIG_DATA";
	
	public static final String PDB_DATA_TRANSFER_CONFIG_DATA = "TRANSFER_CONFIG_DATA";
 	
	public static final String PDB_DELETE_CONFIG_DATA = "DELETE_CONFIG_DATA";
	
	
	// ----------------------------------------------------------------------------------
	// [PUBLIC] Miscellaneous constants
	// ----------------------------------------------------------------------------------
	public static final String DB_12_1_0_2_BASE_VERSION = "12.1.0.2.0";
	public static final String DB_12_2_BASE_VERSION = "12.2.0.0.0";
	/**
	 * Credential set type used when resolving both the source and destination CDB credential
	 * references in the cleanup step.
	 */
	public static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
	public static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";
	public static final String DP_INST_NAME_PREFIX = "Relocate_PDB";
	public static final String POST_REL_DP_INST_NAME_PREFIX = "Complete_Post_PDB_Relocation";
	public static final String EWALLET_FILE_EXTN = ".p12";
	public static final String INIT_PARAMS = "INIT_PARAMS";


	
	
	// ----------------------------------------------------------------------------------
	// [PRIVATE] CLASS MEMBERSHIP
	// ----------------------------------------------------------------------------------
	private PDBRelocateConstants()
	{}

}
