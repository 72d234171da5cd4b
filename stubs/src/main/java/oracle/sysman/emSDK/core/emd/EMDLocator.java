// Stand-in for the management server SDK class oracle.sysman.emSDK.core.emd.EMDLocator (the server is not available here).
package oracle.sysman.emSDK.core.emd;

public class EMDLocator {

    public static String locateEMD(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2) {
        return null;
    }

    public static String locateEMD(java.sql.Connection connection, String str, String str2) {
        return null;
    }
}
