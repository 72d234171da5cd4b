// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoDataSource (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TopoDataSource {
    public TopoDataSource() {}
    public void collapseNode(javax.servlet.ServletRequest request, oracle.sysman.emSDK.topo.Node node) { if (node != null) node.setExpanded(false); }
}
