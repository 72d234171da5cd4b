// Stand-in for the management server SDK class oracle.sysman.emSDK.util.http.Em2goUtil (the server is not available here).
package oracle.sysman.emSDK.util.http;

public class Em2goUtil {

    public static String getParameterFromRequest(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return httpServletRequest.getParameter(str);
    }

    /** The mobile (em2go) application's path of a console page or link: the same page under /em2go/ (none for none). */
    public static String getEm2goPathForLink(String str) {
        if (str == null) {
            return null;
        }
        String path = str.startsWith("/") ? str.substring(1) : str;
        return path.startsWith("em2go/") ? "/" + path : "/em2go/" + path;
    }
}
