/*
 * Adds a ModeChecker under the modeRenderCriteriaMap key after the superclass registers its own
 * visibility checkers.
 */
package oracle.sysman.db.common.pojo.menu;

public class ModeBasedDBNavigationMenuCommand
        extends DBNavigationMenuCommand
{
    @Override
    protected void registerVisibleChecker()
    {
        super.registerVisibleChecker();
        m_visibleCheckers.put("modeRenderCriteriaMap", new ModeChecker());
    }
}
