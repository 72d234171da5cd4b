// SKELETON stand-in for the vendor library class oracle.net.nl.NLException.
package oracle.net.nl;

public class NLException extends Exception {
    private static final long serialVersionUID = 1L;

    public NLException() {
    }

    public NLException(String message) {
        super(message);
    }

    public NLException(String message, Throwable cause) {
        super(message, cause);
    }

    public NLException(Throwable cause) {
        super(cause);
    }
}
