/*
 * Holds a PDBTree built from a list of PDBs and returns its visible root rows for table display.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.List;

import oracle.sysman.emo.db.pdb.PluggableDB;

public class PDBPageModel
{
  private PDBTree           m_pdbTree;

  /**
   * The tree is built only on the first call; later lists are ignored until createPdbTree or
   * setPdbTree replaces the tree.
   */
  public List<PDBRow> getTableRootRows(List<PluggableDB> pdbList)
  {
    if (m_pdbTree == null)
    {
      createPdbTree(pdbList);
    }

    return m_pdbTree.getVisibleRootrows();
  }


  public List<PDBRow> createPdbTree(List<PluggableDB> pdbList)
  {

    m_pdbTree = new PDBTree();

    m_pdbTree.addPDBRows(pdbList);

    return m_pdbTree.getVisibleRootrows();
  }
  
  public void setPdbTree(PDBTree m_pdbTree)
  {
    this.m_pdbTree = m_pdbTree;
  }

  public PDBTree getPdbTree()
  {
    return m_pdbTree;
  }
  
}
