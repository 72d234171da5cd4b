// Stand-in for the vendor library class oracle.core.ojdl.query.LogQueryException (an invalid query or an unreadable log).
package oracle.core.ojdl.query;

public class LogQueryException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LogQueryException() {
    }

    public LogQueryException(String message) {
        super(message);
    }

    public LogQueryException(String message, Throwable cause) {
        super(message, cause);
    }

    public LogQueryException(Throwable cause) {
        super(cause);
    }
}
