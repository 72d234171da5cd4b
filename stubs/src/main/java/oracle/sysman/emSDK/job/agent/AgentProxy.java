// Stand-in for the management agent SDK class oracle.sysman.emSDK.job.agent.AgentProxy (the server is not available here).
package oracle.sysman.emSDK.job.agent;

public class AgentProxy {
    public AgentProxy() {}
    public oracle.sysman.emSDK.job.agent.RemoteFileIO createRemoteFileIO() throws oracle.sysman.emSDK.agent.ClientException { return new oracle.sysman.emSDK.job.agent.RemoteFileIO(); }
    public oracle.sysman.emSDK.job.agent.RemoteOperation createRemoteOperation() { return new oracle.sysman.emSDK.job.agent.RemoteOperation(); }
}
