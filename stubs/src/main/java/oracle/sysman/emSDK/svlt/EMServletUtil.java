// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.EMServletUtil (the server is not available here).
package oracle.sysman.emSDK.svlt;

/** The console web application's paths, its user's security context and the server's mode. */
public class EMServletUtil {

    /** The console's pages: the console servlet, under the web application's context path. */
    private static final String CONSOLE_SERVLET = "/console";

    /** The ADF (faces) pages: the faces servlet, under the web application's context path. */
    private static final String FACES_SERVLET = "/faces";

        /**
     * Where the console's web application is deployed on the server (its links name it: LinkingUtil's
     * {@code /em/faces/db-homepage-home}, the start's requests' context path).
     */
    private static final String CONSOLE_CONTEXT_PATH = "/em";

    /** The web application's context path, as its servlet context gives it (the console's, where it gives none). */
    public static String getContextPath(javax.servlet.ServletContext servletContext) {
        String path = servletContext == null ? null : servletContext.getContextPath();
        return path != null ? path : CONSOLE_CONTEXT_PATH;
    }

    public static String getConsoleServletPath(javax.servlet.ServletContext servletContext) {
        return getContextPath(servletContext) + CONSOLE_SERVLET;
    }

    public static String getFacesServletPath(javax.servlet.ServletContext servletContext) {
        return getContextPath(servletContext) + FACES_SERVLET;
    }

    /** The URL the faces pages are under (an ADF page's id follows it). */
    public static String getFacesContextUrl(javax.servlet.ServletContext servletContext) {
        return getFacesServletPath(servletContext);
    }

    /** The security context of the user the session is signed in as. */
    public static oracle.sysman.emSDK.sec.authz.EMSecurityContext getEMSecurityContext(javax.servlet.http.HttpSession httpSession) {
        return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext();
    }

    public static oracle.sysman.emSDK.sec.authz.EMSecurityContext getSecurityContext(javax.servlet.http.HttpSession httpSession) {
        return getEMSecurityContext(httpSession);
    }

    /**
     * The server here is the management server with its repository (the enterprise console), not the
     * console embedded in one database nor the standalone database console: the server's own answer.
     */
    public static boolean isEnterpriseMode() {
        return true;
    }

    /** Not the console embedded in one database (see isEnterpriseMode): the server's own answer. */
    public static boolean isEmbeddedDBConsoleMode() {
        return false;
    }

    /** Not the standalone database console (see isEnterpriseMode): the server's own answer. */
    public static boolean isDBStandaloneMode() {
        return false;
    }

    /** Whether the request came to the mobile (em2go) application's pages. */
    public static boolean isEm2goApp(javax.servlet.http.HttpServletRequest httpServletRequest) {
        String uri = httpServletRequest.getRequestURI();
        return uri != null && uri.contains("/em2go/");
    }

    /** Whether the user asked for the accessible (screen reader) mode. */
    public static boolean isAccessibilityOn(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil.isInAccessibleMode(httpServletRequest);
    }
}
