/*
 * Names the delete bundle's three message keys, each constant's value equal to its name.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

public class PDBDeleteClientSideMsgID
{
  public static final String    PDBDELETE_HELP_GROUP = "PDBDELETE_HELP_GROUP";
  public static final String    PDBDELETE_SUMMARY = "PDBDELETE_SUMMARY";
  public static final String    PDBDELETE_USAGE = "PDBDELETE_USAGE";
}
