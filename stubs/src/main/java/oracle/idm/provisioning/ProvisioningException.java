// Stand-in for the vendor library class oracle.idm.provisioning.ProvisioningException (the library is not available here).
package oracle.idm.provisioning;

public class ProvisioningException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ProvisioningException() {
    }

    public ProvisioningException(String message) {
        super(message);
    }

    public ProvisioningException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProvisioningException(Throwable cause) {
        super(cause);
    }
}
