// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.perms.SystemPermission (the server is not available here).
package oracle.sysman.emSDK.sec.authz.perms;

public class SystemPermission extends EMPermission {

    public SystemPermission(String str) {
        super(str);
    }
}
