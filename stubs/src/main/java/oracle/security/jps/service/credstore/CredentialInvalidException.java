// SKELETON stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialInvalidException.
package oracle.security.jps.service.credstore;

public class CredentialInvalidException extends Exception {
    private static final long serialVersionUID = 1L;

    public CredentialInvalidException() {
    }

    public CredentialInvalidException(String message) {
        super(message);
    }

    public CredentialInvalidException(String message, Throwable cause) {
        super(message, cause);
    }

    public CredentialInvalidException(Throwable cause) {
        super(cause);
    }
}
