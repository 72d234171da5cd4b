/*
 * Chart controller for the failed-logon report. It creates an AuditLoginFailedChartRenderBean from
 * the current request and renders it through the generic chart page.
 */
package oracle.sysman.emo.util.reports.security.audit;

import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class AuditLoginFailedChartRenderController extends ChartRenderController
{

    public AuditLoginFailedChartRenderController()
    {
    }

    public Object getPageSegmentBean(PageSegmentContext pageSegmentcontext, boolean flag)
    {
        AuditLoginFailedChartRenderBean bean = new AuditLoginFailedChartRenderBean(pageSegmentcontext.getHttpServletRequest());
        return bean;
    }

    public String getPagePath()
    {
        return "ip/render/elem/chartRender.jsp";
    }
}
