// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreCheckerManager (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreCheckerManager extends oracle.sysman.emSDK.swb.IDiagCheckerManager {
    public CoreCheckerManager() {}
    public CoreCheckerManager(Object a0) {}
    public Object getChecker(String a0) throws Exception { return null; }
    public java.util.List getCheckerFindings(long a0, int a1) throws oracle.sysman.emSDK.swb.DiagException { return new java.util.ArrayList<>(); }
    public java.util.List getCheckerRuns(long a0, int a1) throws oracle.sysman.emSDK.swb.DiagException { return new java.util.ArrayList<>(); }
}
