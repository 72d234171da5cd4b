// Stand-in for the vendor network-layer exception oracle.net.nl.NLException; a name-value text could not be read or written.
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
