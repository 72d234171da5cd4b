// Stand-in for the management server SDK class oracle.sysman.emSDK.util.http.UserAgentUtil (the server is not available here).
package oracle.sysman.emSDK.util.http;

/** What the request's User-Agent header says of the browser: its name (MSIE, EDGE, CHROME, SAFARI, MOZILLA), version and OS (WINDOWS, MAC, LINUX). */
public class UserAgentUtil {

    private static String agent(javax.servlet.http.HttpServletRequest request) {
        return request == null ? null : request.getHeader("User-Agent");
    }

    /** Whether the request comes from a web test tool (a user agent that names itself a web tester). */
    public static boolean isUserAgentWebTester(javax.servlet.http.HttpServletRequest httpServletRequest) {
        String ua = agent(httpServletRequest);
        return ua != null && ua.toLowerCase(java.util.Locale.ROOT).contains("webtester");
    }

    /** The browser's name; null when the request has no User-Agent, the agent's first word when it is none of these. */
    public static String getBrowserName(javax.servlet.http.HttpServletRequest httpServletRequest) {
        String ua = agent(httpServletRequest);
        if (ua == null) {
            return null;
        }
        for (String[] b : BROWSERS) {
            if (ua.contains(b[1])) {
                return b[0];
            }
        }
        return ua.split("[/ ]")[0].toUpperCase(java.util.Locale.ROOT);
    }

    /** Name, then the token of the user agent that carries its version; the first found wins. */
    private static final String[][] BROWSERS = {
        {"MSIE", "MSIE "}, {"MSIE", "Trident/"}, {"EDGE", "Edg/"}, {"CHROME", "Chrome/"}, {"SAFARI", "Version/"}, {"MOZILLA", "Firefox/"}, {"MOZILLA", "Mozilla/"}
    };

    public static String getBrowserOS(javax.servlet.http.HttpServletRequest httpServletRequest) {
        String ua = agent(httpServletRequest);
        if (ua == null) {
            return null;
        }
        return ua.contains("Windows") ? "WINDOWS" : ua.contains("Mac OS") || ua.contains("Macintosh") ? "MAC"
            : ua.contains("Linux") ? "LINUX" : "UNKNOWN";
    }

    /** The browser's version (major.minor) as its user agent gives it; null when it gives none. */
    public static String getBrowserVersion(javax.servlet.http.HttpServletRequest httpServletRequest) {
        String ua = agent(httpServletRequest);
        if (ua == null) {
            return null;
        }
        for (String[] b : BROWSERS) {
            int i = ua.indexOf(b[1]);
            if (i >= 0) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(ua.substring(i + b[1].length()));
                return m.lookingAt() ? m.group() : null;
            }
        }
        return null;
    }
}
