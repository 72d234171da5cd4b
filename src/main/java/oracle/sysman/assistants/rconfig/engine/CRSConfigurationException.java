package oracle.sysman.assistants.rconfig.engine;

/**
 * The clusterware configuration of a database or ASM could not be created or removed.
 */
public class CRSConfigurationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public CRSConfigurationException()
  {
  }

  public CRSConfigurationException(String message)
  {
    super(message);
  }

  public CRSConfigurationException(Throwable cause)
  {
    super(cause);
  }

  public CRSConfigurationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
