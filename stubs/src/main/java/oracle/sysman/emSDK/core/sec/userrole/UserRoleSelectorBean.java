// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean (the server is not available here).
package oracle.sysman.emSDK.core.sec.userrole;

public class UserRoleSelectorBean {

    /** The principals the user selected on the selector's page: that page is the server's own, not here, so none. */
    public java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal> getSelectedPrincipals() {
        return new java.util.ArrayList<>();
    }

    private java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal> allPrinicipals;

    public void setAllPrinicipals(java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal> list) {
        this.allPrinicipals = list;
    }

    private java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal> excludePrincipals;

    public void setExcludePrincipals(java.util.List<oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal> list) {
        this.excludePrincipals = list;
    }

    private String privName;

    public void setPrivName(String str) {
        this.privName = str;
    }

    private String resourceId;

    public void setResourceId(String str) {
        this.resourceId = str;
    }

    private String userSelectorPageTitle;

    public void setUserSelectorPageTitle(String str) {
        this.userSelectorPageTitle = str;
    }

    public void showSuperAdmin(boolean flag) {
    }
}
