package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.TopSMPie;

/**
 * RAC top modules (service/module) pie chart of the top consumers overview.
 */
public class RacTopSMPie extends TopSMPie
{

  public RacTopSMPie(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  /**
   * Links a slice to the RAC consumer details page of the service/module (page key 5).
   */
  protected String getSMDetailsURL(String service, String module)
  {
    // Assumes the parent bean is a RacOverview; any other parent type throws ClassCastException.
    RacOverview parent = (RacOverview)m_parentBean;

    return RacLinkingUtil.getConsumerDetailsURL(
                      5,
                      parent.getContextPath(),
                      "doLoad",
                      parent.getTargetName(),
                      parent.getTargetType(),
                      "1",
                      parent.getRefreshChoice(),
                      service,
                      module,
                      "",
                      "");
  }
}
