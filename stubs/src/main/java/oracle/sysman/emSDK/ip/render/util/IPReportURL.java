// Stand-in for the management server SDK class oracle.sysman.emSDK.ip.render.util.IPReportURL (the server is not available here).
package oracle.sysman.emSDK.ip.render.util;

public class IPReportURL {

        /**
     * The URL of the information publisher's report of the given title and owner. The server's report
     * definitions are not kept in this repository, so it holds no report of that name: no URL (null,
     * the server's answer for a report it doesn't hold).
     */
    public static String getURLForName(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2, java.util.HashMap hashMap, Object value, boolean flag) {
        return null;
    }
}
