package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPie;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Pie chart of the top service/modules of the Top Consumers overview. Each slice is an
 * AshSMClassData (a module within its service); clicking a slice links to the service/module
 * details page.
 */
public class TopSMPie extends WaitDetailsPie
{
  private ResourceBundle m_resBundle = null;

  public TopSMPie(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  protected String getKeyDisplayValue(int rowIdx)
  {
    AshSMClassData ashData = (AshSMClassData) m_pieData[rowIdx];
    String module = ashData.getModule();
    // A null, empty or blank module shows the localized "UNNAMED" label.
    if ((module == null) || (module.trim().equals("")))
      module = getResourceBundle().getString("UNNAMED");
    return module;
  }

  protected String getUrlForKey(int rowIndex)
  {
    // The parent bean must be an Overview, because the connection and URL data come from it.
    Overview parent = (Overview)m_parentBean;
    AshSMClassData ashData = (AshSMClassData) m_pieData[rowIndex];
    String service = ValueResolver.getServiceName(ashData.getService(), parent.getConnection());
    String module = ashData.getModule();

    // With no resolved service name or no module, the slice gets no link.
    if ((service != null) && (module != null))
      return getSMDetailsURL(service, module);

    return null;
  }

  protected String getSMDetailsURL(String service, String module)
  {
    Overview parent = (Overview)m_parentBean;
    return LinkingUtil.getSMDetailsURL(
      parent.getContextPath(), "doLoad",
      parent.getTargetName(), parent.getTargetType(),
      service, module, "1", parent.getRefreshChoice());
  }

  /**
   * The bundle is loaded once, for the parent's locale, and then cached for later calls.
   */
  protected ResourceBundle getResourceBundle()
  {
    if (m_resBundle == null)
      m_resBundle =
        ResourceBundle.getBundle(
          TopConsumersMsg.class.getName(),
          m_parentBean.getLocale());
    return m_resBundle;
  }
}
