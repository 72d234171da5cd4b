/*
 * Extends the chart render controller and builds a new TbspUsageMonthlyChartRenderBean from the
 * current HTTP servlet request whenever a segment asks for its bean.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TbspUsageMonthlyChartRenderBean;

import org.apache.log4j.Category;

public class TbspUsageMonthlyChartRenderController
  extends ChartRenderController
{
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // The chart bean takes the request itself rather than the segment instance name, unlike its
    // table counterpart in this package.
    return new TbspUsageMonthlyChartRenderBean(psc.getHttpServletRequest());
  }
  private static Category s_log = Category.getInstance(
    TbspUsageMonthlyChartRenderController.class);

}
