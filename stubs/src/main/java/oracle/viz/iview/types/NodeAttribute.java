// Stand-in for the class oracle.viz.iview.types.NodeAttribute of the visualization library (the framework is not available here).
package oracle.viz.iview.types;

public class NodeAttribute {
}
