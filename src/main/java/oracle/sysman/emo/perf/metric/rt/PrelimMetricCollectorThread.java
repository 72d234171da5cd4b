/*
 * Collector thread for the preliminary metric target, created by
 * PrelimMetricCollectorTarget.createThread; it changes only which preferred periods are offered,
 * chosen by thread id prefix.
 */
package oracle.sysman.emo.perf.metric.rt;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

public class PrelimMetricCollectorThread extends DbMetricCollectorThread
{
  // Collector thread with preferred periods for the preliminary metric threads
  public PrelimMetricCollectorThread(MetricCollectorTarget target, String threadId, int periodSec, int internalId)
  {
    super(target, threadId, periodSec, internalId);
  }
  
  protected long [] getPreferredPeriods()
  {
    // This is a prefix match, so any id beginning PRELIM_THREAD1 gets the first set; ids matching
    // neither prefix fall back to the parent's periods.
    if (getThreadId().startsWith(PRELIM_THREAD1))
      return s_preferredPeriods1;
    
    if (getThreadId().startsWith(PRELIM_THREAD2))
      return s_preferredPeriods2;
    
    return super.getPreferredPeriods();
  }
  
  public String getId()
  {
      return getThreadId();
  }

  protected static Logger s_log = Logger.getLogger(PrelimMetricCollectorThread.class);
  
  static final String PRELIM_THREAD1  = "PRELIM_THREAD1";  
  static final String PRELIM_THREAD2  = "PRELIM_THREAD2";
  /**
   * Works out to 28000 and 60000.
   */
  private static final long[] s_preferredPeriods1 = {PrelimMetricCollectorTarget.DEFAULT_SAMPLE_INTERVAL - 2000, 60000};
  private static final long[] s_preferredPeriods2 = {60000, 1200000};
}
