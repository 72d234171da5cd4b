// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.EMPermissionMap (the server is not available here).
package oracle.sysman.emSDK.sec.authz;

/** The privilege checks a page's request makes by key ("checkEMPermission:SECCLASS:PRIVILEGE"), answered "true" or "false" for the user. */
public class EMPermissionMap {

    /** The answer to the check of the key: whether the user the security context acts for holds the privilege. */
    public Object get(String str) {
        String[] parts = str.split(":");
        if (parts.length != 3 || !"checkEMPermission".equals(parts[0])) {
            throw new IllegalArgumentException("Not a privilege check: " + str);
        }
        return String.valueOf(EMSecurityContext.getSecurityContext().getEMAuthzService()
            .checkEMPermission(new oracle.sysman.emSDK.sec.authz.perms.SystemPermission(parts[2])));
    }
}
