// Stand-in for the vendor directory SDK class oracle.ldap.util.LDIFRecord; one LDIF record as JNDI attributes or modifications.
package oracle.ldap.util;

import java.util.ArrayList;
import java.util.List;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class LDIFRecord {
    public static final int CHANGE_TYPE_ADD = 1;
    public static final int CHANGE_TYPE_DELETE = 2;
    public static final int CHANGE_TYPE_MODIFY = 3;

    private final String dn;
    private final int changeType;
    private final List<String[]> lines;

    public LDIFRecord() {
        this(null, CHANGE_TYPE_ADD, new ArrayList<>());
    }

    LDIFRecord(String dn, int changeType, List<String[]> lines) {
        this.dn = dn;
        this.changeType = changeType;
        this.lines = lines;
    }

    public String getDN() {
        return dn;
    }

    public int getChangeType() {
        return changeType;
    }

    public Attributes getJNDIAttributes() {
        Attributes attrs = new BasicAttributes(true);
        for (String[] l : lines) {
            Attribute a = attrs.get(l[0]);
            if (a == null) {
                attrs.put(new BasicAttribute(l[0], l[1]));
            } else {
                a.add(l[1]);
            }
        }
        return attrs;
    }

    /** For "changetype: modify": the add/delete/replace blocks separated by "-". */
    public ModificationItem[] getJNDIModificationItems() {
        List<ModificationItem> items = new ArrayList<>();
        int op = -1;
        Attribute cur = null;
        for (String[] l : lines) {
            if (l[0].equals("-")) {
                if (cur != null) {
                    items.add(new ModificationItem(op, cur));
                }
                op = -1;
                cur = null;
            } else if (op < 0 && (l[0].equalsIgnoreCase("add") || l[0].equalsIgnoreCase("delete") || l[0].equalsIgnoreCase("replace"))) {
                op = l[0].equalsIgnoreCase("add") ? DirContext.ADD_ATTRIBUTE
                        : l[0].equalsIgnoreCase("delete") ? DirContext.REMOVE_ATTRIBUTE : DirContext.REPLACE_ATTRIBUTE;
                cur = new BasicAttribute(l[1]);
            } else if (cur != null) {
                cur.add(l[1]);
            }
        }
        if (cur != null) {
            items.add(new ModificationItem(op, cur));
        }
        return items.toArray(new ModificationItem[0]);
    }
}
