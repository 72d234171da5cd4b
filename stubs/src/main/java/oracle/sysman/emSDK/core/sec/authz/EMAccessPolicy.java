// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy (the server is not available here).
package oracle.sysman.emSDK.core.sec.authz;

public class EMAccessPolicy {

    public String getDescription() {
        return null;
    }

    public String getGrantee() {
        return null;
    }

    /** The grantee's kind: 0 for a user, 1 for a role. */
    public int getGranteeType() {
        return 0;
    }

    public java.util.List getPrivilegesList() {
        return new java.util.ArrayList<>();
    }
}
