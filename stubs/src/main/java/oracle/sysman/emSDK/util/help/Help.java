// Stand-in for the management server SDK class oracle.sysman.emSDK.util.help.Help (the server is not available here).
package oracle.sysman.emSDK.util.help;

public class Help {

    /** Request attribute holding the help topic of the page being built. */
    private static final String HELP_TOPIC_ATTR = "oracle.sysman.emSDK.util.help.Help.topic";

    public static void setHelpTopic(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        if (httpServletRequest != null) {
            httpServletRequest.setAttribute(HELP_TOPIC_ATTR, str);
        }
    }

    public static void setHelpTopic(oracle.cabo.servlet.BajaContext bajaContext, String str) {
        setHelpTopic(bajaContext == null ? null : bajaContext.getServletRequest(), str);
    }

    /** The help topic set for the request, or null. */
    public static String getHelpTopic(javax.servlet.http.HttpServletRequest httpServletRequest) {
        if (httpServletRequest == null) {
            return null;
        }
        Object topic = httpServletRequest.getAttribute(HELP_TOPIC_ATTR);
        return (topic instanceof String) ? (String) topic : null;
    }

    /** The destination of the help of a topic: the console's help page for it (under the request's web application, when given). */
    public static String selectHelpTopicsValue(Object value, String str) {
        String context = value instanceof javax.servlet.http.HttpServletRequest ? ((javax.servlet.http.HttpServletRequest) value).getContextPath() : "";
        return context + "/console/help?topic=" + java.net.URLEncoder.encode(str == null ? "" : str, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static String selectHelpTopicsValue(javax.servlet.http.HttpServletRequest httpServletRequest, javax.servlet.http.HttpServletResponse httpServletResponse, String str) {
        return selectHelpTopicsValue((Object) httpServletRequest, str);
    }
}
