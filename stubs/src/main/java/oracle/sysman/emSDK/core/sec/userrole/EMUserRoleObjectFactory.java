// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public class EMUserRoleObjectFactory {

    public static oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean getUserSelectorBeanInstance() {
        return null;
    }

    public static oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal createUserPrincipal(String str, String str2, oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType principalType) {
        return null;
    }
}
