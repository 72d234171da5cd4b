// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.perms.EMPermission (the server is not available here).
package oracle.sysman.emSDK.sec.authz.perms;

public class EMPermission {
    protected EMPermission() {}


    public EMPermission(String str) {
    }

    public EMPermission(String str, String str2) {
    }
}
