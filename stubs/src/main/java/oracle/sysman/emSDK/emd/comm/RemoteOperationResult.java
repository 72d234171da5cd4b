// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.RemoteOperationResult (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.comm;

public class RemoteOperationResult {
    public RemoteOperationResult() {}
    public RemoteOperationResult(String a0, int a1) {}
    public int getExitVal() { return 0; }
    public String getOutput() { return null; }
    public String getTagName() { return null; }
    public void setExitVal(int a0) { }
}
