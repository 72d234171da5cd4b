// Stand-in for the class oracle.viz.iview.InteractionProperties of the visualization library (the framework is not available here).
package oracle.viz.iview;

public class InteractionProperties {
}
