// Stand-in for the class oracle.viz.nodenet.Node of the visualization library (the framework is not available here): a data node that holds its id, type and attributes.
package oracle.viz.nodenet;

import java.util.HashMap;
import java.util.Map;

public class Node {
    private final Object dataId;
    private final NodeType nodeType;
    private final Map<String, Object> attributes = new HashMap<>();
    private int linksOutCount;

    protected Node(Object dataId, NodeType nodeType) {
        this.dataId = dataId;
        this.nodeType = nodeType;
    }

    public Object getDataId() { return dataId; }
    public NodeType getNodeType() { return nodeType; }

    public Object getAttribute(String name) { return attributes.get(name); }

    public void setAttribute(String name, Object value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public int getLinksOutCount() { return linksOutCount; }

    void addLinkOut() { linksOutCount++; }

    public String toString() { return "Node[" + dataId + "]"; }
}
