package oracle.sysman.emo.db.pdb.config.emcli;

/**
 * English requests get the base bundle's entries, inherited unchanged.
 */
public class PDBDeleteClientSideMsg_en extends PDBDeleteClientSideMsg{

}
