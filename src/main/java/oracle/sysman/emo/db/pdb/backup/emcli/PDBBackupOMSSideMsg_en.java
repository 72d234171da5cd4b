package oracle.sysman.emo.db.pdb.backup.emcli;

/**
 * English bundle; uses the entries of PDBBackupOMSSideMsg unchanged.
 */

public class PDBBackupOMSSideMsg_en extends PDBBackupOMSSideMsg
{
}
