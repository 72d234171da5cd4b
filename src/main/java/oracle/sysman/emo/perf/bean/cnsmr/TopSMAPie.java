package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPie;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Pie chart of the top service/module/actions of the Top Consumers overview. Each slice is an
 * AshSMAClassData (an action within its module and service); clicking a slice links to the
 * action details page.
 */
public class TopSMAPie extends WaitDetailsPie
{
  private ResourceBundle m_resBundle = null;

  public TopSMAPie(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  protected String getKeyDisplayValue(int rowIdx)
  {
    AshSMAClassData ashData = (AshSMAClassData) m_pieData[rowIdx];
    String action = ashData.getAction();
    // A null, empty or blank action shows the localized "UNNAMED" label.
    if ((action == null) || (action.trim().equals("")))
      action = getResourceBundle().getString("UNNAMED");
    return action;
  }

  protected String getUrlForKey(int rowIndex)
  {
    // The parent bean must be an Overview, because the connection and URL data come from it.
    Overview parent = (Overview)m_parentBean;
    AshSMAClassData ashData = (AshSMAClassData) m_pieData[rowIndex];
    String service = ValueResolver.getServiceName(ashData.getService(), parent.getConnection());
    String module = ashData.getModule();
    String action = ashData.getAction();

    // With no service or module there is nothing to build a link from; a null action is still
    // passed through.
    if ((service != null) && (module != null))
      return getSMADetailsURL(service, module, action);

    return null;
  }

  protected String getSMADetailsURL(String service, String module, String action)
  {
    Overview parent = (Overview)m_parentBean;
    return LinkingUtil.getSMADetailsURL(
      parent.getContextPath(), "doLoad",
      parent.getTargetName(), parent.getTargetType(),
      service, module, action, parent.getRefreshChoice());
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
