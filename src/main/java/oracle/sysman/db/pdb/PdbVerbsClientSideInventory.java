/*
 * Builds the EM CLI controller context for four PDB verbs: rename_pdb, alter_pdb_status, sync_pdb
 * and add_pdb. Each verb gets a VerbKey made from EM, its name and VERSION_NUMBER. It is paired
 * with usage and summary NLSKeys that point into PdbVerbsClientSideMsg by class name, and is added
 * to one DefaultVerbHandler under the "pdb" help group. That handler is passed four times to a
 * DefaultCLIControllerContext, which then registers the group's title key.
 */
package oracle.sysman.db.pdb;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class PdbVerbsClientSideInventory
{
	/**
	 * Both constants are assigned in the static block, so they are set once when the class
	 * initializes, before getInventory can use them.
	 */
	public static final String EM;
	public static final String VERSION_NUMBER;

	public static DefaultCLIControllerContext getInventory() {
		final DefaultVerbHandler dvh = new DefaultVerbHandler();
		// This must be the fully qualified name of the bundle class. Because it is a plain string,
		// the compiler does not check it if the class moves.
		final String msgclass = "oracle.sysman.db.pdb.PdbVerbsClientSideMsg";
		String helpGroup = "pdb";
		VerbKey vk = new VerbKey(PdbVerbsClientSideInventory.EM, "rename_pdb", PdbVerbsClientSideInventory.VERSION_NUMBER);
		NLSKey usage = new NLSKey(msgclass, "RENAME_PDB_USAGE");
		NLSKey summary = new NLSKey(msgclass, "RENAME_PDB_SUMMARY");
		// All four verbs name the same FileArgRemoteVerb implementation. Only the VerbKey and the
		// message keys differ between them.
		dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup);
		vk = new VerbKey(PdbVerbsClientSideInventory.EM, "alter_pdb_status", PdbVerbsClientSideInventory.VERSION_NUMBER);
		usage = new NLSKey(msgclass, "ALTER_PDB_USAGE");
		summary = new NLSKey(msgclass, "ALTER_PDB_SUMMARY");
		dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup);
		vk = new VerbKey(PdbVerbsClientSideInventory.EM, "sync_pdb", PdbVerbsClientSideInventory.VERSION_NUMBER);
		usage = new NLSKey(msgclass, "SYNC_PDB_USAGE");
		summary = new NLSKey(msgclass, "SYNC_PDB_SUMMARY");
		dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup);
		vk = new VerbKey(PdbVerbsClientSideInventory.EM, "add_pdb", PdbVerbsClientSideInventory.VERSION_NUMBER);
		usage = new NLSKey(msgclass, "ADD_PDB_USAGE");
		summary = new NLSKey(msgclass, "ADD_PDB_SUMMARY");
		dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup);
		// The handler is added only after the last addVerb call, so the context sees all four
		// verbs.
		final DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
		final NLSKey groupName = new NLSKey(msgclass, "PDB_HELP_GROUP");
		// The "pdb" group must match the helpGroup passed to each addVerb, so that the verbs are
		// listed under the PDB_HELP_GROUP title.
		context.registerHelpGroup(helpGroup, groupName);
		return context;
	}

	static {
		EM = "em";
		VERSION_NUMBER = "13.2.0.0.0.0";
	}
}
