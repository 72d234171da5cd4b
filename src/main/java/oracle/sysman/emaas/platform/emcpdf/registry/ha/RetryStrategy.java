/*
 * Tracks the retry budget for one request: a total count of attempts, a count of consecutive
 * attempts without switching instance, the instance that last failed on the network, and a growing
 * sleep. After each failure the caller calls one of the two update methods. It then asks
 * shouldRetry whether to go on and shouldRetryAnotherIns whether to look up an instance first.
 */
package oracle.sysman.emaas.platform.emcpdf.registry.ha;

import java.util.Random;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

public class RetryStrategy {
  private static final int DEFAULT_MAX_TOTLE_RETRY = 7;
  private static final int DEFAULT_MAX_RETRY_ON_SAME = 7;
  private InstanceInfo hangIns = null;
  private int maxTotleTry = 0;
  private int leftTotleTry = 0;
  private int maxTryOnSame = 0;
  private int leftTryOnSame = 0;
  /**
   * Seconds to sleep after the next same-instance failure. It starts at 2 and roughly doubles each
   * time, e.g. 2, then 3.6 to 4.4.
   */
  private double delaySecs = 2;
  private boolean noInstance = true;

  private Random delayRand = new Random(System.currentTimeMillis());

  public RetryStrategy() {
    this.maxTotleTry = DEFAULT_MAX_TOTLE_RETRY;
    this.leftTotleTry = DEFAULT_MAX_TOTLE_RETRY;
    this.maxTryOnSame = DEFAULT_MAX_RETRY_ON_SAME;
    this.leftTryOnSame = DEFAULT_MAX_RETRY_ON_SAME;
  }

  public RetryStrategy(int maxTotleRetry, int maxRetryOnSame) {
    this.maxTotleTry = maxTotleRetry;
    this.leftTotleTry = maxTotleRetry;
    this.maxTryOnSame = maxRetryOnSame;
    this.leftTryOnSame = maxRetryOnSame;
  }

  public InstanceInfo getHangIns() {
    return hangIns;
  }

  public void setHangIns(InstanceInfo hangIns) {
    this.hangIns = hangIns;
  }

  public void setNoInstance(boolean noInstance) {
    this.noInstance = noInstance;
  }

  public Boolean shouldRetry() {
    return leftTotleTry > 0 && leftTryOnSame > 0;
  }

  public Boolean shouldRetryAnotherIns() {
    // True before any instance has been found, or after a network failure recorded an instance to
    // move away from.
    return noInstance || (getHangIns() != null);
  }

  public void updateStatusOnFailure(InstanceInfo hangIns) {
    setHangIns(hangIns);
    leftTotleTry--;
    // Moving to another instance refills the same-instance budget and does not sleep.
    leftTryOnSame = maxTryOnSame;
  }

  public void updateStatusOnFailure() {
    setHangIns(null);
    leftTotleTry--;
    // Both budgets shrink, so with the defaults at most seven attempts happen in all.
    leftTryOnSame--;
    sleepForWhile();
  }


  public int totalTriedTimes() {
    return maxTotleTry - leftTotleTry;
  }

  /**
   * Sleeps for the current delay, then doubles the delay with 10% jitter; caller is supposed to call it after failure
   */
  private void sleepForWhile() {
    try {
      Thread.sleep((long) (delaySecs * 1000));
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      // Zeroing this makes shouldRetry false, so the caller's loop ends after an interrupt.
      leftTryOnSame = 0;
    }
    delaySecs = delaySecs * 2 * (0.9 + delayRand.nextDouble() * 0.2);
  }


}
