package oracle.sysman.emo.db.pdb.config.emcli;

/**
 * English locale bundle; uses the messages of the base bundle unchanged.
 */
public class PDBCreateClientSideMsg_en extends PDBCreateClientSideMsg {
}
