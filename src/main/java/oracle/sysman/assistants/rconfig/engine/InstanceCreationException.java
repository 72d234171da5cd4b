package oracle.sysman.assistants.rconfig.engine;

/**
 * The instances of a cluster database (or ASM) could not be set up.
 */
public class InstanceCreationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public InstanceCreationException()
  {
  }

  public InstanceCreationException(String message)
  {
    super(message);
  }

  public InstanceCreationException(Throwable cause)
  {
    super(cause);
  }

  public InstanceCreationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
