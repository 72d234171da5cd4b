package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;

public class CMSynchSynonymWorkItem extends CMSynchCreateOrReplaceWorkItem
{
  /**
   * Returns the name for this work item type. The name is used to identify
   * the corresponding SXML element.
   * @return     the name part before _WORKITEM
   */
  protected String getTypeName()
  {
    return "SYNONYM";
  }

  /**
   * Sets the state; state 6 is ignored for synonyms.
   * @param newState  the new state.
   */
  void setState(int newState)
  {
    // State 6 is dropped silently, so a synonym keeps whatever state it had before this call.
    if (newState == 6) 
    {
      return;
    }
    super.setState(newState);
  }

  /**
   * a parent is missing
   * @param dep    the dependency for which the parent is missing.
   */
  void parentMissing(CMSynchDependency dep) 
  {
    CMSynchWorkItem parentWI = dep.getParent();
    boolean foundParent = false;
    // Only a parent of type 0 is looked up on the target; for any other parent type nothing is
    // reported here.
    if (parentWI.getType() == 0) 
    {
      try 
      {
        if (getSynchGen().targetObjectExists(
          0, parentWI.getSchemaOrNull(), parentWI.getName())) 
        {
          // the parent object already exists on the target
          foundParent = true;
        }
      }
      catch (SQLException e) 
      {
        // A lookup failure leaves foundParent false, so the parent is still reported as missing.
        e.printStackTrace();
      }
      if (!foundParent) 
      {
        // Reported missing only when the parent is absent on the target as well.
        super.parentMissing(dep);
      }
    }
  }

  /**
   * Mapped dependencies are not reported for synonyms.
   */
  protected void reportMappedDependency(int refType, String refSchema, 
    String refName, String targetRefSchema) throws SQLException 
  {
  }


}
