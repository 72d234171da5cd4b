// Stand-in for the vendor library class HTTPClient.ProtocolNotSuppException (the library is not available here).
package HTTPClient;

public class ProtocolNotSuppException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ProtocolNotSuppException() {
    }

    public ProtocolNotSuppException(String message) {
        super(message);
    }

    public ProtocolNotSuppException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProtocolNotSuppException(Throwable cause) {
        super(cause);
    }
}
