// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.InvalidPropertyException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class InvalidPropertyException extends EntityException {
    public InvalidPropertyException() {
        super();
    }

    public InvalidPropertyException(String message) {
        super(message);
    }

    public InvalidPropertyException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidPropertyException(Throwable cause) {
        super(cause);
    }
}
