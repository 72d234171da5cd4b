// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoManager (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TopoManager {
    public TopoManager() {}
    public static oracle.sysman.emSDK.topo.TopoManager getInstance(Object a0) { return new oracle.sysman.emSDK.topo.TopoManager(); }
    public java.util.Map getKeyParamFromGraphID(javax.servlet.ServletRequest a0, String a1) { return new java.util.HashMap<>(); }
    public void setTopoController(String a0, Object a1) { }
}
