// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.DatabeanBase (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class DatabeanBase {

    public static String getDBVersion(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2) {
        return null;
    }
}
