/*
 * Defines a connectionless cluster metric target that chooses metric objects, threads and cache
 * sizes by metric id, and reports time as seen on the target. The QOS_METRICS id goes to a
 * QOSMetricObject with a fixed 720-entry cache on its own 60-second thread. Every other id goes to
 * a cluster-load metric whose cache size is calculated from its collection interval. Threads are
 * created as RacMetricCollectorThread. getTargetTime applies a clock offset that is measured once
 * and then cached.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.eng.EmdTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.apache.log4j.Category;

public class RacEmdTarget extends EmdTarget
{

  public RacEmdTarget()
  {
    super();
  }

  public MetricCached createMetric(MetricCollectorThread mt,
      String metricId, Object context)
  {
    MetricCached metric = null;

    if (s_log.isDebugEnabled())
      s_log.info("RacEmdTarget createmetric metricId:" + metricId);

    if (QOS_METRICS.equals(metricId))
    {
      metric = new QOSMetricObject(metricId, mt);
      metric.setCacheAvailable(true);
      // This cache size is fixed, unlike the other branch, which sizes the cache from the thread's
      // collection interval.
      metric.setCacheSize(720);
      metric.setContext(context);
    }
    else
    {
      metric = new RacEmdTargetClusterLoadMetric(metricId, mt);
      metric.setCacheAvailable(true);
      metric.setCacheSize(calcCacheSize(metricId, mt
          .getCollectionInterval()));
      metric.setContext(context);
    }

    return metric;
  }

  public int getThreadInterval(String threadId)
  {
    if (s_log.isDebugEnabled())
      s_log.info("getThreadInterval threadId:" + threadId);

    if (QOS_METRICS_THREAD.equals(threadId))
      return 60;
    return super.getThreadInterval(threadId);
  }

  public String getThreadId(String metricId)
  {
    if (s_log.isDebugEnabled())
      s_log.info("getThreadId metricId:" + metricId);

    if (QOS_METRICS.equals(metricId))
      return QOS_METRICS_THREAD;
    return super.getThreadId(metricId);
  }

  public long getTargetTime()
  {
    // The offset is measured only on the first call, from the compute time of the ClusterGeneric
    // metric. If local time is 1,000,000 ms and the target computed at 999,400, the offset is 600,
    // and a later local time of 2,000,000 returns 1,999,400. Any failure leaves the result null,
    // so the offset becomes 0. It is never measured again, because the field is no longer null.
    if (m_deltaTime == null)
    {
      MetricResult mr = null;

      try
      {
        EMDClient emdc = (EMDClient) getConnection(null);
        MetricQuery mq = new MetricQuery(getTargetType(),
            getTargetName(), "ClusterGeneric");
        mr = emdc.getMetric(mq, false);
      }
      catch (Exception ex)
      {
      }

      if (mr != null)
      {
        long tgtTime = mr.getComputeTime();
        m_deltaTime = new Long(System.currentTimeMillis() - tgtTime);
      }
      else
        m_deltaTime = new Long(0);
    }

    return System.currentTimeMillis() - m_deltaTime.longValue();
  }

  /**
   * Method creates thread for this central object.
   * 
   * @param threadId Thread to create
   * @param period Collection period in seconds
   * @param threadOffset Internal id of the thread
   * @return Handle to thread
   */

  protected MetricCollectorThread createThread(String threadId,
      int period, int threadOffset)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.info("RacEmdtarget threadId:" + threadId);
      s_log.info("periodSec:" + period);
      s_log.info("internalId:" + threadOffset);
    }

    return new RacMetricCollectorThread(this, threadId, period,
        threadOffset);
  } // createThread()

  public boolean isConnectionLess()
  {
    return true;
  }

  /**
   * Stays null until the first getTargetTime call and holds the local-minus-target offset in
   * milliseconds after that.
   */
  private Long m_deltaTime = null;

  // Thread/Metric for QOS metric
  public static String QOS_METRICS = "QOS_METRICS";

  public static String QOS_METRICS_THREAD = "QOS_METRICS_THREAD";

  private static Category s_log = Category
      .getInstance("cluster.metrics");

} // RacEmdtarget
