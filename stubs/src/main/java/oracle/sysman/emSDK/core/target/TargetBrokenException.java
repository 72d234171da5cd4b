// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.TargetBrokenException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class TargetBrokenException extends Exception {
    public TargetBrokenException() {
        super();
    }

    public TargetBrokenException(String message) {
        super(message);
    }

    public TargetBrokenException(String message, Throwable cause) {
        super(message, cause);
    }

    public TargetBrokenException(Throwable cause) {
        super(cause);
    }
}
