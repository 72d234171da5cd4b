// Stand-in for the management server SDK class oracle.sysman.emSDK.util.help.Help (the server is not available here).
package oracle.sysman.emSDK.util.help;

public class Help {

    public static void setHelpTopic(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
    }

    public static void setHelpTopic(oracle.cabo.servlet.BajaContext bajaContext, String str) {
        setHelpTopic(bajaContext == null ? null : bajaContext.getServletRequest(), str);
    }

    public static boolean getHelpTopic(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return false;
    }

    public static String selectHelpTopicsValue(Object value, String str) {
        return null;
    }

    public static String selectHelpTopicsValue(javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse, String str) {
        return null;
    }
}
