package oracle.sysman.assistants.rconfig.engine;

/**
 * A listener could not be configured.
 */
public class ListenerCreationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ListenerCreationException()
  {
  }

  public ListenerCreationException(String message)
  {
    super(message);
  }

  public ListenerCreationException(Throwable cause)
  {
    super(cause);
  }

  public ListenerCreationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
