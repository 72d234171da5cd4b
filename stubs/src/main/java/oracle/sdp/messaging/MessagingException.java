// Stand-in for the vendor library class oracle.sdp.messaging.MessagingException (the library is not available here).
package oracle.sdp.messaging;

public class MessagingException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MessagingException() {
    }

    public MessagingException(String message) {
        super(message);
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }

    public MessagingException(Throwable cause) {
        super(cause);
    }
}
