// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.NVPair (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class NVPair {

    public NVPair(String str, boolean flag, String str2, boolean flag2) {
    }
}
