/*
 * Wraps text and a message type in a ValidationResult.Message and appends it, so the result
 * recomputes its status.
 */
package oracle.sysman.emo.validation;

public final class ValidationUtil {
  private ValidationUtil() {
  }

  public static final void addMessage(String msg, ValidationResult.MessageType msgType,
                                      ValidationResult vResult) {
    ValidationResult.Message m = vResult.new Message();
    m.setMessage(msg);
    m.setMessageType(msgType);
    vResult.addResultToList(m);
  }
}
