// Stand-in for the class oracle.viz.nodenet.LinkType of the visualization library (the framework is not available here): a link type named by its id.
package oracle.viz.nodenet;

public class LinkType {
    private final Object id;

    public LinkType(Object id) { this.id = id; }

    public Object getId() { return id; }
}
