// Stand-in base for the vendor directory SDK entries (oracle.ldap.util User, Group, Subscriber): an entry found by
// DN or simple name, read through JNDI.
package oracle.ldap.util;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public abstract class LdapEntry {
    protected final String dn;

    protected LdapEntry(String dn) {
        this.dn = dn;
    }

    public String getDN(DirContext ctx) {
        return dn;
    }

    public String getDn(DirContext ctx) {
        return dn;
    }

    public String getDn() {
        return dn;
    }

    /** The entry's directory GUID (attribute orclguid), or null when it has none. */
    public String getGUID(DirContext ctx) throws UtilException {
        try {
            javax.naming.directory.Attribute a = ctx.getAttributes(dn, new String[] {"orclguid"}).get("orclguid");
            return a == null ? null : String.valueOf(a.get());
        } catch (NamingException e) {
            throw new UtilException(e.getMessage(), e);
        }
    }

    public PropertySetCollection getProperties(DirContext ctx, String[] attrs, boolean all) throws UtilException {
        PropertySetCollection c = new PropertySetCollection();
        try {
            c.addPropertySet(new PropertySet(dn, ctx.getAttributes(dn, all && attrs == null ? null : attrs)));
        } catch (NamingException e) {
            throw new UtilException(e.getMessage(), e);
        }
        return c;
    }

    public void setProperties(DirContext ctx, ModPropertySet changes) throws UtilException {
        try {
            ctx.modifyAttributes(dn, changes.getModificationItems());
        } catch (NamingException e) {
            throw new UtilException(e.getMessage(), e);
        }
    }

    /** DNs of the entries under base matching filter (subtree). */
    static List<String> search(DirContext ctx, String base, String filter, int limit) throws UtilException {
        List<String> out = new ArrayList<>();
        SearchControls sc = new SearchControls();
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        sc.setReturningAttributes(new String[0]);
        if (limit > 0) {
            sc.setCountLimit(limit);
        }
        try {
            NamingEnumeration<SearchResult> res = ctx.search(base == null ? "" : base, filter, sc);
            while (res.hasMore()) {
                out.add(res.next().getNameInNamespace());
            }
        } catch (javax.naming.SizeLimitExceededException e) {
            return out;
        } catch (NamingException e) {
            throw new UtilException(e.getMessage(), e);
        }
        return out;
    }

    static String escape(String v) {
        StringBuilder sb = new StringBuilder();
        for (char ch : v.toCharArray()) {
            sb.append("\\*()\u0000".indexOf(ch) >= 0 && ch != '*' ? String.format("\\%02x", (int) ch) : String.valueOf(ch));
        }
        return sb.toString();
    }
}
