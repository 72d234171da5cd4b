// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.SqlChannel (the server is not available here).
package oracle.sysman.emSDK.agent.channel;

public class SqlChannel {
    public SqlChannel() {}
    public void closeChannel() throws java.sql.SQLException { }
    /** A channel reaches its database through the management agent, which is not here. */
    public oracle.sysman.emSDK.agent.channel.SqlConnectionCache openChannel(oracle.sysman.emSDK.agent.sql.SqlConnection a0) throws java.sql.SQLException {
        throw new java.sql.SQLException("Agent channels need a management agent, which is not available here");
    }
}
