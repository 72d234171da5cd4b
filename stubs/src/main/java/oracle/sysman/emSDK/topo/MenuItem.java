// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.MenuItem (the server is not available here).
package oracle.sysman.emSDK.topo;

public class MenuItem {
    public MenuItem() {}
    public MenuItem(String a0, String a1) {}
    public MenuItem(String a0, String a1, boolean a2, boolean a3, int a4) {}
    public void setCommandType(int a0) { }
}
