// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoDataSource (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TopoDataSource {
    public TopoDataSource() {}
}
