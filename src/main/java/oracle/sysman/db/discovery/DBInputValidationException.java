/*
 * Checked exception whose message is stored both by Exception and locally.
 */
package oracle.sysman.db.discovery;

public class DBInputValidationException extends Exception
{
  private String message;

  public DBInputValidationException (String message)
  {
    super(message);
    this.message = message;
  }
}
