/*
 * Maps the consumer type to its RAC statistics metric name: SERVICE, SM, SMA and CLIENT each have
 * one, and any other type yields null.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.emo.perf.bean.cnsmr.ConsumerStatistics;

public class RacConsumerStatistics extends ConsumerStatistics {
  @Override
  protected String getMetric() {
    if (m_type.equals("SERVICE")) {
      return "RAC_SERVICE_STATS";
    } else if (m_type.equals("SM")) {
      return "RAC_SM_STATS";
    } else if (m_type.equals("SMA")) {
      return "RAC_SMA_STATS";
    } else if (m_type.equals("CLIENT")) {
      return "RAC_CLIENT_STATS";
    }
    
   return null;
  } // end getMetric()
}
