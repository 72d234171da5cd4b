/*
 * Builds the command-line controller context for the OMS side of the masking verbs. A single
 * DefaultVerbHandler records seven verbs. Each verb maps to a class name, an array of constructor
 * argument types, and a matching array of resource names. The context then gets providers that
 * supply objects for the RepositoryConnection and EMUser resource names. Each call builds a new
 * handler and context and does not reuse a previous one.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class MaskingOMSSideInventory
{
	public static DefaultCLIControllerContext getInventory()
	{
		// This one handler holds all seven verbs and is passed in all four handler positions of
		// the context below.
		DefaultVerbHandler dvh_ = new DefaultVerbHandler();
		//add seven verbs
		VerbKey vk = new VerbKey("em", "list_masking_definitions", "10.2.0.5.0.0");
		// The Class array and the name array are read side by side: index 0 needs a Connection
		// from RepositoryConnection, and index 1 needs a String from EMUser. Reordering one array
		// without the other would mismatch the constructor arguments.
		dvh_.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.ListMaskingDefinitionsVerb", 
				new Class[]{Connection.class, String.class},
				new String[]{"oracle.sysman.emCLI.RepositoryConnection","oracle.sysman.emCLI.EMUser"});
		
		// Verbs declared with three entries also ask for PageInfo as the third constructor
		// argument. The verbs declared with only two entries are list and save script.
		vk = new VerbKey("em", "reassoc_masking_definition", "10.2.0.5.0.0");
		dvh_.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.ReassociateMaskingDefinitionVerb",
				new Class[]{Connection.class, String.class, PageInfo.class},
				new String[]{"oracle.sysman.emCLI.RepositoryConnection","oracle.sysman.emCLI.EMUser","oracle.sysman.emCLI.PageInfo"});
		
		vk = new VerbKey("em", "generate_masking_script", "10.2.0.5.0.0");
		dvh_.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.GenerateMaskingScriptVerb",
				new Class[]{Connection.class, String.class, PageInfo.class},
				new String[]{"oracle.sysman.emCLI.RepositoryConnection","oracle.sysman.emCLI.EMUser","oracle.sysman.emCLI.PageInfo"});
		
		vk = new VerbKey("em", "save_masking_script", "10.2.0.5.0.0");
		dvh_.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.SaveMaskingScriptVerb",
				new Class[]{Connection.class, String.class},
				new String[]{"oracle.sysman.emCLI.RepositoryConnection","oracle.sysman.emCLI.EMUser"});

		vk = new VerbKey("em", "export_masking_definition", "10.2.0.5.0.0");
		dvh_.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.ExportMaskingDefinitionVerb",
				new Class[]{Connection.class, String.class, PageInfo.class},
				new String[]{"oracle.sysman.emCLI.RepositoryConnection","oracle.sysman.emCLI.EMUser","oracle.sysman.emCLI.PageInfo"});
		
		vk = new VerbKey("em", "import_masking_definition", "10.2.0.5.0.0");
		dvh_.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.ImportMaskingDefinitionVerb",
				new Class[]{Connection.class, String.class, PageInfo.class},
				new String[]{"oracle.sysman.emCLI.RepositoryConnection","oracle.sysman.emCLI.EMUser","oracle.sysman.emCLI.PageInfo"});
		
		vk = new VerbKey("em", "submit_masking_job", "10.2.0.5.0.0");
		dvh_.addVerb(vk, "oracle.sysman.dbTarget.db.masking.emcli.SubmitMaskingJobVerb",
				new Class[]{Connection.class, String.class, PageInfo.class},
				new String[]{"oracle.sysman.emCLI.RepositoryConnection","oracle.sysman.emCLI.EMUser","oracle.sysman.emCLI.PageInfo"});
		
    	// The same handler is supplied for every handler role the context constructor takes, so
    	// all of them resolve the seven verbs above.
    	DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh_, dvh_, dvh_, dvh_);
    	// The resource names registered here must be spelled exactly as they appear in the verb
    	// declarations above, because these strings are the key that links a provider to a
    	// constructor argument.
    	context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
        context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());
        
    	return context;
	}
}
