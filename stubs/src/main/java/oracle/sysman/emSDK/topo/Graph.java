// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Graph (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.topo;

public class Graph {
    public Graph() {}
    public void addLink(oracle.sysman.emSDK.topo.Link a0) { }
    public void addNode(Object a0) { }
    public void collapse(javax.servlet.ServletRequest a0, String a1) { }
    public void destroy(javax.servlet.ServletRequest a0) { }
    public String getID() { return null; }
    public Object getLayout() { return null; }
    public Object getRootNodes() { return null; }
    public void init(javax.servlet.ServletRequest a0) { }
    public void setLayout(oracle.sysman.emSDK.topo.layout.HierarchicalLayout a0) { }
}
