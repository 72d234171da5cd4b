// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoCommand (the server is not available here).
package oracle.sysman.emSDK.topo;

/** A command the user chose on a topology graph: its id, the graph, the objects chosen and the command's parameters. */
public class TopoCommand {

    private String commandID;
    private oracle.sysman.emSDK.topo.Graph graph;
    private java.util.List modelObjects;
    private java.util.Map params;

    /** A kind of command (a class of command ids), not one the user chose. */
    public TopoCommand() {
    }

    public TopoCommand(String commandID, oracle.sysman.emSDK.topo.Graph graph, java.util.List modelObjects, java.util.Map params) {
        this.commandID = commandID;
        this.graph = graph;
        this.modelObjects = modelObjects;
        this.params = params;
    }

    public String getCommandID() { return commandID; }
    public oracle.sysman.emSDK.topo.Graph getGraph() { return graph; }
    public java.util.List getModelObjects() { return modelObjects; }
    public java.util.Map getParams() { return params; }
}
