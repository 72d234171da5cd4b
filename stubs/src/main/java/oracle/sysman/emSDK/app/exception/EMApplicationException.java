// Stand-in for the management server SDK class oracle.sysman.emSDK.app.exception.EMApplicationException (the server is not available here).
package oracle.sysman.emSDK.app.exception;

public class EMApplicationException extends RuntimeException {
    public EMApplicationException() {
        super();
    }

    public EMApplicationException(String message) {
        super(message);
    }

    public EMApplicationException(String message, Throwable cause) {
        super(message, cause);
    }

    public EMApplicationException(Throwable cause) {
        super(cause);
    }

    /** An exception of the message type STR: its summary's text (else its detail's, else the type) and its cause. */
    public EMApplicationException(String str, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage2, Throwable throwable) {
        super(localizedMessage != null ? localizedMessage.getLocalizedMessage()
            : localizedMessage2 != null ? localizedMessage2.getLocalizedMessage() : str, throwable);
    }

    public EMApplicationException(String str, oracle.sysman.emSDK.app.exception.LocalizedMessage localizedMessage, Object value) {
        super(str);
    }
    public EMApplicationException(oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage message, Throwable cause) { super(String.valueOf(message), cause); }
    public EMApplicationException(oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage message) { super(String.valueOf(message)); }
}
