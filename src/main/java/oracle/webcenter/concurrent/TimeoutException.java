package oracle.webcenter.concurrent;

/**
 * 
 * A timeout exception with extra details.
 * 
 * <p> The message is built from the state periods stored inside the submission
 * (queued, suspended, running) and the actual timeout period, for example:
 * {@codeblock}
 * message
 *       queued :   6190 ms
 *    suspended :      0 ms
 *      running :      0 ms
 *      timeout :   5000 ms
 * {@codeblock}
 */
public class TimeoutException extends BaseException {
  
  /**
   * A {@code TimeoutException} exception with extra details.
   * 
   * @param submission The submission that has timed out.
   * @param message The base message.
   */
  public TimeoutException(Submission submission, String message) {
    // buildMessage is static because it runs inside the super call, before this object's fields
    // are set.
    super(submission, buildMessage(submission, message));
    // Captured once, so later changes to the submission do not affect this value.
    mActualTimeoutMillis = submission.getActualTimeoutMillis();
  }
  
  /**
   * A {@code TimeoutException} exception with extra details.
   * 
   * @param submission The submission that has timed out.
   * @param message The base message.
   * @param t The cause.
   */
  public TimeoutException(Submission submission, String message, Throwable t) {
    super(submission, buildMessage(submission, message), t);
    mActualTimeoutMillis = submission.getActualTimeoutMillis();
  }
  
  /**
   * Returns the value of the {@link Submission#getActualTimeoutMillis}
   * captured when this exception was created.
   * @return The submissions actual timeout period.
   */
  public long getActualTimeoutMillis() {
    return mActualTimeoutMillis;
  }
  
  /**
   * @param submission The submission that has timed out.
   * @param message The base message.
   * @return The exception message.
   */
  static String buildMessage(Submission submission, String message) {
    long timeout = submission.getActualTimeoutMillis();
    // getStatePeriods must return at least eight entries, or the reads below throw
    // ArrayIndexOutOfBoundsException.
    long[] periods = submission.getStatePeriods();

    // queued, suspended and running periods
    String queueStr = String.valueOf(periods[2]);
    String suspendStr = String.valueOf(periods[7]);
    String runningStr = String.valueOf(periods[4]);
    String timeoutStr = String.valueOf(timeout);
    
    int queueLength = queueStr.length();
    int suspendLength = suspendStr.length();
    int runningLength = runningStr.length();
    int timeoutLength = timeoutStr.length();
    
    // right align all values to the widest one
    int maxLength = queueLength;
    if (suspendLength > maxLength) {
      maxLength = suspendLength;
    }
    if (runningLength > maxLength) {
      maxLength = runningLength;
    }
    if (timeoutLength > maxLength) {
      maxLength = timeoutLength;
    }
    
    // This is only an initial capacity; the builder grows for longer messages.
    StringBuilder buff = new StringBuilder(128);
    
    buff.append(message);
    // %1$Ns pads on the left to maxLength. With 6190, 0, 0 and 5000 the width is 4, so each zero
    // prints as "   0".
    buff.append(String.format("\n      queued : %1$" + maxLength + "s ms", queueStr));
    buff.append(String.format("\n   suspended : %1$" + maxLength + "s ms", suspendStr));
    buff.append(String.format("\n     running : %1$" + maxLength + "s ms", runningStr));
    buff.append(String.format("\n     timeout : %1$" + maxLength + "s ms", timeoutStr));
    return buff.toString();
    }
  
  private long mActualTimeoutMillis;
  }
