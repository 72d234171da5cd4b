// Stand-in for the class oracle.viz.iview.RenderTopology of the visualization library (the framework is not available here): draws a laid-out topology (this one draws nothing).
package oracle.viz.iview;

import java.awt.Graphics2D;
import oracle.viz.iview.layout.LayoutNodeContainer;
import oracle.viz.iview.types.TopologyDesc;

public class RenderTopology {
    protected TopologyDesc topD;

    public RenderTopology() {}

    public TopologyDesc getTopologyDesc() { return topD; }
    public void setTopologyDesc(TopologyDesc topD) { this.topD = topD; }

    public void drawNodeContainer(Graphics2D buffer, LayoutNodeContainer lnodeC, int rootX, int rootY,
            double zoomFactor) {
    }
}
