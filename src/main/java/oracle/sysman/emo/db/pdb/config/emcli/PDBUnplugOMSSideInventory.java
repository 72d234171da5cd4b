/*
 * Builds an EM CLI controller context for the unplug_pluggable_database verb. The verb key maps to
 * a handler class named by string, with a Connection, a String and a PageInfo argument that come
 * from three named resources. Providers for the repository connection and the EM user are then
 * registered on the context, which is returned.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class PDBUnplugOMSSideInventory
{
	public static DefaultCLIControllerContext getInventory()
	{

		DefaultVerbHandler dvh = new DefaultVerbHandler();

		// The namespace and version strings are the same as in the create and delete inventories;
		// only the verb name differs.
		VerbKey vk = new VerbKey(new String("em"), new String("unplug_pluggable_database"), new String("12.1.0.0.0.0"));

		// Register the handler class to be called
		dvh.addVerb(vk, new String("oracle.sysman.emo.db.pdb.config.emcli.SubmitPDBUnplugDPVerb"), new Class[] {
						java.sql.Connection.class, String.class, PageInfo.class }, new String[] {
						"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });

		// The same handler instance, holding just the unplug verb, fills all four slots.
		DefaultCLIControllerContext defaultCLIControllerContext = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

		// Registering the VRPs
		defaultCLIControllerContext.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
						new RepConnFromOMSVRP());

		// Matches the EMUser resource name, so the handler's String argument comes from this
		// provider.
		defaultCLIControllerContext.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());

		return (defaultCLIControllerContext);
	}
}
