// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.context.ProvisionContextException (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.context;

public class ProvisionContextException extends RuntimeException {
    public ProvisionContextException() {}
}
