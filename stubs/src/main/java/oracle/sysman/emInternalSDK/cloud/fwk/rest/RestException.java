// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cloud.fwk.rest.RestException (the server is not available here).
package oracle.sysman.emInternalSDK.cloud.fwk.rest;

public class RestException extends Exception {
    public RestException(String message) { super(message); }
    public RestException(String message, Throwable cause) { super(message, cause); }
}
