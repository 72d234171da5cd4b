/*
 * Supplies the table segment for the database last collected report with its bean, keyed by the
 * page segment instance name, while TableRenderController does the rendering.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.DatabaseLastCollectedRenderBean;

import org.apache.log4j.Category;

public class DatabaseLastCollectedRenderController extends TableRenderController
{
  /**
   * A new bean is built on every call; forceCreate is not read.
   */
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate)
  {
    return new DatabaseLastCollectedRenderBean(pageSegmentContext.getPageSegmentInstanceName());
  }
  
  /**
   * Log4j category named after this class, created once at class load.
   */
  private static Category s_log = Category.getInstance(DatabaseLastCollectedRenderController.class);
}
