package oracle.sysman.emo.perf.metric.eng;

import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Abstract base class for implement the collection of
 * a set of related performance metrics.
 */
public abstract class SubMetric
{
  /**
   * Creates an instance of this <code>SubMetric</code>
   * 
   * @param thread  the owning <code>MetricCollectorThread</code>
   */
  public SubMetric(MetricCollectorThread thread)
  {
    m_thread = thread;
  }

  /**
   * Returns the associated collector thread.
   * 
   * @return the associated <code>MetricCollectorThread</code>
   */
  protected MetricCollectorThread getCollectorThread()
  {
    return m_thread; 
  }
  
  /**
   * Return the tracing category
   * 
   * @return the <code>Log4jLogger</code> for the collector thread
   */
  protected Log4jLogger getTracingCategory()
  {
    return m_thread.getTracingCategory();
  }

  /**
   * Collects a sample for this <code>SubMetric</code> only
   * if necessary. A check is done whether this metric set has
   * already been sampled for the input date.
   * 
   * @param sampleDate  the date (high resolution timestamp) of the sample to be collected
   * @throws Exception if a problem occurs during the sample collection
   */
  public void sample(Date sampleDate) throws Exception
  {
    // Sampling is keyed on the exact millisecond value, so two dates even 1 ms apart both trigger
    // a collection.
    long currTime = sampleDate.getTime();
    if (m_lastCollectedTimestamp != currTime)
    {
      // The timestamp is recorded only after getSample returns, so a failed collection is retried
      // for the same date.
      getSample(sampleDate);
      m_lastCollectedTimestamp = currTime;
    }
  }

  /**
   * Method to be overridden by the concrete subclass to
   * implement the actual collection of a sample for a particular
   * set of Performance metrics
   * 
   * @param sampleDate  the high resolution date stamp of the sample
   * @throws Exception  if a problem occurs during the sample collection
   */
  protected abstract void getSample(Date sampleDate) throws Exception;
  
  // the last time this method is collected
 private long m_lastCollectedTimestamp = s_NOT_COLLECTED;

  // the MetricCollectorThread that owns this SubMetric
  private MetricCollectorThread m_thread;
  
  // special time value to be assigned to last collected timestamp
  // to indicate that a sample was never collected
  private static long s_NOT_COLLECTED = -1;
}
