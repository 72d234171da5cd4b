// Stand-in for the class oracle.charts.codec.PNGEncoder of the charting library (the framework is not available here).
package oracle.charts.codec;

public class PNGEncoder {
}
