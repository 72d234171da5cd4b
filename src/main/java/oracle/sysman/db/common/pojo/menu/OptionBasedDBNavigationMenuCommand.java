/*
 * Registers an OptionChecker under optionRenderCriteriaMap and a ScopeChecker under
 * scopeRenderCriteriaMap, after the superclass registers its own visibility checkers.
 */
package oracle.sysman.db.common.pojo.menu;

public class OptionBasedDBNavigationMenuCommand
        extends DBNavigationMenuCommand
{
    @Override
    protected void registerVisibleChecker()
    {
        super.registerVisibleChecker();
        m_visibleCheckers.put("optionRenderCriteriaMap", new OptionChecker());
        m_visibleCheckers.put("scopeRenderCriteriaMap", new ScopeChecker());
    }
}
