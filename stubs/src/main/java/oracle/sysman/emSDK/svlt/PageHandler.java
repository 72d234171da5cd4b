// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.PageHandler (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class PageHandler {

    /** The request attribute the page's segment contexts are kept under while the request is served. */
    private static final String SEGMENTS_ATTR = PageHandler.class.getName() + ".segments";

    /** The segment of the page of the given type and instance name; null when the page has none such. */
    public oracle.sysman.emSDK.page.seg.PageSegmentContext getPageSegmentContext(javax.servlet.http.HttpServletRequest httpServletRequest, String str, Object value) {
        oracle.sysman.emSDK.page.seg.PageSegmentContext[] contexts = getPageSegmentContexts(httpServletRequest);
        for (int i = 0; contexts != null && i < contexts.length; i++) {
            if (java.util.Objects.equals(str, contexts[i].getPageSegmentType())
                && java.util.Objects.equals(value, contexts[i].getPageSegmentInstanceName())) {
                return contexts[i];
            }
        }
        return null;
    }

    /** The segments of the page being served (see instantiatePageSegmentContexts); null for a page without segments. */
    public oracle.sysman.emSDK.page.seg.PageSegmentContext[] getPageSegmentContexts(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return (oracle.sysman.emSDK.page.seg.PageSegmentContext[]) httpServletRequest.getAttribute(SEGMENTS_ATTR);
    }
    protected oracle.sysman.emSDK.svlt.PageForward handleEvent(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }

    /**
     * The base handler takes no request whole: it answers no forward, and the page servlet goes on with
     * the request's steps (handleEvent, then prepareData), as the server's servlet does.
     */
    public oracle.sysman.emSDK.svlt.PageForward handleRequest(String str, java.util.Map map, java.util.Map map2, javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }

    /** Makes the contexts of the page's registered segments for the request, and keeps them on it. */
    protected oracle.sysman.emSDK.page.seg.PageSegmentContext[] instantiatePageSegmentContexts(String str, javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse) {
        java.util.List<String[]> segments = PageHandlerManager.getInstance(null).getPageSegments(str);
        oracle.sysman.emSDK.page.seg.PageSegmentContext[] contexts = new oracle.sysman.emSDK.page.seg.PageSegmentContext[segments.size()];
        for (int i = 0; i < contexts.length; i++) {
            contexts[i] = new oracle.sysman.emSDK.page.seg.PageSegmentContext(httpServletRequest, httpServletResponse, segments.get(i)[0], segments.get(i)[1]);
        }
        httpServletRequest.setAttribute(SEGMENTS_ATTR, contexts);
        return contexts;
    }
    protected oracle.sysman.emSDK.svlt.PageForward prepareData(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }
    protected void render(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
    }
    /** Called when the handling of a request ends, to release what the handler holds for it. */
    protected void cleanup(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
    }
    /** The base handler validates nothing: no forward, the page goes on. */
    protected oracle.sysman.emSDK.svlt.PageForward validate(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }





    /** The page properties a page keeps from one request to the next: the base handler keeps none of them (a handler names its own). */
    public java.util.Map filterPageProperties(String str, java.util.Map map) {
        return new java.util.HashMap<>();
    }

    /** Copies the named properties (those that are set, or all named ones when the flag says so) from the page's properties into the kept ones. */
    public void keepSpecificPageProperties(java.util.Map map, java.util.Map map2, Object[] objects, boolean flag) {
        for (Object name : objects) {
            if (flag || map.get(name) != null) {
                map2.put(name, map.get(name));
            }
        }
    }
    protected void populatePageSegmentBeans(javax.servlet.http.HttpServletRequest request, boolean allowPrivateCache) {
    }


    public static final int CACHE_EXPIRATION_TIME = 15 * 60 * 1000;




    /** Related links of the page, kept on the request for the page template. */
    protected void addRelatedLink(oracle.sysman.emSDK.svlt.PageInfo pageInfo, oracle.sysman.emSDK.nav.Link link) {
        javax.servlet.http.HttpServletRequest request = pageInfo.getServletRequest();
        if (request == null || link == null) {
            return;
        }
        java.util.List links = (java.util.List) request.getAttribute(RELATED_LINKS_ATTR);
        if (links == null) {
            links = new java.util.ArrayList();
            request.setAttribute(RELATED_LINKS_ATTR, links);
        }
        links.add(link);
    }

    /** Adds the related links that other parts of the server register for the given page. */
    protected void addIntegratedRelatedLinks(oracle.sysman.emSDK.svlt.PageInfo pageInfo, String pageName, boolean flag, String[] excluded) {
    }

    private static final String RELATED_LINKS_ATTR = PageHandler.class.getName() + ".relatedLinks";

    public oracle.sysman.emSDK.nav.Link[] getNavigatorPath(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return null;
    }
    protected String getPageHeader(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return null;
    }

}
