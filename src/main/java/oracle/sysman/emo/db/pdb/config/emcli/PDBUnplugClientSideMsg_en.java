/*
 * Adds nothing, so English lookups use the inherited PDBUnplugClientSideMsg contents.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

public class PDBUnplugClientSideMsg_en
             extends PDBUnplugClientSideMsg {
}
