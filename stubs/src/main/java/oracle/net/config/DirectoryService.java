// Stand-in for the vendor network configuration class oracle.net.config.DirectoryService; the directory (ldap.ora) side of a Config.
package oracle.net.config;

public class DirectoryService {
    private int authType;
    private String[] credentials;

    public boolean configured(Config config) {
        return config.getDirectoryServers().length > 0;
    }

    /** The directory DN of a net object: cn=NAME,cn=OracleContext[,admin context]. */
    public String qualifyObjectName(Config config, String name, boolean isContext) {
        String ctx = config.getDefaultAdminContext();
        String base = "cn=OracleContext" + (ctx == null || ctx.isEmpty() ? "" : "," + ctx.replace("\"", ""));
        return isContext ? base : "cn=" + name + "," + base;
    }

    public void setAuthInfo(int authType, String[] credentials) {
        this.authType = authType;
        this.credentials = credentials;
    }

    public int getAuthType() {
        return authType;
    }

    public String[] getCredentials() {
        return credentials;
    }
}
