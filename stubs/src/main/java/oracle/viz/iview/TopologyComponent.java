// Stand-in for the class oracle.viz.iview.TopologyComponent of the visualization library (the framework is not available here): the interactive wrapper of a topology view.
package oracle.viz.iview;

import java.awt.event.MouseEvent;
import oracle.viz.iview.ds.DataSource;
import oracle.viz.iview.layout.LayoutNode;
import oracle.viz.iview.layout.LayoutNodeContainer;
import oracle.viz.iview.types.NodeDesc;
import oracle.viz.iview.types.TopologyDesc;
import oracle.viz.nodenet.Node;

public class TopologyComponent {
    protected ImageMapTopology gr;
    protected TopologyDesc topD;
    private boolean refreshRedrawableObjects = true;

    public TopologyComponent() {
        gr = new ImageMapTopology();
        topD = gr.getTopologyDesc();
    }

    public TopologyComponent(DataSource ds) {
        gr = new ImageMapTopology(ds);
        topD = gr.getTopologyDesc();
    }

    public ImageMapTopology getTopology() { return gr; }
    public TopologyDesc getTopologyDesc() { return topD; }

    public LayoutNode[] getLayoutNodesByDataId(Object dataId) { return gr.getLayoutNodesByDataId(dataId); }

    public boolean getRefreshRedrawableObjects() { return refreshRedrawableObjects; }
    public void setRefreshRedrawableObjects(boolean b) { refreshRedrawableObjects = b; }

    public void redrawNoLayout() { gr.redrawNoLayout(); }

    protected void setNodeHighlight(LayoutNode ln, NodeDesc nodeD, Boolean highlight) {}

    protected boolean getNodeHighlight(LayoutNode ln, NodeDesc nodeD) { return false; }

    protected void fixHighlight(LayoutNodeContainer lnodeC) {}

    public boolean mouseMoved(MouseEvent me) { return false; }

    public boolean doAction(Node n, Integer actionCommand) { return false; }
}
