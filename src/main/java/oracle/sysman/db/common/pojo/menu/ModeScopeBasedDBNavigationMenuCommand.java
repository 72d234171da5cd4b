/*
 * Adds a ModeChecker under the modeRenderCriteriaMap key after ScopeBasedDBNavigationMenuCommand
 * registers its own visibility checkers.
 */
package oracle.sysman.db.common.pojo.menu;

public class ModeScopeBasedDBNavigationMenuCommand
        extends ScopeBasedDBNavigationMenuCommand
{
    @Override
    protected void registerVisibleChecker()
    {
        super.registerVisibleChecker();
        m_visibleCheckers.put("modeRenderCriteriaMap", new ModeChecker());
    }
}
