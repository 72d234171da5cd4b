/*
 * Creates a GroupCurrFailedLoginSummaryTableRenderBean named after the page segment instance on
 * each call; the hasError flag does not affect what is returned.
 */
package oracle.sysman.emo.util.reports.security.audit;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class GroupCurrFailedLoginSummaryTableRenderController extends
    TableRenderController
{
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext,
      boolean hasError)
  {
    return new GroupCurrFailedLoginSummaryTableRenderBean(pageSegmentContext
        .getPageSegmentInstanceName());
  }

}
