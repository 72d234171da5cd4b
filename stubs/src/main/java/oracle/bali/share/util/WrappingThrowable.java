// Stand-in for the Bali interface oracle.bali.share.util.WrappingThrowable: an exception that wraps another.
package oracle.bali.share.util;

public interface WrappingThrowable {
    Throwable getRootCause();
}
