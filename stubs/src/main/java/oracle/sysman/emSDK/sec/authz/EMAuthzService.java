// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.EMAuthzService (the server is not available here).
package oracle.sysman.emSDK.sec.authz;

public class EMAuthzService {

    public boolean checkEMPermission(oracle.sysman.emSDK.sec.authz.perms.EMPermission targetPermission) {
        return false;
    }

    /** A privilege to check: its security class (null for the default) and privilege name. */
    public static class SecClassPrivName {
        private final String secClass;
        private final String privName;

        public SecClassPrivName(String secClass, String privName) {
            this.secClass = secClass;
            this.privName = privName;
        }

        public String getSecClass() {
            return secClass;
        }

        public String getPrivName() {
            return privName;
        }
    }

    public static boolean checkEMTargetPermission(String str, String str2, String str3) {
        return false;
    }
    public static java.util.HashMap<oracle.sysman.emSDK.sec.authz.PermissionDescriptor, Boolean> checkEMPermission(oracle.sysman.emSDK.sec.authz.EMAuthzService.SecClassPrivName[] privs) { return new java.util.HashMap<>(); }
}
