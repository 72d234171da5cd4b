// Stand-in for the class oracle.viz.iview.ds.NodeContainer of the visualization library (the framework is not available here): the nodes handed to a layout.
package oracle.viz.iview.ds;

import java.util.ArrayList;
import java.util.List;
import oracle.viz.nodenet.Node;

public class NodeContainer {
    private final List<Node> nodes = new ArrayList<>();

    public NodeContainer() {}

    public void addVizNode(Node n) { nodes.add(n); }

    public List<Node> getVizNodes() { return nodes; }
}
