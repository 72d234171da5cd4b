// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.mos.model.MOSException (the server is not available here).
package oracle.sysman.emInternalSDK.core.mos.model;

public class MOSException extends Exception {
    public MOSException(String message) { super(message); }
    public MOSException(String message, Throwable cause) { super(message, cause); }
}
