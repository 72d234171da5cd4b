/*
 * Declares a subclass that adds no members and inherits everything from
 * PDBCreateCloneClientSideMsg.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

public class PDBCreateCloneClientSideMsg_en extends PDBCreateCloneClientSideMsg
{}
