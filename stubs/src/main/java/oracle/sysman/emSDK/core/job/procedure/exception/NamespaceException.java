// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.exception;

public class NamespaceException extends PAFException {
    public NamespaceException() {
        super();
    }

    public NamespaceException(String message) {
        super(message);
    }

    public NamespaceException(String message, Throwable cause) {
        super(message, cause);
    }

    public NamespaceException(Throwable cause) {
        super(cause);
    }
}
