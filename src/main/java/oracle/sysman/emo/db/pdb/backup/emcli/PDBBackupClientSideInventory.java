/*
 * Builds the client-side command line context for the pdb_backup verb. The verb is registered as a
 * FileArgRemoteVerb with usage and summary keys from PDBBackupClientSideMsg, and the one handler
 * is passed as all four context arguments.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class PDBBackupClientSideInventory {

	public static DefaultCLIControllerContext getInventory() {

		DefaultVerbHandler dvh = new DefaultVerbHandler();

		String msgclass = "oracle.sysman.emo.db.pdb.backup.emcli.PDBBackupClientSideMsg";

		String dbcgroup = "pdbbackup_help_group";

		NLSKey usage = new NLSKey(msgclass, "PDB_BACKUP_USAGE");
		NLSKey summary = new NLSKey(msgclass, "PDB_BACKUP_SUMMARY");
		VerbKey vk = new VerbKey("em", "pdb_backup", "12.2.0.0.0.0");
		dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, dbcgroup);

		DefaultCLIControllerContext context = new DefaultCLIControllerContext(
				dvh, dvh, dvh, dvh);

		NLSKey dbcGroupName = new NLSKey(msgclass,
				"PDB_BACKUP_HELP_GROUP");
		// This help group id must equal the one given to addVerb, so the verb appears under this
		// name.
		context.registerHelpGroup(dbcgroup, dbcGroupName);

		return context;
		
	}
}
