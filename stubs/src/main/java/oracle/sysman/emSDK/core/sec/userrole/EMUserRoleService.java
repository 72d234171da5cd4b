// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public class EMUserRoleService {

    public java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal> getPrincipals(java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo> list, String str, String str2, java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal> list2, boolean flag) {
        return null;
    }
}
