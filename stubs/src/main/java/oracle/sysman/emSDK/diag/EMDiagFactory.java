// Stand-in for the management server SDK class oracle.sysman.emSDK.diag.EMDiagFactory (the server is not available here).
package oracle.sysman.emSDK.diag;

public class EMDiagFactory {
    public EMDiagFactory() {}
    public static oracle.sysman.emSDK.diag.EMDiagFactory getInstance(String a0) { return null; }
}
