package oracle.sysman.ha.gds.ui.menu;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * This class handles the navigation links.
 */
public class GdsShardspaceMenuCommand extends EMNavigationMenuCommand
{
	// Constructor
	public GdsShardspaceMenuCommand()
	{
	}

	public EMMenuCommandResult execute(EMContext p_emContext)
	{
		// Execute parent action
		EMMenuCommandResult cmdResult = super.execute(p_emContext);

		// Map the command id to a navigation outcome
		String outcome = null;
		// Both the shardgroups and shards entries go to the admin page. Other ids fall through to
		// the parent's result.
		if (getId().equals("ha_shardspace_admin_shardgroups")
				|| getId().equals("ha_shardspace_admin_shards"))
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
		// Both branches return the parent's item as is, so visibility rests with the superclass.
		if (mi.isVisible() == false)
			return mi;
		// Return menuitem
		return mi;
	}
}
