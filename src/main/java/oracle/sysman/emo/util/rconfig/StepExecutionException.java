package oracle.sysman.emo.util.rconfig;

/**
 * Raised when an rconfig step cannot build, send or read back its XML document, or cannot run on
 * the host it was given. It carries a message, the underlying cause, or both.
 */
public class StepExecutionException extends Exception
{
  private static final long serialVersionUID = 1L;

  public StepExecutionException(String message)
  {
    super(message);
  }

  /**
   * The message is taken from the cause, so callers that print getMessage() still see the
   * original error text.
   */
  public StepExecutionException(Throwable cause)
  {
    super(cause == null ? null : cause.getMessage(), cause);
  }

  public StepExecutionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
