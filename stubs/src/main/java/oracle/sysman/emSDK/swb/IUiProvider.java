// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IUiProvider (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb;

public class IUiProvider {
    public IUiProvider() {}
    public oracle.sysman.emSDK.swb.ITopologyManager getTopologyManager(javax.servlet.http.HttpServletRequest a0) { return null; }
    public boolean isSwbSupported(javax.servlet.http.HttpServletRequest a0) { return false; }
    public boolean isTargetAvailable() { return false; }
    public void setTargetBreadCrumb(oracle.sysman.emSDK.svlt.PageInfo a0, java.util.List a1) { }
}
