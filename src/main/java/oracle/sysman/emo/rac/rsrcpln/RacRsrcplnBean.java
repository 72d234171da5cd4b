/*
 * Resource plan page bean for RAC, wiring in RAC attribute objects, a RacRsrcplnPlanBean for plan
 * details and the RAC SQL generator.
 */
package oracle.sysman.emo.rac.rsrcpln;

import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnPlanBean;

/**
 *              This is the UI bean for the resourcepan tab page.
 */
public class RacRsrcplnBean extends RsrcplnBean
{
  public RacRsrcplnBean()
  {
    setCurrentAttributes(new RacRsrcplnAttributes());
    setOriginalAttributes(new RacRsrcplnAttributes());
  }
  
  /**
   * Creates the plan bean on first call and reuses it; when creating a plan it clears the name and
   * sets an empty active instance list before any instances are chosen.
   */
  public RsrcplnPlanBean getRsrcplnPlanBean()
  {
    if (null == m_rsrcplnPlanBean)
    {
      m_rsrcplnPlanBean = new RacRsrcplnPlanBean();

      m_rsrcplnPlanBean.setup(this);

      if (m_rsrcplnPlanBean.isCreating())
      {
        setName("");
        m_rsrcplnPlanBean.setPlanName(getName());  
        
        ((RacRsrcplnPlanBean)m_rsrcplnPlanBean).setActivatInstanceList(new RacRsrcplnActiveInstanceList());
      }
    }
    
    return m_rsrcplnPlanBean;
  }
  
  protected EMObjectSQLGenerator createSQLGenerator()
  {
    return RacRsrcplnSQLGenerator.getInstance();
  }
}
