// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreCheckerManager (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreCheckerManager extends oracle.sysman.emSDK.swb.IDiagCheckerManager {
    public CoreCheckerManager() {}
    public CoreCheckerManager(Object a0) {}
    /** The health checker with the name, as the target's diagnostic repository defines it: the target host's agent reads it. */
    public Object getChecker(String a0) throws Exception { throw oracle.sysman.emSDK.swb.DiagException.agentUnavailable(); }
}
