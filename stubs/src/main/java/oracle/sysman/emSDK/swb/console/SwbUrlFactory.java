// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SwbUrlFactory (the server is not available here).
// The addresses of the support workbench's pages (registered with PageDesc) under the console's /console/swb/, for the
// request's target (its parameters target and type).
package oracle.sysman.emSDK.swb.console;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import oracle.sysman.emSDK.swb.DiagException;

public class SwbUrlFactory {
    public SwbUrlFactory() {}

    private static String encode(Object value) { return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8); }

    /** The address of the workbench page for the target. */
    public static String pageUrl(javax.servlet.http.HttpServletRequest request, String page, String targetType, String targetName) {
        return (request == null ? "" : request.getContextPath()) + "/console/swb/" + page + "?target=" + encode(targetName) + "&type=" + encode(targetType);
    }

    /** The id the page was called for: its id parameter (as a registered page names it). */
    public static long getIDParam(oracle.sysman.emSDK.svlt.PageInfo a0) throws DiagException {
        java.util.Map<?, ?> params = a0.getServletRequest() == null ? a0.getQueryParams() : a0.getServletRequest().getParameterMap();
        for (PageId page : PageDesc.pageIds()) {
            String name = PageDesc.getPageDesc(page).getIdParam();
            Object value = name == null ? null : params.get(name);
            if (value instanceof String[]) {
                value = ((String[]) value).length == 0 ? null : ((String[]) value)[0];
            }
            if (value != null) {
                try {
                    return Long.parseLong(String.valueOf(value));
                } catch (NumberFormatException e) {
                    throw new DiagException("The page's id " + name + "=" + value + " is not a number");
                }
            }
        }
        throw new DiagException("The page was called for no id");
    }
    private static final java.util.Map<PageSegID, PageSegDesc> s_pageSegs = new java.util.concurrent.ConcurrentHashMap<>();
    /** The description registered for the page segment; null when none is. */
    public static PageSegDesc getPageSegDesc(oracle.sysman.emSDK.swb.console.SwbUrlFactory.PageSegID a0) { return a0 == null ? null : s_pageSegs.get(a0); }
    public static String getURL(javax.servlet.http.HttpServletRequest a0, PageId a1, Object a2) throws DiagException { return getURL(a0, a1, a2, new String[0]); }
    /** The registered page's address for the request's target, with the parameters (a map) and the NAME=VALUE pairs added. */
    public static String getURL(javax.servlet.http.HttpServletRequest a0, PageId a1, Object a2, String[] a3) throws DiagException {
        PageDesc desc = PageDesc.getPageDesc(a1);
        if (desc == null) {
            throw new DiagException("The page " + a1 + " is not registered with the support workbench");
        }
        StringBuilder url = new StringBuilder(pageUrl(a0, desc.getUrl(), a0 == null ? null : a0.getParameter("type"), a0 == null ? null : a0.getParameter("target")));
        if (a2 instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) a2).entrySet()) {
                url.append('&').append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        for (String pair : a3 == null ? new String[0] : a3) {
            url.append('&').append(pair);
        }
        return url.toString();
    }
    public static String getUrl(javax.servlet.http.HttpServletRequest a0, Object a1, Object a2) {
        try {
            return getURL(a0, (PageId) a1, a2);
        } catch (DiagException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
    /** The registered page's address for the id (its id parameter). */
    public static String getUrlID(javax.servlet.http.HttpServletRequest a0, PageId a1, Long a2) throws DiagException {
        PageDesc desc = PageDesc.getPageDesc(a1);
        if (desc == null || desc.getIdParam() == null) {
            throw new DiagException("The page " + a1 + " is not registered with the support workbench with an id");
        }
        return getURL(a0, a1, null, new String[] {desc.getIdParam() + "=" + a2});
    }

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
