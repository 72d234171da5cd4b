// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.ChannelFactory (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.channel;

public class ChannelFactory {
    public ChannelFactory() {}
    public static Object getChannelFactory() { return null; }
}
