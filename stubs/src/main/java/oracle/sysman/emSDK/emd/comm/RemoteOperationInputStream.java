// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.comm;

public class RemoteOperationInputStream extends java.io.InputStream {
    public RemoteOperationInputStream() {}
    public void close() { }
    public int getExitVal() { return 0; }
    public Object getLength() { return null; }
    public int read() { return 0; }
    public int read(byte[] a0, int a1, int a2) { return 0; }
}
