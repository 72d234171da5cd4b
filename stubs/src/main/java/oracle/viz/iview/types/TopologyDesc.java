// Stand-in for the class oracle.viz.iview.types.TopologyDesc of the visualization library (the framework is not available here).
package oracle.viz.iview.types;

public class TopologyDesc {
}
