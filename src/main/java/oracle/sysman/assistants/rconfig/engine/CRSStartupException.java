package oracle.sysman.assistants.rconfig.engine;

/**
 * A database or ASM could not be started through the clusterware.
 */
public class CRSStartupException extends Exception
{
  private static final long serialVersionUID = 1L;

  public CRSStartupException()
  {
  }

  public CRSStartupException(String message)
  {
    super(message);
  }

  public CRSStartupException(Throwable cause)
  {
    super(cause);
  }

  public CRSStartupException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
