// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.NVPair (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class NVPair {
    public NVPair() {}
    public NVPair(String a0, String a1) {}
    public String getName() { return null; }
    public String getValue() { return null; }
}
