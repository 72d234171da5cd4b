/*
 * Builds the command-line controller context that maps five subset verbs to the client-side
 * classes that run them. Each verb is registered on one DefaultVerbHandler with localized usage
 * and summary keys from the same resource bundle and a shared help group. That handler then fills
 * all four handler slots of the context, and the group's display name is registered last.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import oracle.sysman.dbTarget.db.subset.emcli.rsc.SubsetClientSideMsg;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class SubsetClientSideInventory
{
	/**
	 * Returns the inventory that registers the subset verbs
	 *
	 */
	static public DefaultCLIControllerContext getInventory()
	{

		// initialize the inventory
		DefaultVerbHandler dvh = new DefaultVerbHandler();
		String resourceBundle = SubsetClientSideMsg.class.getName();
		String helpGroup = "subset_help_group";

		// import_subset_dump
		NLSKey usage = new NLSKey(resourceBundle, "SUBSET_IMPORT_DUMP_USAGE");
		NLSKey summary = new NLSKey(resourceBundle, "SUBSET_IMPORT_DUMP_SUMMARY");

		// Every verb key uses the em namespace and the same version string; only the verb name
		// changes between registrations.
		VerbKey vk = new VerbKey("em", "import_subset_dump", "12.1.0.4.0.0");

		// import_subset_dump and generate_subset share SubsetPasswordRemoteVerb, whose
		// readPassword picks its prompts by comparing the verb name.
		dvh.addVerb(vk,
				"oracle.sysman.dbTarget.db.subset.emcli.SubsetPasswordRemoteVerb",
				null, null, usage, summary, helpGroup);

		// import_subset_definition
		usage = new NLSKey(resourceBundle, "SUBSET_IMPORT_MODEL_USAGE");
		summary = new NLSKey(resourceBundle, "SUBSET_IMPORT_MODEL_SUMMARY");

		vk = new VerbKey("em", "import_subset_definition", "12.1.0.4.0.0");

		dvh.addVerb(vk,
				"oracle.sysman.dbTarget.db.subset.emcli.SubsetRemoteFileReadVerb",
				null, null, usage, summary, helpGroup);

		//export_subset_definition
		usage = new NLSKey(resourceBundle, "SUBSET_EXPORT_MODEL_USAGE");
		summary = new NLSKey(resourceBundle, "SUBSET_EXPORT_MODEL_SUMMARY");

		vk = new VerbKey("em", "export_subset_definition", "12.1.0.4.0.0");

		dvh.addVerb(vk,
				"oracle.sysman.dbTarget.db.subset.emcli.SubsetRemoteFileWriteVerb",
				null, null, usage, summary, helpGroup);

		//generate_subset
		usage = new NLSKey(resourceBundle, "GENERATE_SUBSET_USAGE");
		summary = new NLSKey(resourceBundle, "GENERATE_SUBSET_SUMMARY");

		vk = new VerbKey("em", "generate_subset", "12.1.0.4.0.0");

		dvh.addVerb(vk,
				"oracle.sysman.dbTarget.db.subset.emcli.SubsetPasswordRemoteVerb",
				null, null, usage, summary, helpGroup);

		//list_subset_definitions
		usage = new NLSKey(resourceBundle, "LIST_SUBSET_DEFINITIONS_USAGE");
		summary = new NLSKey(resourceBundle, "LIST_SUBSET_DEFINITIONS_SUMMARY");

		vk = new VerbKey("em", "list_subset_definitions", "12.1.0.4.0.0");

		// list_subset_definitions goes straight to the library RemoteVerb with no client-side step
		// in between.
		dvh.addVerb(vk,
				"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage,
				summary, helpGroup);

		// construct the final DefaultCLIControllerContext
		DefaultCLIControllerContext context =
		new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

		// register help group
		NLSKey groupName = new NLSKey(resourceBundle, "SUBSET_HELP_GROUP");
		// Registered under the same helpGroup string passed to each addVerb call, so the five
		// verbs are listed under this localized name.
		context.registerHelpGroup(helpGroup, groupName);

		// done
		return context;

	}
}
