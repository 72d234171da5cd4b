// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.DiagException (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb;

public class DiagException extends RuntimeException {
    public DiagException() {}
}
