// Stand-in for the management server SDK class oracle.sysman.emSDK.img.ImageUtil (the server is not available here).
package oracle.sysman.emSDK.img;

public class ImageUtil {
    public ImageUtil() {}
        /** The server's servlet of dynamic images (charts the image factories draw), under the console's context path. */
    private static final String IMAGE_SERVLET = "/image";

    public static String getImageServletPath(javax.servlet.ServletContext a0, javax.servlet.http.HttpServletRequest a1) {
        return a1.getContextPath() + IMAGE_SERVLET;
    }
}
