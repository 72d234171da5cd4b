// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.cred.exception.CredentialException (the server is not available here).
package oracle.sysman.emSDK.core.job.cred.exception;

public class CredentialException extends Exception {
    public CredentialException() {
        super();
    }

    public CredentialException(String message) {
        super(message);
    }

    public CredentialException(String message, Throwable cause) {
        super(message, cause);
    }

    public CredentialException(Throwable cause) {
        super(cause);
    }
}
