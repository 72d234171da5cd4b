// Stand-in for the vendor library class oracle.qsma.QsmaException (the library is not available here).
package oracle.qsma;

public class QsmaException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public QsmaException() {
    }

    public QsmaException(String message) {
        super(message);
    }

    public QsmaException(String message, Throwable cause) {
        super(message, cause);
    }

    public QsmaException(Throwable cause) {
        super(cause);
    }
}
