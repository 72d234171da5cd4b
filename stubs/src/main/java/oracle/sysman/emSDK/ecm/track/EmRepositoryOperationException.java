// Stand-in for the management server SDK class oracle.sysman.emSDK.ecm.track.EmRepositoryOperationException (the server is not available here).
package oracle.sysman.emSDK.ecm.track;

public class EmRepositoryOperationException extends Exception {
    public EmRepositoryOperationException() {
        super();
    }

    public EmRepositoryOperationException(String message) {
        super(message);
    }

    public EmRepositoryOperationException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmRepositoryOperationException(Throwable cause) {
        super(cause);
    }
}
