// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public interface EMUserRolePrincipal {
    String getPrincipalName();

    String getPrincipalDescription();

    oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType getPrincipalType();
}
