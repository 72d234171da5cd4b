// Stand-in for the class oracle.viz.iview.layout.LayoutManager of the visualization library (the framework is not available here): places the nodes of a topology; this one puts them in one row.
package oracle.viz.iview.layout;

import oracle.viz.iview.ds.NodeContainer;
import oracle.viz.iview.types.TopologyDesc;
import oracle.viz.nodenet.Node;

public class LayoutManager {
    protected TopologyDesc topD;
    protected LayoutDesc layoutD;

    public LayoutManager(TopologyDesc topD) {
        this.topD = topD;
        this.layoutD = new LayoutDesc();
    }

    public LayoutDesc getLayoutDesc() { return layoutD; }

    public LayoutNodeContainer layoutNodes(NodeContainer nodeC) {
        LayoutNodeContainer lnodeC = new LayoutNodeContainer(topD, nodeC);
        int i = 0;
        for (Node n : nodeC.getVizNodes()) {
            LayoutNode ln = new LayoutNode(lnodeC, n, Integer.valueOf(i));
            ln.setCoords(i * 100, 0);
            lnodeC.addLayoutNode(ln);
            i++;
        }
        return lnodeC;
    }
}
