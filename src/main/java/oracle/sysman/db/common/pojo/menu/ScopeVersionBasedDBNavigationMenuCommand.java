/*
 * Extends the version-based database menu command so that its items also obey scope criteria
 * through ScopeChecker.
 */
package oracle.sysman.db.common.pojo.menu;

public class ScopeVersionBasedDBNavigationMenuCommand extends VersionBasedDBNavigationMenuCommand {

	@Override
	protected void registerVisibleChecker() {
		super.registerVisibleChecker();
		m_visibleCheckers.put("scopeRenderCriteriaMap", new ScopeChecker());
	}
}
