// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.context.ProvisioningRequest (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.context;

public class ProvisioningRequest {
    public ProvisioningRequest() {}
    public static void clearContext() { }
    public static Object getContext() { return null; }
    public static void setContext(Object a0) { }
}
