/*
 * Builds the emcli controller context that binds three cleanup verbs, delete_oracle_restart,
 * delete_oracle_database and describe_input, to their handler classes by name. getInventory adds
 * each verb to one handler, listing the constructor parameter types and the resource names that
 * fill them. It then wraps the handler in a context and registers providers for the repository
 * connection and the EM user.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * @discussion: Builds inventory for cleanup Oracle Restart instances.
 */
public class CleanupSihaSidbOMSSideInventory
{

	public static DefaultCLIControllerContext getInventory()
	{

		DefaultVerbHandler dvh = new DefaultVerbHandler();

		VerbKey deleteHas = new VerbKey("em", "delete_oracle_restart", "11.2.0.0.0.0");
		// The Class array must match the handler's constructor, (Connection, String, PageInfo),
		// and the name array lines up with it one to one.
		dvh.addVerb(deleteHas, "oracle.sysman.dbprov.cleanupsidbsiha.emcli.CleanupSihaVerb", new Class[] { Connection.class,
				String.class, PageInfo.class },
				new String[] { "oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser",
						"oracle.sysman.emCLI.PageInfo" });

		VerbKey deleteDb = new VerbKey("em", "delete_oracle_database", "11.2.0.0.0.0");
		dvh.addVerb(deleteDb, "oracle.sysman.dbprov.cleanupsidbsiha.emcli.CleanupSidbVerb", new Class[] { Connection.class,
				String.class, PageInfo.class },
				new String[] { "oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser",
						"oracle.sysman.emCLI.PageInfo" });

		VerbKey describeCleanupInput = new VerbKey("em", "describe_input", "11.2.0.0.0.0");
		dvh.addVerb(describeCleanupInput, "oracle.sysman.dbprov.cleanupsidbsiha.emcli.DescribeInputVerbs", new Class[] {
				Connection.class, String.class, PageInfo.class },
				new String[] { "oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser",
						"oracle.sysman.emCLI.PageInfo" });

		DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

		// Providers are keyed by the same names used in the addVerb calls, so renaming a key here
		// means changing it in every verb's name array too.
		context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
		context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());

		return context;
	}

}
