// Stand-in for the vendor library class oracle.security.jps.service.credstore.CredStoreException (the library is not available here).
package oracle.security.jps.service.credstore;

public class CredStoreException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CredStoreException() {
    }

    public CredStoreException(String message) {
        super(message);
    }

    public CredStoreException(String message, Throwable cause) {
        super(message, cause);
    }

    public CredStoreException(Throwable cause) {
        super(cause);
    }
}
