// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagUserIncType (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagUserIncType {
    public IDiagUserIncType() {}
    public String getTypeId() { return null; }
}
