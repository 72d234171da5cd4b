// SKELETON stand-in for the vendor library class oracle.net.nl.InvalidSyntaxException.
package oracle.net.nl;

public class InvalidSyntaxException extends Exception {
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
