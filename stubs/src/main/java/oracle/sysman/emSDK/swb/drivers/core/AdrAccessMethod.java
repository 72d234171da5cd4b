// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.AdrAccessMethod (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class AdrAccessMethod {
    public AdrAccessMethod() {}
}
