package oracle.sysman.db.asm.ui.pagemodel.home;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Base of the page models of the ASM home page regions: the ASM target the page is about (from
 * the page's EM context), the user's locale and the ASM pages' message bundle.
 */
public class AsmHomePageModel
{
  public AsmHomePageModel()
  {
  }

  private ContextObject getPageContext()
  {
    EMContext ctx = EMContext.getCurrentEMContext();
    return (ctx == null) ? null : ctx.getPageContext();
  }

  /** The name of the ASM instance or cluster ASM target; null outside a page request. */
  public String getTargetName()
  {
    ContextObject page = getPageContext();
    return (page == null) ? null : page.getName();
  }

  /** The target type, osm_instance or osm_cluster; null outside a page request. */
  public String getTargetType()
  {
    ContextObject page = getPageContext();
    return (page == null) ? null : page.getType();
  }

  public Locale getLocale()
  {
    return AdfUtil.getClientLocale();
  }

  /**
   * The ASM pages' message bundle, in the user's locale.
   */
  public ResourceBundle getUiBundle()
  {
    return ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
  }
}
