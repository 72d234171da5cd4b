package oracle.sysman.dbprov.datasource.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * Loads the Client Side Inventory for the "data source management" emcli VERB
 * 
 * This class specifies the verb that is available for the subject the
 * FileArgRemoteVerb is loaded during usage.
 * 
 * @see DSClientSideMsg
 */
public class DSClientSideInventory {
	/**
	 * Make a new Default Client-Side Inventory.
	 */
	public static DefaultCLIControllerContext getInventory() {
		// One handler instance fills all four roles of the context below, so the verb added here
		// is seen through each of them.
		DefaultVerbHandler dvh = new DefaultVerbHandler();

		NLSKey usage = null;
		NLSKey summary = null;
		VerbKey vk = null;

		// Fully qualified bundle name, passed as a string, so renaming DSClientSideMsg breaks
		// lookups without a compile error.
		String msgclass = "oracle.sysman.dbprov.datasource.emcli.DSClientSideMsg";
		String dsgroup = "data_source_management_help_group";

		// The full help text is stored under the SUMMARY key, so usage points there.
		usage = new NLSKey(msgclass, "DATA_SOURCE_MANAGEMENT_SUMMARY");
		// The USAGE key maps to an empty string in DSClientSideMsg, so this key resolves to empty
		// text.
		summary = new NLSKey(msgclass, "DATA_SOURCE_MANAGEMENT_USAGE");

		// The verb name must match the one used in the help text, "data_source_management".
		vk = new VerbKey("em", "data_source_management",
				"11.2.0.0.0.0");
		// The verb joins the help group named dsgroup; registerHelpGroup below must use the same
		// string.
		dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage,
				summary, dsgroup);

		// Register the data_source_management_help_group.

		DefaultCLIControllerContext context = new DefaultCLIControllerContext(
				dvh, dvh, dvh, dvh);

		// Supplies the group's display title from the bundle, while dsgroup remains its internal
		// id.
		NLSKey dsGroupName = new NLSKey(msgclass,
				"DATA_SOURCE_MANAGEMENT_HELP_GROUP");
		context.registerHelpGroup(dsgroup, dsGroupName);

		return context;
	}
} // class DSClientSideInventory
