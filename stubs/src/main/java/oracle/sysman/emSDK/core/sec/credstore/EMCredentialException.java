// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialException (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialException extends Exception {

    /** Why a credential operation failed. */
    public enum ErrorCode {
        CredNameExists, CredentialNotFound, InsufficientPrivilege, InvalidCredSet, InvalidCredTypeColumn,
        InvalidInput, NoSelectionDone, PrefCredNoSet, ReferenceNotFound, SQLError, TestCredentialFailed
    }

    private ErrorCode errorCode;

    public EMCredentialException() {
        super();
    }

    public EMCredentialException(String message) {
        super(message);
    }

    public EMCredentialException(String message, Throwable cause) {
        super(message, cause);
    }

    public EMCredentialException(Throwable cause) {
        super(cause);
    }

    public EMCredentialException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /** With the key of the message's translation. */
    public EMCredentialException(ErrorCode errorCode, String message, String messageKey) {
        super(message);
        this.errorCode = errorCode;
    }

    /** With the resource bundle and key of the message's translation. */
    public EMCredentialException(ErrorCode errorCode, String message, String bundleName, String messageKey) {
        super(message);
        this.errorCode = errorCode;
    }

    public EMCredentialException(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** The message in the given locale; no translations are available here, so the message as made. */
    public String getMessage(java.util.Locale locale) {
        return getMessage();
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /** Whether the failure is only a warning: the credential store here raises errors only, never a warning. */
    public boolean isWarning() {
        return false;
    }
}
