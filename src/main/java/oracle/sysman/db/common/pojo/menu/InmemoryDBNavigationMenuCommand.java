/*
 * Registers InmemoryDBVisibilityChecker under the key "scopeOptionRenderCriteriaMap" after the
 * parent class registers its own checkers.
 */
package oracle.sysman.db.common.pojo.menu;

public class InmemoryDBNavigationMenuCommand extends ScopeVersionBasedDBNavigationMenuCommand
{
  public InmemoryDBNavigationMenuCommand()
  {
  }

  protected void registerVisibleChecker()
  {
    super.registerVisibleChecker();
    m_visibleCheckers.put("scopeOptionRenderCriteriaMap", new InmemoryDBVisibilityChecker());
  }
}
