/*
 * Holds the three message keys of the clone verb's bundle as constants, each equal to its own
 * name.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

public class PDBCreateCloneClientSideMsgID
{
    public static final String PDBCREATECLONE_HELP_GROUP = "PDBCREATECLONE_HELP_GROUP";
    public static final String PDBCREATECLONE_SUMMARY = "PDBCREATECLONE_SUMMARY";
    public static final String PDBCREATECLONE_USAGE = "PDBCREATECLONE_USAGE";
}
