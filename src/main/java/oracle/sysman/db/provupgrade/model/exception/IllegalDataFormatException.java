/*
 * Checked exception that carries only a message and declares a fixed serialVersionUID for
 * serialization.
 */
package oracle.sysman.db.provupgrade.model.exception;

public class IllegalDataFormatException extends Exception
{
  private static final long serialVersionUID = 1L;

  public IllegalDataFormatException(String msg)
  {
    super(msg);
  }
}
