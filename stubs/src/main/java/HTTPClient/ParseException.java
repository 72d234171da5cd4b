// Stand-in for the vendor library class HTTPClient.ParseException (the library is not available here).
package HTTPClient;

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
