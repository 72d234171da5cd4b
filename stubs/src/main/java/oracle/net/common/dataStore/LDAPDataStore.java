// Stand-in for the vendor net-service data store oracle.net.common.dataStore.LDAPDataStore; an Oracle Context in an
// LDAP directory, read through JNDI.
package oracle.net.common.dataStore;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class LDAPDataStore extends DataStore {
    private final String[] servers;
    private final String directoryType;
    private String oracleContext;
    private final int timeout;
    private boolean authenticated;
    private int authType;
    private String[] credentials;

    public LDAPDataStore(String[] servers, String directoryType, String oracleContext, int timeoutSeconds) {
        this.servers = servers == null ? new String[0] : servers;
        this.directoryType = directoryType;
        this.oracleContext = oracleContext;
        this.timeout = timeoutSeconds;
    }

    public LDAPDataStore(String[] servers, String directoryType, String oracleContext) {
        this(servers, directoryType, oracleContext, 0);
    }

    public String[] getDirectoryServers() {
        return servers;
    }

    public String getDirectoryType() {
        return directoryType;
    }

    public String getOracleContext() {
        return oracleContext;
    }

    public void setOracleContext(String context) {
        oracleContext = context;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /** Credentials: [0] the bind DN, [1] its password. */
    public void setAuthInfo(int authType, String[] credentials) {
        this.authType = authType;
        this.credentials = credentials;
        authenticated = credentials != null && credentials.length >= 2;
    }

    public int getAuthType() {
        return authType;
    }

    public String[] getCredentials() {
        return credentials;
    }

    /** The value of the first RDN of a DN (the cn of a net service entry). */
    public String getCN(String dn) {
        try {
            List<Rdn> rdns = new LdapName(dn).getRdns();
            return rdns.isEmpty() ? dn : String.valueOf(rdns.get(rdns.size() - 1).getValue());
        } catch (NamingException e) {
            return dn;
        }
    }

    /** Opens a JNDI context on "host:port" (the first one given when server is null). */
    public DirContext connect(String server) throws NamingException {
        String s = server != null ? server : servers.length > 0 ? servers[0] : null;
        if (s == null) {
            throw new NamingException("no directory server configured");
        }
        String[] hp = s.split(":");
        Hashtable<String, Object> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://" + hp[0] + (hp.length > 1 ? ":" + hp[1] : ""));
        if (timeout > 0) {
            env.put("com.sun.jndi.ldap.connect.timeout", Integer.toString(timeout * 1000));
        }
        if (authenticated) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, credentials[0]);
            env.put(Context.SECURITY_CREDENTIALS, credentials[1]);
        }
        return new InitialDirContext(env);
    }

    /** The DNs of the Oracle Contexts (cn=OracleContext entries) under base on the server. */
    public String[] getOracleContexts(String base, String server, String type) {
        List<String> out = new ArrayList<>();
        DirContext ctx = null;
        try {
            ctx = connect(server);
            SearchControls sc = new SearchControls();
            sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
            sc.setReturningAttributes(new String[0]);
            NamingEnumeration<SearchResult> res = ctx.search(base == null ? "" : base, "(cn=OracleContext)", sc);
            while (res.hasMore()) {
                out.add(res.next().getNameInNamespace());
            }
        } catch (NamingException e) {
            throw new IllegalStateException("directory search failed: " + e.getMessage(), e);
        } finally {
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (NamingException e) {
                    // closing only
                }
            }
        }
        return out.toArray(new String[0]);
    }
}
