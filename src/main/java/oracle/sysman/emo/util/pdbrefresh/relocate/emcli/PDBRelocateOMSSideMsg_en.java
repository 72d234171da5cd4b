/*
 * Adds no rows, so lookups here use PDBRelocateOMSSideMsg's contents.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

public class PDBRelocateOMSSideMsg_en extends PDBRelocateOMSSideMsg
{

}
