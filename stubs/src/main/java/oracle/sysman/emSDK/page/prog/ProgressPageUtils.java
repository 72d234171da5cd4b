// Stand-in for the management server SDK class oracle.sysman.emSDK.page.prog.ProgressPageUtils (the server is not available here).
package oracle.sysman.emSDK.page.prog;

public class ProgressPageUtils {

    public static oracle.sysman.emSDK.svlt.PageForward getPageForwardForProgressPage(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.page.prog.ProcessBean processBean) {
        return null;
    }
}
