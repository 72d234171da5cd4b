/*
 * Serves English-locale lookups using entries inherited unchanged from PDBCreateCloneOMSSideMsg.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

public class PDBCreateCloneOMSSideMsg_en extends PDBCreateCloneOMSSideMsg 
{
   
}
