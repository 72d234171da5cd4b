// Stand-in for the vendor library class oracle.cluster.asm.AsmClusterFileSystemException (the library is not available here).
package oracle.cluster.asm;

public class AsmClusterFileSystemException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AsmClusterFileSystemException() {
    }

    public AsmClusterFileSystemException(String message) {
        super(message);
    }

    public AsmClusterFileSystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public AsmClusterFileSystemException(Throwable cause) {
        super(cause);
    }
}
