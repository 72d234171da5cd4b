// Stand-in for the ADF Business Components class oracle.jbo.Key: a row key made of attribute values.
package oracle.jbo;

import java.util.Arrays;

public class Key implements java.io.Serializable {

    private final Object[] values;

    public Key(Object[] values) { this.values = values == null ? new Object[0] : values.clone(); }

    public Object[] getKeyValues() { return values.clone(); }
    public Object getAttribute(int index) { return values[index]; }
    public int getAttributeCount() { return values.length; }
    public boolean isNull() { for (Object v : values) if (v != null) return false; return true; }

    /** Text form of the key values, joined by commas. */
    public String toStringFormat(boolean withRowStatus) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(values[i]);
        }
        return sb.toString();
    }

    public boolean equals(Object other) { return other instanceof Key && Arrays.equals(values, ((Key) other).values); }
    public int hashCode() { return Arrays.hashCode(values); }
    public String toString() { return toStringFormat(false); }
}
