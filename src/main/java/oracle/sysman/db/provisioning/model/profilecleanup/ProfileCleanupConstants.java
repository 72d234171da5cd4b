/*
 * Declares three string keys, each equal to its own name, for deleting snapshots, backups and
 * dumps along with a profile.
 */
package oracle.sysman.db.provisioning.model.profilecleanup;

public interface ProfileCleanupConstants {

	static final String DELETE_SNAPSHOT_ON_DELETE_PROFILE = "DELETE_SNAPSHOT_ON_DELETE_PROFILE";
	
	static final String DELETE_BACKUP_ON_DELETE_PROFILE = "DELETE_BACKUP_ON_DELETE_PROFILE";
	
	static final String DELETE_DUMP_ON_DELETE_PROFILE = "DELETE_DUMP_ON_DELETE_PROFILE";
}
