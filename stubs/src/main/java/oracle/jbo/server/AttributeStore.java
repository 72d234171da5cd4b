// Part of the ADF Business Components stand-ins (oracle.jbo.server): attribute values of one row, by index and by name.
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;

class AttributeStore {

    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    int indexOf(String name) {
        int i = names.indexOf(name);
        if (i < 0) {
            names.add(name);
            values.add(null);
            i = names.size() - 1;
        }
        return i;
    }

    Object get(int index) { return index < values.size() ? values.get(index) : null; }

    void set(int index, Object value) {
        while (values.size() <= index) { values.add(null); names.add(null); }
        values.set(index, value);
    }

    int count() { return values.size(); }

    String[] names() {
        String[] out = new String[names.size()];
        for (int i = 0; i < out.length; i++) out[i] = names.get(i) == null ? "Attr" + i : names.get(i);
        return out;
    }

    Object[] values() { return values.toArray(); }
}
