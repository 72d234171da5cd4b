// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy (the server is not available here).
package oracle.sysman.emSDK.core.sec.authz;

/** A grantee's privileges on an object, as EMAccessPolicyManager reads them. */
public class EMAccessPolicy {

    private final String grantee;
    private final int granteeType;
    private final String description;
    private final java.util.List<String> privileges = new java.util.ArrayList<>();

    EMAccessPolicy(String grantee, int granteeType, String description) {
        this.grantee = grantee;
        this.granteeType = granteeType;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getGrantee() {
        return grantee;
    }

    /** The grantee's kind: 0 for a user, 1 for a role. */
    public int getGranteeType() {
        return granteeType;
    }

    public java.util.List getPrivilegesList() {
        return privileges;
    }
}
