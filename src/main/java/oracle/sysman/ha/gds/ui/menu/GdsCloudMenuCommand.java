package oracle.sysman.ha.gds.ui.menu;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class defines the tabs visibility, and handles the navigation links.
 */
public class GdsCloudMenuCommand extends EMNavigationMenuCommand
{
	// Private constants
	private static Logger mLog = Logger.getLogger(GdsCloudMenuCommand.class);

	// Public constants
	public static final String SET_GSM_COMMAND = "SetGSM";
	public static final String ADD_GSM_COMMAND = "AddGSM";

	private HashMap m_visibleCheckers = new HashMap();

	// Constructor
	public GdsCloudMenuCommand()
	{
		// Register built in visible checkers
		registerVisibleChecker();
	}

	public EMMenuCommandResult execute(EMContext p_emContext)
	{

		// Execute parent action
		EMMenuCommandResult cmdResult = super.execute(p_emContext);

		// Map the command id to a navigation outcome
		String outcome = null;
		String id = getId();
		// All of these admin entries lead to the same admin page. The mapping depends on the id
		// alone, not on which entry was chosen.
		if (id.equals("ha_gds_admin_gsm") || id.equals("ha_gds_admin_pool")
				|| id.equals("ha_gds_admin_region")
				|| id.equals("ha_gds_admin_manageVNCR")
				|| id.equals("ha_gds_admin_validate")
				|| id.equals("ha_gds_admin_sd"))
		{
			outcome = "goto_gds-admin";

		} else if (id.equals("ha_gds_admin_setGsm"))
		{
			outcome = "goto-set-gsm-admin-page";
		}

		// Unknown ids keep whatever outcome the parent execute produced.
		if (outcome != null)
		{
			cmdResult.setActionOutcome(outcome);
		}

		// Return command execution result
		return cmdResult;
	}

	@Override
	public EMMenuItem getMenuItem(EMContext p_emContext)
	{
		// Get menu item
		EMMenuItem mi = super.getMenuItem(p_emContext);

		// Check if link already not visible
		boolean isVisible = mi.isVisible();
		// Checkers can only hide an item. An item the parent already hid is never made visible
		// here.
		if (isVisible)
		{
			// Perform visible checks
			for (Iterator i = m_visibleCheckers.keySet().iterator(); i.hasNext();)
			{
				// Get renderCriteria associate with visible checker
				String renderCriteria = (String) i.next();

				// Get command parameters map
				Map renderCriteriaMap = (Map) getValue(renderCriteria);

				// Get visible checker
				CatDBVersionChecker visibleChecker = (CatDBVersionChecker) m_visibleCheckers
						.get(renderCriteria);

				// Update visibility
				isVisible = visibleChecker.Check(p_emContext,
						renderCriteriaMap);

				// Should we stop checking?
				if (!isVisible)
				{
					// The first failing checker wins, and the remaining checkers are skipped.
					// HashMap iteration order is unspecified, so no checker may rely on running
					// before another.
					break;
				}
			}

			// Hide the link if a check failed
			if (!isVisible)
			{
				mi.setVisible(isVisible);
			}
		}

		// Return menuitem
		return mi;
	}

	/**
	 * Each key names a command parameter whose value, a Map, is handed to the checker stored under
	 * that key. A missing parameter yields a null map, and CatDBVersionChecker treats a null map
	 * as visible.
	 */
	protected void registerVisibleChecker()
	{
		// Add built in visible renderCriteria.
		m_visibleCheckers.put("versionRenderCriteriaMap",
				new CatDBVersionChecker());
	}

}
