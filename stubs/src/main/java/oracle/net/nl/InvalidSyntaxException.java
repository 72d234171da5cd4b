// Stand-in for the vendor network-layer exception oracle.net.nl.InvalidSyntaxException; malformed name-value text.
package oracle.net.nl;

public class InvalidSyntaxException extends NLException {
    private static final long serialVersionUID = 1L;

    public InvalidSyntaxException() {
    }

    public InvalidSyntaxException(String message) {
        super(message);
    }

    public InvalidSyntaxException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidSyntaxException(Throwable cause) {
        super(cause);
    }
}
