// Stand-in for the class oracle.viz.iview.layout.LayoutNode of the visualization library (the framework is not available here): a placed node of a layout.
package oracle.viz.iview.layout;

import oracle.viz.nodenet.Node;

public class LayoutNode {
    protected LayoutNodeContainer lnodeC;
    private Node dataNode;
    private final Object vizId;
    private double coordX;
    private double coordY;
    private double width;
    private double height;
    private boolean dummy;

    public LayoutNode(LayoutNodeContainer lnodeC, Node dataNode, Object vizId) {
        this.lnodeC = lnodeC;
        this.dataNode = dataNode;
        this.vizId = vizId;
    }

    public Object getVizId() { return vizId; }

    public Node getDataNode() { return dataNode; }
    public void setDataNode(Node dataNode) { this.dataNode = dataNode; }

    public double getCoordX() { return coordX; }
    public double getCoordY() { return coordY; }

    public void setCoords(double x, double y) { setCoords(x, y, true); }

    public void setCoords(double x, double y, boolean setBounding) {
        coordX = x;
        coordY = y;
    }

    public double getWidth() { return width; }
    public void setWidth(double width) { this.width = width; }
    public double getHeight() { return height; }
    public void setHeight(double height) { this.height = height; }

    public boolean isDummy() { return dummy; }
    public void setDummy(boolean dummy) { this.dummy = dummy; }
}
