// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.properties.PropertyException (the server is not available here).
package oracle.sysman.emSDK.swlib.component.properties;

public class PropertyException extends Exception {
    public PropertyException() {}
    public PropertyException(String message) { super(message); }
    public PropertyException(String message, Throwable cause) { super(message, cause); }
}
