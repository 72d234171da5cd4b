// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager (the server is not available here).
package oracle.sysman.emSDK.core.sec.authz;

public class EMAccessPolicyManager {

    public static oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy[] getPoliciesForObject(String str, String str2) {
        return null;
    }
}
