package oracle.sysman.si.agent.utils.pojo.backoff;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Strategy for computing and waiting out retry backoff intervals.
 */
public interface BackOffStrategy {
  /**
   * A field in an interface is implicitly public static final, so every strategy shares this one
   * logger, named after the interface.
   */
  Logger logger = LoggerFactory.getLogger(BackOffStrategy.class);
  /**
   * Calculates the next backoff interval Handles the boundary conditions Manages the tracking the number of previous attempts so far,
   * elapsed time etc
   * 
   * @return the calculated backoff interval in milli seconds, -1 if there are no more retries
   */
  public long calculateNextBackOff();

  /**
   * Waits until the backoff interval and handles the boundary conditions.
   * 
   * @return true if successfully performed the backoff and returns false otherwise.
   */
  boolean waitUntilNextTry();
}
