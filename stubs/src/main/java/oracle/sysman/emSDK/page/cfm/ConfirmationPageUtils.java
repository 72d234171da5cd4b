// Stand-in for the management server SDK class oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils (the server is not available here).
package oracle.sysman.emSDK.page.cfm;

public class ConfirmationPageUtils {

    /** The server's confirmation page, under the console servlet. */
    private static final String CONFIRMATION_PAGE = "/console/confirmation";

    /** The forward to the confirmation page that asks the stored confirmation's question (see storeData), by its id. */
    public static oracle.sysman.emSDK.svlt.PageForward getPageForward(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.page.cfm.ConfirmationPageData confirmationPageData) {
        return new oracle.sysman.emSDK.svlt.PageForward(httpServletRequest.getContextPath() + CONFIRMATION_PAGE + "?confirmationId="
            + oracle.sysman.emSDK.util.jdk.URLUtil.encode(confirmationPageData.getId()), true);
    }
}
