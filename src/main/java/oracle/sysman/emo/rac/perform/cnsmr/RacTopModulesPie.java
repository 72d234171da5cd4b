/*
 * Pie chart of a RAC service's top modules; each service and module slice links to its
 * consumer-details page, using the target and refresh settings of the parent, which must be a
 * RacServiceDetails.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.TopModulesPie;

public class RacTopModulesPie extends TopModulesPie {
    public RacTopModulesPie(DBMonitoringObject parentBean) {
        super(parentBean);
    }

    @Override
    protected String getSMDetailsURL(String service, String module) {
        RacServiceDetails parent = (RacServiceDetails) this.m_parentBean;
        return RacLinkingUtil.getConsumerDetailsURL(5, parent.getContextPath(), "doLoad", parent.getTargetName(), parent.getTargetType(), "1", parent.getRefreshChoice(), service, module, "", "");
    }
}
