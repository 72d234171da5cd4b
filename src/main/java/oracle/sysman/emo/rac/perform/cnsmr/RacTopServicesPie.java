/*
 * Reuses the services pie from its base class but links each service slice to the RAC
 * consumer-details page, building the URL from the parent RacOverview's context path, target, type
 * and refresh choice. The parent bean must be a RacOverview for the cast.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.TopServicesPie;

public class RacTopServicesPie extends TopServicesPie
{

  public RacTopServicesPie(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  protected String getServiceDetailsURL(String aService)
  {
    RacOverview parent = (RacOverview)m_parentBean;

    return RacLinkingUtil.getConsumerDetailsURL(
                      4,
                      parent.getContextPath(),
                      "doLoad",
                      parent.getTargetName(),
                      parent.getTargetType(),
                      "1",
                      parent.getRefreshChoice(),
                      aService,
                      "",
                      "",
                      "");
  }
}
