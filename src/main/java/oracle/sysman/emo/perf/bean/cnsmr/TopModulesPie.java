/*
 * Supplies labels and drill-down links for a pie chart of AshSMClassData rows, one per module. The
 * inherited pie code holds the rows in m_pieData and calls these hooks with a slice's row index.
 * Labels use the row's module, or a localized placeholder when it is blank. Links resolve the
 * row's service through the parent's connection and point to a service-and-module details page.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPie;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;
import oracle.sysman.emo.util.ValueResolver;

public class TopModulesPie extends WaitDetailsPie
{
  private ResourceBundle m_resBundle = null;

  public TopModulesPie(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  protected String getKeyDisplayValue(int rowIdx)
  {
    AshSMClassData ashData = (AshSMClassData) m_pieData[rowIdx];
    //this value may be null
    String module = ashData.getModule();
    // A whitespace-only module such as " " also counts as blank and is shown with the UNNAMED
    // label.
    if((module == null) || (module.trim().equals("")))
      module = getResourceBundle().getString("UNNAMED");
    return module;
  }
  
  protected String getUrlForKey(int rowIndex)
  {
    ConsumerDetails parent = (ConsumerDetails)m_parentBean;
    AshSMClassData ashData = (AshSMClassData) m_pieData[rowIndex];
    String service = ValueResolver.getServiceName(ashData.getService(), parent.getConnection());
    String module = ashData.getModule();

    // Only nulls suppress the link, so a blank module still gets a URL.
    if ((service != null) && (module != null))
    {
      return getSMDetailsURL(service, module);
    }
    return null;
  }

  protected String getSMDetailsURL(String service, String module)
  {
    ServiceDetails parent = (ServiceDetails)m_parentBean;
    return LinkingUtil.getSMDetailsURL(
      parent.getContextPath(), "doLoad",
      parent.getTargetName(), parent.getTargetType(),
      service, module, "1",
      parent.getRefreshChoice());
  }

  protected ResourceBundle getResourceBundle()
  {
    // The bundle is loaded once per instance, with the parent's locale at first use; a later
    // locale change is not picked up.
    if (m_resBundle == null)
      m_resBundle =
        ResourceBundle.getBundle(
          TopConsumersMsg.class.getName(),
          m_parentBean.getLocale());
    return m_resBundle;
  }
}
