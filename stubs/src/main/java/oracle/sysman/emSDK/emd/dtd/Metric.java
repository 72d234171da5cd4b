// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.Metric (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** A metric of a target type's metadata: its id, label, columns and the conditions it is valid under. */
public class Metric {
    /** Metric column types: numbers, then strings. */
    public static final String[] TYPES = { "NUMBER", "STRING" };
    private String m_metricId;
    private String m_displayLabel;
    private final java.util.Vector<String> m_columnNames = new java.util.Vector<>();
    private final java.util.Vector<String> m_columnDisplayNames = new java.util.Vector<>();
    private final java.util.Vector m_validIfs = new java.util.Vector();
    public Metric() {}
    /** The position of the named column, -1 for a column the metric doesn't have. */
    public int findColumnId(String a0) { return m_columnNames.indexOf(a0); }
    public String getColumnDisplayName(int a0) { return m_columnDisplayNames.get(a0); }
    public String getDisplayLabel() { return m_displayLabel; }
    public String getMetricId() { return m_metricId; }
    public java.util.Vector getValidIfs() { return m_validIfs; }
}
