// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.uifwk.servlet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/** Builds URLs under the application's context path and under its console servlet ("/console"). */
public class ServletUtil
{
    public static final String CONSOLE_SERVLET_PATH = "/console";

    public static String getContextPath(ServletContext context)
    {
        return context == null ? "" : context.getContextPath();
    }

    public static String getContextPath(HttpServletRequest request)
    {
        return request == null ? "" : request.getContextPath();
    }

    public static String getContextPath(HttpServletRequest request, String path)
    {
        return join(getContextPath(request), path);
    }

    public static String getServletContextPath(HttpServletRequest request, String path)
    {
        return join(getContextPath(request) + CONSOLE_SERVLET_PATH, path);
    }

    static String join(String base, String path)
    {
        if (path == null || path.isEmpty())
            return base;
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
