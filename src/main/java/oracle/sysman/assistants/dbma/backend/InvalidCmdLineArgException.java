package oracle.sysman.assistants.dbma.backend;

/**
 * The command line arguments of a database upgrade are wrong or incomplete.
 */
public class InvalidCmdLineArgException extends Exception
{
  private static final long serialVersionUID = 1L;

  public InvalidCmdLineArgException()
  {
  }

  public InvalidCmdLineArgException(String message)
  {
    super(message);
  }

  public InvalidCmdLineArgException(Throwable cause)
  {
    super(cause);
  }

  public InvalidCmdLineArgException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
