// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.TimedOutException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class TimedOutException extends Exception {
    public TimedOutException() {
        super();
    }

    public TimedOutException(String message) {
        super(message);
    }

    public TimedOutException(String message, Throwable cause) {
        super(message, cause);
    }

    public TimedOutException(Throwable cause) {
        super(cause);
    }
}
