// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.targetaccess.TargetException (the server is not available here).
package oracle.sysman.emSDK.tgt.targetaccess;

public class TargetException extends Exception {
    public TargetException() {
        super();
    }

    public TargetException(String message) {
        super(message);
    }

    public TargetException(String message, Throwable cause) {
        super(message, cause);
    }

    public TargetException(String code, String message, Throwable cause) {
        super(message, cause);
    }

    public TargetException(Throwable cause) {
        super(cause);
    }

    public static final String NO_SUCH_TARGET = "NO_SUCH_TARGET";
}
