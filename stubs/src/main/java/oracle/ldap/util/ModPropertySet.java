// Stand-in for the vendor directory SDK class oracle.ldap.util.ModPropertySet; attribute changes to apply to an entry
// (5 add, 6 remove, 7 replace a value) as JNDI modification items.
package oracle.ldap.util;

import java.util.ArrayList;
import java.util.List;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class ModPropertySet {
    public static final int ADD = 5;
    public static final int REMOVE = 6;
    public static final int REPLACE = 7;

    private final List<ModificationItem> items = new ArrayList<>();

    public ModPropertySet() {
    }

    public ModPropertySet(int initialSize) {
    }

    public void addProperty(int op, String name, String value) {
        int jndiOp = op == REMOVE ? DirContext.REMOVE_ATTRIBUTE : op == REPLACE ? DirContext.REPLACE_ATTRIBUTE
                : DirContext.ADD_ATTRIBUTE;
        items.add(new ModificationItem(jndiOp, new BasicAttribute(name, value)));
    }

    public ModificationItem[] getModificationItems() {
        return items.toArray(new ModificationItem[0]);
    }
}
