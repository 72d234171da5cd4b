/*
 * Extends the chart render controller rather than the table one, building a new
 * TablespaceUsedPctHistoricalAverageRenderBean from the current HTTP request for each chart
 * segment.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceUsedPctHistoricalAverageRenderBean;

import org.apache.log4j.Category;

/**
 * Controller class for the bean
 * @see oracle.sysman.emo.util.reports.storage.TablespaceUsedPctHistoricalAverageRenderBean
 */
public class TablespaceUsedPctHistoricalAverageRenderController
  extends ChartRenderController
{
  /**
   * The hint flag is not consulted, so any call produces the same kind of bean.
   */
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // Unlike the table controllers, this one passes the whole servlet request from the context
    // instead of the segment instance name.
    return new TablespaceUsedPctHistoricalAverageRenderBean(
      psc.getHttpServletRequest());
  }

  private static Category s_log = Category.getInstance(
    TablespaceUsedPctHistoricalAverageRenderController.class);
}
