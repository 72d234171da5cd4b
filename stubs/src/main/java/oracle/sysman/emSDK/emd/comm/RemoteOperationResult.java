// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.RemoteOperationResult (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class RemoteOperationResult extends oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream {
    public RemoteOperationResult() {}
    public RemoteOperationResult(String a0, int a1) {}
    public String getOutput() { return null; }
    public String getTagName() { return null; }
    public void setExitVal(int a0) { }
}
