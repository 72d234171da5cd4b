// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.UnsupportedOperationException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class UnsupportedOperationException extends EntityException {
    public UnsupportedOperationException() {
        super();
    }

    public UnsupportedOperationException(String message) {
        super(message);
    }

    public UnsupportedOperationException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnsupportedOperationException(Throwable cause) {
        super(cause);
    }
}
