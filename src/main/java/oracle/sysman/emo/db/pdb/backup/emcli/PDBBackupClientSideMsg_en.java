/*
 * Adds no entries, so English lookups get everything from PDBBackupClientSideMsg.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

public class PDBBackupClientSideMsg_en extends PDBBackupClientSideMsg
{
}
