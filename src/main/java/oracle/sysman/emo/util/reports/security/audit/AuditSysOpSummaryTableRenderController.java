/*
 * Supplies the render bean for a table page segment. Drawing the table is left to the inherited
 * TableTargetRenderController behaviour.
 */
package oracle.sysman.emo.util.reports.security.audit;

import oracle.sysman.db.util.reports.TableTargetRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class AuditSysOpSummaryTableRenderController extends TableTargetRenderController
{
  /**
   * Creates the render bean for this page segment
   */
  public Object getPageSegmentBean(
      PageSegmentContext pageSegmentContext,
      boolean require)
  {
    // The require flag is ignored, and a new bean named after the segment instance is built on
    // each call.
    return new AuditSysOpSummaryTableRenderBean(pageSegmentContext.getPageSegmentInstanceName());
  }
}
