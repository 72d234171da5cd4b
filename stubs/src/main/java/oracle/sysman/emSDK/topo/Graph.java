// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Graph (the server is not available here).
package oracle.sysman.emSDK.topo;

public class Graph {
    public Graph() {}
    private Object m_layout;
    public void addLink(oracle.sysman.emSDK.topo.Link a0) { }
    public void addNode(Object a0) { }
    public void collapse(javax.servlet.ServletRequest a0, String a1) { }
    public void destroy(javax.servlet.ServletRequest a0) throws oracle.sysman.emSDK.util.jdk.EMException { }
    public String getID() { return null; }
    public Object getLayout() { return m_layout; }
    public oracle.sysman.emSDK.topo.Node[] getRootNodes() { return new oracle.sysman.emSDK.topo.Node[0]; }
    public void init(javax.servlet.ServletRequest a0) throws oracle.sysman.emSDK.util.jdk.EMException { }
    public void setLayout(oracle.sysman.emSDK.topo.layout.HierarchicalLayout a0) { m_layout = a0; }
}
