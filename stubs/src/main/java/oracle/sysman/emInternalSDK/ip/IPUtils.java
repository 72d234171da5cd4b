// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.ip.IPUtils (the server is not available here).
package oracle.sysman.emInternalSDK.ip;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.ElemRenderContext;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class IPUtils
{
    /** Request attribute under which the host leaves the element's render context. */
    public static final String ELEM_RENDER_CONTEXT = "oracle.sysman.emInternalSDK.ip.ElemRenderContext";
    /** Request attribute under which the host leaves the report viewer's user name. */
    public static final String RENDER_CONTEXT_USERNAME = "oracle.sysman.emInternalSDK.ip.RenderContextUsername";

    /** The render context left on the request, or null when there is none. */
    public static ElemRenderContext getElemRenderContext(PageSegmentContext context)
    {
        HttpServletRequest req = context == null ? null : context.getHttpServletRequest();
        Object o = req == null ? null : req.getAttribute(ELEM_RENDER_CONTEXT);
        return o instanceof ElemRenderContext ? (ElemRenderContext) o : null;
    }

    /** The user the report is rendered for: the attribute left on the request, else the remote user. */
    public static String getRenderContextUsername(HttpServletRequest request)
    {
        if (request == null)
            return null;
        Object o = request.getAttribute(RENDER_CONTEXT_USERNAME);
        return o != null ? o.toString() : request.getRemoteUser();
    }

    /** Moves a wall-clock date of time zone fromTZ to the same instant's wall clock in toTZ. */
    public static Date adjustDateToTimezone(Date date, String fromTZ, String toTZ)
    {
        if (date == null || fromTZ == null || toTZ == null || fromTZ.equals(toTZ))
            return date;
        TimeZone from = TimeZone.getTimeZone(fromTZ);
        TimeZone to = TimeZone.getTimeZone(toTZ);
        long t = date.getTime();
        long instant = t - from.getOffset(t);
        return new Date(instant + to.getOffset(instant));
    }
}
