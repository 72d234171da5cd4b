// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreDriver (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreDriver implements oracle.sysman.emSDK.swb.IDiagDriver {
    public CoreDriver() {}
    public oracle.sysman.emSDK.swb.DiagDriverContext getContext() { return null; }
    public String getDaMenuName() throws oracle.sysman.emSDK.swb.DiagException { return null; }
    protected AdrAccessMethod getAdrAccessMethod() throws oracle.sysman.emSDK.swb.DiagException { return null; }
}
