/*
 * Extends the table render controller and gives the framework a
 * TablespaceUsedPctAlertHistoryRenderBean for each page segment, built from the segment instance's
 * name.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceUsedPctAlertHistoryRenderBean;

import org.apache.log4j.Category;

/**
 * The class name says Alerts while the bean type it returns says Alert, and both must be used
 * exactly as spelled.
 */
public class TablespaceUsedPctAlertsHistoryRenderController extends TableRenderController
{

  /* (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController#getPageSegmentBean(oracle.sysman.emSDK.page.seg.PageSegmentContext, boolean)
   */
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // A fresh bean per call, with the segment instance name as its sole argument, so segments
    // never share table state.
    return (new TablespaceUsedPctAlertHistoryRenderBean(psc.getPageSegmentInstanceName()));
  }

  private static Category s_log = Category.getInstance(TablespaceUsedPctAlertsHistoryRenderController.class);

}
