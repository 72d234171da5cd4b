// Stand-in for the class oracle.viz.nodenet.NodeType of the visualization library (the framework is not available here): a node type named by its id.
package oracle.viz.nodenet;

public class NodeType {
    private final Object id;

    public NodeType(Object id) { this.id = id; }

    public Object getId() { return id; }
}
