// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.InsufficientPrivilegesException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class InsufficientPrivilegesException extends EntityException {
    public InsufficientPrivilegesException() {
        super();
    }

    public InsufficientPrivilegesException(String message) {
        super(message);
    }

    public InsufficientPrivilegesException(String message, Throwable cause) {
        super(message, cause);
    }

    public InsufficientPrivilegesException(Throwable cause) {
        super(cause);
    }
}
