// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public class EMTargetInfoHelper {

    public static oracle.sysman.emSDK.sec.targetauth.EMTargetInfo getTargetInfo(String str, String str2, java.sql.Connection connection) {
        return null;
    }
}
