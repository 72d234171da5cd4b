/*
 * String keys whose values equal their own names, shared by the inventory and the bundle; a
 * changed value must still match the bundle row it names.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

public class PDBRelocateClientSideMsgID
{
  public static final String PDB_RELOCATE_HELP_GROUP =
      "PDB_RELOCATE_HELP_GROUP";
  public static final String PDB_RELOCATE_SUMMARY = "PDB_RELOCATE_SUMMARY";
  public static final String PDB_RELOCATE_USAGE = "PDB_RELOCATE_USAGE";
  
  public static final String COMPLETE_POST_PDB_REL_SUMMARY =
    "COMPLETE_POST_PDB_REL_SUMMARY";
  public static final String COMPLETE_POST_PDB_REL_USAGE =
    "COMPLETE_POST_PDB_REL_USAGE";
}
