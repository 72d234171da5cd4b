/*
 * Adds the Exadata membership and version checker to the inherited visibility checkers.
 */
package oracle.sysman.db.common.pojo.menu;

import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataVersionBasedDBNavigationMenuCommon extends ScopeBasedDBNavigationMenuCommand
{
  private static Logger mLog = Logger.getLogger(ExadataVersionBasedDBNavigationMenuCommon.class);

  @Override
  protected void registerVisibleChecker()
  {
	  super.registerVisibleChecker();
      // Added after the superclass registers its own checkers, under the key
      // dbmVersionCriteriaMap.
      m_visibleCheckers.put("dbmVersionCriteriaMap", new ExadataDBVersionChecker());
  }
}
