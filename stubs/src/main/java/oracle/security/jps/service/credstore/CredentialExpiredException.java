// Stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialExpiredException (the library is not available here).
package oracle.security.jps.service.credstore;

public class CredentialExpiredException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CredentialExpiredException() {
    }

    public CredentialExpiredException(String message) {
        super(message);
    }

    public CredentialExpiredException(String message, Throwable cause) {
        super(message, cause);
    }

    public CredentialExpiredException(Throwable cause) {
        super(cause);
    }
}
