/*
 * Checked exception that carries a message, a cause, both or neither, so callers must declare or
 * catch it.
 */
package oracle.sysman.emo.db.pdb.exception;

public class PDBException extends Exception
{
  public PDBException (Throwable cause)
  {
    super (cause);
  }

  public PDBException(String message, Throwable cause) {
      super(message, cause);
  }

  public PDBException (String message)
  {
    super (message);
  }

  public PDBException ()
  {
    super ();
  }

}
