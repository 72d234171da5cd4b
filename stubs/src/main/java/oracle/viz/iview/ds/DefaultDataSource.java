// Stand-in for the class oracle.viz.iview.ds.DefaultDataSource of the visualization library (the framework is not available here): holds the nodes and links made on it.
package oracle.viz.iview.ds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.viz.nodenet.InternalNetUtil;
import oracle.viz.nodenet.Link;
import oracle.viz.nodenet.Node;

public class DefaultDataSource extends DataSource {
    private final Map<Object, Node> nodes = new LinkedHashMap<>();
    private final List<Link> links = new ArrayList<>();
    private Object root;

    public Node createNode(Object nodeId, String label) {
        Node n = nodes.get(nodeId);
        if (n == null) {
            n = InternalNetUtil.createNode(nodeId, null, this);
            nodes.put(nodeId, n);
        }
        if (label != null) {
            n.setAttribute("LABEL", label);
        }
        return n;
    }

    public Link createLink(Node fromNode, Node toNode) {
        Link l = new Link(Integer.valueOf(links.size()), fromNode, toNode);
        links.add(l);
        return l;
    }

    public Node getNodeById(Object nodeId) { return nodes.get(nodeId); }

    public void setRoot(Object nodeId) { root = nodeId; }
    public Object getRoot() { return root; }

    protected NodeContainer getNodes() {
        NodeContainer nc = new NodeContainer();
        for (Node n : nodes.values()) {
            nc.addVizNode(n);
        }
        return nc;
    }
}
