/*
 * Hands the table-rendering framework the bean for one page segment by building a new
 * TablespaceRecSpaceRenderBean from that segment instance's name; it keeps no state of its own.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.TablespaceRecSpaceRenderBean;

import org.apache.log4j.Category;

public class TablespaceRecSpaceRenderController extends TableRenderController
{
  public Object getPageSegmentBean(PageSegmentContext psc, boolean isContributedHint)
  {
    // Each call makes a fresh bean, so separate segment instances never share one, and the
    // instance name is the only input passed on.
    return new TablespaceRecSpaceRenderBean(psc.getPageSegmentInstanceName());
  }

  private static Category s_log = Category.getInstance(TablespaceRecSpaceRenderController.class);
}
