// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ColType (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class ColType {
    public ColType() {}
    public ColType(String a0, String a1) {}
    public String getName() { return null; }
    public String getType() { return null; }
    public int getTypeID() { return 0; }
}
