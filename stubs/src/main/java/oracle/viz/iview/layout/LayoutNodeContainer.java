// Stand-in for the class oracle.viz.iview.layout.LayoutNodeContainer of the visualization library (the framework is not available here): the placed nodes of a layout, by visual id.
package oracle.viz.iview.layout;

import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import oracle.viz.iview.ds.NodeContainer;
import oracle.viz.iview.types.TopologyDesc;

public class LayoutNodeContainer {
    protected TopologyDesc topD;
    protected NodeContainer nodeC;
    private final Map<Object, LayoutNode> nodes = new LinkedHashMap<>();
    private Rectangle2D.Double boundingRect;
    private Object focus;
    private double zoomFactor = 1.0;

    public LayoutNodeContainer(TopologyDesc topD, NodeContainer nodeC) {
        this.topD = topD;
        this.nodeC = nodeC;
        if (topD != null) {
            zoomFactor = topD.getZoomFactor();
        }
    }

    public void addLayoutNode(LayoutNode ln) {
        nodes.put(ln.getVizId(), ln);
        if (focus == null) {
            focus = ln.getVizId();
        }
    }

    public LayoutNode getLayoutNode(Object vizId) { return vizId == null ? null : nodes.get(vizId); }

    public Enumeration getVizIdEnumeration() { return Collections.enumeration(nodes.keySet()); }

    public NodeContainer getNodeContainer() { return nodeC; }

    public Object getFocus() { return focus; }
    public void setFocus(Object vizId) { focus = vizId; }

    public Rectangle2D.Double getBoundingRect() { return boundingRect; }
    public void setBoundingRect(Rectangle2D.Double rect) { boundingRect = rect; }

    public double getZoomFactor() { return zoomFactor; }
    public void setZoomFactor(double zoomFactor) { this.zoomFactor = zoomFactor; }
}
