// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.ISwbPageModel (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class ISwbPageModel {
    public ISwbPageModel() {}
    private int m_infoPendingState;
    public int getInfoPendingState() throws oracle.sysman.emSDK.swb.DiagException { return m_infoPendingState; }
    public Object getProviderAttribute(String a0) { return null; }
    public boolean isInfoPending() throws oracle.sysman.emSDK.swb.DiagException { return false; }
    public void setInfoPendingState(int a0) { m_infoPendingState = a0; }
    public void setProviderAttribute(String a0, String[] a1) { }
}
