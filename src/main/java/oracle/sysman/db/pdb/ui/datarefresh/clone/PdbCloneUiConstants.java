/*
 * Holds the base name of the resource bundle for the PDB clone pages' messages.
 */
package oracle.sysman.db.pdb.ui.datarefresh.clone;

public class PdbCloneUiConstants {
  private PdbCloneUiConstants() {
  }


  public static final String PDB_CLONE_RB =
    "oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiMsg";

}
