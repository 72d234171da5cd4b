// Stand-in for the management agent SDK class oracle.sysman.emSDK.job.agent.AgentProxy (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.job.agent;

public class AgentProxy {
    public AgentProxy() {}
    public oracle.sysman.emSDK.job.agent.RemoteFileIO createRemoteFileIO() { return new oracle.sysman.emSDK.job.agent.RemoteFileIO(); }
    public oracle.sysman.emSDK.job.agent.RemoteOperation createRemoteOperation() { return new oracle.sysman.emSDK.job.agent.RemoteOperation(); }
}
