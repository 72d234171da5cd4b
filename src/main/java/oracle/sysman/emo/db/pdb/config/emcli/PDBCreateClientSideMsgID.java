/*
 * Holds the create verb's three message keys, each constant equal to its own name.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

public class PDBCreateClientSideMsgID
{
  public static final String    PDBCREATE_HELP_GROUP = "PDBCREATE_HELP_GROUP";
  public static final String    PDBCREATE_SUMMARY = "PDBCREATE_SUMMARY";
  public static final String    PDBCREATE_USAGE = "PDBCREATE_USAGE";
}
