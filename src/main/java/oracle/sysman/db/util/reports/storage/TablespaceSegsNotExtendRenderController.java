/*
 * Extends the table render controller so that every bean request yields a new
 * TablespaceSegsNotExtendRenderBean tied to the requesting page segment instance's name.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceSegsNotExtendRenderBean;

import org.apache.log4j.Category;

/**
 * Controller class for the bean
 * @see oracle.sysman.emo.util.reports.storage.TablespaceSegsNotExtendRenderBean
 */
public class TablespaceSegsNotExtendRenderController
  extends TableRenderController
{
  /**
   * Only the instance name is read from the context, so the hint flag has no effect on which bean
   * comes back.
   */
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // A new object is made per call, and no bean is cached or reused across segments.
    return new TablespaceSegsNotExtendRenderBean(
      psc.getPageSegmentInstanceName());
  }

  private static Category s_log = Category.getInstance(
    TablespaceSegsNotExtendRenderController.class);
}
