// Stand-in for the class oracle.charts.axischart.AxisChart of the charting library (the framework is not available here).
package oracle.charts.axischart;

public class AxisChart {
}
