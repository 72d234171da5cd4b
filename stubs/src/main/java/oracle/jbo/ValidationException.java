// Stand-in for the ADF Business Components exception oracle.jbo.ValidationException.
package oracle.jbo;

public class ValidationException extends JboException {
    public ValidationException(String message) { super(message); }
    public ValidationException(Class<?> resourceBundleClass, String errorCode, Object[] params) { super(resourceBundleClass, errorCode, params); }
}
