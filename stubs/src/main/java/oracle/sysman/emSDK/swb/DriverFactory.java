// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.DriverFactory (the server is not available here).
package oracle.sysman.emSDK.swb;

public class DriverFactory {
    public DriverFactory() {}
    public oracle.sysman.emSDK.swb.IDiagDriver getDriver(oracle.sysman.emSDK.svlt.PageInfo a0) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public oracle.sysman.emSDK.swb.IDiagDriver getDriver(oracle.sysman.emSDK.svlt.PageInfo a0, String a1, String a2) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public static oracle.sysman.emSDK.swb.DriverFactory getInstance() throws oracle.sysman.emSDK.swb.DiagException { return new DriverFactory(); }
    public void registerDriver(String a0, Class a1) { }
    public oracle.sysman.emSDK.swb.IDiagDriver getDriver(javax.servlet.http.HttpServletRequest request, String targetType, String targetName) throws oracle.sysman.emSDK.swb.DiagException { return null; }
}
