// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.channel.OSSecureChannel (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.agent.channel;

public class OSSecureChannel {
    public OSSecureChannel() {}
    public void setAuthScheme(oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme a0) { }
}
