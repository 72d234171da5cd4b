// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException (the server is not available here).
package oracle.sysman.emSDK.core.job.cred.exception;

public class CredentialRuntimeException extends RuntimeException {
    public CredentialRuntimeException() {
        super();
    }

    public CredentialRuntimeException(String message) {
        super(message);
    }

    public CredentialRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CredentialRuntimeException(Throwable cause) {
        super(cause);
    }
}
