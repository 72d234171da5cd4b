// Stand-in for the ADF Business Components class oracle.jbo.server.AttributeListImpl: an ordered name/value list.
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.AttributeList;

public class AttributeListImpl implements AttributeList {

    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public AttributeListImpl() { }

    public AttributeListImpl(String[] names, Object[] values) {
        for (int i = 0; i < names.length; i++) setAttribute(names[i], values[i]);
    }

    public Object getAttribute(String name) {
        int i = names.indexOf(name);
        return i < 0 ? null : values.get(i);
    }

    public Object getAttribute(int index) { return values.get(index); }

    public void setAttribute(String name, Object value) {
        int i = names.indexOf(name);
        if (i < 0) { names.add(name); values.add(value); } else { values.set(i, value); }
    }

    public void setAttribute(int index, Object value) { values.set(index, value); }
    public int getAttributeCount() { return names.size(); }
    public int getAttributeIndexOf(String name) { return names.indexOf(name); }
    public String[] getAttributeNames() { return names.toArray(new String[0]); }
    public Object[] getAttributeValues() { return values.toArray(); }
}
