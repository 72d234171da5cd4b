/*
 * Extends the table render controller and gives each page segment a new
 * TbspAllocMetricTimestampRenderBean, created from that segment instance's name.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TbspAllocMetricTimestampRenderBean;

import org.apache.log4j.Category;

/**
 * It overrides only the bean factory method and relies on the inherited table controller for
 * everything else.
 */
public class TbspAllocMetricTimestampRenderController extends TableRenderController
{

  /* (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController#getPageSegmentBean(oracle.sysman.emSDK.page.seg.PageSegmentContext, boolean)
   */
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // The bean is rebuilt on every call and only the instance name is handed to its constructor.
    return (new TbspAllocMetricTimestampRenderBean(psc.getPageSegmentInstanceName()));
  }

  private static Category s_log = Category.getInstance(TbspAllocMetricTimestampRenderController.class);

}
