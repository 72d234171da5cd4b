// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.sql.SqlConnection (the server is not available here).
package oracle.sysman.emSDK.agent.sql;

public class SqlConnection {
    private String machineName;
    private String connectDescr;
    private String userName;

    public SqlConnection() {}

    /**
     * The connection of a metric's request (its properties MachineName, Port, SID or ConnectDescriptor, UserName) and
     * the target's credentials (the user name of a credential, when the request names none).
     */
    public SqlConnection(java.util.Properties a0, java.util.Map a1, oracle.sysman.emSDK.agent.TargetID a2) {
        java.util.Properties p = a0 == null ? new java.util.Properties() : a0;
        machineName = p.getProperty("MachineName");
        connectDescr = p.getProperty("ConnectDescriptor");
        if (connectDescr == null && machineName != null && p.getProperty("Port") != null && p.getProperty("SID") != null) {
            connectDescr = "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=" + machineName + ")(PORT=" + p.getProperty("Port")
                + "))(CONNECT_DATA=(SID=" + p.getProperty("SID") + ")))";
        }
        userName = p.getProperty("UserName");
        for (Object c : a1 == null ? java.util.List.of() : a1.values()) {
            java.util.Properties cp = c instanceof oracle.sysman.emSDK.agent.credential.Credential ? ((oracle.sysman.emSDK.agent.credential.Credential) c).getProperties() : null;
            if (userName == null && cp != null) {
                userName = cp.getProperty("UserName", cp.getProperty("DBUserName"));
            }
        }
    }
    public static void ExecuteStatement(Object a0, oracle.sysman.emSDK.agent.datacollection.CollectionResult a1, String a2, boolean a3, Object a4, Object a5, int a6, Object a7, Object a8, oracle.sysman.emSDK.agent.datacollection.CollectionFactory a9) throws java.sql.SQLException, oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException { }
    public Object getConnectDescr() { return connectDescr; }
    public String getMachineName() { return machineName; }
    public String getUserName() { return userName; }

    public class SqlPhaseTiming {
        public SqlPhaseTiming() {}
    }

    public static class inbind {
        public inbind() {}
        public inbind(int a0, String a1) {}
    }
}
