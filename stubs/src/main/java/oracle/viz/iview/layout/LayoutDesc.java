// Stand-in for the class oracle.viz.iview.layout.LayoutDesc of the visualization library (the framework is not available here).
package oracle.viz.iview.layout;

public class LayoutDesc {
}
