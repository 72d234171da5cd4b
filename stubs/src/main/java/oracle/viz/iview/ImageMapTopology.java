// Stand-in for the class oracle.viz.iview.ImageMapTopology of the visualization library (the framework is not available here): a topology view with an HTML image map; it holds what is set on it and lays out its nodes, but draws nothing itself.
package oracle.viz.iview;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import oracle.viz.iview.ds.DataSource;
import oracle.viz.iview.ds.DefaultDataSource;
import oracle.viz.iview.ds.InternalDSUtil;
import oracle.viz.iview.ds.NodeContainer;
import oracle.viz.iview.layout.LayoutManager;
import oracle.viz.iview.layout.LayoutNode;
import oracle.viz.iview.layout.LayoutNodeContainer;
import oracle.viz.iview.types.InternalDescUtil;
import oracle.viz.iview.types.NodeDesc;
import oracle.viz.iview.types.TopologyDesc;
import oracle.viz.nodenet.Node;

public class ImageMapTopology {
    protected TopologyDesc topD = new TopologyDesc();
    protected Vector allPossibleNodeEvents = new Vector(List.of("onMouseOut", "onMouseOver", "hRef", "onClick", "alt", "title"));
    private RenderTopology renderer;
    private NodeContainer lastNodeContainer;
    private LayoutNodeContainer lastLayoutNodeContainer;
    private boolean controlsVisible;
    private final Map<Integer, InteractionProperties> controlProperties = new HashMap<>();
    private final OutOfMemoryHandler outOfMemoryHandler = new OutOfMemoryHandler();

    public ImageMapTopology() {
        this(new DefaultDataSource());
    }

    public ImageMapTopology(DataSource ds) {
        InternalDescUtil.setDataSource(topD, ds);
        topD.setLayoutManager(new LayoutManager(topD));
    }

    public TopologyDesc getTopologyDesc() { return topD; }

    public DataSource getDataSource() { return InternalDescUtil.getDataSource(topD); }
    public void setDataSource(DataSource ds) { InternalDescUtil.setDataSource(topD, ds); }

    public RenderTopology getRenderer() { return renderer; }
    public void setRenderer(RenderTopology renderer) { this.renderer = renderer; }

    public void setSize(int width, int height) { topD.setImageSize(width, height); }

    public boolean getControlsVisible() { return controlsVisible; }
    public void setControlsVisible(boolean visible) { controlsVisible = visible; }

    public OutOfMemoryHandler getOutOfMemoryHandler() { return outOfMemoryHandler; }

    public NodeContainer getLastNodeContainer() { return lastNodeContainer; }
    protected void setNodeContainer(NodeContainer nodeC) { lastNodeContainer = nodeC; }

    public LayoutNodeContainer getLastLayoutNodeContainer() { return lastLayoutNodeContainer; }
    protected void setLayoutNodeContainer(LayoutNodeContainer lnodeC) { lastLayoutNodeContainer = lnodeC; }

    protected void fixNodeC(LayoutNodeContainer lnodeC) {}

    protected void _zoomBestFit(LayoutNodeContainer lnodeC, TopologyDesc topD) {}

    public void redraw() {
        NodeContainer nodeC = InternalDSUtil.getNodes(getDataSource());
        setNodeContainer(nodeC);
        LayoutManager lm = topD.getLayoutManager();
        if (lm != null) {
            LayoutNodeContainer lnodeC = lm.layoutNodes(nodeC);
            fixNodeC(lnodeC);
            setLayoutNodeContainer(lnodeC);
        }
    }

    public void redrawNoNewData() { redraw(); }

    public void redrawNoLayout() {
        if (lastLayoutNodeContainer == null) {
            redraw();
        }
    }

    public void drawBuffer(Graphics g) {
        redrawNoNewData();
        if (renderer != null && lastLayoutNodeContainer != null && g instanceof Graphics2D) {
            renderer.drawNodeContainer((Graphics2D) g, lastLayoutNodeContainer,
                    topD.getMeasurement(4) + topD.getHorizontalOffset(),
                    topD.getMeasurement(6) + topD.getVerticalOffset(), topD.getZoomFactor());
        }
    }

