package oracle.sysman.ha.gds.ui.menu;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * This class handles the navigation links.
 */
public class GdsShardDirectorMenuCommand extends EMNavigationMenuCommand
{
	// Constructor
	public GdsShardDirectorMenuCommand()
	{
	}

	public EMMenuCommandResult execute(EMContext p_emContext)
	{
		// Execute parent action
		EMMenuCommandResult cmdResult = super.execute(p_emContext);

		// Map the command id to a navigation outcome
		String outcome = null;
		// Only the shard director start/stop entry is mapped. Any other id leaves the parent
		// outcome untouched.
		if (getId().equals("ha_gds_sd_start_stop_menu"))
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
		// Both branches return the parent's item unchanged, so visibility is decided entirely by
		// the superclass.
		if (mi.isVisible() == false)
			return mi;
		// Return menuitem
		return mi;
	}
}
