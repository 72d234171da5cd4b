// Stand-in for the vendor network class oracle.net.common.dataStore.LDAPNetServiceHandler: the net services of an Oracle
// Context in a directory (orclNetService entries), read through JNDI.
package oracle.net.common.dataStore;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LDAPNetServiceHandler extends NetServiceHandler {
    public LDAPNetServiceHandler(LDAPDataStore store) {
        super(store);
    }

    /** The names (cn) of the net services directly under the given Oracle Context DN. */
    public String[] enumConfigObjects(String oracleContextDN) {
        LDAPDataStore ds = (LDAPDataStore) getDataStore();
        List<String> out = new ArrayList<>();
        DirContext ctx = null;
        try {
            ctx = ds.connect(null);
            SearchControls sc = new SearchControls();
            sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            sc.setReturningAttributes(new String[] {"cn"});
            NamingEnumeration<SearchResult> res = ctx.search(oracleContextDN, "(objectclass=orclNetService)", sc);
            while (res.hasMore()) {
                out.add(ds.getCN(res.next().getNameInNamespace()));
            }
        } catch (NamingException e) {
            throw new DataStoreException("directory search failed: " + e.getMessage(), e);
        } finally {
            LDAPDataStore.close(ctx);
        }
        return out.toArray(new String[0]);
    }
}
