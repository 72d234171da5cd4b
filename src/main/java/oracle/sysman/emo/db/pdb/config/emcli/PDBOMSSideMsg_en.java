/*
 * Empty subclass that gives English lookups every entry of PDBOMSSideMsg unchanged.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

public class PDBOMSSideMsg_en extends PDBOMSSideMsg
{
}
