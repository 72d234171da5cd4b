/*
 * Role work item that collects grants of itself and puts them on the right side after the
 * inherited right-side dependents.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.TreeMap;

public class CMSynchRoleWorkItem extends CMSynchGranteeWorkItem
{
  /**
   * Created on first use and keyed by the grant itself, so grants that compareTo finds equal
   * replace one another and iteration follows compareTo order.
   */
  private TreeMap m_grantsOfRole = null;
  
  protected String getTypeName()
  {
    return "ROLE";
  }

  void addGrantOfRole(CMSynchRoleGrant theGrant)
  {
    if (m_grantsOfRole == null)
    {
      m_grantsOfRole = new TreeMap();
    }
    m_grantsOfRole.put(theGrant, theGrant);
  }

  public void genRightDependents() throws SQLException, Exception
  {
    super.genRightDependents();
    if (m_grantsOfRole != null)
    { // Put the grants of this role on the right side.
      Iterator grantsItr = m_grantsOfRole.values().iterator();
      while (grantsItr.hasNext())
      {
        CMSynchGrant grant = (CMSynchGrant)grantsItr.next();
        // Each grant is put only after the superclass has handled the role's own right-side
        // dependents.
        grant.putGrant();
      }
    }
  }
}
