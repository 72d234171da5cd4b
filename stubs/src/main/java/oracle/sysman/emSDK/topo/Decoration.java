// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Decoration (the server is not available here).
package oracle.sysman.emSDK.topo;

public class Decoration {
    public Decoration() {}
    public Decoration(Object a0, Object a1, String a2, int a3) {}
    public Decoration(String a0, String a1, int a2) {}
}
