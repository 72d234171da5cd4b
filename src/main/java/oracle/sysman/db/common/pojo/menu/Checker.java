package oracle.sysman.db.common.pojo.menu;

import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * This base checker accepts every criteria map. Subclasses override Check() to hide items.
 */
public class Checker {
  /**
   * Checker that does nothing, just returns true
   * 
   * @param emContext
   *          the current context
   * @param renderCriteriaMap
   *          A Map containing checking criteria, render the menu item if all criteria pass.
   */
  public boolean Check(EMContext emContext, Map renderCriteriaMap) {
    return true;
  }
}
