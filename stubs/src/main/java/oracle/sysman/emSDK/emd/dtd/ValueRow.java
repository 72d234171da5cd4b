// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ValueRow (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/**
 * A row of a metric result: one value a column. A column is named by its position or by its name in
 * the type header of the result the row belongs to; a name the header doesn't have is position -1,
 * which no row holds (ArrayIndexOutOfBoundsException).
 */
public class ValueRow {
    private final java.util.Vector m_values = new java.util.Vector();
    private MetricResult m_result;
    public ValueRow() {}
    public ValueRow(int a0) { for (int i = 0; i < a0; i++) m_values.addElement(new MetricValue()); }

    private MetricValue value(Object column) {
        int pos;
        if (column instanceof Number) pos = ((Number) column).intValue();
        else if (m_result == null) throw new IllegalStateException("The row belongs to no metric result, so it has no column " + column);
        else pos = m_result.findColPos((String) column);
        Object v = m_values.elementAt(pos);
        if (v == null) {  // a slot the caller made by growing the row
            v = new MetricValue();
            m_values.setElementAt(v, pos);
        }
        return (MetricValue) v;
    }

    public java.util.Vector getNestedValues(String a0) { return value(a0).getNestedValues(); }
    /** The column's value as a number; a column with no value has none (NumberFormatException). */
    public float getNumValue(Object a0) {
        String s = value(a0).getContents();
        if (s == null) throw new NumberFormatException("The column " + a0 + " has no value");
        return Float.parseFloat(s.trim());
    }
    /** The element of the metric result's DTD that a row is written as. */
    public String getTagName() { return "ValueRow"; }
    public String getValue(Object a0) { return value(a0).getContents(); }
    public java.util.Vector getValues() { return m_values; }
    public void setResult(oracle.sysman.emSDK.emd.dtd.MetricResult a0) { m_result = a0; }
    /** Sets the column's value: its text, or the values nested in it when given a Vector. */
    public void setValue(Object a0, Object a1) { value(a0).set(a1); }
}
