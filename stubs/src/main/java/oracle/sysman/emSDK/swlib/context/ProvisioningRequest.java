// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.context.ProvisioningRequest (the server is not available here).
package oracle.sysman.emSDK.swlib.context;

public class ProvisioningRequest {
    public ProvisioningRequest() {}
    public static void clearContext() { }
    public static oracle.sysman.emSDK.swlib.context.ProvisionContext getContext() throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public static void setContext(Object a0) { }
}
