// Stand-in for the class oracle.charts.types.BarDesc of the charting library (the framework is not available here).
package oracle.charts.types;

public class BarDesc {
}
