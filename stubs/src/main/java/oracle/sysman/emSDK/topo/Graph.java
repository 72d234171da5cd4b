// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Graph (the server is not available here).
package oracle.sysman.emSDK.topo;

/** A topology graph: its nodes and the links between them; it draws nothing. */
public class Graph {
    private String m_id;
    private Object m_layout;
    private final java.util.List<Node> m_nodes = new java.util.ArrayList<>();
    private final java.util.List<Link> m_links = new java.util.ArrayList<>();

    public Graph() {}

    Graph(String id) { m_id = id; }

    public void addLink(oracle.sysman.emSDK.topo.Link a0) { if (a0 != null) m_links.add(a0); }

    /** Adds a node, which gets its id in the graph. */
    public void addNode(Object a0) {
        if (a0 instanceof Node) {
            ((Node) a0).addedTo(this, (m_id == null ? "" : m_id + ":") + m_nodes.size());
            m_nodes.add((Node) a0);
        }
    }

    public void collapse(javax.servlet.ServletRequest a0, String a1) {
        for (Node n : m_nodes) { if (n.getID() != null && n.getID().equals(a1)) n.setExpanded(false); }
    }

    public void destroy(javax.servlet.ServletRequest a0) throws oracle.sysman.emSDK.util.jdk.EMException { m_nodes.clear(); m_links.clear(); }
    public String getID() { return m_id; }
    public Object getLayout() { return m_layout; }

    /** The nodes no link leads to. */
    public oracle.sysman.emSDK.topo.Node[] getRootNodes() {
        java.util.List<Node> roots = new java.util.ArrayList<>(m_nodes);
        for (Link l : m_links) { roots.remove(l.getTo()); }
        return roots.toArray(new Node[0]);
    }

    public void init(javax.servlet.ServletRequest a0) throws oracle.sysman.emSDK.util.jdk.EMException { }
    public void setLayout(oracle.sysman.emSDK.topo.layout.HierarchicalLayout a0) { m_layout = a0; }
}
