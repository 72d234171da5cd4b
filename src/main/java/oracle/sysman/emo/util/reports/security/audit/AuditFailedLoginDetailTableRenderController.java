/*
 * Controller that creates a new AuditFailedLoginDetailTableRenderBean, named after the page
 * segment instance, each time a bean is requested.
 */
package oracle.sysman.emo.util.reports.security.audit;

import oracle.sysman.db.util.reports.TableTargetRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class AuditFailedLoginDetailTableRenderController extends
        TableTargetRenderController
{
    public Object getPageSegmentBean(PageSegmentContext pageSegmentContext,
            boolean b)
    {
        return new AuditFailedLoginDetailTableRenderBean(pageSegmentContext
                .getPageSegmentInstanceName());
    }
}
