package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.Map;
import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.stats.LongStatistic;

/**
 * A WorkerPool service will dispatch work to some backing store that manages worker threads
 */
public interface WorkerPool extends Terminable {

  /**
   * @return the limit of the backing store
   */
  int getLimit();

  /**
   * @return the number of free workers for the backing store
   */
  int getFreeWorkers();

  /**
   * Submit work for the default dispatcher
   *
   * @param work the work to submit
   * @throws Exception thrown if an error occurs while submitting the work
   */
  void submit(Callable<?> work) throws Exception;

  /**
   * Submit work for a named dispatcher
   *
   * @param poolName the pool name
   * @param work the work to submit
   * @throws Exception thrown if an error occurs while submitting the work
   */
  void submit(String poolName, Callable<?> work) throws Exception;

  /**
   * Perform a shutdown
   *
   * @param immediate true to perform an immediate shutdown
   * @return true if the dispatcher shutdown properly
   */
  @Override
  boolean shutdown(boolean immediate);

  /**
   * @param reset true if the statistics should be reset on return
   * @return stat snapshot
   */
  Map<WorkerPool.Timing, LongStatistic> getTiming(boolean reset);

  /**
   * Lag is the time from submission to start; Duration is the run time of the work itself, both in
   * milliseconds.
   */
  public enum Timing {
    Lag,
    Duration
  }

}
