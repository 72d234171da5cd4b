package oracle.sysman.emo.rac.rsrcpln;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcpln.DBRsrcplnPlanInitializer;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnPlanAttributes;

/**
 * Initializes the attributes of a RAC resource plan, including the
 * instances on which the plan is active.
 */
public class RacRsrcplnPlanInitializer extends DBRsrcplnPlanInitializer
{
  private static RacRsrcplnPlanInitializer s_inst = null;
  
  /**
   * Return only instance of an class that can initialize a RacRsrcplnPlanBean.
   */
  static public DBRsrcplnPlanInitializer getInstance()
  {
    // Lazy singleton without synchronization; concurrent first calls may each create an instance.
    if (null == s_inst)
      s_inst = new RacRsrcplnPlanInitializer();  

    return s_inst;
  }
  
  /**
   * Prevent cross-class initialization.
   */
  private RacRsrcplnPlanInitializer()
  {  }
  
  /**
   * This method is protected because it is meant only for internal use.
   */
  protected void refreshActivePlan(RsrcplnPlanAttributes attr, EMConnection conn)
    throws AdminObjectException
  {
    // refresh the active instances
    RacRsrcplnPlanAttributes att = (RacRsrcplnPlanAttributes)attr;

    // Instances are appended to the existing list, not replacing it.
    if (att.actInstList == null)
    {
      att.actInstList = new RacRsrcplnActiveInstanceList();
    }
    
    // get the active instances
    try
    {
      RacRsrcplnActInstInitializer.initializeActInst(att.actInstList, attr.planName, conn);
    }
    catch(Exception e)
    {
      // Any failure, including SQLException, is rethrown with only its message.
      throw new AdminObjectException(e.getMessage());
    }
  }
}
