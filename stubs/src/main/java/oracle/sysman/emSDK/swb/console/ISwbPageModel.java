// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.ISwbPageModel (the server is not available here).
// A workbench page's model: whether information is still pending, and the attributes its provider keeps on it.
package oracle.sysman.emSDK.swb.console;

public class ISwbPageModel {
    public ISwbPageModel() {}
    private int m_infoPendingState;
    private final java.util.Map<String, Object> m_attributes = new java.util.HashMap<>();
    public int getInfoPendingState() throws oracle.sysman.emSDK.swb.DiagException { return m_infoPendingState; }
    public Object getProviderAttribute(String a0) { return m_attributes.get(a0); }
    public boolean isInfoPending() throws oracle.sysman.emSDK.swb.DiagException { return m_infoPendingState != 0; }
    public void setInfoPendingState(int a0) { m_infoPendingState = a0; }
    public void setProviderAttribute(String a0, String[] a1) { m_attributes.put(a0, a1); }
}
