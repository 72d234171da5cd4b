// Stand-in for the UIX class oracle.cabo.ui.data.DictionaryData: a DataObject backed by a map.
package oracle.cabo.ui.data;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;

public class DictionaryData implements MutableDataObject, java.io.Serializable {

    private final Map<Object, Object> values;

    public DictionaryData() { this.values = new LinkedHashMap<>(); }

    /** Wraps the given map: changes go through to it. */
    public DictionaryData(Map map) { this.values = map == null ? new LinkedHashMap<>() : map; }

    public DictionaryData(Object key, Object value) {
        this();
        put(key, value);
    }

    public void put(Object key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
    }

    public Object get(Object key) { return values.get(key); }

    public Object remove(Object key) { return values.remove(key); }

    public int size() { return values.size(); }

    public Enumeration keys(RenderingContext context) { return Collections.enumeration(values.keySet()); }

    public Object selectValue(RenderingContext context, Object select) { return values.get(select); }

    public void updateValue(RenderingContext context, Object select, Object value) { put(select, value); }

    public String toString() { return values.toString(); }
}
