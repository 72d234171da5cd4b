/*
 * Supplies the table segment for the reclaimable space last run report with its bean, keyed by the
 * page segment instance name, while TableRenderController does the rendering.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.RecSpaceLastRunRenderBean;

import org.apache.log4j.Category;

public class RecSpaceLastRunRenderController extends TableRenderController
{
  /**
   * A new bean is built on every call; forceCreate is not read.
   */
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate)
  {
    return new RecSpaceLastRunRenderBean(pageSegmentContext.getPageSegmentInstanceName());
  }
  
  /**
   * Log4j category named after this class, created once at class load.
   */
  private static Category s_log = Category.getInstance(RecSpaceLastRunRenderController.class);
}
