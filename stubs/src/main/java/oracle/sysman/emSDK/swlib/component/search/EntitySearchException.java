// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.EntitySearchException (the server is not available here).
package oracle.sysman.emSDK.swlib.component.search;

public class EntitySearchException extends Exception {
    public EntitySearchException() {}
    public EntitySearchException(String message) { super(message); }
    public EntitySearchException(String message, Throwable cause) { super(message, cause); }
}
