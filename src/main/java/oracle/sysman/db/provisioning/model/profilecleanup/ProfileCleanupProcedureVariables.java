/*
 * Names the variables a profile cleanup procedure reads, such as the profile location list, host,
 * named credentials, data cleanup flag, data content mode, snapshot group ID and PDB template URN.
 * Each constant's value equals its own name except PROFILE_TGT_LIST_NAME, whose value is
 * profileTgtList.
 */
package oracle.sysman.db.provisioning.model.profilecleanup;

public interface ProfileCleanupProcedureVariables {
	
	 public static final String PROFILE_LOC_LIST   = "PROFILE_LOC_LIST";

	 public static final String HOST_NAME = "HOST_NAME";
	 
	 public static final String HOST_NAMED_CRED = "HOST_NAMED_CRED";

	 public static final String DB_NAMED_CRED = "DB_NAMED_CRED";
	 public static final String GI_CREDS = "GI_CREDS";

	 public static final String IS_DATA_CLEANUP_REQUIRED = "IS_DATA_CLEANUP_REQUIRED";
	 
	 public static final String PROFILE_TGT_LIST_NAME = "profileTgtList";
	 public static final String DATA_CONTENT_MODE   = "DATA_CONTENT_MODE"; 
	 public static final String SNAPSHOT_GROUP_ID    = "SNAPSHOT_GROUP_ID";
	 public static final String PDB_TEMPLATE_URN = "PDB_TEMPLATE_URN";
	 public static final String OSS_PROFILE = "OSS_PROFILE";
}
