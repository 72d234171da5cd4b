package oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx;

/**
 * GetDataException class
 */
public class GetDataException extends Exception {
  /**
   * Constructor for GetDataException.  Constructs an exception
   * for a JDBC exception
   *
   * This method traps the JDBC exception
   *
   * @param ex Throwable
   */
  public GetDataException(Throwable ex)
  {
    // Only the cause's message is kept, not the cause itself, so the original stack trace is lost
    // from the chain. It is printed to standard error here instead. The constructor assumes ex is
    // not null.
    super(ex.getMessage());
    ex.printStackTrace();
  }

  /**
   * Constructor for GetDataException.  Constructs an exception
   * for a message
   *
   * @param msg String
   */
  public GetDataException(String msg)
  {
    super(msg);
  }

  /**
   * Constructor for GetDataException.  Constructs an exception
   * without a message
   */
  public GetDataException()
  {
    super();
  }
}
