// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoController (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TopoController {
    public TopoController() {}
    public void populateMenu(javax.servlet.ServletRequest request, oracle.sysman.emSDK.topo.Graph graph, java.util.List modelObjects, oracle.sysman.emSDK.topo.Menu menu) { }
        /** The session's graph of the id (kept under the cache key the controllers use); a new one when there is none and one is to be made, else null. */
    public oracle.sysman.emSDK.topo.Graph getGraph(javax.servlet.ServletRequest request, String graphID, boolean create) {
        javax.servlet.http.HttpSession session = ((javax.servlet.http.HttpServletRequest) request).getSession(true);
        String key = "oracle.sysman.emSDK.topo.TopoController.GraphCache" + graphID;
        oracle.sysman.emSDK.topo.Graph graph = (oracle.sysman.emSDK.topo.Graph) session.getAttribute(key);
        if (graph == null && create) {
            graph = new oracle.sysman.emSDK.topo.Graph(graphID);
            session.setAttribute(key, graph);
        }
        return graph;
    }

    /** The base controller handles no command of its own: no result (a controller handles its commands). */
    public oracle.sysman.emSDK.topo.TopoCommandResult handleCommand(javax.servlet.ServletRequest request, oracle.sysman.emSDK.topo.TopoCommand command) { return null; }
}
