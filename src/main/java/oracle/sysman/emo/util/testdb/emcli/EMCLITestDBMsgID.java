package oracle.sysman.emo.util.testdb.emcli;

/**
 * Interface containing the set of Message IDs for the emcli Test Database messages.
 * Each of these IDs map to corresponding NLS Keys present in the EMCLITestDBMsg.java  
 */
public interface EMCLITestDBMsgID {

	/**
	 * Each value equals its constant name and must match a key in EMCLITestDBMsg exactly, since
	 * lookups go by string value.
	 */
	public static final String NO_SRC_DB_BACKUPS 		   	   = "NO_SRC_DB_BACKUPS";
	public static final String NO_DB_PLUGINS_DEPLOYED_DEST     = "NO_DB_PLUGINS_DEPLOYED_DEST";
	public static final String GI_NOT_RUNNING              = "GI_NOT_RUNNING";
	public static final String DB_NOARCHIVELOG_MODE      = "DB_NOARCHIVELOG_MODE";
	public static final String DATE_INCORRECT_FORMAT			   = "DATE_INCORRECT_FORMAT";
	public static final String TIME_INCORRECT_MARKER			  = "TIME_INCORRECT_MARKER";
	public static final String SCN_INCORRECT_FORMAT           = "SCN_INCORRECT_FORMAT";
	public static final String ASM_CONN_ERR 				= "ASM_CONN_ERR";
	public static final String BACKUPS_ENCRYPTED = "BACKUPS_ENCRYPTED";
	/**
	 * Renaming a value here without changing the bundle key breaks the lookup at run time, not at
	 * compile time.
	 */
	public static final String BACKUP_FILE_NOT_PRESENT =  "BACKUP_FILE_NOT_PRESENT";
	
}
