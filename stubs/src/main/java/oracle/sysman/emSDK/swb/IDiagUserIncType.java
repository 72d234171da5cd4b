// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagUserIncType (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb;

public class IDiagUserIncType {
    public IDiagUserIncType() {}
    public String getTypeId() { return null; }
}
