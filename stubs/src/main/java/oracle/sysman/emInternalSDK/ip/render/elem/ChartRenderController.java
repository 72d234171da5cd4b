// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderController (the server is not available here).
package oracle.sysman.emInternalSDK.ip.render.elem;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;

/** Controller of a chart report element: makes the element's bean and includes the element's page. */
public abstract class ChartRenderController
{
    public abstract Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate);

    /** The page showing the element; the management server's own pages are not available here. */
    public String getPagePath()
    {
        return null;
    }

    public void render(PageSegmentContext pageSegmentContext) throws IOException, ServletException
    {
        String path = getPagePath();
        HttpServletRequest req = pageSegmentContext.getHttpServletRequest();
        if (path == null || req == null)
            throw new ServletException("No page to render the chart element with: the management server is not available");
        RequestDispatcher rd = req.getRequestDispatcher(path);
        if (rd == null)
            throw new ServletException("Cannot include " + path);
        rd.include(req, pageSegmentContext.getHttpServletResponse());
    }
}
