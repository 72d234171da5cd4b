/*
 * Extends the table render controller so that each page segment gets its own
 * TablespaceSegsApproachMaxExtentRenderBean, named after the segment instance that asked for it.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceSegsApproachMaxExtentRenderBean;

import org.apache.log4j.Category;

/**
 * Controller class for the bean
 * @see oracle.sysman.emo.util.reports.storage.TablespaceSegsApproachMaxExtentRenderBean
 */
public class TablespaceSegsApproachMaxExtentRenderController
  extends TableRenderController
{
  /**
   * The framework calls this to get the bean backing the table, and the result depends only on the
   * context's segment instance name.
   */
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // The constructor receives the instance name rather than the context, so the bean cannot reach
    // the request through this path.
    return new TablespaceSegsApproachMaxExtentRenderBean(
      psc.getPageSegmentInstanceName());
  }

  private static Category s_log = Category.getInstance(
    TablespaceSegsApproachMaxExtentRenderController.class);
}
