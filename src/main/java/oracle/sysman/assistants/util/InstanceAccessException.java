package oracle.sysman.assistants.util;

/**
 * An instance, or the files that configure it (oratab, parameter files), could not be accessed.
 */
public class InstanceAccessException extends Exception
{
  private static final long serialVersionUID = 1L;

  public InstanceAccessException()
  {
  }

  public InstanceAccessException(String message)
  {
    super(message);
  }

  public InstanceAccessException(Throwable cause)
  {
    super(cause);
  }

  public InstanceAccessException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
