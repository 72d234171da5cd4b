// Stand-in for the management agent SDK class oracle.sysman.emSDK.job.agent.RemoteOperation (the server is not available here).
package oracle.sysman.emSDK.job.agent;

public class RemoteOperation {
    public RemoteOperation() {}
    public String getOutput() { return null; }
    public void performAsyncOperation() { }
    public int performSyncOperation() { return 0; }
    public oracle.sysman.emSDK.job.agent.RemoteOperation setCommand(String a0) { return null; }
    public oracle.sysman.emSDK.job.agent.RemoteOperation setInputStream(java.io.InputStream a0) { return null; }
}
