package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.TopActionsPie;

/**
 * RAC Actions summary pie chart.
 */
public class RacTopActionsPie extends TopActionsPie {

  /**
   * Constructor used parent bean
   * @param parentBean Parent bean
   */
  public RacTopActionsPie ( DBMonitoringObject parentBean )
  {
    super (parentBean);
  }

  /**
   * Overriding the superclass method to get the URL to the SMA Details page.
   * @param service Service name.
   * @param module Module name.
   * @param action Action name.
   * @return The URL to the SMA Details page.
   */
  protected String getSMADetailsURL(String service, String module, String action)
  {
    // The cast assumes the parent bean is a RacSMDetails; another parent type throws
    // ClassCastException.
    RacSMDetails parent = (RacSMDetails)m_parentBean;
    //doLoad is Navigational key;
    return RacLinkingUtil.getConsumerDetailsURL
             (6, parent.getContextPath(),"doLoad",
                  parent.getTargetName(), parent.getTargetType(), "1",
                  parent.getRefreshChoice(),
                  service, module, action, "");
  }
}
