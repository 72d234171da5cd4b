package oracle.sysman.emaas.cos.service.rest.thottling;

import java.util.concurrent.atomic.AtomicLong;

public class OperationCount {
  private final AtomicLong count;

  /**
   * Constructor
   *
   * @param count
   */
  public OperationCount(long count) {
    this.count = new AtomicLong(count);
  }

  /**
   * Constructor
   */
  public OperationCount() {
    this(0);
  }

  /**
   * Return current operation count
   *
   * @return count
   */
  public long getCount() {
    return count.longValue();
  }

  /**
   * Increment operation count if it does not exceed the throttling limit
   *
   * @param throttlingLimit
   * @return true if count goes up by 1 else false
   */
  public boolean incrementIfNotExceeded(long throttlingLimit) {
    // Compare-and-set loop: the count only rises while below the limit, so concurrent callers can
    // never push it past throttlingLimit. A limit of 0 or less always returns false.
    long val;
    do {
      val = this.count.get();
      if (val < throttlingLimit) {
        // A failed compareAndSet means another thread changed the count; loop and re-read.
        if (this.count.compareAndSet(val, val + 1)) return true;
      } else return false;
    } while (true);
  }
  
}
