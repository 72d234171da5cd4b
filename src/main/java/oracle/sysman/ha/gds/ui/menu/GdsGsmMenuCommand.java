package oracle.sysman.ha.gds.ui.menu;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * This class handles the navigation links.
 */
public class GdsGsmMenuCommand extends EMNavigationMenuCommand
{
	// Constructor
	public GdsGsmMenuCommand()
	{
	}

	public EMMenuCommandResult execute(EMContext p_emContext)
	{
		// Execute parent action
		EMMenuCommandResult cmdResult = super.execute(p_emContext);

		// Map the command id to a navigation outcome
		String outcome = null;
		// Only the start/stop entry is redirected. Every other id keeps the parent's outcome.
		if (getId().equals("ha_gds_gsm_start_stop_menu"))
			outcome = "goto_gds-admin";

		if (outcome != null)
			cmdResult.setActionOutcome(outcome);
		// Return command execution result
		return cmdResult;
	}

	@Override
	public EMMenuItem getMenuItem(EMContext p_emContext)
	{
		// Get menu item
		EMMenuItem mi = super.getMenuItem(p_emContext);
		// This visibility test changes nothing, because both paths return the item the parent
		// built, unchanged.
		if (mi.isVisible() == false)
			return mi;
		// Return menuitem
		return mi;
	}
}
