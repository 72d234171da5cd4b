// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public class UserRoleSelectorUtils {

    public static void setUserSelectorParameters(oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean userRoleSelectorBean) {
    }
}
