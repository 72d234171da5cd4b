// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.AssocTargetComputerException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class AssocTargetComputerException extends Exception {
    public AssocTargetComputerException() {
        super();
    }

    public AssocTargetComputerException(String message) {
        super(message);
    }

    public AssocTargetComputerException(String message, Throwable cause) {
        super(message, cause);
    }

    public AssocTargetComputerException(Throwable cause) {
        super(cause);
    }
}
