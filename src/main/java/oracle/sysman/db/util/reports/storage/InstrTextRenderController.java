/*
 * Supplies the instruction text segment with a bean that takes no input from the segment context,
 * while TextRenderController does the rendering.
 */
package oracle.sysman.db.util.reports.storage;

import oracle.sysman.emInternalSDK.ip.render.elem.TextRenderController;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emo.util.reports.storage.InstrTextRenderBean;

import org.apache.log4j.Category;

public class InstrTextRenderController extends TextRenderController
{
  /**
   * A new bean is built on every call; neither argument is read.
   */
  public Object getPageSegmentBean(PageSegmentContext pageSegmentContext, boolean forceCreate)
  {
      return new InstrTextRenderBean();
  }
  
  /**
   * Log4j category named after this class.
   */
  private static Category s_log = Category.getInstance(InstrTextRenderController.class);
}
