// Stand-in for the management server SDK class oracle.sysman.emSDK.img.DynamicImageContext (the server is not available here).
package oracle.sysman.emSDK.img;

/** What the server's image servlet hands an image factory: the image's request and response and the web application's context. */
public class DynamicImageContext {

    private final javax.servlet.http.HttpServletRequest request;
    private final javax.servlet.http.HttpServletResponse response;
    private final javax.servlet.ServletContext context;

    public DynamicImageContext(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, javax.servlet.ServletContext context) {
        this.request = request;
        this.response = response;
        this.context = context;
    }

    public javax.servlet.http.HttpServletRequest getHttpServletRequest() { return request; }
    public javax.servlet.http.HttpServletResponse getHttpServletResponse() { return response; }
    public javax.servlet.ServletContext getServletContext() { return context; }
}
