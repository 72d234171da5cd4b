/*
 * Builds the EMCLI controller context that maps command names to Data Guard verb classes.
 * getInventory registers each name and version through addVerb into one shared DefaultVerbHandler,
 * then wraps that handler in a context and registers a provider for the repository connection
 * resource. Switchover, standby creation, config verification and failover are each registered
 * under two names that load the same verb class.
 */
package oracle.sysman.db.dg.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class DGEMCLIOMSSideInventory
{
	/**
	 * This method prepares inventory of EMCLI commands
	 * 
	 * @return
	 */
	public static DefaultCLIControllerContext getInventory()
	{
		// One handler instance collects every registration, so all addVerb calls must run before
		// the context is built from it.
		DefaultVerbHandler dvh = new DefaultVerbHandler();
		addVerb("switchover", "13.1.0.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGSwitchoverJobVerb", dvh);
		addVerb("dg_switchover", "13.2.2.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGSwitchoverJobVerb", dvh);

		addVerb("create_standby", "13.1.0.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGCreateStandbyVerb", dvh);
		addVerb("create_standby_database", "13.2.2.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGCreateStandbyVerb", dvh);

		addVerb("dg_change_protection_mode", "13.1.0.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGEditProtModeVerb", dvh);

		addVerb("dg_configure_fsfo", "13.1.0.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGFastStartFailOverVerb", dvh);

		addVerb("verify_config", "13.1.0.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGVerifyConfigVerb", dvh);
		addVerb("dg_verify_config", "13.2.2.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGVerifyConfigVerb", dvh);

		addVerb("failover", "13.1.0.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGFailoverVerb", dvh);
		addVerb("dg_failover", "13.2.2.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGFailoverVerb", dvh);
		
		addVerb("dg_remove_standby_database", "13.2.2.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGRemoveDatabaseVerb", dvh);
		
		addVerb("dg_remove_configuration", "13.2.2.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGRemoveConfigurationVerb", dvh);
		
		addVerb("dg_convert_standby", "13.2.2.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGConvertStandbyVerb", dvh);

		addVerb("create_far_sync", "13.3.1.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGCreateFarSyncVerb", dvh);
		
		addVerb("dg_configure_observers", "13.3.1.0.0.0", "oracle.sysman.db.dg.emcli.SubmitDGConfigureObserverVerb", dvh);
		

		// The same handler is passed for all four constructor arguments.
		DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

		// The provider key matches the first resource key listed in addVerb, which pairs it with
		// the Connection parameter type.
		context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
		return context;
	}

	/**
	 * Adds EMCLI commands and their dependency information in Default CLI
	 * Controller Context
	 * 
	 * @param verbName
	 * @param version
	 * @param verbFile
	 * @param dvh
	 */
	private static void addVerb(String verbName, String version, String verbFile, DefaultVerbHandler dvh)
	{
		// Names that share one class still produce distinct keys, because the verb name is part of
		// the key.
		VerbKey vk = new VerbKey("em", verbName, version);
		// The type array and the resource-key array are matched by position: Connection with the
		// repository connection, String with the EM user, PageInfo with the page info.
		dvh.addVerb(vk, verbFile, new Class[] { Connection.class, String.class, PageInfo.class }, new String[] {
		        "oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });
	}

}
