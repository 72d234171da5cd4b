package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emInternalSDK.emaas.cos.common.stats.LongStatistic;
import oracle.sysman.emInternalSDK.emaas.cos.common.stats.MultiStats;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A worker pool that has a fixed max number of workers. It's upon subclasses to handle the work as appropriate
 */
public abstract class SizedWorkerPool implements WorkerPool {
  private static final Logger LOG = LogManager.getLogger(SizedWorkerPool.class);

  public static final int CONCURRENCY_LOW_LIMIT = 1;
  private final AtomicInteger activeThreads = new AtomicInteger(0);
  private final AtomicInteger activeWork = new AtomicInteger(0);
  private final MultiStats<WorkerPool.Timing> timingStats = new MultiStats<>(WorkerPool.Timing.class);
  protected final String poolName;
  protected int maxConcurrency;

  /**
   * @param name the name of this thread pool
   * @param concurrency the number of max concurrent threads
   */
  public SizedWorkerPool(String name, int concurrency) {
    poolName = name;
    // Clamps the requested size into 1..100, so 0 or a negative value becomes 1 and 250 becomes
    // 100.
    this.maxConcurrency = Math.min(Math.max(CONCURRENCY_LOW_LIMIT, concurrency), 100);
    LOG.debug("Created ThreadPool {} with {} limit (passed limit={})",
        new Object[] { name, maxConcurrency, concurrency });
  }

  /**
   * Unlike the constructor, this setter does no clamping; the value is used as given by
   * getFreeWorkers and getLimit.
   */
  public void setMaxConcurrency(int concurrency) {
	  this.maxConcurrency = concurrency;
  }
  
  public int getMaxConcurrency() {
	  return maxConcurrency;
  }
  /**
   * @param concurrency the number of max concurrent threads
   */
  public SizedWorkerPool(int concurrency) {
    this("Generic", concurrency);
  }

  public String getPoolName() {
    return poolName;
  }
  public int getPoolSize(){
	  return maxConcurrency;
  }
  @Override
  public final void submit(Callable<?> work) throws Exception {
    // The work is wrapped before it is handed over, so timing and counters are kept whatever the
    // subclass does with it.
    acceptWork(new Work(work));
    // The counter goes up only after acceptWork returns; if acceptWork throws, the work is not
    // counted as active.
    workSubmitted();
  }

  @Override
  public final void submit(String poolName, Callable<?> work) throws Exception {
    acceptWork(poolName, new Work(work));
    workSubmitted();
  }

  /**
   * Subclass callback to receive the work
   *
   * @param work the work
   */
  protected abstract void acceptWork(Callable<?> work) throws Exception;

  /**
   * Subclass callback to receive the work for a given pool name
   *
   * @param poolName the pool name
   * @param work the work
   * @throws Exception thrown if error occurs
   */
  protected abstract void acceptWork(String poolName, Callable<?> work) throws Exception;

  @Override
  public int getFreeWorkers() {
    int currentlyActive = activeWork.get();
    // Counts queued as well as running work, so the result can go negative when more work is
    // submitted than maxConcurrency, e.g. 12 submitted with a limit of 10 gives -2.
    int availableThreads = maxConcurrency - currentlyActive;
    LOG.trace("Pool {}: threads active/running/available/max: {}/{}/{}/{}", new Object[] { poolName, currentlyActive,
      activeThreads, availableThreads, maxConcurrency });
    return availableThreads;
  }

  @Override
  public int getLimit() {
    return maxConcurrency;
  }

  @Override
  public Map<WorkerPool.Timing, LongStatistic> getTiming(boolean reset) {
    return timingStats.getStatsCopy(reset);
  }

  public static void log(Map<WorkerPool.Timing, LongStatistic> stats, Logger logger) {
    if (logger == null) {
      logger = LOG;
    }
    logger.trace("Timing Stats: {}", new Object[] { stats });
  }

  private void workSubmitted() {
    int currentlyActive = activeWork.incrementAndGet();
    LOG.trace("Pool {}, active work count={}", new Object[] { poolName, currentlyActive });
  }

  private void workStarted() {
    int currentlyRunning = activeThreads.incrementAndGet();
    LOG.trace("Pool {}, running thread count={}", new Object[] { poolName, currentlyRunning });
  }

  /**
   * Both counters drop together, since every finished call was first counted by workSubmitted and
   * by workStarted.
   */
  private void workEnded() {
    activeThreads.decrementAndGet();
    activeWork.decrementAndGet();
  }

  /**
   * Wrapper class for the submitted work that will track statistics and worker allocations
   */
  @SuppressWarnings("rawtypes")
  private class Work implements Callable {

    private final Callable<?> work;
    private final long submittedAt;

    public Work(Callable<?> work) {
      this.work = work;
      // Taken when the wrapper is created, so lag includes any time the work spends queued in the
      // subclass.
      this.submittedAt = SizedWorkerPool.curtime();
    }

    @Override
    public Object call() throws Exception {
      workStarted();
      long entered = SizedWorkerPool.curtime();
      try {
        long lag = entered - submittedAt;
        LOG.debug("Entering work. Lag time: {}ms", new Object[] { lag });
        timingStats.add(WorkerPool.Timing.Lag, lag);
        return work.call();
      } finally {
        long executionTime = SizedWorkerPool.curtime() - entered;
        LOG.debug("Exiting work. Total time: {}ms", new Object[] { executionTime });
        timingStats.add(WorkerPool.Timing.Duration, executionTime);
        workEnded();
      }
    }
  }

  private static long curtime() {
    return System.currentTimeMillis();
  }
}
