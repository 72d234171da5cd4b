/*
 * Holds the parameter-map keys, credential-map keys and fixed values that the EMCLI test database
 * handler reads or compares against while it fills and submits a clone job bean.
 */
package oracle.sysman.emo.util.testdb.emcli;

public class EMCLITestDBConstants
{

	//targetName|target_type
	public static final String SRC_DB_TARGET_NAME = "srcDBTargetName";
	/**
	 * The handler opens the source database connection with this target name and type.
	 */
	public static final String SRC_DB_TARGET_TYPE = "srcDBTargetType";
	//hostName
	public static final String SRC_HOST_NAME = "srcHostName";
	//hostname
	public static final String DEST_HOST_NAME = "destHostName";
	//oracleHome
	public static final String DEST_ORACLE_HOME = "destOracleHome";
	// oracle sid
	public static final String DEST_ORACLE_SID = "destOracleSid";
	// global db name
	public static final String DEST_GLOBAL_DB_NAME = "destGlobalDBName";
	// listener Selection
	public static final String LISTENER_SELECTION = "listenerSelection";
	// listener name
	public static final String LISTENER_NAME = "listenerName";
	// listener port
	public static final String LISTENER_PORT = "listenerPort";
	public static final String DEST_DB_STORAGE_AREA = "destDatabaseArea";
	public static final String DEST_DB_RECOVERY_AREA = "destRecoveryArea";
	/**
	 * Its value is compared with FILE_SYSTEM: a match gives storage type 0, and any other value
	 * gives 1 (ASM).
	 */
	public static final String STORAGE_TYPE = "storageType";
	// pitrDate
	public static final String PITR_DATE = "pitrDate";
	// pitrScn
	public static final String PITR_SCN = "pitrScn";
	// encryption mode
	public static final String ENCRYPTION_MODE = "encryptionMode";
	// backups Password
	public static final String BACKUPS_PASSWORD = "backupsPassword";
	// tape settings
	public static final String TAPE_SETTINGS = "tapeSettings";
	// configuration with grid
	public static final String CONFIGURE_TESTDB_GI = "configureGI";
	//memory 
	public static final String MEMORY_MANAGEMENT = "memoryManagement";
	/**
	 * Read only when memory management is AUTO.
	 */
	public static final String TOTAL_MEMORY_SIZE = "totalMemorySize";
	/**
	 * This key and the PGA key are read only when memory management is AUTO_SHARED.
	 */
	public static final String TOTAL_SGA_SIZE = "totalSgaSize";
	public static final String AGGREGATE_PGA_TARGET = "aggrPgaTarget";
	/**
	 * The value is comma separated, and each entry is numbered from 1 in order, so "a,b" becomes
	 * destinations 1 and 2.
	 */
	public static final String ARCHIVED_LOG_DEST = "archivedLogDest";
	/**
	 * When absent, the test database Oracle base is used.
	 */
	public static final String DIAG_AND_AUDIT_LOCATION = "diagAndAuditLocation";
	
	public static final String BACKUPS_LOCATION = "backupsLocation";
	/**
	 * Only "Y" turns off backup transfer; any other value, or no value, marks every backup file
	 * for transfer.
	 */
	public static final String BACKUPS_ON_DEST_HOST = "backupsOnDestHost";
	
	public static final String TESTDB_JOB_NAME = "testDBJobName";
	public static final String TESTDB_JOB_DESC = "testDBJobDesc";

	//credentials
	
	public static final String SRC_HOST_CRED = "src_host_cred";
	public static final String SRC_DB_CRED = "src_db_cred";
	public static final String DEST_HOST_CRED = "dest_host_cred";
	public static final String ASM_CRED = "asm_cred";
	
	//Constant Values
	public static final String EXISTING_BACKUP = "EXISTING_BACKUP";
	/**
	 * The handler maps WALLET, PASSWORD and DUAL to 1, 2 and 3, and a missing mode to 0; NONE has
	 * no entry in that map.
	 */
	public static final String ENCRYPTION_MODE_NONE = "NONE";
	public static final String ENCRYPTION_MODE_WALLET = "WALLET";
	public static final String ENCRYPTION_MODE_PASSWORD = "PASSWORD";
	public static final String ENCRYPTION_MODE_DUAL = "DUAL";	
	public static final String FILE_SYSTEM = "FILE_SYSTEM";
	/**
	 * AUTO selects memory type 0; other values leave type 1.
	 */
	public static final String AUTO_MEMORY_MANAGEMENT = "AUTO";
	public static final String AUTO_SHARED_MEMORY_MANAGEMENT = "AUTO_SHARED";
	public static final String JOB_NAME="CONFIG_CLONEDB";

	/**
	 * The Unix separator is used when the Oracle base contains "/", otherwise the Windows one.
	 */
	public static final String UNIX_FILE_SEPARATOR="/";
	public static final String WINDOWS_FILE_SEPARATOR="\\";

	//Y
	public static final String TESTDB_Y="Y";
	//N
	public static final String TESTDB_N="N";
	//DATE_FORMAT
	public static final String DATE_FORMAT = "MM/dd/yyyy";
	//COLON_DELIMITER
	public static final String COLON_DELIMITER = ":";
	//COMMA_DELIMITER
	public static final String COMMA_DELIMITER = ",";
	//WHITE_SPACE_DELIMITER
	public static final String WHITE_SPACE_DELIMITER = " ";	
	//TIME_AM_MARKER
	public static final String TIME_AM_MARKER = "AM";
	//TIME_PM_MARKER
	public static final String TIME_PM_MARKER = "PM";
	//ORADATA_DIR
	public static final String ORADATA_DIR = "oradata";
	//FRA_DIR
	public static final String FRA_DIR = "fast_recovery_area";
	//BACKUP_FILE_EXTN
	public static final String BACKUP_FILE_EXTN = ".bkp";

	/**
	 * The recovery-file-destination entry is numbered one past this limit, as 10.
	 */
	public static final int ARCHIVE_LOG_DEST_LIMIT = 9;

}
