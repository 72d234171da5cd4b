package oracle.sysman.assistants.rconfig.engine;

/**
 * A listener could not be started.
 */
public class ListenerStartupException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ListenerStartupException()
  {
  }

  public ListenerStartupException(String message)
  {
    super(message);
  }

  public ListenerStartupException(Throwable cause)
  {
    super(cause);
  }

  public ListenerStartupException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
