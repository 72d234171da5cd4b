package oracle.sysman.db.common.pojo.menu;

/**
 * Extension to super class for adding Version criteria.
 */
public class VersionBasedDBNavigationMenuCommand extends DBNavigationMenuCommand {

	@Override
	protected void registerVisibleChecker() {
		super.registerVisibleChecker();
		// Uses the same key as VersionOptionBasedDBNavigationMenuCommand.
		m_visibleCheckers.put("versionRenderCriteriaMap", new VersionChecker());
	}
}
