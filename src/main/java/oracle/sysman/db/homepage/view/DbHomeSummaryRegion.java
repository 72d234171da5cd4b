/*
 * Page bean for a database home summary region; it carries a target name and type and sets the
 * region's title before the region loads.
 */
package oracle.sysman.db.homepage.view;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class DbHomeSummaryRegion {
  private String m_target    = null;
  private String m_type      = null;

  public void setTarget(String target) {
    m_target = target;
  }

  public String getTarget() {
    return m_target;
  }

  public void setType(String type) {
    m_type = type;
  }

  public String getType() {
    return m_type;
  }

  /**
   * Neither argument is used; the title comes from the SUMMARY message in the current execution
   * locale, and the method always returns 'init_model'.
   */
  public String regionPreTask(Object tn, Object tp) {
    ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg",EMExecutionContext.getExecutionContext().getLocale());
    String title = rb.getString("SUMMARY");
    RegionUtil.setRegionTitle(title);

    return "init_model";
  }

}
