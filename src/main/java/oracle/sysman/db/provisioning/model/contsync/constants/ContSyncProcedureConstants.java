/*
 * Holds the string keys under which the continuous-sync profile procedure stores and reads its job
 * variables, target lists and credential entries, plus a few fixed credential names. The
 * initialize step reads inputs such as WORK_DIR_LOC and PROFILE_PATH under these keys and writes
 * derived values such as TARGET_GUID, ORACLE_SID and BACKUP_TAG back under them, so any later step
 * must use the same strings.
 */
package oracle.sysman.db.provisioning.model.contsync.constants;

public class ContSyncProcedureConstants {

	/** This contains the target_name and target_type for the reference nodes selected by user */
	public static final String HOST_TARGET_LIST = "host_target_list";
	
	
	/** Credentials for the references host in the above list */
	public static final String TARGET_LIST_HOST_CREDS = "host_creds";
	
	/**
	 * Key under which the privileged host credential is attached to each reference host target,
	 * next to host_creds for the normal one.
	 */
	public static final String TARGET_LIST_PRIV_CREDS = "priv_creds";
	
	
	/** Profile component attributes */
	public static final String DB_TARGET_NAME = "DB_TARGET_NAME";
	
	public static final String DB_TARGET_TYPE = "DB_TARGET_TYPE";
	
	public static final String PROFILE_PATH = "PROFILE_PATH";
	
	public static final String COMPONENT_NAME = "COMPONENT_NAME";
	
	public static final String COMPONENT_DESC = "COMPONENT_DESC";
	
	public static final String COMPONENT_VER = "COMPONENT_VER";
	
	public static final String CONT_SYNC_ENTITY_URN = "CONT_SYNC_ENTITY_URN";
	
	
	
	/**
	 * When set, the preferred credential name takes priority over HOST_NORMAL_CREDNAME during the
	 * initialize step; the PRIV_ pair below follows the same rule.
	 */
	public static final String HOST_PREF_CREDNAME 		= "HOST_PREF_CREDNAME";
	
	public static final String HOST_NORMAL_CREDNAME 	= "HOST_NORMAL_CREDNAME";
	
	public static final String PRIV_HOST_PREF_CREDNAME 	= "PRIV_HOST_PREF_CREDNAME";
	
	public static final String PRIV_HOST_NORMAL_CREDNAME = "PRIV_HOST_NORMAL_CREDNAME";
	
	public static final String DB_CREDENTIALS 			= "DB_CREDENTIALS";
	
	public static final String DB_ORACLE_HOME = "DB_ORACLE_HOME";
	
	public static final String REF_NODE_SELECTED = "REF_NODE_SELECTED";
	
	public static final String WORK_DIR_LOC = "WORK_DIR_LOC";
	
	public static final String DYNAMIC_CONFIG_DATA = "DYNAMIC_CONFIG_DATA";
	
	public static final String TARGET_GUID = "TARGET_GUID";
	
	public static final String ORACLE_SID = "ORACLE_SID";
	
	public static final String BACKUP_TAG = "BACKUP_TAG";
	
	public static final String DB_ARCHIVE_LOG = "DB_ARCHIVE_LOG";
	
	/**
	 * If HOST_NORMAL_CREDNAME equals this value, the initialize step resolves it through
	 * getEMCredRef for the host instead of looking it up as a named credential.
	 */
	public static final String HOST_PREFERRED_CRED	= "HostCredsNormal"	;
	
	public static final String PRIV_HOST_PREFERRED_CRED	= "HostCredsPRIV"	;
	
	public static final String DB_PREFERRED_CRED = "DBCredsSYSDBA";
	
	public static final String MOUNT_POINT_LIST = "MOUNT_POINT_LIST";
	
	public static final String STORAGE_HARDWARE_NAME_LIST = "STORAGE_HARDWARE_NAME_LIST";
	
	public static final String STORAGE_PROJECT_NAME_LIST = "STORAGE_PROJECT_NAME_LIST";
	
	public static final String WRITABLE_SPACE_LIST = "WRITABLE_SPACE_LIST";
	

	
}
