/*
 * Shows the audit settings warning table only when there is something to warn about. The
 * controller builds the bean under the page segment instance name. In render, it delegates to the
 * base table rendering only when the bean's hasWarning is true, so a database without a flagged
 * setting produces no output.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.io.IOException;

import javax.servlet.ServletException;

import oracle.sysman.db.util.reports.TableTargetRenderController;
import oracle.sysman.emInternalSDK.ip.IPUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class AuditSettingWarningTableRenderController extends TableTargetRenderController
{
    @Override
    public Object getPageSegmentBean(PageSegmentContext context, boolean sessionBean)
    {
        return new AuditSettingWarningTableRenderBean(context.getPageSegmentInstanceName());
    }
    
    @Override
    public void render(PageSegmentContext context) throws IOException, ServletException
    {
        IPUtils.getElemRenderContext(context);
        AuditSettingWarningTableRenderBean bean = (AuditSettingWarningTableRenderBean)context.getPageSegmentBean();
        context.getHttpServletRequest();
        
        if (bean.hasWarning())
        {
            super.render(context);
        }
    }
}
