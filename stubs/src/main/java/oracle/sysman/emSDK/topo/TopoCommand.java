// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.TopoCommand (the server is not available here).
package oracle.sysman.emSDK.topo;

public class TopoCommand {
    public TopoCommand() {}
    public String getCommandID() { return null; }
    public oracle.sysman.emSDK.topo.Graph getGraph() { return null; }
    public java.util.List getModelObjects() { return new java.util.ArrayList<>(); }
    public java.util.Map getParams() { return new java.util.HashMap<>(); }
}
