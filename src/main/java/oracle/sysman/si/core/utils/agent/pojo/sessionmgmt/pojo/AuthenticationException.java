package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo;

/**
 * Thrown when a session cannot log in to its target with the credentials it was given.
 */
public class AuthenticationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public AuthenticationException(String message)
  {
    super(message);
  }

  public AuthenticationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
