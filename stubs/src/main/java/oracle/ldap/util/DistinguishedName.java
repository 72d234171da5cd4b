// Stand-in for the vendor directory SDK class oracle.ldap.util.DistinguishedName; a parsed DN (javax.naming.ldap.LdapName).
package oracle.ldap.util;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class DistinguishedName {
    private final LdapName name;

    public DistinguishedName(String dn) throws UtilException {
        try {
            name = new LdapName(dn);
        } catch (InvalidNameException e) {
            throw new UtilException("bad DN " + dn, e);
        }
    }

    /** The value of the leftmost RDN. */
    public String getRDNValue() {
        Rdn r = name.getRdn(name.size() - 1);
        return String.valueOf(r.getValue());
    }

    public String getParentDN() {
        return name.size() <= 1 ? "" : name.getPrefix(name.size() - 1).toString();
    }

    public String getDN() {
        return name.toString();
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