    /** Lays the nodes out again and draws the topology onto the given graphics. */
    public void paint(Graphics g) {
        drawBuffer(g);
    }

    public void drawNode(Graphics2D g, Object vizId, LayoutNodeContainer lnodeC, int xOffset, int yOffset,
            double xyscale) {
    }

    public NodeDesc getNodeDesc(Node n) {
        return getNodeDesc(getDataSource(), topD.getDefaultNodeDesc(), n);
    }

    public static NodeDesc getNodeDesc(DataSource ds, NodeDesc defaultNodeDesc, Node n) {
        return InternalTopUtil.getNodeDesc(ds, defaultNodeDesc, n);
    }

    protected boolean getNodeHighlight(LayoutNode ln, NodeDesc nodeD) { return false; }

    public LayoutNode getLayoutNodeByVizId(Object vizId) {
        return lastLayoutNodeContainer == null ? null : lastLayoutNodeContainer.getLayoutNode(vizId);
    }

    public Node getDataNodeByVizId(Object vizId) {
        LayoutNode ln = getLayoutNodeByVizId(vizId);
        return ln == null ? null : ln.getDataNode();
    }

    public LayoutNode[] getLayoutNodesByDataId(Object dataId) {
        List<LayoutNode> found = new ArrayList<>();
        if (lastLayoutNodeContainer != null) {
            for (Enumeration e = lastLayoutNodeContainer.getVizIdEnumeration(); e.hasMoreElements();) {
                LayoutNode ln = lastLayoutNodeContainer.getLayoutNode(e.nextElement());
                Node n = ln.getDataNode();
                if (n != null && n.getDataId() != null && n.getDataId().equals(dataId)) {
                    found.add(ln);
                }
            }
        }
        return found.toArray(new LayoutNode[0]);
    }

    public Rectangle getNodeBounds(Object vizId) {
        return getNodeBounds(vizId, lastLayoutNodeContainer, topD);
    }

    public Rectangle getNodeBounds(Object vizId, LayoutNodeContainer lnodeC, TopologyDesc topD) {
        LayoutNode ln = lnodeC == null ? null : lnodeC.getLayoutNode(vizId);
        if (ln == null) {
            return new Rectangle();
        }
        return new Rectangle((int) Math.round(ln.getCoordX()) + topD.getMeasurement(4),
                (int) Math.round(ln.getCoordY()) + topD.getMeasurement(6),
                (int) Math.round(ln.getWidth()), (int) Math.round(ln.getHeight()));
    }

    public void setInteractionProperties(NodeDesc nodeD, InteractionProperties props) {
        setUserAttributes(nodeD, "", props);
    }

    public void setInteractionProperties(NodeDesc nodeD, int part, boolean enabled, InteractionProperties props) {
        setUserAttributes(nodeD, part + ".", props);
    }

    public void setInteractionProperties(int control, InteractionProperties props) {
        controlProperties.put(Integer.valueOf(control), props);
    }

    public InteractionProperties getInteractionProperties(int control) {
        return controlProperties.get(Integer.valueOf(control));
    }

    private static void setUserAttributes(NodeDesc nodeD, String prefix, InteractionProperties p) {
        nodeD.setUserAttribute(prefix + "onMouseOut", p == null ? null : p.onMouseOut);
        nodeD.setUserAttribute(prefix + "onMouseOver", p == null ? null : p.onMouseOver);
        nodeD.setUserAttribute(prefix + "hRef", p == null ? null : p.hRef);
        nodeD.setUserAttribute(prefix + "onClick", p == null ? null : p.onClick);
        nodeD.setUserAttribute(prefix + "alt", p == null ? null : p.alt);
        nodeD.setUserAttribute(prefix + "title", p == null ? null : p.title);
    }

    public String getImageMapCode(String imageMapName) {
        return getImageMapCode(imageMapName, lastLayoutNodeContainer);
    }

    public String getImageMapCode(String imageMapName, LayoutNodeContainer lnodeC) {
        return "<MAP NAME=\"" + imageMapName + "\">\r\n</MAP>\r\n";
    }

    public static class OutOfMemoryHandler {
        public void handleOutOfMemoryError() {
            throw new OutOfMemoryError("topology drawing ran out of memory");
        }
    }
}
