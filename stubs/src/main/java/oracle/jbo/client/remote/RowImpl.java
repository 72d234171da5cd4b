// Stand-in for the ADF Business Components client row oracle.jbo.client.remote.RowImpl; keeps its attributes in memory.
package oracle.jbo.client.remote;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.Row;

public class RowImpl implements Row {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public RowImpl() { }

    public Object getAttribute(String name) { return values.get(name); }
    public Object getAttribute(int index) { return index < values.size() ? values.values().toArray()[index] : null; }
    public void setAttribute(String name, Object value) { values.put(name, value); }
    public void setAttribute(int index, Object value) { setAttribute(getAttributeNames()[index], value); }
    public int getAttributeCount() { return values.size(); }
    public int getAttributeIndexOf(String name) { return java.util.Arrays.asList(getAttributeNames()).indexOf(name); }
    public String[] getAttributeNames() { return values.keySet().toArray(new String[0]); }
    public Object[] getAttributeValues() { return values.values().toArray(); }
    /**
     * The key is the first attribute's value alone, unlike ADF, which builds the key from the
     * view's declared key attributes.
     */
    public Key getKey() { return new Key(values.isEmpty() ? new Object[0] : new Object[] { getAttribute(0) }); }
    public void remove() { values.clear(); }
    public void refresh(int refreshMode) { }
    public void validate() { }
    /**
     * This stub always reports unmodified, even after setAttribute or remove, unlike ADF, which
     * tracks the row's real status.
     */
    public byte getRowStatus() { return (byte) STATUS_UNMODIFIED; }
}
