// Stand-in for the vendor network class oracle.net.common.netObject.DBService: a database entry of a directory and the net
// service that reaches it.
package oracle.net.common.netObject;

public class DBService extends NetObject {
    private final String systemName;
    private final String oracleHome;
    private final String sid;
    private final String globalName;
    private final NetService netService;

    public DBService(String name, String systemName, String oracleHome, String sid, String globalName, NetService netService) {
        super(name);
        this.systemName = systemName;
        this.oracleHome = oracleHome;
        this.sid = sid;
        this.globalName = globalName;
        this.netService = netService;
    }

    public String getSystemName() { return systemName; }
    public String getOracleHome() { return oracleHome; }
    public String getSID() { return sid; }
    public String getGlobalName() { return globalName; }
    public NetService getNetService() { return netService; }
}
