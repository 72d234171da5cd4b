// Stand-in for the vendor directory SDK class oracle.ldap.util.PropertySet; the attributes of one entry.
package oracle.ldap.util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class PropertySet {
    private final String dn;
    private final Map<String, Property> properties = new LinkedHashMap<>();

    public PropertySet(String dn, Attributes attrs) throws NamingException {
        this.dn = dn;
        if (attrs != null) {
            NamingEnumeration<? extends Attribute> all = attrs.getAll();
            while (all.hasMore()) {
                Attribute a = all.next();
                Property p = new Property(a.getID());
                for (int i = 0; i < a.size(); i++) {
                    p.addValue(a.get(i));
                }
                properties.put(a.getID().toLowerCase(), p);
            }
        }
    }

    public String getDN() {
        return dn;
    }

    public String[] getAttributeNames() {
        String[] out = new String[properties.size()];
        int i = 0;
        for (Property p : properties.values()) {
            out[i++] = p.getName();
        }
        return out;
    }

    public Property getProperty(String name) {
        return properties.get(name.toLowerCase());
    }

    public int size() {
        return properties.size();
    }
}
