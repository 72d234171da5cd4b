// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.OSSecureChannel (the server is not available here).
package oracle.sysman.emSDK.agent.channel;

public class OSSecureChannel extends oracle.sysman.emSDK.agent.channel.OSChannel {
    public OSSecureChannel() {}
    public void setAuthScheme(oracle.sysman.emSDK.agent.auth.TMAuthScheme a0) { }
}
