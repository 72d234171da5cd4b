// Stand-in for the class oracle.viz.util.codec.PNGEncoder of the visualization library (the framework is not available here).
package oracle.viz.util.codec;

public class PNGEncoder {
}
