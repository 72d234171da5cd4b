// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreCheckerParam (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreCheckerParam {
    public CoreCheckerParam() {}
}
