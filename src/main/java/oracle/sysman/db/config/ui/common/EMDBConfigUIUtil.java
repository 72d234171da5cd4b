package oracle.sysman.db.config.ui.common;

import javax.faces.component.UIComponent;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;

/**
 * Helpers of the database configuration pages (database creation, upgrade).
 */
public final class EMDBConfigUIUtil
{
  private EMDBConfigUIUtil()
  {
  }

  /**
   * The component of the current view with that id (a table of a region, say), or null when
   * there is no view or no such component. The search is the one of the provisioning pages.
   */
  public static UIComponent getComponent(String id)
  {
    return DbProvCommonUIUtil.findComponent(id);
  }
}
