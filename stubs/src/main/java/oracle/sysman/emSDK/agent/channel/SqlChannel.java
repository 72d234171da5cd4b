// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.SqlChannel (the server is not available here).
package oracle.sysman.emSDK.agent.channel;

public class SqlChannel {
    public SqlChannel() {}
    public void closeChannel() throws java.sql.SQLException { }
    public oracle.sysman.emSDK.agent.channel.SqlConnectionCache openChannel(oracle.sysman.emSDK.agent.sql.SqlConnection a0) throws java.sql.SQLException { return null; }
}
