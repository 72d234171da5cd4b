package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo;

/**
 * Thrown when a privileged (NMR) command macro is unknown or cannot be built.
 */
public class NmrException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public NmrException(String message)
  {
    super(message);
  }

  public NmrException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
