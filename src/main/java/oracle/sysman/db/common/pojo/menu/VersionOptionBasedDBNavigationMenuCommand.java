package oracle.sysman.db.common.pojo.menu;

/**
 * Adds the version criteria checker to the option based database navigation menu command.
 */
public class VersionOptionBasedDBNavigationMenuCommand extends OptionBasedDBNavigationMenuCommand {

	@Override
	protected void registerVisibleChecker() {
		super.registerVisibleChecker();
		// Registered under the same key used by the version-based database command.
		m_visibleCheckers.put("versionRenderCriteriaMap", new VersionChecker());
	}
}
