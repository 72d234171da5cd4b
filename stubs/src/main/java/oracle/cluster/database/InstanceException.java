// Stand-in for the vendor library class oracle.cluster.database.InstanceException (the library is not available here).
package oracle.cluster.database;

public class InstanceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InstanceException() {
    }

    public InstanceException(String message) {
        super(message);
    }

    public InstanceException(String message, Throwable cause) {
        super(message, cause);
    }

    public InstanceException(Throwable cause) {
        super(cause);
    }
}
