// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.PDPRuntime (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class PDPRuntime {
    public PDPRuntime() {}
    public void addPDPProperty(oracle.sysman.emSDK.emd.comm.NVProperty a0) { }
    public String getRunas() { return null; }
    public void setTrusted(boolean a0) { }
}
