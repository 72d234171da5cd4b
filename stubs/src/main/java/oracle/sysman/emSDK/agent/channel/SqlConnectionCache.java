// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.SqlConnectionCache (the server is not available here).
package oracle.sysman.emSDK.agent.channel;

public class SqlConnectionCache {
    public SqlConnectionCache() {}
    public void closeConnection(Object a0, Object a1) throws java.sql.SQLException { }
    public java.sql.Connection openConnection(String a0, String a1, Object a2) throws java.sql.SQLException, oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException { return null; }
    public void terminateConnection(java.sql.Connection a0) throws java.sql.SQLException, oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException { }
}
