package oracle.sysman.db.common.pojo.menu;

import java.util.Map;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * Hides a menu item when the current target's version is lower than the "instanceVersionOrHigher"
 * criterion.
 */
public class ASMVersionChecker extends Checker {

  /**
   * Creates an ASMVersionChecker.
   */
  public ASMVersionChecker() {
    super();
  }

  /**
   * Checks if ASM instance version is the same or higher than the passed in version.
   * 
   * @param emContext
   *          the current context
   * @param renderCriteriaMap
   *          A Map containing criteria, returns if all criteria pass. For ASM version checking, the key is "instanceVersionOrHigher"
   */
  @Override
  public boolean Check(EMContext emContext, Map renderCriteriaMap) {   
    // With no criteria map or no version key, the item is always shown. With a version key but no
    // known version, it is hidden.
    if (renderCriteriaMap == null) {
      return true;
    }
    String instanceVersionOrHigher = (String)renderCriteriaMap
        .get("instanceVersionOrHigher");
    if (instanceVersionOrHigher != null) {
      String currVersion = getAsmVersion(emContext);
      if (currVersion == null) {
        return false;
      }

      // Current instance version is, lower, same or higher
      int res = VersionUtil.compareVersion(currVersion, instanceVersionOrHigher);

      // If current instance version is lower, return false to hide the nav
      // item
      if (res == -1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Reads the "DBVersion" property of the page's own target, so the page's target must be the ASM
   * instance.
   */
  protected String getAsmVersion(EMContext emContext) {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    return MenuUtil.getTargetProperty(emContext, targetType, targetName, "DBVersion");
  }

}
