// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.sql.SqlConnection (the server is not available here).
package oracle.sysman.emSDK.agent.sql;

public class SqlConnection {
    public SqlConnection() {}
    public SqlConnection(java.util.Properties a0, java.util.Map a1, oracle.sysman.emSDK.agent.TargetID a2) {}
    public static void ExecuteStatement(Object a0, oracle.sysman.emSDK.agent.datacollection.CollectionResult a1, String a2, boolean a3, Object a4, Object a5, int a6, Object a7, Object a8, oracle.sysman.emSDK.agent.datacollection.CollectionFactory a9) throws java.sql.SQLException, oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException { }
    public Object getConnectDescr() { return null; }
    public String getMachineName() { return null; }
    public String getUserName() { return null; }

    public class SqlPhaseTiming {
        public SqlPhaseTiming() {}
    }

    public static class inbind {
        public inbind() {}
        public inbind(int a0, String a1) {}
    }
}
