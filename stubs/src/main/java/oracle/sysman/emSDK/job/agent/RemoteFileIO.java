// Stand-in for the management agent SDK class oracle.sysman.emSDK.job.agent.RemoteFileIO (the server is not available here).
package oracle.sysman.emSDK.job.agent;

public class RemoteFileIO {
    public RemoteFileIO() {}
    public void copyFileFromAgent(oracle.sysman.emSDK.job.agent.RemoteFileIO a0) { }
    public oracle.sysman.emSDK.job.agent.RemoteFileIO setCredentials(oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference a0) { return null; }
}
