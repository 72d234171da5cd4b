// Stand-in for the management server SDK class oracle.sysman.emSDK.img.DynamicImageContext (the server is not available here).
package oracle.sysman.emSDK.img;

public class DynamicImageContext {
    public DynamicImageContext() {}
    public javax.servlet.http.HttpServletRequest getHttpServletRequest() { return null; }
    public javax.servlet.http.HttpServletResponse getHttpServletResponse() { return null; }
    public javax.servlet.ServletContext getServletContext() { return null; }
}
