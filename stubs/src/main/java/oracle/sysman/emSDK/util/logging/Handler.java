// Stand-in for the management server SDK class oracle.sysman.emSDK.util.logging.Handler (the server is not available here); a java.util.logging.Handler.
package oracle.sysman.emSDK.util.logging;

public abstract class Handler extends java.util.logging.Handler {
}
