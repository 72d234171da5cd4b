// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Menu (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.topo;

public class Menu {
    public Menu() {}
    public void add(Object a0) { }
}
