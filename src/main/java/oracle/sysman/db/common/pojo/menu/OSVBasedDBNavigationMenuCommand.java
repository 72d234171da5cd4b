/*
 * Adds an OptionChecker under the optionRenderCriteriaMap key after
 * ScopeVersionBasedDBNavigationMenuCommand registers its own visibility checkers.
 */
package oracle.sysman.db.common.pojo.menu;

public class OSVBasedDBNavigationMenuCommand
        extends ScopeVersionBasedDBNavigationMenuCommand
{
    @Override
    protected void registerVisibleChecker()
    {
        super.registerVisibleChecker();
        m_visibleCheckers.put("optionRenderCriteriaMap", new OptionChecker());
    }
}
