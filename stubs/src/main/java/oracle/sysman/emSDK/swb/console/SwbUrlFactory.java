// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SwbUrlFactory (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class SwbUrlFactory {
    public SwbUrlFactory() {}
    public static long getIDParam(oracle.sysman.emSDK.svlt.PageInfo a0) throws oracle.sysman.emSDK.swb.DiagException { return 0; }
    private static final java.util.Map<PageSegID, PageSegDesc> s_pageSegs = new java.util.concurrent.ConcurrentHashMap<>();
    /** The description registered for the page segment; null when none is. */
    public static PageSegDesc getPageSegDesc(oracle.sysman.emSDK.swb.console.SwbUrlFactory.PageSegID a0) { return a0 == null ? null : s_pageSegs.get(a0); }
    public static String getURL(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.swb.console.PageId a1, Object a2) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public static String getURL(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.swb.console.PageId a1, Object a2, String[] a3) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public static String getUrl(javax.servlet.http.HttpServletRequest a0, Object a1, Object a2) { return null; }
    public static String getUrlID(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.swb.console.PageId a1, Long a2) throws oracle.sysman.emSDK.swb.DiagException { return null; }

    public static class PageSegDesc {
        private String url;
        public PageSegDesc() {}
        /** Describes the page segment at the URL and registers it under its id. */
        public PageSegDesc(oracle.sysman.emSDK.swb.console.SwbUrlFactory.PageSegID a0, String a1) {
            url = a1;
            if (a0 != null) s_pageSegs.put(a0, this);
        }
        public String getUrl() { return url; }
    }

    public static class PageSegID {
        public PageSegID() {}
    }
}
