/*
 * Checked exception type whose four constructors pass any message and cause straight to Exception
 * and add no state of their own.
 */
package oracle.sysman.db.provupgrade.model.exception;

public class DbUpgradeMissingDataException extends Exception
{
  public DbUpgradeMissingDataException(Throwable cause)
  {
    super(cause);
  }

  public DbUpgradeMissingDataException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public DbUpgradeMissingDataException(String message)
  {
    super(message);
  }

  public DbUpgradeMissingDataException()
  {
    super();
  }
}
