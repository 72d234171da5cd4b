// Stand-in for the management server SDK class oracle.sysman.emSDK.app.exception.EMSystemException (the server is not available here).
package oracle.sysman.emSDK.app.exception;

public class EMSystemException extends RuntimeException {
    public EMSystemException() {
        super();
    }

    public EMSystemException(String message) {
        super(message);
    }

    public EMSystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public EMSystemException(Throwable cause) {
        super(cause);
    }

    /** An exception of the message type STR: its summary's text (else its detail's, else the type) and its cause. */
    public EMSystemException(String str, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage2, Throwable throwable) {
        super(localizedMessage != null ? localizedMessage.getLocalizedMessage()
            : localizedMessage2 != null ? localizedMessage2.getLocalizedMessage() : str, throwable);
    }

    public EMSystemException(String str, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage2) {
        super(localizedMessage != null ? localizedMessage.getLocalizedMessage()
            : localizedMessage2 != null ? localizedMessage2.getLocalizedMessage() : str);
    }
}
