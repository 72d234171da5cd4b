// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.TargetConnectionException (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class TargetConnectionException extends Exception {
    public TargetConnectionException() {
        super();
    }

    public TargetConnectionException(String message) {
        super(message);
    }

    public TargetConnectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public TargetConnectionException(Throwable cause) {
        super(cause);
    }
}
