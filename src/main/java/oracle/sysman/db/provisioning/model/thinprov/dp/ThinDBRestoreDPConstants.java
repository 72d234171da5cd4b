/*
 * String keys for a thin-database restore deployment procedure, held as public static final
 * constants: names of target lists, the credential usages on their targets, and public and private
 * procedure variable names. The class has no state or methods, so other code can share one
 * spelling of each key.
 */
package oracle.sysman.db.provisioning.model.thinprov.dp;

public class ThinDBRestoreDPConstants {

	// Names of targets inside the target list
	public static final String TGT_LIST_REF_DB_TARGET = "REF_DB_TARGET";
	/**
	 * The credential usage keys repeat across both target lists: "hostCreds" and "rootCreds" name
	 * the same usages under the database target and the host target list.
	 */
	public static final String TGT_LIST_REF_DB_TARGET_HOST_CRED = "hostCreds";
	public static final String TGT_LIST_REF_DB_TARGET_DB_CRED = "dbCreds";
	public static final String TGT_LIST_REF_DB_TARGET_HOST_ROOT_CRED = "rootCreds";

	public static final String TGT_LIST_REF_HOST_TARGET = "REF_HOST_TARGET_LIST";
	public static final String TGT_LIST_REF_HOST_TARGET_HOST_CRED = "hostCreds";
	public static final String TGT_LIST_REF_HOST_TARGET_HOST_ROOT_CRED = "rootCreds";

	// Public variables 
	public static final String PUB_VAR_DB_TARGET_NAME = "DB_TARGET_NAME";
	public static final String PUB_VAR_DB_TARGET_TYPE = "DB_TARGET_TYPE";
	public static final String PUB_VAR_PROFILE_INTERNAL_PATH_FOR_RESTORE = "PROFILE_INTERNAL_PATH_FOR_RESTORE";
	public static final String PUB_VAR_PROFILE_URN_FOR_RESTORE = "PROFILE_URN_FOR_RESTORE";
	public static final String PUB_VAR_PROFILE_URNS_FOR_CLEANUP = "PROFILE_URNS_FOR_CLEANUP";
	public static final String PUB_VAR_PROFILE_PATHS_FOR_CLEANUP = "PROFILE_PATHS_FOR_CLEANUP";
	public static final String PUB_VAR_PRIMARY_TARGET_NODE = "PRIMARY_TARGET_NODE";
	public static final String PUB_VAR_DATABASE_SID = "DATABASE_SID";
	public static final String PUB_VAR_HOST_NAMED_CRED = "HOST_NAMED_CRED";
	public static final String PUB_VAR_PRIV_HOST_NAMED_CRED = "PRIV_HOST_NAMED_CRED";
	public static final String PUB_VAR_DATABASE_NAMED_CRED = "DATABASE_NAMED_CRED";
	
	// Private variables
	public static final String PRIV_VAR_BLACKOUT_GUID = "BLACKOUT_GUID";
	public static final String PRIV_VAR_SNAPSHOT_GUID = "SNAPSHOT_GUID";
	public static final String PRIV_VAR_ORACLE_HOME = "ORACLE_HOME";
	/**
	 * StageContProvFiles uses this same string as a literal when it replaces the variable's value
	 * with the clone configuration data it builds.
	 */
	public static final String PRIV_VAR_DYNAMIC_CONFIG_DATA = "DYNAMIC_CONFIG_DATA";

}
