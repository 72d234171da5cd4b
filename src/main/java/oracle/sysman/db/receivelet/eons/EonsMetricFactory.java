package oracle.sysman.db.receivelet.eons;

import java.util.ArrayList;
import java.util.Properties;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;

/**
 * This is Factory class for creating Metric objects.
 * 
 * The metric name selects the EonsMetric subclass that handles the events of that metric.
 * 
 */
public class EonsMetricFactory
{

  private EonsMetricFactory()
  {
    // disable instantiation
  }

  /**
   * Only the exact names "wlm_event" and "cha_alerts" choose a subclass; a null or any other name
   * gets the plain EonsMetric.
   */
  public static EonsMetric getEonsMetric(EonsReceivelet eonsRcvlet, String metricName, TargetID targetId,
                                         Properties pushProperties, ArrayList<Fetchlet.ColumnDesc> columns, int metricCount)
  {
    if (metricName != null && metricName.equals("wlm_event"))
      return new EonsMetricWlm(eonsRcvlet, metricName, targetId, pushProperties, columns, metricCount);
    else if (metricName != null && metricName.equals("cha_alerts"))
      return new EonsMetricCha(eonsRcvlet, metricName, targetId, pushProperties, columns, metricCount);
    else
      return new EonsMetric(eonsRcvlet, metricName, targetId, pushProperties, columns, metricCount);
  }

}
