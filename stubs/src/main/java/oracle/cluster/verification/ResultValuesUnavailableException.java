// Stand-in for the vendor library class oracle.cluster.verification.ResultValuesUnavailableException (the library is not available here).
package oracle.cluster.verification;

public class ResultValuesUnavailableException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ResultValuesUnavailableException() {
    }

    public ResultValuesUnavailableException(String message) {
        super(message);
    }

    public ResultValuesUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResultValuesUnavailableException(Throwable cause) {
        super(cause);
    }
}
