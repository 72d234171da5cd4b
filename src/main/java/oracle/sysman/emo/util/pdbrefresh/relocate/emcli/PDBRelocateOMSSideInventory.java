/*
 * Builds the command-line controller context that maps the verbs relocate_pdb and
 * complete_post_pdb_relocation, both at version 13.2.0.0.0.0, to verb classes given by their full
 * names. For each verb, the Class array lists constructor parameter types and the String array
 * names, position by position, the resources that fill them. Providers for the repository
 * connection and EM user resources are registered on the context before it is returned.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Register verbs to Oracle EM CLI framework.
 * This class would run inside the OMS context.
 */
public class PDBRelocateOMSSideInventory {

	/**
	 * To register verbs inventory to Oracle EM CLI framework.
	 * 1) relocate_pdb
	 * 2) complete_post_pdb_relocation
	 *
	 * @return DefaultCLIControllerContext
	 */
	public static DefaultCLIControllerContext getInventory() {

		DefaultVerbHandler       				 dvh = new  DefaultVerbHandler();
		VerbKey vk;
		vk = new VerbKey("em", "relocate_pdb",  "13.2.0.0.0.0");
		// Types and resource keys pair by index: Connection takes RepositoryConnection, String
		// takes EMUser and PageInfo takes PageInfo, so reordering one array without the other
		// breaks the pairing.
		dvh.addVerb(vk,"oracle.sysman.emo.util.pdbrefresh.relocate.emcli.PDBRelocateSubmitVerb",
				new Class[] { Connection.class, String.class, PageInfo.class },
				new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });

		vk = new VerbKey("em", "complete_post_pdb_relocation",  "13.2.0.0.0.0");
		dvh.addVerb(vk,"oracle.sysman.emo.util.pdbrefresh.relocate.emcli.PDBRelocatePostActionSubmitVerb",
				new Class[] { Connection.class, String.class, PageInfo.class },
				new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });

		// The single handler is passed in all four positions.
		DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

		// These keys must match, character for character, the resource names used in addVerb
		// above.
		context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
		context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());
		return context;
	}
}
