package oracle.sysman.emo.util.rec.ftb;

/**
 * Carries a plain message string for display on the client.
 */
public class InternalErrorException extends Exception {

  // exception string
  private String m_exceptionMsg = null;

  /**
   * Class constructor.  Creates the exception without a message.
   */
  public InternalErrorException() {
     m_exceptionMsg = null;
  }

  /**
   * Class constructor.  Builds the appropriate exception experienced by
   * the Flashback package.
   *
   * @param exceptionMsg exception string
   */
  public InternalErrorException(String exceptionMsg) {
    m_exceptionMsg = exceptionMsg;
  }

  /**
   * override getMessage to support displaying an error message on client.
   * @return the error message.
   */
  public String getMessage() { 
    // getMessage never returns null: a missing message gives an empty string.
    StringBuffer msg = new StringBuffer();

    if (m_exceptionMsg != null)
      msg.append(m_exceptionMsg);

    return msg.toString();
  }

}
