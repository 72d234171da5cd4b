// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.IADRResult (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class IADRResult {
    public IADRResult() {}
    public boolean next() throws oracle.sysman.emSDK.swb.DiagException { return false; }
    /** The value of the named field of the current row. */
    public String getString(String field) throws oracle.sysman.emSDK.swb.DiagException { return null; }
}
