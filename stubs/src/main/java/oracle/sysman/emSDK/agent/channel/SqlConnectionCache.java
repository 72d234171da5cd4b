// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.SqlConnectionCache (the server is not available here).
package oracle.sysman.emSDK.agent.channel;

public class SqlConnectionCache {
    public SqlConnectionCache() {}
    public void closeConnection(Object a0, Object a1) throws java.sql.SQLException { }
    /** The agent's connections to its databases are the agent's, which is not here. */
    public java.sql.Connection openConnection(String a0, String a1, Object a2) throws java.sql.SQLException, oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException {
        throw new java.sql.SQLException("Agent channels need a management agent, which is not available here");
    }
    public void terminateConnection(java.sql.Connection a0) throws java.sql.SQLException, oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException { }
}
