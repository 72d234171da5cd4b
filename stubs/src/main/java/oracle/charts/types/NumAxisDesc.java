// Stand-in for the class oracle.charts.types.NumAxisDesc of the charting library (the framework is not available here): holds the extent set on a numeric axis.
package oracle.charts.types;

public class NumAxisDesc {
    private double min;
    private double max;

    public NumAxisDesc() {}

    public void setExtent(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMin() { return min; }
    public double getMax() { return max; }
}
