/*
 * Supplies the render bean for this table segment by building an
 * AuditTotalSuccLogonTableRenderBean. Rendering is left to TableTargetRenderController.
 */
package oracle.sysman.emo.util.reports.security.audit;

import oracle.sysman.db.util.reports.TableTargetRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

public class AuditTotalSuccLogonTableRenderController extends TableTargetRenderController
{
  /**
   * Creates the render bean for this page segment
   */
  public Object getPageSegmentBean(
      PageSegmentContext pageSegmentContext,
      boolean require)
  {
    // The require flag is unused, and each call builds a fresh bean keyed by the segment instance
    // name.
    return new AuditTotalSuccLogonTableRenderBean(pageSegmentContext.getPageSegmentInstanceName());
  }
}
