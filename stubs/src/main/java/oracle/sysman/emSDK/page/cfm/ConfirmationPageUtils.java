// Stand-in for the management server SDK class oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils (the server is not available here).
package oracle.sysman.emSDK.page.cfm;

public class ConfirmationPageUtils {

    public static oracle.sysman.emSDK.svlt.PageForward getPageForward(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.page.cfm.ConfirmationPageData confirmationPageData) {
        return null;
    }
}
