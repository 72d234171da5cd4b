// Stand-in for the ADF Business Components exception oracle.jbo.JboException.
package oracle.jbo;

/**
 * The bundle-based constructor ignores the bundle class and builds the message from the error code
 * and parameters, unlike ADF, which looks the message up in that bundle.
 */
public class JboException extends RuntimeException {
    public JboException() { super(); }
    public JboException(String message) { super(message); }
    public JboException(Throwable cause) { super(cause == null ? null : cause.getMessage(), cause); }
    public JboException(String message, Throwable cause) { super(message, cause); }
    public JboException(Class<?> resourceBundleClass, String errorCode, Object[] params) {
        super(errorCode + (params == null ? "" : " " + java.util.Arrays.toString(params)));
    }
}
