// Stand-in for the management server SDK class oracle.sysman.emSDK.img.ImageUtil (the server is not available here).
package oracle.sysman.emSDK.img;

public class ImageUtil {
    public ImageUtil() {}
    public static String getImageServletPath(javax.servlet.ServletContext a0, javax.servlet.http.HttpServletRequest a1) { return null; }
}
