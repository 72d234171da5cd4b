/*
 * Adds nothing, so English lookups get the superclass's entries.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

public class PDBRelocateClientSideMsg_en extends PDBRelocateClientSideMsg
{

}
