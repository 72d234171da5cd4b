/*
 * Supplies the chart segment for the CDB historical database space usage report with its bean,
 * built from the current HTTP request, while ChartRenderController does the drawing.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.CdbHistoricalDatabaseSpaceUsageRenderBean;

import org.apache.log4j.Category;

public class CdbHistoricalDatabaseSpaceUsageRenderController extends ChartRenderController
{
  /**
   * A new bean is built on every call, so forceCreate has no effect and no bean is reused.
   */
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate)
  {
    return new CdbHistoricalDatabaseSpaceUsageRenderBean(pageSegmentContext.getHttpServletRequest());
  }

  /**
   * Log4j category named after this class, created once when the class loads.
   */
  private static Category s_log = Category.getInstance(CdbHistoricalDatabaseSpaceUsageRenderController.class);
}
