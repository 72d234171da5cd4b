// Stand-in for the vendor library class oracle.cluster.common.SoftwareModuleException (the library is not available here).
package oracle.cluster.common;

public class SoftwareModuleException extends RuntimeException {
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
