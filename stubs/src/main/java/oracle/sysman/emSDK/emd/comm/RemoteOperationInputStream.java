// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

/** The output of an operation an agent ran, with the operation's exit value. */
public class RemoteOperationInputStream extends java.io.InputStream {
    private final java.io.ByteArrayInputStream m_content;
    private final int m_length;
    private int m_exitVal;
    public RemoteOperationInputStream() { this(new byte[0], 0); }
    RemoteOperationInputStream(byte[] content, int exitVal) {
        m_content = new java.io.ByteArrayInputStream(content);
        m_length = content.length;
        m_exitVal = exitVal;
    }
    public void close() throws java.io.IOException { m_content.close(); }
    public int getExitVal() { return m_exitVal; }
    void setExitVal(int exitVal) { m_exitVal = exitVal; }
    public int getLength() { return m_length; }
    public int read() throws java.io.IOException { return m_content.read(); }
    public int read(byte[] a0, int a1, int a2) throws java.io.IOException { return m_content.read(a0, a1, a2); }
}
