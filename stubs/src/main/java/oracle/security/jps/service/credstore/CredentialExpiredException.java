// SKELETON stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialExpiredException.
package oracle.security.jps.service.credstore;

public class CredentialExpiredException extends Exception {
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
