// Stand-in for the class oracle.viz.iview.InternalTopUtil of the visualization library (the framework is not available here): finds the drawing description of a data node.
package oracle.viz.iview;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import oracle.viz.iview.ds.DataSource;
import oracle.viz.iview.types.NodeDesc;
import oracle.viz.nodenet.Node;

public class InternalTopUtil {
    private static final Map<Node, NodeDesc> NODE_DESCS = Collections.synchronizedMap(new WeakHashMap<>());

    private InternalTopUtil() {}

    public static NodeDesc getNodeDesc(DataSource ds, NodeDesc defaultNodeDesc, Node n) {
        if (n == null) {
            return defaultNodeDesc;
        }
        return NODE_DESCS.computeIfAbsent(n, k -> new NodeDesc(defaultNodeDesc));
    }
}
