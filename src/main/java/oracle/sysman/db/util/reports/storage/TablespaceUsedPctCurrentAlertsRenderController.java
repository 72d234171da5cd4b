/*
 * Extends the table render controller and answers each bean request with a new
 * TablespaceUsedPctCurrentAlertsRenderBean bound to the page segment instance's name.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceUsedPctCurrentAlertsRenderBean;

import org.apache.log4j.Category;

/**
 * It overrides only bean creation, and everything else about rendering comes from the inherited
 * table controller.
 */
public class TablespaceUsedPctCurrentAlertsRenderController extends TableRenderController
{

  /* (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController#getPageSegmentBean(oracle.sysman.emSDK.page.seg.PageSegmentContext, boolean)
   */
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
      // Only the segment instance name reaches the bean, while the request and the hint flag are
      // left unread.
      return (new TablespaceUsedPctCurrentAlertsRenderBean(psc.getPageSegmentInstanceName()));
  }

  private static Category s_log = Category.getInstance(TablespaceUsedPctCurrentAlertsRenderController.class);

}
