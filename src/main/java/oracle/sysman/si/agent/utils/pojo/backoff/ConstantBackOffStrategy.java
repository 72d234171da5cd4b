package oracle.sysman.si.agent.utils.pojo.backoff;

/**
 * Backoff strategy with constant intervals
 * 
 * 
 */
public class ConstantBackOffStrategy implements BackOffStrategy {
  public static final long DEFAULT_INTERVAL = 5 * 1000;
  public static final long DEFAULT_MAX_ATTEMPTS = Long.MAX_VALUE;

  private long interval;
  private long maxAttempts;
  private long currentAttempts = 0;

  public ConstantBackOffStrategy() {
    this(DEFAULT_INTERVAL, DEFAULT_MAX_ATTEMPTS);
  }

  public ConstantBackOffStrategy(long interval, long maxAttempts) {
    super();
    this.interval = interval;
    this.maxAttempts = maxAttempts;
  }

  public long getInterval() {
    return interval;
  }

  public long getMaxAttempts() {
    return maxAttempts;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.agent.utils.pojo.backoff.BackOffStrategy#calculateNextBackOff()
   */
  @Override
  public long calculateNextBackOff() {
    // The counter advances even once retries are exhausted, so with maxAttempts 3 the fourth and
    // later calls all return -1.
    ++currentAttempts;
    if (currentAttempts <= getMaxAttempts()) {
      return getInterval();
    }

    return -1;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.si.agent.utils.pojo.backoff.BackOffStrategy#waitUntilNextTry()
   */
  @Override
  public boolean waitUntilNextTry() {
    // Each call counts as one attempt, so calling calculateNextBackOff separately before this also
    // uses up an attempt.
    if (calculateNextBackOff() != -1) {
      try {
        Thread.sleep(interval);
      } catch (InterruptedException e) {
        // An interrupt is logged, the interrupt flag is restored, and the method reports that no
        // further try should be made.
        logger.warn("Thread interrupted in ConstantBackOffStrategy.waitUntilNextTry()" + e.getMessage());
        Thread.currentThread().interrupt();
        return false;
      }
      return true;
    }
    return false;
  }
}
