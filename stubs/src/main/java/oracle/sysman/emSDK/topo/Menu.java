// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Menu (the server is not available here).
package oracle.sysman.emSDK.topo;

public class Menu {
    public Menu() {}
    public void add(Object a0) { }
}
