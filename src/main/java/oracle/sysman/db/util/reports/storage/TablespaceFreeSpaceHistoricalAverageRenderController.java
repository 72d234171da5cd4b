/*
 * Supplies the chart segment for the tablespace free space historical average report with its
 * bean, built from the current HTTP request rather than the instance name, while
 * ChartRenderController draws it.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceFreeSpaceHistoricalAverageRenderBean;

import org.apache.log4j.Category;

public class TablespaceFreeSpaceHistoricalAverageRenderController extends ChartRenderController
{
  /**
   * A new bean is built on every call, so forceCreate has no effect.
   */
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate)
  {
    return new TablespaceFreeSpaceHistoricalAverageRenderBean(pageSegmentContext.getHttpServletRequest());
  }

  /**
   * Log4j category named after this class, created once at class load.
   */
  private static Category s_log = Category.getInstance(TablespaceFreeSpaceHistoricalAverageRenderController.class);
}
