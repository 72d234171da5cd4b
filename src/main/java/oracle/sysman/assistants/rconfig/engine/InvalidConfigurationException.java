package oracle.sysman.assistants.rconfig.engine;

/**
 * The configuration an rconfig step was given is invalid or incomplete, or the step failed.
 */
public class InvalidConfigurationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public InvalidConfigurationException()
  {
  }

  public InvalidConfigurationException(String message)
  {
    super(message);
  }

  public InvalidConfigurationException(Throwable cause)
  {
    super(cause);
  }

  public InvalidConfigurationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
