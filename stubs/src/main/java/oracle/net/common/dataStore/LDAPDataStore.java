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

    /** Closes the store's directory connection; each call here opens and closes its own context, so none stays open. */
    public void disconnect() {
    }

    static void close(DirContext ctx) {
        if (ctx != null) {
            try {
                ctx.close();
            } catch (NamingException e) {
                // closing only
            }
        }
    }

    @Override
    protected NetServiceHandler createNetServiceHandler() {
        return new LDAPNetServiceHandler(this);
    }

    private static String attr(javax.naming.directory.Attributes a, String name) throws NamingException {
        javax.naming.directory.Attribute v = a.get(name);
        return v == null ? null : String.valueOf(v.get());
    }

    /** Reads the net services, databases and aliases directly under the Oracle Context. */
    @Override
    protected void load() {
        if (oracleContext == null || servers.length == 0) {
            return;
        }
        DirContext ctx = null;
        try {
            ctx = connect(null);
            SearchControls sc = new SearchControls();
            sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            NamingEnumeration<SearchResult> res = ctx.search(oracleContext,
                    "(|(objectclass=orclNetService)(objectclass=orclDBServer)(objectclass=orclNetServiceAlias))", sc);
            while (res.hasMore()) {
                SearchResult r = res.next();
                javax.naming.directory.Attributes a = r.getAttributes();
                String cn = getCN(r.getNameInNamespace());
                String desc = attr(a, "orclNetDescString");
                javax.naming.directory.Attribute oc = a.get("objectclass");
                if (oc != null && (oc.contains("orclNetServiceAlias") || oc.contains("orclnetservicealias"))) {
                    String target = attr(a, "aliasedObjectName");
                    getServiceAliasHandler().addElement(new oracle.net.common.netObject.ServiceAlias(cn,
                            target == null ? null : getCN(target), oracleContext));
                } else if (oc != null && (oc.contains("orclDBServer") || oc.contains("orcldbserver"))) {
                    oracle.net.common.netObject.NetService ns = desc == null ? null
                            : new oracle.net.common.netObject.NetService(cn, desc);
                    getDBServiceHandler().addElement(new oracle.net.common.netObject.DBService(cn, attr(a, "orclSystemName"),
                            attr(a, "orclOracleHome"), attr(a, "orclSid"), attr(a, "orclDBGlobalName"), ns));
                } else if (desc != null) {
                    getNetServiceHandler().addElement(new oracle.net.common.netObject.NetService(cn, desc));
                }
            }
        } catch (NamingException e) {
            throw new DataStoreException("directory search failed: " + e.getMessage(), e);
        } finally {
            close(ctx);
        }
    }

    /** Writes the net services as orclNetService entries (created or replaced) under the Oracle Context. */
    @Override
    protected void store(NetObjectHandler handler) {
        if (!(handler instanceof NetServiceHandler)) {
            throw new DataStoreException("only net services are written to the directory here");
        }
        DirContext ctx = null;
        try {
            ctx = connect(null);
            for (oracle.net.common.netObject.NetObject o : handler.getElements()) {
                if (!(o instanceof oracle.net.common.netObject.NetService)) {
                    continue;
                }
                String dn = "cn=" + Rdn.escapeValue(o.getName()) + "," + oracleContext;
                String desc = ((oracle.net.common.netObject.NetService) o).toDescriptionString();
                javax.naming.directory.BasicAttributes a = new javax.naming.directory.BasicAttributes(true);
                javax.naming.directory.BasicAttribute oc = new javax.naming.directory.BasicAttribute("objectclass");
                oc.add("top");
                oc.add("orclNetService");
                a.put(oc);
                a.put("cn", o.getName());
                a.put("orclNetDescString", desc);
                try {
                    ctx.createSubcontext(dn, a).close();
                } catch (javax.naming.NameAlreadyBoundException e) {
                    ctx.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE,
                            new javax.naming.directory.BasicAttributes("orclNetDescString", desc, true));
                }
            }
        } catch (NamingException e) {
            throw new DataStoreException("directory update failed: " + e.getMessage(), e);
        } finally {
            close(ctx);
        }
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
