package oracle.sysman.emo.perf.metric.eng;

import java.util.Date;

/**
 * A metric context that keeps its own access time and timeout. When the context of a MetricCached
 * implements it, the metric's last access time and timeout are those of the context rather than
 * the ones the metric shares with the other metrics of its thread, so each client context times
 * out on its own.
 */
public interface PrivateTimeoutCtx
{
  /**
   * @return the time the metric was last accessed in this context, or null if never
   */
  public Date getLastAccessTime();

  /**
   * @param d the time the metric was accessed in this context
   */
  public void setLastAccessTime(Date d);

  /**
   * @return the timeout in seconds after which the metric stops collecting for this context
   */
  public int getTimeout();
}
