/*
 * Adds a ModeChecker under the modeRenderCriteriaMap key after VersionBasedDBNavigationMenuCommand
 * registers its own visibility checkers.
 */
package oracle.sysman.db.common.pojo.menu;

public class ModeVersionBasedDBNavigationMenuCommand
        extends VersionBasedDBNavigationMenuCommand
{
    @Override
    protected void registerVisibleChecker()
    {
        super.registerVisibleChecker();
        m_visibleCheckers.put("modeRenderCriteriaMap", new ModeChecker());
    }
}
