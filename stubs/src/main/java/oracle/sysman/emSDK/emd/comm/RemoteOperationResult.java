// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.RemoteOperationResult (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

/** An operation's output, which its stream reads, with its exit value. */
public class RemoteOperationResult extends oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream {
    private String m_output;
    private String m_tagName;
    public RemoteOperationResult() {}
    public RemoteOperationResult(String output, int exitVal) {
        super(output == null ? new byte[0] : output.getBytes(java.nio.charset.StandardCharsets.UTF_8), exitVal);
        m_output = output;
    }
    public String getOutput() { return m_output; }
    public String getTagName() { return m_tagName; }
    public void setExitVal(int exitVal) { super.setExitVal(exitVal); }
}
