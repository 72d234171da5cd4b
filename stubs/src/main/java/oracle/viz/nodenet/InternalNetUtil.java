// Stand-in for the class oracle.viz.nodenet.InternalNetUtil of the visualization library (the framework is not available here): creates data nodes for a data source.
package oracle.viz.nodenet;

import oracle.viz.iview.ds.DataSource;

public class InternalNetUtil {
    private InternalNetUtil() {}

    public static Node createNode(Object dataId, NodeType nodeType, DataSource ds) {
        return new Node(dataId, nodeType);
    }
}
