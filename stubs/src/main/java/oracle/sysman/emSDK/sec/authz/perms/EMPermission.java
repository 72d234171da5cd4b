// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.perms.EMPermission (the server is not available here).
// A privilege to check: its name, and the GUID of the object it is on (null for a system privilege).
package oracle.sysman.emSDK.sec.authz.perms;

public class EMPermission {
    private String privName;
    private String guid;

    protected EMPermission() {}

    public EMPermission(String str) {
        this.privName = str;
    }

    public EMPermission(String str, String str2) {
        this.guid = str;
        this.privName = str2;
    }

    /** The privilege's name. */
    public String getPrivilegeName() {
        return privName;
    }

    /** The GUID of the object the privilege is on; null when it is on none or on a target named by name and type. */
    public String getObjectGuid() {
        return guid;
    }
}
