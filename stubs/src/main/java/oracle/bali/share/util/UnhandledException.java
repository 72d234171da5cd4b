// Stand-in for the Bali class oracle.bali.share.util.UnhandledException: wraps a checked exception as unchecked.
package oracle.bali.share.util;

public class UnhandledException extends RuntimeException implements WrappingThrowable {

    public UnhandledException(Throwable cause) { super(cause == null ? null : cause.getMessage(), cause); }
    public UnhandledException(String message, Throwable cause) { super(message, cause); }

    public Throwable getRootCause() {
        Throwable t = getCause();
        while (t != null && t.getCause() != null && t.getCause() != t) t = t.getCause();
        return t;
    }
}
