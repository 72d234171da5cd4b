// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.PageHandler (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class PageHandler {

    public oracle.sysman.emSDK.page.seg.PageSegmentContext getPageSegmentContext(javax.servlet.http.HttpServletRequest httpServletRequest, String str, Object value) {
        return null;
    }

    public oracle.sysman.emSDK.page.seg.PageSegmentContext[] getPageSegmentContexts(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }
    protected oracle.sysman.emSDK.svlt.PageForward handleEvent(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }

    public oracle.sysman.emSDK.svlt.PageForward handleRequest(String str, java.util.Map map, java.util.Map map2, javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }
    protected oracle.sysman.emSDK.page.seg.PageSegmentContext[] instantiatePageSegmentContexts(String str, javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse) {
        return null;
    }
    protected oracle.sysman.emSDK.svlt.PageForward prepareData(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }
    protected void render(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
    }
    /** Called when the handling of a request ends, to release what the handler holds for it. */
    protected void cleanup(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
    }
    protected oracle.sysman.emSDK.svlt.PageForward validate(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }





    public java.util.Map filterPageProperties(String str, java.util.Map map) {
        return new java.util.HashMap<>();
    }

    public Object keepSpecificPageProperties(java.util.Map map, java.util.Map map2, Object[] objects, boolean flag) {
        return null;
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
