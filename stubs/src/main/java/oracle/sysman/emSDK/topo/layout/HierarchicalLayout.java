// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.layout.HierarchicalLayout (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.topo.layout;

public class HierarchicalLayout {
    public HierarchicalLayout() {}
    public int getLayoutDirection() { return 0; }
    public void setLayoutDirection(int a0) { }
}
