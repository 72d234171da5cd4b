// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.AssociationException (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class AssociationException extends EntityException {
    public AssociationException() {
        super();
    }

    public AssociationException(String message) {
        super(message);
    }

    public AssociationException(String message, Throwable cause) {
        super(message, cause);
    }

    public AssociationException(Throwable cause) {
        super(cause);
    }
}
