// SKELETON stand-in for the vendor library class oracle.cluster.common.SoftwareModuleException.
package oracle.cluster.common;

public class SoftwareModuleException extends Exception {
    private static final long serialVersionUID = 1L;

    public SoftwareModuleException() {
    }

    public SoftwareModuleException(String message) {
        super(message);
    }

    public SoftwareModuleException(String message, Throwable cause) {
        super(message, cause);
    }

    public SoftwareModuleException(Throwable cause) {
        super(cause);
    }
}
