// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.perms.TargetPermission (the server is not available here).
package oracle.sysman.emSDK.sec.authz.perms;

public class TargetPermission extends EMPermission {

    public TargetPermission(String str, String str2, String str3) {
    }

    public TargetPermission(String str) {
    }

    public TargetPermission(String str, String str2) {
    }
}
