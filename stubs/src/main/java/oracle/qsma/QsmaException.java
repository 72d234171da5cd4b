// SKELETON stand-in for the vendor library class oracle.qsma.QsmaException.
package oracle.qsma;

public class QsmaException extends Exception {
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
