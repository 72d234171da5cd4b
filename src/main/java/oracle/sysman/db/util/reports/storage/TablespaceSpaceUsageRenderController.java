/*
 * Extends the table render controller, answering each bean request with a new
 * TablespaceSpaceUsageRenderBean built from the name of the page segment instance.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceSpaceUsageRenderBean;

import org.apache.log4j.Category;

/**
 * Controller class for the bean
 * @see oracle.sysman.emo.util.reports.storage.TablespaceSpaceUsageRenderBean
 */
public class TablespaceSpaceUsageRenderController
  extends TableRenderController
{
  /**
   * Nothing is stored on the controller, so concurrent requests each get an independent bean.
   */
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // The instance name is the bean's only constructor input here.
    return new TablespaceSpaceUsageRenderBean(psc.getPageSegmentInstanceName());
  }

  private static Category s_log = Category.getInstance(
    TablespaceSpaceUsageRenderController.class);
}
