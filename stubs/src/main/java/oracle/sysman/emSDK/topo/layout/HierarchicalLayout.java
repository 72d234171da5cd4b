// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.layout.HierarchicalLayout (the server is not available here).
package oracle.sysman.emSDK.topo.layout;

public class HierarchicalLayout {
    public HierarchicalLayout() {}
    private int m_layoutDirection;
    public int getLayoutDirection() { return m_layoutDirection; }
    public void setLayoutDirection(int a0) { m_layoutDirection = a0; }
}
