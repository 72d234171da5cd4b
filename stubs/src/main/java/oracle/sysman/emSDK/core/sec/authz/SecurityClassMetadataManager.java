// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager (the server is not available here).
package oracle.sysman.emSDK.core.sec.authz;

public class SecurityClassMetadataManager {

    public String getPrivilege(String str) {
        return null;
    }
}
