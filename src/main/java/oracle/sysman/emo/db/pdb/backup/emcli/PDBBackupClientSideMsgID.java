/*
 * Names the three keys of PDBBackupClientSideMsg as constants, matching its table strings exactly.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

public class PDBBackupClientSideMsgID {
	
  //Label msgs
	public static final String PDB_BACKUP_HELP_GROUP = "PDB_BACKUP_HELP_GROUP";
  public static final String PDB_BACKUP_SUMMARY = "PDB_BACKUP_SUMMARY";
  public static final String PDB_BACKUP_USAGE = "PDB_BACKUP_USAGE";

  
}
