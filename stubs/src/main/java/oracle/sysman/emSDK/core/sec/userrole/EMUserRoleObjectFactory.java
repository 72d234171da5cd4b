// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public class EMUserRoleObjectFactory {

    /** A new selector of users and roles for a page. */
    public static oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean getUserSelectorBeanInstance() {
        return new UserRoleSelectorBean();
    }

    /** The user or role of the name, with its description. */
    public static oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal createUserPrincipal(String str, String str2, oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType principalType) {
        return new EMUserRolePrincipal() {
            @Override
            public String getPrincipalName() {
                return str;
            }

            @Override
            public String getPrincipalDescription() {
                return str2;
            }

            @Override
            public EMPrincipalType getPrincipalType() {
                return principalType;
            }
        };
    }
}
