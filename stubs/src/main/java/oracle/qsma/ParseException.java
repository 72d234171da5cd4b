// Stand-in for the vendor library class oracle.qsma.ParseException (the library is not available here).
package oracle.qsma;

public class ParseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ParseException() {
    }

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
