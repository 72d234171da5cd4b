/*
 * Supplies labels and drill-down links for a pie chart of AshServiceClassData rows, one per
 * service. Each hook takes a slice index into m_pieData and resolves the row's service hash to a
 * name through the Overview parent's connection. It shows a localized placeholder when the name is
 * blank, and links to the service details page only when a name exists.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPie;
import oracle.sysman.emo.perf.metric.ash.AshServiceClassData;
import oracle.sysman.emo.util.ValueResolver;

public class TopServicesPie extends WaitDetailsPie
{
  private ResourceBundle m_resBundle = null;

  public TopServicesPie(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  protected String getKeyDisplayValue(int rowIdx)
  {
    Overview parent = (Overview)m_parentBean;
    long serviceHash = ((AshServiceClassData) m_pieData[rowIdx]).getService();
    String service = ValueResolver.getServiceName(serviceHash, parent.getConnection());

    // Null or whitespace-only names get the UNNAMED label.
    if((service == null) || (service.trim().equals("")))
      service = getResourceBundle().getString("UNNAMED");

    return service;
  }

  protected String getUrlForKey(int rowIndex)
  {
    Overview parent = (Overview)m_parentBean;
    long serviceHash = ((AshServiceClassData) m_pieData[rowIndex]).getService();
    String service = ValueResolver.getServiceName(serviceHash, parent.getConnection());

    // Only null or exactly empty names get no link; a whitespace-only name is still linked.
    if((service != null) && (!service.equals("")))
      return getServiceDetailsURL(service);

    return null;
  }

  protected String getServiceDetailsURL(String service)
  {
    Overview parent = (Overview)m_parentBean;
    // The details page is opened at page "1", with the parent's target and refresh choice.
    return LinkingUtil.getServiceDetailsURL(
      parent.getContextPath(), "doLoad",
      parent.getTargetName(), parent.getTargetType(),
      service, "1", parent.getRefreshChoice());
  }

  protected ResourceBundle getResourceBundle()
  {
    // The bundle is loaded once per instance, with the parent's locale at first use.
    if (m_resBundle == null)
      m_resBundle =
        ResourceBundle.getBundle(
          TopConsumersMsg.class.getName(),
          m_parentBean.getLocale());
    return m_resBundle;
  }
}
