// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.BeanUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class BeanUtil {

    public static Object readBeanProperty(Object value, String str) {
        return null;
    }

    public static void setPropertiesFromRequest(Object value, javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Hashtable hashtable) {
    }

    public static void setPropertiesFromRequest(Object value, javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Hashtable hashtable, java.util.Vector vector) {
    }
}
