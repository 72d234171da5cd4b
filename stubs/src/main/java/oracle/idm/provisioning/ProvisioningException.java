// SKELETON stand-in for the vendor library class oracle.idm.provisioning.ProvisioningException.
package oracle.idm.provisioning;

public class ProvisioningException extends Exception {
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
