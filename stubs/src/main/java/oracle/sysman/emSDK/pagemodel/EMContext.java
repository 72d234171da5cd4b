// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.EMContext (the server is not available here): the context of a page request, holding the page's context object; the current one is set per thread by whoever serves the request.
package oracle.sysman.emSDK.pagemodel;

public class EMContext {

    private static final ThreadLocal<EMContext> CURRENT = new ThreadLocal<>();

    private ContextObject pageContext;

    public EMContext() {
    }

    public EMContext(ContextObject pageContext) {
        this.pageContext = pageContext;
    }

    public static oracle.sysman.emSDK.pagemodel.EMContext getCurrentEMContext() {
        return CURRENT.get();
    }

    public static void setCurrentEMContext(EMContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }

    public oracle.sysman.emSDK.pagemodel.ContextObject getPageContext() {
        return pageContext;
    }

    public void setPageContext(ContextObject pageContext) {
        this.pageContext = pageContext;
    }
}
