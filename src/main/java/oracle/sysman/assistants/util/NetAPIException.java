package oracle.sysman.assistants.util;

/**
 * The network configuration (listeners) of an Oracle home could not be read.
 */
public class NetAPIException extends Exception
{
  private static final long serialVersionUID = 1L;

  public NetAPIException()
  {
  }

  public NetAPIException(String message)
  {
    super(message);
  }

  public NetAPIException(Throwable cause)
  {
    super(cause);
  }

  public NetAPIException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
