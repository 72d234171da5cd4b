// Stand-in for the management server SDK class oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException (the server is not available here).
package oracle.sysman.emSDK.omsproperties;

public class InvalidPropertyInstanceException extends Exception {
    public InvalidPropertyInstanceException() {
        super();
    }

    public InvalidPropertyInstanceException(String message) {
        super(message);
    }

    public InvalidPropertyInstanceException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidPropertyInstanceException(Throwable cause) {
        super(cause);
    }
}
