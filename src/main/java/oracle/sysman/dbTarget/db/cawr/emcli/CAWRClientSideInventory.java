/*
 * Builds the EM CLI command context for the AWR Warehouse verbs. getInventory creates one
 * DefaultVerbHandler and registers eight verbs on it. Each verb gets a usage key and a summary key
 * that name entries in CAWRClientSideMsg, plus the same RemoteVerb class name, version string and
 * help group. The handler is then wrapped in a DefaultCLIControllerContext, and the help group's
 * display name is registered there. The locals usage, summary and vk are reused for every verb, so
 * each block must assign all three before its addVerb call.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWRClientSideMsg;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class CAWRClientSideInventory
{
	/**
	 * Each call builds a new handler and context from scratch; nothing is cached between calls.
	 */
	public static DefaultCLIControllerContext getInventory()
	{


		DefaultVerbHandler dvh = new DefaultVerbHandler();
		// The bundle is named by the fully qualified class name, so moving or renaming
		// CAWRClientSideMsg changes this value automatically; every key string paired with it
		// below must exist in that class's contents table.
		String resourceBundle = CAWRClientSideMsg.class.getName(); // resource bundle class name
		// This one id is passed to every addVerb call and again to registerHelpGroup, which is
		// what places all eight verbs under the single group named by the HELP_GROUP text.
		String helpGroup = "help_group"; // help group name
		NLSKey usage;
		NLSKey summary;
		VerbKey vk;

		/* ************************************************ */
		/* Add 'awrwh_add_src_db' verb                   */
		/* ************************************************ */
		usage = new NLSKey(resourceBundle, "ADD_DB_USAGE");
		summary = new NLSKey(resourceBundle, "ADD_DB_SUMMARY");
		// The second argument is the verb name users type after emcli, as the usage texts show;
		// the first and third arguments are identical for every verb registered here.
		vk = new VerbKey("em", "awrwh_add_src_db", "12.1.0.4.0.0");
		// All eight registrations pass the same RemoteVerb class name and the same two null
		// arguments; only the verb key and its usage and summary keys differ.
		dvh.addVerb(vk,
				"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null,
				null, usage, summary, helpGroup);

		/* ************************************************ */
		/* Add 'awrwh_remove_src_db' verb                   */
		/* ************************************************ */
		usage = new NLSKey(resourceBundle, "REMOVE_DB_USAGE");
		summary = new NLSKey(resourceBundle, "REMOVE_DB_SUMMARY");
		vk = new VerbKey("em", "awrwh_remove_src_db", "12.1.0.4.0.0");
		dvh.addVerb(vk,
				"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null,
				null, usage, summary, helpGroup);

		/* ************************************************ */
		/* Add 'awrwh_list_src_dbs' verb                   */
		/* ************************************************ */
		usage = new NLSKey(resourceBundle, "LIST_DBS_USAGE");
		summary = new NLSKey(resourceBundle, "LIST_DBS_SUMMARY");
		vk = new VerbKey("em", "awrwh_list_src_dbs", "12.1.0.4.0.0");
		dvh.addVerb(vk,
				"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null,
				null, usage, summary, helpGroup);
		/* ************************************************ */
		/* Add 'awrwh_reconfigure' verb                   */
		/* ************************************************ */
		usage = new NLSKey(resourceBundle, "RECONFIG_USAGE");
		summary = new NLSKey(resourceBundle, "RECONFIG_SUMMARY");
		vk = new VerbKey("em", "awrwh_reconfigure", "12.1.0.4.0.0");
		dvh.addVerb(vk,
				"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null,
				null, usage, summary, helpGroup);

		/* ************************************************ */
		/* Add 'awrwh_reconfigure_src' verb                   */
		/* ************************************************ */
		usage = new NLSKey(resourceBundle, "RECONFIG_SRC_USAGE");
		summary = new NLSKey(resourceBundle, "RECONFIG_SRC_SUMMARY");
		vk = new VerbKey("em", "awrwh_reconfigure_src", "12.1.0.4.0.0");
		dvh.addVerb(vk,
				"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null,
				null, usage, summary, helpGroup);
		
		/* ************************************************ */
		/* Set database credentials for AWR warehouse DB*/
		/* ************************************************ */
		
		usage = new NLSKey(resourceBundle,"SET_AWR_CRED_USAGE");
		summary = new NLSKey(resourceBundle, "SET_AWR_CRED_SUMMARY");
		// Unlike the first five verbs, this verb name has no awrwh_ prefix, and its message keys
		// use the SET_AWR_CRED stem rather than the verb name.
		vk= new VerbKey("em","set_awr_cred","12.1.0.4.0.0");
		dvh.addVerb(vk, 
				"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, 
				null, usage, summary, helpGroup);
		
		/* ************************************************ */
		/* Runs diagnostics for AWR warehouse DB*/
		/* ************************************************ */
		usage = new NLSKey(resourceBundle,"RUN_AWR_DIAG_USAGE");
		summary = new NLSKey(resourceBundle, "RUN_AWR_DIAG_SUMMARY");
		// The verb name diagnose_awr does not match its key stem RUN_AWR_DIAG, so a search by verb
		// name will not find its help texts.
		vk= new VerbKey("em","diagnose_awr","12.1.0.4.0.0");
		dvh.addVerb(vk, 
				"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, 
				null, usage, summary, helpGroup);

		/* ************************************************ */
		/* Submits an EM job to update AWR Warehouse related packages on warehouse and source DBs.*/
		/* ************************************************ */
		usage = new NLSKey(resourceBundle,"RUN_AWR_UPD_PKG_USAGE");
		summary = new NLSKey(resourceBundle, "RUN_AWR_UPD_PKG_SUMMARY");
		// Registered last; the update_awr_packages verb takes its texts from the RUN_AWR_UPD_PKG
		// keys.
		vk= new VerbKey("em","update_awr_packages","12.1.0.4.0.0");
		dvh.addVerb(vk, 
				"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, 
				null, usage, summary, helpGroup);
		
		
		  // create a default cli controller context
		DefaultCLIControllerContext context = 
			new DefaultCLIControllerContext(dvh, 
					dvh, dvh, dvh);

		// Resolves through the HELP_GROUP entry of the same bundle, whose text is "AWR Warehouse
		// Verbs".
		NLSKey groupName = new NLSKey(resourceBundle, "HELP_GROUP");

		// Links the internal group id shared by all the verbs to its translatable display name.
		context.registerHelpGroup(helpGroup, groupName);
		return context;		
	}	
}
