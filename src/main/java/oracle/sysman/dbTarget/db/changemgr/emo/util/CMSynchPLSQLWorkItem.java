/*
 * Base for PL/SQL work items: it stores create DDL, skips waiting on parents in state 4, and
 * issues no right-side statement. It counts hard dependencies on parents that aren't in state 1,
 * and compile issues the recompile statement once that count returns to zero after the right side
 * is done.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;

public abstract class CMSynchPLSQLWorkItem extends CMSynchCreateOrReplaceWorkItem
{
  /**
   * Incremented by parentExists and decremented by compile.
   */
  private int m_refCount = 0;
  
  protected boolean storeCreateDDL()
  {
    return true;
  }

  void parentExists(CMSynchDependency dep) throws SQLException
  {
    super.parentExists(dep);
    // Count hard dependencies on parents that are not new
    if (dep.getDependType() == 3 &&
        dep.getDependencyStrength() != null &&
        dep.getDependencyStrength().equals("HARD") &&
        dep.getParent().getState() != 1)
    {
      m_refCount++;
    }
  }

  public void genLeft() throws SQLException, Exception
  {
    if (getState() == 4)
    { // Don't wait for parents
        setGenLeftDone(true);
    }
    else
    {
      super.genLeft();
    }
  }

  void compile() throws SQLException, Exception
  { 
    m_refCount--;
    // Recompiles only once, when the last counted parent has called compile and genRight has
    // already finished.
    if (m_refCount == 0 && getGenRightDone())
    {
      putStep(getRecompileDDL());
    }
  }

  public void genRight() throws SQLException, Exception
  {
    // No statement generated for right side.
    genRightDepCheck();
  }

}
