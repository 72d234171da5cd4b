package oracle.sysman.emo.perf.metric.eng;

/**
 * Provides details about when a collection is happening.
 * <p>
 *
 * A {@link CollectionListener} callback will be passed an instance of this
 * class when data collection is about to occur for the queries to which the
 * listener is associated.
 * <p><p>
 */
public class CollectionEvent
{
  /**
   * Create a new instance of CollectionEvent with the given specification.
   *
   * @param thread The instance of The <code>MetricCollectorThread</code> that
   *        is about to start data collection.
   */
  public CollectionEvent(MetricCollectorThread thread)
  {
    // The thread is stored as given; null is not rejected.
    m_thread = thread;
  }

  /**
   * Get the <code>MetricCollectorThread</code> that triggered the listener
   * to be called.
   *
   * @return the <code>MetricCollectorThread</code> that triggered the listener
   *        to be called
   */
  public MetricCollectorThread getThread()
  {
    return m_thread;
  }

  private MetricCollectorThread m_thread;

}
