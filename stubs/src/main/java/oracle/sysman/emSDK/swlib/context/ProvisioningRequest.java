// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.context.ProvisioningRequest (the server is not available here).
package oracle.sysman.emSDK.swlib.context;

public class ProvisioningRequest {
    // The software library calls made on this thread run in the context set here.
    private static final ThreadLocal<ProvisionContext> s_context = new ThreadLocal<>();
    public ProvisioningRequest() {}
    public static void clearContext() { s_context.remove(); }
    public static ProvisionContext getContext() throws oracle.sysman.emSDK.swlib.component.ComponentException { return s_context.get(); }
    public static void setContext(ProvisionContext context) { s_context.set(context); }
}
