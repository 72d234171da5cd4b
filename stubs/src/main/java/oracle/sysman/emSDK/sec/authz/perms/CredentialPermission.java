// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.perms.CredentialPermission (the server is not available here).
package oracle.sysman.emSDK.sec.authz.perms;

public class CredentialPermission extends EMPermission {

    public CredentialPermission(String str, String str2) {
        super(str, str2);
    }

    public CredentialPermission(String str) {
        super(str);
    }
}
