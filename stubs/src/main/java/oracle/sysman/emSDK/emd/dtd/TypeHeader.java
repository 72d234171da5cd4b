// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TypeHeader (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class TypeHeader {
    public TypeHeader() {}
    public Object addColType(Object a0) { return null; }
    public int getColTypePos(String a0) { return 0; }
    public java.util.Vector getColTypes() { return new java.util.Vector<>(); }
}
