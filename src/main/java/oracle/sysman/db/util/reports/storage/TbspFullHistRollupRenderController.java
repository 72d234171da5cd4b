/*
 * Extends the table render controller and supplies each page segment a new
 * TbspFullHistRollupRenderBean named after its segment instance.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TbspFullHistRollupRenderBean;

import org.apache.log4j.Category;

public class TbspFullHistRollupRenderController
  extends TableRenderController
{
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // A fresh bean per call, so no rollup data is held on the controller between requests.
    return new TbspFullHistRollupRenderBean(
      psc.getPageSegmentInstanceName());
  }

  private static Category s_log = Category.getInstance(TbspFullHistRollupRenderController.class);
}
