package oracle.sysman.emo.db.migration.consolidation.execution;

/**
 * Root class for all Consolidation related exceptions.
 */
public class ConsolidationException extends RuntimeException
{
  /**
   * Constructs a new consolidation exception with null as its detail message.
   */
  public ConsolidationException() 
  {
    // getMessage and getCause both return null.
    super();
  }
  
  /**
   * Constructs a new consolidation exception with the specified detail message,
   * cause, suppression enabled or disabled, and writable stack trace enabled or
   * disabled.
   * 
   * @param message
   * the detail message
   * @param cause
   * the cause (which is saved for later retrieval by the
   * {@link #getCause()} method). (A null value is permitted, and indicates that
   * the cause is nonexistent or unknown.)
   * @param enableSuppression
   * whether or not suppression is enabled or disabled
   * @param writableStackTrace
   * whether or not the stack trace should be writable
   */
  public ConsolidationException(String message, Throwable cause,
      boolean enableSuppression, boolean writableStackTrace)
  {
    // Passing false for writableStackTrace skips filling in the stack trace, so none is kept.
    super(message, cause, enableSuppression, writableStackTrace);
  }
  
  /**
   * Constructs a new consolidation exception with the specified detail message
   * and cause.
   * 
   * @param message
   * the detail message
   * @param cause
   * the cause (which is saved for later retrieval by the
   * {@link #getCause()} method). (A null value is permitted, and indicates that
   * the cause is nonexistent or unknown.)
   */
  public ConsolidationException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  /**
   * Constructs a new consolidation exception with the specified detail message. 
   * 
   * @param message
   * the detail message
   */
  public ConsolidationException(String message)
  {
    super(message);
  }
  
  /**
   * Constructs a new consolidation exception with the specified cause.
   * 
   * @param cause
   * the cause (which is saved for later retrieval by the
   * {@link #getCause()} method). (A null value is permitted, and indicates that
   * the cause is nonexistent or unknown.)
   */
  public ConsolidationException(Throwable cause)
  {
    super(cause);
  }
}
