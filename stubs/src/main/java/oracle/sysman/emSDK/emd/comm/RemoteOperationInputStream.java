// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class RemoteOperationInputStream extends java.io.InputStream {
    public RemoteOperationInputStream() {}
    public void close() throws java.io.IOException { }
    public int getExitVal() { return 0; }
    public int getLength() { return 0; }
    public int read() throws java.io.IOException { return 0; }
    public int read(byte[] a0, int a1, int a2) throws java.io.IOException { return 0; }
}
