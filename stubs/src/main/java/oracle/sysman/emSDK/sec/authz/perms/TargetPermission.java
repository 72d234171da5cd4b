// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.perms.TargetPermission (the server is not available here).
// A privilege on a target given by type and name, or by its GUID; or on any target.
package oracle.sysman.emSDK.sec.authz.perms;

public class TargetPermission extends EMPermission {
    private String targetType;
    private String targetName;

    public TargetPermission(String str, String str2, String str3) {
        super(str3);
        this.targetType = str;
        this.targetName = str2;
    }

    public TargetPermission(String str) {
        super(str);
    }

    public TargetPermission(String str, String str2) {
        super(str, str2);
    }

    /** The target's type, when it is named by name and type. */
    public String getTargetType() {
        return targetType;
    }

    /** The target's name, when it is named by name and type. */
    public String getTargetName() {
        return targetName;
    }
}
