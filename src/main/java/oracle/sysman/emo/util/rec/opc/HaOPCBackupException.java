package oracle.sysman.emo.util.rec.opc;

/**
 * This is a wrapper exception class to wrap various
 * exceptions in OPC backup activity
 *
 */
public class HaOPCBackupException extends Exception
{
  /**
   * Fixed so that serialized instances stay compatible across builds.
   */
  private static final long serialVersionUID = -6580488131695975051L;

  public HaOPCBackupException(Throwable throwable)
  {
    super(throwable);
  }

  public HaOPCBackupException(String string, Throwable throwable)
  {
    super(string, throwable);
  }

  public HaOPCBackupException(String string)
  {
    super(string);
  }

  public HaOPCBackupException()
  {
  }
}
