// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.ServletRequestCache (the server is not available here).
package oracle.sysman.emSDK.svlt;

/** The request the server is serving on this thread. */
public class ServletRequestCache {

    public static ServletRequestCache getInstance() {
        return new ServletRequestCache();
    }

    /** The page's request (the current faces context's); null on a thread that serves no request, where callers use their own. */
    public javax.servlet.http.HttpServletRequest getServletRequest() {
        javax.faces.context.FacesContext faces = javax.faces.context.FacesContext.getCurrentInstance();
        return faces == null ? null : (javax.servlet.http.HttpServletRequest) faces.getExternalContext().getRequest();
    }
}
