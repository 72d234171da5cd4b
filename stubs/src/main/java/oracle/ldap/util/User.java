// Stand-in for the vendor directory SDK class oracle.ldap.util.User; a user entry read through JNDI.
package oracle.ldap.util;

import java.util.List;

import javax.naming.directory.DirContext;

public class User extends LdapEntry {
    public User(String dn) {
        super(dn);
    }

    /** The groups (groupOfUniqueNames / groupOfNames) that list this user as a member. */
    public Group[] getGroupMembership(DirContext ctx, String[] attrs, boolean nested) throws UtilException {
        String f = "(|(uniquemember=" + escape(dn) + ")(member=" + escape(dn) + "))";
        List<String> dns = search(ctx, "", f, 0);
        Group[] out = new Group[dns.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new Group(dns.get(i));
        }
        return out;
    }
}
