package oracle.sysman.assistants.util.step;

/**
 * A step of an assistant failed.
 */
public class StepExecutionException extends Exception
{
  private static final long serialVersionUID = 1L;

  public StepExecutionException()
  {
  }

  public StepExecutionException(String message)
  {
    super(message);
  }

  public StepExecutionException(Throwable cause)
  {
    super(cause);
  }

  public StepExecutionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
