// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public interface EMUserRolePrincipal {

    default String getPrincipalName() {
        return null;
    }

    default String getPrincipalDescription() {
        return null;
    }

    default oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType getPrincipalType() {
        return null;
    }
}
