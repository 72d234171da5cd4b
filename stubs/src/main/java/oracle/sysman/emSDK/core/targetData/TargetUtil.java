// Stand-in for the management server SDK class oracle.sysman.emSDK.core.targetData.TargetUtil (the server is not available here).
package oracle.sysman.emSDK.core.targetData;

public class TargetUtil {

    public static String getMetricDetailDest(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, Object value2, String str3, String str4, String str5, String str6, boolean flag, boolean flag2) {
        return null;
    }

    public static String getDestination(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, Object value2, String str3, String str4) {
        return null;
    }

    public static String getDestination(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, Object value2, String str3, Object value3, String str4) {
        return null;
    }

    public static String getTargetDest(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, Object value2) {
        return null;
    }

    public static String getDestination(Object value, Object value2, String str, String str2, Object value3, String str3, Object value4, String str4, boolean flag, String str5) {
        return null;
    }

    public static String getTargetDest(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, java.util.HashMap hashMap, java.util.HashMap hashMap2) {
        return null;
    }

    public static String getTypeName(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2) {
        return null;
    }

    public static void addTargetLinks(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.nav.Link link, java.util.Vector vector, boolean flag) {
    }

    public static String getMetricDetailDest(javax.servlet.http.HttpServletRequest httpServletRequest, Object value, String str, String str2, java.util.Map map, String str3, String str4, String str5) {
        return null;
    }
}
