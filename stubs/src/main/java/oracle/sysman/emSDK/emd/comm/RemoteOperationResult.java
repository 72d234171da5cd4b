// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.RemoteOperationResult (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class RemoteOperationResult extends oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream {
    private String m_output;
    private int m_exitVal;
    private String m_tagName;
    public RemoteOperationResult() {}
    public RemoteOperationResult(String output, int exitVal) { m_output = output; m_exitVal = exitVal; }
    public String getOutput() { return m_output; }
    public String getTagName() { return m_tagName; }
    public int getExitVal() { return m_exitVal; }
    public void setExitVal(int exitVal) { m_exitVal = exitVal; }
}
