// Stand-in for the class oracle.viz.iview.ds.NodeContainer of the visualization library (the framework is not available here).
package oracle.viz.iview.ds;

public class NodeContainer {
}
