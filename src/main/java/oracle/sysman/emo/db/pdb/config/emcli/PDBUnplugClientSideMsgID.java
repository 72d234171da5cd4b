/*
 * Holds the lookup keys for the PDBUNPLUG help group, summary and usage messages; each key's value
 * is its own name.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

public class PDBUnplugClientSideMsgID
{
  public static final String PDBUNPLUG_HELP_GROUP = "PDBUNPLUG_HELP_GROUP";
  public static final String PDBUNPLUG_SUMMARY    = "PDBUNPLUG_SUMMARY";
  public static final String PDBUNPLUG_USAGE      = "PDBUNPLUG_USAGE";
}
