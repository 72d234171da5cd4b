// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.ComponentException (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

public class ComponentException extends Exception {
    public ComponentException() {}
    public ComponentException(String message) { super(message); }
    public ComponentException(String message, Throwable cause) { super(message, cause); }
}
