package oracle.sysman.db.util.reports.security.vpd;

import oracle.sysman.db.util.reports.TableTargetRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.security.vpd.VPDOLSReportDetailsRenderBean;

/**
 * Table renderer for VPD OLS report details.
 *
 */
public class VPDOLSReportDetailsRenderController extends TableTargetRenderController
{
  /**
   * @param pageSegmentContext  Page segment context<BR>
   * @param forceCreate         Forces the creation of a new bean object<BR>
   *
   * @return A table rendering bean for the VPD OLS report
   */
  @Override
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate)
  {
    // Overrides the parent bean with a VPD OLS details bean, keyed by the same segment instance
    // name; forceCreate is ignored.
    String instance = pageSegmentContext.getPageSegmentInstanceName();
    return new VPDOLSReportDetailsRenderBean(instance);
  }
}
