/*
 * Extends the table render controller and supplies a new TablespaceUsedPctHistoricAlertsRenderBean
 * for each page segment, keyed by the segment instance's name.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceUsedPctHistoricAlertsRenderBean;

import org.apache.log4j.Category;

/**
 * It overrides only bean creation and inherits all other table rendering behaviour from its
 * parent.
 */
public class TablespaceUsedPctHistoricAlertsRenderController extends TableRenderController
{

  /* (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController#getPageSegmentBean(oracle.sysman.emSDK.page.seg.PageSegmentContext, boolean)
   */
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // Every call yields a distinct bean, so two instances of this segment on one page keep
    // separate data.
    return (new TablespaceUsedPctHistoricAlertsRenderBean(psc.getPageSegmentInstanceName()));
  }

  private static Category s_log = Category.getInstance(TablespaceUsedPctHistoricAlertsRenderController.class);

}
