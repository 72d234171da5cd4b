package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;

public class MasterAgentSwitchOMSSideInventory 
{


	/**
	 * Builds the CLI controller context with a verb handler that holds the
	 * switch_cluster_agent verb definition.
	 * */
	public static DefaultCLIControllerContext getInventory()
	{

		DefaultVerbHandler dvh = new DefaultVerbHandler();
		
		dvh.addVerb(MasterAgentSwitchVerb.createVerbDefinition());
		
		// The same verb handler is passed for every handler slot of the context, so this one
		// handler answers all of them.
		return new DefaultCLIControllerContext(
				dvh, dvh, dvh, dvh, dvh);
	}	
	
}
