// Stand-in for the vendor library class oracle.security.jps.JpsException (the library is not available here).
package oracle.security.jps;

public class JpsException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JpsException() {
    }

    public JpsException(String message) {
        super(message);
    }

    public JpsException(String message, Throwable cause) {
        super(message, cause);
    }

    public JpsException(Throwable cause) {
        super(cause);
    }
}
