package oracle.sysman.emSDK.emaas.cos.message.exception;

/**
 * Thrown when sending or getting a message that is too large.
 */
public class MessageTooLargeException extends RuntimeException {

  /**
   * Unchecked, so callers are not forced to declare it.
   */
  public MessageTooLargeException(String desc) {
    super(desc);
  }
}
