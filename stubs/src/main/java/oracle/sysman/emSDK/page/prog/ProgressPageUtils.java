// Stand-in for the management server SDK class oracle.sysman.emSDK.page.prog.ProgressPageUtils (the server is not available here).
package oracle.sysman.emSDK.page.prog;

public class ProgressPageUtils {

    /** The server's progress page, under the console servlet. */
    private static final String PROGRESS_PAGE = "/console/progress";

    /** The forward to the progress page that runs the process (stored in the session with storeData), by its id. */
    public static oracle.sysman.emSDK.svlt.PageForward getPageForwardForProgressPage(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.page.prog.ProcessBean processBean) {
        return new oracle.sysman.emSDK.svlt.PageForward(httpServletRequest.getContextPath() + PROGRESS_PAGE + "?processId="
            + oracle.sysman.emSDK.util.jdk.URLUtil.encode(processBean.getId()), true);
    }
}
