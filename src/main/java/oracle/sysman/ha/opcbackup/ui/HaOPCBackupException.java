/*
 * Checked exception for backup UI failures. It can carry a cause, a message, both, or neither;
 * callers such as the credential utility wrap lower-level errors in it.
 */
package oracle.sysman.ha.opcbackup.ui;

public class HaOPCBackupException extends Exception {

  private static final long serialVersionUID = -6580488131695975051L;

  public HaOPCBackupException(Throwable e) {
    super(e);
  }

  public HaOPCBackupException(String message, Throwable e) {
    super(message, e);
  }

  public HaOPCBackupException(String message) {
    super(message);
  }

  public HaOPCBackupException() {

  }

}
