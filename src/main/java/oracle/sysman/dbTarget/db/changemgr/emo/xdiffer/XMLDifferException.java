package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

/**
 * Checked exception for the XML differ, with a message and an optional cause.
 */
public class XMLDifferException extends Exception {
  
  /**
   * Constructor.
   * @param msg The exception message to set.
   */
  public XMLDifferException(final String msg) {
    super(msg);
  }
  
  /**
   * Constructor.
   * @param msg The exception message to set.
   * @param cause The cause of the exception.
   */
  public XMLDifferException(final String msg,
                            final Throwable cause) {
    super(msg, cause);
  }

  
}
