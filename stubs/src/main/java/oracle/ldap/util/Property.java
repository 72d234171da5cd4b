// Stand-in for the vendor directory SDK class oracle.ldap.util.Property; one attribute and its values.
package oracle.ldap.util;

import java.util.ArrayList;
import java.util.List;

public class Property implements Comparable<Property> {
    private final String name;
    private final List<Object> values = new ArrayList<>();

    public Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addValue(Object value) {
        values.add(value);
    }

    public Object getValue(int index) {
        return values.get(index);
    }

    public int size() {
        return values.size();
    }

    @Override
    public int compareTo(Property o) {
        return name.compareToIgnoreCase(o.name);
    }
}
