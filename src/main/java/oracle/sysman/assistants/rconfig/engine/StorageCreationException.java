package oracle.sysman.assistants.rconfig.engine;

/**
 * The storage of a cluster database (data files, redo logs, undo) could not be created.
 */
public class StorageCreationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public StorageCreationException()
  {
  }

  public StorageCreationException(String message)
  {
    super(message);
  }

  public StorageCreationException(Throwable cause)
  {
    super(cause);
  }

  public StorageCreationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
