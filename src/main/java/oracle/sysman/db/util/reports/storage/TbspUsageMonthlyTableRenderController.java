/*
 * Extends the table render controller, pairing with the monthly chart controller by answering each
 * bean request with a new TbspUsageMonthlyTableRenderBean built from the segment instance's name.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TbspUsageMonthlyTableRenderBean;

import org.apache.log4j.Category;

public class TbspUsageMonthlyTableRenderController
  extends TableRenderController
{
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // Only the instance name is passed, whereas the matching chart bean gets the whole request.
    return new TbspUsageMonthlyTableRenderBean(psc.getPageSegmentInstanceName());
  }
  private static Category s_log = Category.getInstance(
    TbspUsageMonthlyTableRenderController.class);

}
