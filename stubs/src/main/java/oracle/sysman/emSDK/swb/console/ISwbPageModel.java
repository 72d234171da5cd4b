// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.ISwbPageModel (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb.console;

public class ISwbPageModel {
    public ISwbPageModel() {}
    public int getInfoPendingState() { return 0; }
    public Object getProviderAttribute(String a0) { return null; }
    public boolean isInfoPending() { return false; }
    public void setInfoPendingState(int a0) { }
    public void setProviderAttribute(String a0, String[] a1) { }
}
