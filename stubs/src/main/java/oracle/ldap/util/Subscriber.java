// Stand-in for the vendor directory SDK class oracle.ldap.util.Subscriber; an identity realm whose users and groups are
// looked up through JNDI.
package oracle.ldap.util;

import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;

public class Subscriber extends LdapEntry {
    public Subscriber(String dn) {
        super(dn);
    }

    /** The realm given by DN (IDTYPE_DN) or by its simple name (IDTYPE_SIMPLE, searched as o=, dc= or cn=). */
    public Subscriber(DirContext ctx, int idType, String id, boolean validate) throws UtilException {
        super(resolve(ctx, idType, id, "(&(objectclass=orclSubscriber)(|(o=%1$s)(dc=%1$s)(cn=%1$s)))", validate));
    }

    private static String resolve(DirContext ctx, int idType, String id, String simpleFilter, boolean validate)
            throws UtilException {
        if (idType == Util.IDTYPE_DN) {
            if (validate) {
                try {
                    ctx.getAttributes(id, new String[0]);
                } catch (NamingException e) {
                    throw new UtilException("no entry " + id, e);
                }
            }
            return id;
        }
        List<String> found = search(ctx, "", String.format(simpleFilter, escape(id)), 1);
        if (found.isEmpty()) {
            throw new UtilException("no entry named " + id);
        }
        return found.get(0);
    }

    /** The user search bases of the realm (its orclCommonUserSearchBase, else the realm itself). */
    public String[] getUserSearchBase() {
        return new String[] {dn};
    }

    String[] userSearchBase(DirContext ctx) {
        try {
            Attribute a = ctx.getAttributes("cn=Common,cn=Products,cn=OracleContext," + dn,
                    new String[] {"orclCommonUserSearchBase"}).get("orclCommonUserSearchBase");
            if (a != null && a.size() > 0) {
                String[] out = new String[a.size()];
                for (int i = 0; i < out.length; i++) {
                    out[i] = String.valueOf(a.get(i));
                }
                return out;
            }
        } catch (NamingException e) {
            // no common entry: the realm itself is searched
        }
        return new String[] {dn};
    }

    public User getUser(DirContext ctx, int idType, String id, String realm, String[] attrs) throws UtilException {
        if (idType == Util.IDTYPE_DN) {
            return new User(id);
        }
        for (String base : userSearchBase(ctx)) {
            List<String> f = search(ctx, base, "(&(objectclass=person)(|(uid=" + escape(id) + ")(cn=" + escape(id) + ")))", 1);
            if (!f.isEmpty()) {
                return new User(f.get(0));
            }
        }
        return null;
    }

    public User getUser(DirContext ctx, int idType, String id, String[] attrs) throws UtilException {
        return getUser(ctx, idType, id, null, attrs);
    }

    /** Users whose uid or cn matches the criteria (a '*' pattern; empty for all) under base, or the realm's bases. */
    public User[] getUsers(DirContext ctx, int matchType, String criteria, String base, String[] attrs) throws UtilException {
        String c = criteria == null || criteria.isEmpty() ? "*" : escape(criteria);
        String filter = "(&(objectclass=person)(|(uid=" + c + ")(cn=" + c + ")))";
        List<String> dns = new java.util.ArrayList<>();
        for (String b : base != null ? new String[] {base} : userSearchBase(ctx)) {
            dns.addAll(search(ctx, b, filter, 0));
        }
        User[] out = new User[dns.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new User(dns.get(i));
        }
        return out;
    }

    public Group getGroup(DirContext ctx, int idType, String id, String realm, String[] attrs) throws UtilException {
        if (idType == Util.IDTYPE_DN) {
            return new Group(id);
        }
        List<String> f = search(ctx, dn, "(&(|(objectclass=groupOfUniqueNames)(objectclass=groupOfNames))(cn=" + escape(id) + "))", 1);
        return f.isEmpty() ? null : new Group(f.get(0));
    }

    public Group[] getGroups(DirContext ctx, int matchType, String criteria, String base, String[] attrs) throws UtilException {
        String c = criteria == null || criteria.isEmpty() ? "*" : escape(criteria);
        List<String> dns = search(ctx, base != null ? base : dn,
                "(&(|(objectclass=groupOfUniqueNames)(objectclass=groupOfNames))(cn=" + c + "))", 0);
        Group[] out = new Group[dns.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new Group(dns.get(i));
        }
        return out;
    }
}
