// Stand-in for the management server SDK class oracle.sysman.emSDK.util.http.Em2goUtil (the server is not available here).
package oracle.sysman.emSDK.util.http;

public class Em2goUtil {

    public static String getParameterFromRequest(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return httpServletRequest.getParameter(str);
    }

    public static String getEm2goPathForLink(String str) {
        return null;
    }
}
