// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagUserIncType (the server is not available here).
// A type of incident a user may create for a target; each driver defines its own.
package oracle.sysman.emSDK.swb;

public abstract class IDiagUserIncType {
    public IDiagUserIncType() {}
    public abstract String getTypeId();
}
