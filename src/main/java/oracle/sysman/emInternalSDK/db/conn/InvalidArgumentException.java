package oracle.sysman.emInternalSDK.db.conn;

/**
 * Exception thrown due to Invalid Input Arguments.
 *
 */
public class InvalidArgumentException extends Exception
{
  public InvalidArgumentException()
  {
    // This is the generic message used when no detail is given.
    this("Invalid method arguments.");
  }

  public InvalidArgumentException(String message)
  {
    super(message);
  }
}
