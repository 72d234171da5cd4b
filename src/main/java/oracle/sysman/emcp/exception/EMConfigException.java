package oracle.sysman.emcp.exception;

/**
 * The Enterprise Manager configuration of a database or ASM instance failed.
 */
public class EMConfigException extends Exception
{
  private static final long serialVersionUID = 1L;

  public EMConfigException()
  {
  }

  public EMConfigException(String message)
  {
    super(message);
  }

  public EMConfigException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EMConfigException(Throwable cause)
  {
    super(cause);
  }
}
