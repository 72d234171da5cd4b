// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.MetricValue (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** One value of a value row: its text, or the values nested in it (null where it has none). */
public class MetricValue {
    private String m_contents;
    private java.util.Vector m_nestedValues;
    public MetricValue() {}
    public String getContents() { return m_contents; }
    /** The value as a number; a column with no value has none (NumberFormatException). */
    public double getDoubleContent() {
        if (m_contents == null) throw new NumberFormatException("The column has no value");
        return Double.parseDouble(m_contents.trim());
    }
    java.util.Vector getNestedValues() { return m_nestedValues; }
    void set(Object value) {
        m_nestedValues = value instanceof java.util.Vector ? (java.util.Vector) value : null;
        m_contents = value == null || m_nestedValues != null ? null : value.toString();
    }
}
