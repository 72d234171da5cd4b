/*
 * Builds the client-side command line context for the migrate_noncdb_to_pdb verb. One
 * DefaultVerbHandler registers the verb as a RemoteVerb, with usage and summary keys looked up in
 * DBMigrateClientSideMsg, and is then passed as all four context arguments.
 */
package oracle.sysman.emo.db.migration.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class DBMigrateClientSideInventory {

	public static DefaultCLIControllerContext getInventory() {

		DefaultVerbHandler dvh = new DefaultVerbHandler();

		String msgclass = "oracle.sysman.emo.db.migration.emcli.DBMigrateClientSideMsg";

		String dbmigrategroup = "dbmigrate_help_group";

		NLSKey usage = new NLSKey(msgclass, "DBMIGRATE_USAGE");
		NLSKey summary = new NLSKey(msgclass, "DBMIGRATE_SUMMARY");
		VerbKey vk = new VerbKey("em", "migrate_noncdb_to_pdb", "12.1.0.0.0.0");
		dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbmigrategroup);

		DefaultCLIControllerContext context = new DefaultCLIControllerContext(
				dvh, dvh, dvh, dvh);

		NLSKey dbmigrateGroupName = new NLSKey(msgclass,
				"DBMIGRATE_HELP_GROUP");
		// The group id given to addVerb links to this string, which ties the verb to the localized
		// group name.
		context.registerHelpGroup(dbmigrategroup, dbmigrateGroupName);

		return context;
		
	}
}
