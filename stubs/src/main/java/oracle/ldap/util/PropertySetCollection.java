// Stand-in for the vendor directory SDK class oracle.ldap.util.PropertySetCollection; the attribute sets of several entries.
package oracle.ldap.util;

import java.util.ArrayList;
import java.util.List;

public class PropertySetCollection {
    private final List<PropertySet> sets = new ArrayList<>();

    public void addPropertySet(PropertySet set) {
        sets.add(set);
    }

    public PropertySet getPropertySet(int index) {
        return sets.get(index);
    }

    public int size() {
        return sets.size();
    }
}
