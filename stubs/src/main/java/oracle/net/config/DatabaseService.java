// Stand-in for the vendor library class oracle.net.config.DatabaseService (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.config;

public class DatabaseService {

    public String globalDBName;

    public String oracleHome;

    public String serviceType;

    public String sid;

    public String version;

    public static void addDBToSecurityDomain(oracle.net.config.Config a0, String a1, String a2) {
        throw new UnsupportedOperationException("DatabaseService.addDBToSecurityDomain needs the vendor library oracle.net.config, which is not available here");
    }

    public void save(oracle.net.config.Config a0, boolean a1) {
        throw new UnsupportedOperationException("DatabaseService.save needs the vendor library oracle.net.config, which is not available here");
    }

    public void setEndpoints(java.util.Vector a0) {
        throw new UnsupportedOperationException("DatabaseService.setEndpoints needs the vendor library oracle.net.config, which is not available here");
    }

    public DatabaseService() {
    }

    public DatabaseService(Config config, String name) {
        this.globalDBName = name;
    }
}
