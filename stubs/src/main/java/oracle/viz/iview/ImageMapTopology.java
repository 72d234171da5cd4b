// Stand-in for the class oracle.viz.iview.ImageMapTopology of the visualization library (the framework is not available here).
package oracle.viz.iview;

public class ImageMapTopology {
}
