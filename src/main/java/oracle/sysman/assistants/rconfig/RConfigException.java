package oracle.sysman.assistants.rconfig;

/**
 * An rconfig operation failed.
 */
public class RConfigException extends Exception
{
  private static final long serialVersionUID = 1L;

  public RConfigException()
  {
  }

  public RConfigException(String message)
  {
    super(message);
  }

  public RConfigException(Throwable cause)
  {
    super(cause);
  }

  public RConfigException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
