// Stand-in for the vendor network configuration class oracle.net.config.DatabaseService: a database registered under its
// global name. In local naming it is a tnsnames.ora entry for its endpoints; registering in a directory's enterprise
// security domain needs the directory administration tools and is refused.
package oracle.net.config;

import java.util.Vector;

public class DatabaseService {
    public String globalDBName;
    public String oracleHome;
    public String serviceType;
    public String sid;
    public String version;

    private final String name;
    private Vector<?> endpoints;

    public DatabaseService() {
        this(null, null);
    }

    public DatabaseService(Config config, String name) {
        this.name = name;
        this.globalDBName = name;
    }

    public static void addDBToSecurityDomain(Config config, String dbName, String domain) {
        throw new ServiceAliasException("adding " + dbName + " to the enterprise domain " + domain
                + " needs the directory administration tools, which are not available here");
    }

    public void setEndpoints(Vector<?> endpoints) {
        this.endpoints = endpoints;
    }

    public void save(Config config, boolean overwrite) {
        if (config.netConfigUsesLDAP()) {
            throw new ServiceAliasException("registering " + name + " in the directory needs the directory administration"
                    + " tools, which are not available here");
        }
        if (endpoints == null || endpoints.isEmpty()) {
            return;
        }
        String[] eps = new String[endpoints.size()];
        for (int i = 0; i < eps.length; i++) {
            Object o = endpoints.get(i);
            eps[i] = o instanceof SchemaObjectConfig ? ((SchemaObjectConfig) o).toNVString() : String.valueOf(o);
        }
        ServiceAlias.createSimpleAlias(config, overwrite, name, eps, null, globalDBName, null);
    }
}
