// Stand-in for the vendor directory SDK class oracle.ldap.util.Group; a group entry read through JNDI.
package oracle.ldap.util;

public class Group extends LdapEntry {
    public Group(String dn) {
        super(dn);
    }
}
