package oracle.sysman.emo.rac.rsrcpln;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rac.RacRsrcplnMsg;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnBean;
import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnPlanBean;

/**
 * This bean class represents the detail information of a plan. The normal
 * usage is to <i>setup</i>, then retrieve <i>attributes</i>.
 */
public class RacRsrcplnPlanBean extends RsrcplnPlanBean
{
  protected EMObjectInitializer createInitializer()
  {
    return RacRsrcplnPlanInitializer.getInstance();
  }
  
  protected void setCurrentAndOriginal()
  {
    if (null == getCurrentAttributes())
      setCurrentAttributes(new RacRsrcplnPlanAttributes());
    
    if (null == getOriginalAttributes())
      setOriginalAttributes(new RacRsrcplnPlanAttributes());
  }

  private String noneStr = null;

  /**
   * Get the list of the active instances.
   * The active instances are separated by ", "
   */
  public String getActiveInstances()
  {
    // An empty list is shown as the localized "NONE" text, loaded once in the parent bean's locale
    // and cached.
    String st = getActiveInstances(", ");
    
    // if it's zero length
    if (st.equals(""))
    {
      if (noneStr == null)
      {
        RsrcplnBean rsrcplnBean = (RsrcplnBean)getParentAdminObject();
        ResourceBundle msgBundle =
          ResourceBundle.getBundle(RacRsrcplnMsg.class.getName(), rsrcplnBean.getLocale());
        noneStr = msgBundle.getString("NONE");
      }

      return noneStr;
    }
    else
      return st;
  }

  /**
   * Get the list of the active instances delimited by the <tt>separator</tt>
   */
  public String getActiveInstances(String separator)
  {
    // Example: list [inst1, inst2] with ", " gives "inst1, inst2"; a null or empty list gives "".
    RacRsrcplnActiveInstanceList v = getActivatInstanceList();
    String rst = "";
    
    if (v != null && v.size() > 0)
    {
      rst = (String)v.elementAt(0);
      
      for (int i = 1; i < v.size(); i++)
        rst += separator + (String)v.elementAt(i);
    }
    
    return rst;
  }
  
  public RacRsrcplnActiveInstanceList getActivatInstanceList()
  {
    RacRsrcplnPlanAttributes att = (RacRsrcplnPlanAttributes)getCurrentAttributes();
    return att.actInstList;
  }
  
  public void setActivatInstanceList(RacRsrcplnActiveInstanceList lst)
  {
    RacRsrcplnPlanAttributes att = (RacRsrcplnPlanAttributes)getCurrentAttributes();
    att.actInstList = lst;
  }
}
