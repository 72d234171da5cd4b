// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Node (the server is not available here).
package oracle.sysman.emSDK.topo;

public class Node extends oracle.sysman.emSDK.topo.ModelObject {
    public Node() {}
    private boolean m_expanded;
    public void addAttribute(oracle.sysman.emSDK.topo.Attribute a0) { }
    public oracle.sysman.emSDK.topo.Graph getGraph() { return null; }
    public String getID() { return null; }
    public boolean isExpandable() { return false; }
    public boolean isExpanded() { return m_expanded; }
    public void setExpanded(boolean a0) { m_expanded = a0; }
    public void setImage(String a0) { }
    public void setLabel(String a0) { }
}
