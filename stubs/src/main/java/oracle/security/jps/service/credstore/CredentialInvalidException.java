// Stand-in for the vendor library class oracle.security.jps.service.credstore.CredentialInvalidException (the library is not available here).
package oracle.security.jps.service.credstore;

public class CredentialInvalidException extends RuntimeException {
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
