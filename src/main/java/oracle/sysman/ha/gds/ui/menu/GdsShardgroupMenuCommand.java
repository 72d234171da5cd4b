package oracle.sysman.ha.gds.ui.menu;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * This class handles the navigation links.
 */
public class GdsShardgroupMenuCommand extends EMNavigationMenuCommand
{
	// Constructor
	public GdsShardgroupMenuCommand()
	{
	}

	public EMMenuCommandResult execute(EMContext p_emContext)
	{
		// Execute parent action
		EMMenuCommandResult cmdResult = super.execute(p_emContext);

		// Map the command id to a navigation outcome
		String outcome = null;
		// Only the shards entry is redirected. Other ids keep the parent's outcome.
		if (getId().equals("ha_shardgroup_admin_shards"))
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
