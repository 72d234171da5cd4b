package oracle.sysman.assistants.rconfig.engine;

/**
 * The password files of the instances could not be created.
 */
public class PasswordCreationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public PasswordCreationException()
  {
  }

  public PasswordCreationException(String message)
  {
    super(message);
  }

  public PasswordCreationException(Throwable cause)
  {
    super(cause);
  }

  public PasswordCreationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
