// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.KeyColumn (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class KeyColumn {
    public KeyColumn() {}
    public String getValue() { return null; }
}
