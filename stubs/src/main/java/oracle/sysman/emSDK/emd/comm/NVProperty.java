// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.NVProperty (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class NVProperty {
    public NVProperty() {}
    public NVProperty(String a0, String a1) {}
    public NVProperty(String a0, String a1, boolean a2) {}
    public void setEncrypted(boolean a0) { }
}
