// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoController (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TopoController {
    public TopoController() {}
    public void populateMenu(javax.servlet.ServletRequest request, oracle.sysman.emSDK.topo.Graph graph, java.util.List modelObjects, oracle.sysman.emSDK.topo.Menu menu) { }
    public oracle.sysman.emSDK.topo.Graph getGraph(javax.servlet.ServletRequest request, String graphID, boolean create) { return null; }
    public oracle.sysman.emSDK.topo.TopoCommandResult handleCommand(javax.servlet.ServletRequest request, oracle.sysman.emSDK.topo.TopoCommand command) { return null; }
}
