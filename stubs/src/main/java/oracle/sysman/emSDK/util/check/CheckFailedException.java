// Stand-in for the management server SDK class oracle.sysman.emSDK.util.check.CheckFailedException (the server is not available here).
package oracle.sysman.emSDK.util.check;

public class CheckFailedException extends RuntimeException {
    public CheckFailedException() {
        super();
    }

    public CheckFailedException(String message) {
        super(message);
    }

    public CheckFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CheckFailedException(Throwable cause) {
        super(cause);
    }
}
