/*
 * Checked exception whose sole content is the message passed in.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions;

public class TopicNotFoundException extends Exception {
    public TopicNotFoundException(String message) {
        super(message);
    }
}
