// Stand-in for the management server SDK class oracle.sysman.emSDK.ip.render.util.IPReportURL (the server is not available here).
package oracle.sysman.emSDK.ip.render.util;

public class IPReportURL {

    public static String getURLForName(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2, java.util.HashMap hashMap, Object value, boolean flag) {
        return null;
    }
}
