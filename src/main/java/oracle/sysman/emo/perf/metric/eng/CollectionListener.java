package oracle.sysman.emo.perf.metric.eng;

/**
 * Listens to the collections of a metric collector thread: a thread that depends on another
 * (master) thread registers with it (MetricCollectorThread.addCollectionListener) and is told
 * each time the master starts collecting.
 */
public interface CollectionListener
{
  /**
   * Called when the collector thread of the event starts a collection.
   * @param e the event, naming the thread that started collecting
   */
  public void startCollecting(CollectionEvent e);
}
