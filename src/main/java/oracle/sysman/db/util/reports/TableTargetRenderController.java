package oracle.sysman.db.util.reports;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.TableTargetRenderBean;

import org.apache.log4j.Category;

/**
 * Table renderer for DBUtil reports.
 *
 */
public class TableTargetRenderController extends TableRenderController
{
  /**
   * @param pageSegmentContext  Page segment context<BR>
   * @param forceCreate         Forces the creation of a new bean object<BR>
   *
   * @return A table rendering bean for the DBUtil report
   */
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate)
  {
    // The instance name identifies this segment, so each table bean is tied to one segment
    // instance; forceCreate is not used.
    String instance = pageSegmentContext.getPageSegmentInstanceName();
    return new TableTargetRenderBean(instance);
  }
  
  private static Category s_log = Category.getInstance(TableTargetRenderController.class);
}
