// Stand-in for the management server SDK class oracle.sysman.emSDK.diag.EMDiag (the server is not available here).
package oracle.sysman.emSDK.diag;

public class EMDiag {
    public EMDiag() {}
    public oracle.sysman.emSDK.diag.EMDiagResult captureDiagData(String a0, Object[] a1, Object a2, Object a3, Object a4) { return null; }
}
