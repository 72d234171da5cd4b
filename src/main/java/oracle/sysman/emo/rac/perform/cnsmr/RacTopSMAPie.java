package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.TopSMAPie;

/**
 * RAC top actions (service/module/action) pie chart of the top consumers overview.
 */
public class RacTopSMAPie extends TopSMAPie
{

  public RacTopSMAPie(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  /**
   * Links a slice to the RAC consumer details page of the service/module/action (page key 6).
   */
  protected String getSMADetailsURL(String service, String module, String action)
  {
    // Assumes the parent bean is a RacOverview; any other parent type throws ClassCastException.
    RacOverview parent = (RacOverview)m_parentBean;

    return RacLinkingUtil.getConsumerDetailsURL(
                      6,
                      parent.getContextPath(),
                      "doLoad",
                      parent.getTargetName(),
                      parent.getTargetType(),
                      "1",
                      parent.getRefreshChoice(),
                      service,
                      module,
                      action,
                      "");
  }
}
