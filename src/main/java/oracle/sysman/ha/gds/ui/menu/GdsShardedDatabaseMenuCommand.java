/*
 * Maps menu command ids for a sharded database target to navigation outcomes after the framework's
 * own command handling has run. execute lets the parent build the result first, then replaces its
 * action outcome only for the listed ids; getMenuItem returns the parent's item unchanged on both
 * paths.
 */
package oracle.sysman.ha.gds.ui.menu;

import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * This class handles the navigation links.
 */
public class GdsShardedDatabaseMenuCommand extends EMNavigationMenuCommand
{
	// Constructor
	public GdsShardedDatabaseMenuCommand()
	{
	}

	public EMMenuCommandResult execute(EMContext p_emContext)
	{
		// Execute parent action
		EMMenuCommandResult cmdResult = super.execute(p_emContext);

		// Map the command id to a navigation outcome
		String outcome = null;
		String id = getId();
		// Every listed id, including the region, director, VNCR and validate ids, leads to the
		// same outcome; any other id leaves outcome null.
		if (id.equals("ha_shard_gds_admin_shardspace")
				|| id.equals("ha_shard_gds_admin_add_primary_shards")
				|| id.equals("ha_shard_gds_admin_add_standby_shards")
				|| id.equals("ha_shard_gds_admin_deploy_shards")
				|| id.equals("ha_shard_gds_admin_services")
				|| id.equals("ha_shard_gds_admin_set_dg_property")
				|| id.equals("ha_shard_gds_admin_run_sql")
				|| id.equals("ha_gds_admin_sd") || id.equals("ha_gds_admin_region")
				|| id.equals("ha_gds_admin_manageVNCR")
				|| id.equals("ha_gds_admin_validate"))
			outcome = "goto_gds-admin";

		// A null outcome keeps whatever outcome the parent's execute already set.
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
		if (mi.isVisible() == false)
			return mi;
		// Return menuitem
		return mi;
	}
}
