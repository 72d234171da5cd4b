// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngineRegistry (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class BaselineEngineRegistry {

    public static oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngineRegistry getRegistry() {
        return null;
    }

    public Object lookup(javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.HashMap hashMap) throws oracle.sysman.emSDK.page.mtrx.bsln.DisconnectedException {
        return null;
    }

    public static void resetCurrentPageInfo(javax.servlet.http.HttpServletRequest httpServletRequest) {
    }

    public static oracle.sysman.emSDK.svlt.PageInfo getCurrentPageInfo(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public boolean isBaselineable(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest servletRequest, String str, String str2) {
        return false;
    }
    public void register(Class<? extends oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine> engine, oracle.sysman.emSDK.intg.Condition condition) { }
    public static void addPageTypeOverride(String pageType, oracle.sysman.emSDK.intg.Condition condition, String a, String b, String c) { }
}
