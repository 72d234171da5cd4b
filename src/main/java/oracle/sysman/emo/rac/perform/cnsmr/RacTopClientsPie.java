/*
 * Pie chart of a RAC target's top clients; each slice links to the client's consumer-details page,
 * built from the target and refresh settings of the parent, which must be a RacOverview.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.TopClientsPie;

public class RacTopClientsPie extends TopClientsPie {
    public RacTopClientsPie(DBMonitoringObject parentBean) {
        super(parentBean);
    }

    protected String getClientDetails(String clientID) {
        RacOverview parent = (RacOverview) this.m_parentBean;
        return RacLinkingUtil.getConsumerDetailsURL(4, parent.getContextPath(), "doLoad", parent.getTargetName(), parent.getTargetType(), "1", parent.getRefreshChoice(), "", "", "", clientID);
    }
}
