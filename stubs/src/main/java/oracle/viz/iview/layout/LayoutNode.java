// Stand-in for the class oracle.viz.iview.layout.LayoutNode of the visualization library (the framework is not available here).
package oracle.viz.iview.layout;

public class LayoutNode {
}
