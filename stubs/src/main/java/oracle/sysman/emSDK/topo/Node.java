// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Node (the server is not available here).
package oracle.sysman.emSDK.topo;

public class Node extends oracle.sysman.emSDK.topo.ModelObject {
    public Node() {}
    private boolean m_expanded;
    private final java.util.List<oracle.sysman.emSDK.topo.Attribute> m_attributes = new java.util.ArrayList<>();
    public void addAttribute(oracle.sysman.emSDK.topo.Attribute a0) { if (a0 != null) m_attributes.add(a0); }
    /** The attribute of the given name, or null. */
    public oracle.sysman.emSDK.topo.Attribute getAttribute(String name) {
        for (oracle.sysman.emSDK.topo.Attribute a : m_attributes) { if (name != null && name.equals(a.getName())) return a; }
        return null;
    }
        private oracle.sysman.emSDK.topo.Graph m_graph;
    private String m_id;
    /** The graph the node was added to, and its id there. */
    void addedTo(oracle.sysman.emSDK.topo.Graph graph, String id) { m_graph = graph; m_id = id; }
    public oracle.sysman.emSDK.topo.Graph getGraph() { return m_graph; }
    public String getID() { return m_id; }
    private boolean m_expandable;
    public boolean isExpandable() { return m_expandable; }
    public void setExpandable(boolean a0) { m_expandable = a0; }
    private int m_textWrap;
    /** Number of lines the label may wrap over. */
    public void setTextWrap(int a0) { m_textWrap = a0; }
    public boolean isExpanded() { return m_expanded; }
    public void setExpanded(boolean a0) { m_expanded = a0; }
    private String m_image;
    private String m_label;
    public void setImage(String image) { m_image = image; }
    public String getImage() { return m_image; }
    public void setLabel(String label) { m_label = label; }
    public String getLabel() { return m_label; }
    private final java.util.List<oracle.sysman.emSDK.topo.Decoration> m_decorations = new java.util.ArrayList<>();
    /** Adds a decoration (an icon or badge drawn on the node). */
    public void addDecoration(oracle.sysman.emSDK.topo.Decoration d) { if (d != null) m_decorations.add(d); }
    /** The node's decorations. */
    public oracle.sysman.emSDK.topo.Decoration[] getDecorations() { return m_decorations.toArray(new oracle.sysman.emSDK.topo.Decoration[0]); }
}
