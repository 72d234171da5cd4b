// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.ChannelFactory (the agent is not available here).
// Channels carry commands to the host through the management agent, which is not available here.
package oracle.sysman.emSDK.agent.channel;

public class ChannelFactory {
    private static final ChannelFactory INSTANCE = new ChannelFactory();

    public ChannelFactory() {}

    public static ChannelFactory getChannelFactory() { return INSTANCE; }

    private static UnsupportedOperationException noAgent() {
        return new UnsupportedOperationException("Agent channels need a management agent, which is not available here");
    }

    public SqlChannel newSqlChannel() { throw noAgent(); }

    public OSChannel newOSChannel() { throw noAgent(); }

    public OSSecureChannel newOSSecureChannel() { throw noAgent(); }
}
