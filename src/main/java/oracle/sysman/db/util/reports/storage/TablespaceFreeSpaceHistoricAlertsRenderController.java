/*
 * Supplies the table segment for the tablespace free space historic alerts report with its bean,
 * keyed by the page segment instance name, while TableRenderController does the rendering.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceFreeSpaceHistoricAlertsRenderBean;

import org.apache.log4j.Category;

public class TablespaceFreeSpaceHistoricAlertsRenderController extends TableRenderController
{
  /**
   * A new bean is built on every call, so forceCreate has no effect and no earlier bean is handed
   * back.
   */
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate)
  {
    return new TablespaceFreeSpaceHistoricAlertsRenderBean(pageSegmentContext.
                                                          getPageSegmentInstanceName());
  }
  
  /**
   * Log4j category named after this class, created once when the class loads.
   */
  private static Category s_log = Category.getInstance(TablespaceFreeSpaceHistoricAlertsRenderController.class);
}
