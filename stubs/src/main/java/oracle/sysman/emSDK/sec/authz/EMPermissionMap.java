// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.EMPermissionMap (the server is not available here).
package oracle.sysman.emSDK.sec.authz;

public class EMPermissionMap {

    public java.util.Map<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference> get(String str) {
        return new java.util.HashMap<>();
    }
}
