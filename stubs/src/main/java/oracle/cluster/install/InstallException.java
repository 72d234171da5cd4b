// Stand-in for the vendor library class oracle.cluster.install.InstallException (the library is not available here).
package oracle.cluster.install;

public class InstallException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InstallException() {
    }

    public InstallException(String message) {
        super(message);
    }

    public InstallException(String message, Throwable cause) {
        super(message, cause);
    }

    public InstallException(Throwable cause) {
        super(cause);
    }
}
