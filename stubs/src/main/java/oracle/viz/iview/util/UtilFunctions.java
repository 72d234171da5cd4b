// Stand-in for the class oracle.viz.iview.util.UtilFunctions of the visualization library (the framework is not available here).
package oracle.viz.iview.util;

public class UtilFunctions {
}
