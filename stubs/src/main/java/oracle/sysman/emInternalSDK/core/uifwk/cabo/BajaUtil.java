// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.uifwk.cabo.BajaUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.uifwk.cabo;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;

/** URLs under the application's context path and its console servlet, for a UIX page context. */
public class BajaUtil
{
    public static String getContextPath(BajaContext context, String path)
    {
        return ServletUtil.getContextPath(context == null ? null : context.getServletRequest(), path);
    }

    public static String getServletContextPath(BajaContext context, String path)
    {
        return ServletUtil.getServletContextPath(context == null ? null : context.getServletRequest(), path);
    }
}
