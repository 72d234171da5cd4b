// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagDriver (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb;

public class IDiagDriver extends oracle.sysman.emSDK.swb.drivers.core.CoreDriver {
    public IDiagDriver() {}
    public oracle.sysman.emSDK.swb.IDiagCheckerManager getCheckerManager() { return new oracle.sysman.emSDK.swb.IDiagCheckerManager(); }
    public Object getIncidentManager() { return null; }
    public oracle.sysman.emSDK.swb.IDiagPredicate getPredicate() { return null; }
    public java.util.List<oracle.sysman.emSDK.swb.IDiagPrbBktCount> getProblemManager() { return new java.util.ArrayList<>(); }
}
