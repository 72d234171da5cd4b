// Stand-in for the management server SDK class oracle.sysman.emSDK.eml.admin.AdminUtil (the server is not available here).
package oracle.sysman.emSDK.eml.admin;

public class AdminUtil {

    public static void addTargetTypeForDisplay(String str, String str2) {
    }
}
