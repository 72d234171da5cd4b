/*
 * Produces a growing series of retry delays. The first call returns the initial interval, and each
 * later call multiplies the previous interval by the factor and caps it at the maximum. Every
 * returned delay is added to a running elapsed total, and once that total reaches the elapsed
 * limit, calculateNextBackOff returns -1. waitUntilNextTry calls it and then sleeps for the
 * interval it just stored. Nothing in the class rewinds this state.
 */
package oracle.sysman.si.agent.utils.pojo.backoff;

/**
 * Backoff strategy with exponentially increasing intervals.
 * 
 * 
 */
public class ExponentialBackOffStrategy implements BackOffStrategy {
  public static final long DEFAULT_INIT_INTERVAL = 1 * 1000;
  public static final long DEFAULT_MAX_INTERVAL = 30 * 1000;
  public static final long DEFAULT_MAX_ELAPSED_TIME = Long.MAX_VALUE;
  public static final double DEFAULT_MULTIPLY_FACTOR = 1.5;

  private long initInterval;
  private long maxElapsedTime;
  private double multiplyFactor;
  private long maxInterval;
  private long currentElapsedTime;
  private long currentInterval;

  public ExponentialBackOffStrategy() {
    this(DEFAULT_INIT_INTERVAL, DEFAULT_MAX_INTERVAL, DEFAULT_MULTIPLY_FACTOR, DEFAULT_MAX_ELAPSED_TIME);
  }

  public ExponentialBackOffStrategy(long initInterval, long maxInterval, double multiplyFactor, long maxElapsedTime) {
    super();
    this.initInterval = initInterval;
    this.maxInterval = maxInterval;
    this.multiplyFactor = multiplyFactor;
    this.maxElapsedTime = maxElapsedTime;

    currentElapsedTime = 0;
    currentInterval = -1; //negative marks the first attempt, which starts at initInterval
  }

  public long getInitInterval() {
    return initInterval;
  }

  public double getMultiplyFactor() {
    return multiplyFactor;
  }

  public long getMaxInterval() {
    return maxInterval;
  }

  public long getMaxElapsedTime() {
    return maxElapsedTime;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.agent.utils.pojo.backoff.BackOffStrategy#calculateNextBackOff()
   */
  @Override
  public long calculateNextBackOff() {
    //if reached max elapsed time, no more retries
    if (currentElapsedTime >= maxElapsedTime) {
      // The limit is checked before adding, so the call that crosses it still returns a delay:
      // with defaults and maxElapsedTime 2000, calls return 1000 (total 1000), then 1500 (total
      // 2500), then -1.
      return -1;
    }

    long nextInterval = 0;

    if (currentInterval >= maxInterval) //if already reached max, no further increment
    {
      nextInterval = maxInterval;
    } else if (currentInterval < 0) //first attempt, initialize to initInterval
    {
      long initInterval = getInitInterval();
      // Capping here keeps the first delay within maxInterval even when initInterval exceeds it.
      currentInterval = (initInterval < maxInterval) ? initInterval : maxInterval;
    } else //multiply time, if greater than max give max
    {
      currentInterval = multiplyInterval();
    }

    nextInterval = currentInterval;

    //update the elapsed time
    currentElapsedTime += nextInterval;

    return nextInterval;
  }

  private long multiplyInterval() {
    long interval = currentInterval;
    // The compound assignment truncates the double product back to long: with defaults 1000
    // becomes 1500, 2250, 3375, then 5062 rather than 5062.5, until 30000 is reached.
    interval *= getMultiplyFactor();
    return interval > maxInterval ? maxInterval : interval;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.agent.utils.pojo.backoff.BackOffStrategy#waitUntilNextTry()
   */
  @Override
  public boolean waitUntilNextTry() {
    if (calculateNextBackOff() != -1) {
      try {
        // Sleeps for the value calculateNextBackOff just stored, so the wait matches the delay
        // counted into the elapsed total.
        Thread.sleep(currentInterval);
      } catch (InterruptedException e) {
        logger.warn("Thread interrupted in ExponentialBackOffStrategy.waitUntilNextTry()" + e.getMessage());
        Thread.currentThread().interrupt();
        return false;
      }
      return true;
    }
    return false;
  }
}
