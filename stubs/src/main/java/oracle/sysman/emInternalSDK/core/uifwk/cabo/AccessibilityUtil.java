// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.uifwk.cabo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** Whether the user asked for screen-reader mode: the session attribute the console's preference sets. */
public class AccessibilityUtil
{
    public static final String ACCESSIBILITY_MODE_ATTR = "oracle.sysman.emInternalSDK.core.uifwk.accessibilityMode";

    public static boolean isInAccessibleMode(HttpServletRequest request)
    {
        if (request == null)
            return false;
        HttpSession s = request.getSession(false);
        Object v = s == null ? null : s.getAttribute(ACCESSIBILITY_MODE_ATTR);
        return v != null && Boolean.parseBoolean(v.toString());
    }
}
