// Stand-in for the management server SDK class oracle.sysman.emSDK.job.agent.RemoteFileIO (the server is not available here).
// Collects the settings of a remote file transfer; copying needs a management agent, which is not available here.
package oracle.sysman.emSDK.job.agent;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class RemoteFileIO {
    private EMCredentialReference credentials;
    private String remotePath;

    public RemoteFileIO() {}

    public RemoteFileIO setCredentials(EMCredentialReference ref) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException { this.credentials = ref; return this; }

    public RemoteFileIO setRemotePath(String path) { this.remotePath = path; return this; }

    public String getRemotePath() { return remotePath; }

    public void copyFileFromAgent(RemoteFileIO source) throws oracle.sysman.emSDK.job.AbortException, oracle.sysman.emSDK.agent.ClientException {
        throw new UnsupportedOperationException("Copying '" + (source == null ? null : source.remotePath) + "' needs a management agent, which is not available here");
    }
}
