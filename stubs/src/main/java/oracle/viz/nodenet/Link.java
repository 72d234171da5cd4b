// Stand-in for the class oracle.viz.nodenet.Link of the visualization library (the framework is not available here): a link between two data nodes.
package oracle.viz.nodenet;

public class Link {
    private final Object linkId;
    private final Node fromNode;
    private final Node toNode;

    public Link(Object linkId, Node fromNode, Node toNode) {
        this.linkId = linkId;
        this.fromNode = fromNode;
        this.toNode = toNode;
        if (fromNode != null) {
            fromNode.addLinkOut();
        }
    }

    public Object getLinkId() { return linkId; }
    public Node getFromNode() { return fromNode; }
    public Node getToNode() { return toNode; }
}
