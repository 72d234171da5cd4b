/*
 * Adds RAC behaviour to the database collector thread. On disconnect it notifies the target first;
 * when shutting down a live thread, it then stops streaming on cluster-load metrics before setting
 * shutdown. Threads whose id starts with RacEmdTarget.QOS_METRICS_THREAD get a single preferred
 * period of 60,000.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.HashMap;
import java.util.Hashtable;

import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorThread;

public class RacMetricCollectorThread extends DbMetricCollectorThread
{
  public RacMetricCollectorThread(MetricCollectorTarget target, 
                                  String threadId, 
                                  int periodSec,
                                  int internalId) 
  {
    super(target, threadId, periodSec, internalId);
  }


  protected void disconnect(boolean shutdown) 
    throws Exception
  {
    // With no target, the method returns at once, so even a shutdown request does not stop
    // streaming or set shutdown.
    if ( m_target == null ) {
      return;
    }
    
    m_target.disconnect( this, shutdown ); 

    if ( s_log.isInfoEnabled() )
      s_log.info("MetricCollectorThread[" + getName() + 
                 "] registering target disconnect");

    if ( m_thread != null && m_thread.isAlive() && shutdown) {      

      if ( s_log.isInfoEnabled() )
        s_log.info("Shutting down MetricCollectorThread[" + getName() + "]");

      // Holding the lock on m_collectedMetrics keeps the list from changing while streaming is
      // stopped. The loop walks the list from the last element to the first.
      synchronized( m_collectedMetrics )
      {
        for(int metricI = m_collectedMetrics.size()-1; metricI >= 0; metricI--)
        {
          Object metricObj = m_collectedMetrics.get( metricI );
          if (metricObj instanceof RacEmdTargetClusterLoadMetric) 
              ((RacEmdTargetClusterLoadMetric)metricObj).stopStreaming();
        }
      }
      
      setShutdown();

    }
  }

  /**
   * Public per-thread fields that start unset, as -1 or null. The code shown never assigns them.
   */
  public int m_totalInsts=-1;
  public Hashtable m_instsNameTable=null;
  public Hashtable m_hostsNameTable=null;
  public HashMap   m_cpuTable=null;
  public HashMap   m_cpuCoresTable=null;

  protected long[] getPreferredPeriods()
  {
    // A prefix match, so any thread id that begins with the QOS thread name uses the single period
    // below. Every other thread uses the superclass periods.
    if (getThreadId().startsWith(RacEmdTarget.QOS_METRICS_THREAD))
    {
      return s_QOSPreferredPeriods;
    }
    return super.getPreferredPeriods();
  }
  private static final long[] s_QOSPreferredPeriods = 
    new long[] {60L * 1000};

}
