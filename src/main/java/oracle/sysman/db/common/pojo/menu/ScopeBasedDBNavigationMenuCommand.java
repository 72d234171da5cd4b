/*
 * Adds a ScopeChecker under the scopeRenderCriteriaMap key after DBNavigationMenuCommand registers
 * its own visibility checkers.
 */
package oracle.sysman.db.common.pojo.menu;

public class ScopeBasedDBNavigationMenuCommand
        extends DBNavigationMenuCommand
{
    @Override
    protected void registerVisibleChecker()
    {
        super.registerVisibleChecker();
        m_visibleCheckers.put("scopeRenderCriteriaMap", new ScopeChecker());
    }
}
