// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoManager (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TopoManager {
    public TopoManager() {}
    public static oracle.sysman.emSDK.topo.TopoManager getInstance(Object a0) { return new oracle.sysman.emSDK.topo.TopoManager(); }
        /** The key parameters of the page the graph was opened for (its target and type): the graph request's parameters. */
    public java.util.Map getKeyParamFromGraphID(javax.servlet.ServletRequest a0, String a1) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        a0.getParameterMap().forEach((k, v) -> params.put(k, v == null || v.length == 0 ? null : v[0]));
        return params;
    }
    public void setTopoController(String a0, Object a1) { }
}
