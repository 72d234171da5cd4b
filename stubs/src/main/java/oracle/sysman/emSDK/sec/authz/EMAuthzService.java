// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.EMAuthzService (the server is not available here).
package oracle.sysman.emSDK.sec.authz;

public class EMAuthzService {

    public boolean checkEMPermission(oracle.sysman.emSDK.sec.authz.perms.EMPermission targetPermission) {
        return false;
    }

    public static class SecClassPrivName {
    }

    public static boolean checkEMTargetPermission(String str, String str2, String str3) {
        return false;
    }
    public static java.util.HashMap<oracle.sysman.emSDK.sec.authz.PermissionDescriptor, Boolean> checkEMPermission(oracle.sysman.emSDK.sec.authz.EMAuthzService.SecClassPrivName[] privs) { return new java.util.HashMap<>(); }
}
