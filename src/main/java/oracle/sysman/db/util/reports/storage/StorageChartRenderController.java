/*
 * Gives the storage chart segment a bean built from the HTTP request and inherits
 * ChartVersionRenderController's render, which draws the chart only when that bean's renderElement
 * check returns true.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.db.util.reports.ChartVersionRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.StorageChartRenderBean;

import org.apache.log4j.Category;

public class StorageChartRenderController extends ChartVersionRenderController
{
  /**
   * The inherited render casts the segment bean to ChartVersionRenderBean, so the bean built here
   * must be of that type; a new one is made on every call.
   */
  @Override
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate)
  {
    return new StorageChartRenderBean(pageSegmentContext.getHttpServletRequest());
  }

  /**
   * Log4j category named after this class.
   */
  private static Category s_log = Category.getInstance(StorageChartRenderController.class);
}
