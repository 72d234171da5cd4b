/*
 * Chooses which SQL generator the factory builds for a clone.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

public enum PDBCloneType {
	LIVE_CLONE , BACKUP_CLONE

}
