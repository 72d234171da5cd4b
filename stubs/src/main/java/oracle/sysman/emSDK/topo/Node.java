// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Node (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.topo;

public class Node {
    public Node() {}
    public void addAttribute(oracle.sysman.emSDK.topo.Attribute a0) { }
    public oracle.sysman.emSDK.topo.Graph getGraph() { return null; }
    public String getID() { return null; }
    public boolean isExpandable() { return false; }
    public boolean isExpanded() { return false; }
    public void setExpanded(boolean a0) { }
    public void setImage(String a0) { }
    public void setLabel(String a0) { }
}
