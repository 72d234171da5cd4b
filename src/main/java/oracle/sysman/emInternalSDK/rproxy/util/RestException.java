/*
 * Checked exception pairing an ErrorCode with a message or a wrapped cause; toString renders
 * "Code:" and the number before the message.
 */
package oracle.sysman.emInternalSDK.rproxy.util;

/**
 * Exception thrown that indicates an error in the RestUtil module.
 *
 */
public class RestException extends Exception {

  public enum ErrorCode {
    RESTError(1);

    int m_code;

    ErrorCode(int code) {m_code = code;}

    public int getCode() { return m_code;}
  }

  private ErrorCode m_errorCode;

  public RestException(ErrorCode code, String msg) {
    super(msg);
    m_errorCode = code;
  }

  public RestException(Exception e, ErrorCode code) {
    super(e);
    m_errorCode = code;
  }

  public ErrorCode getErrorCode() { return m_errorCode;}

  @Override
  public String toString() {
    // For the cause constructor, Throwable sets the message to the cause's toString, so that text
    // follows the code.
    return "Code:" + m_errorCode.getCode() + " " + super.getMessage();
  }

}
