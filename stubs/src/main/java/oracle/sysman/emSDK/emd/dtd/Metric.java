// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.Metric (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class Metric {
    /** Metric column types: numbers, then strings. */
    public static final String[] TYPES = { "NUMBER", "STRING" };
    public Metric() {}
    public int findColumnId(String a0) { return 0; }
    public String getColumnDisplayName(int a0) { return null; }
    public String getDisplayLabel() { return null; }
    public String getMetricId() { return null; }
    public java.util.Vector getValidIfs() { return new java.util.Vector<>(); }
}
