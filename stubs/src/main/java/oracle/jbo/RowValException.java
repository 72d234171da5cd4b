// Stand-in for the ADF Business Components exception oracle.jbo.RowValException.
package oracle.jbo;

public class RowValException extends ValidationException {
    public RowValException(String message) { super(message); }
    public RowValException(Class<?> resourceBundleClass, String errorCode, Object[] params) { super(resourceBundleClass, errorCode, params); }
}
