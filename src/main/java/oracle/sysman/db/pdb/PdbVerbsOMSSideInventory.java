/*
 * Builds the command-line controller context for the three PDB verbs by adding each verb's
 * definition to one DefaultVerbHandler, which is passed for all five constructor arguments.
 */
package oracle.sysman.db.pdb;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;

public class PdbVerbsOMSSideInventory {

	public static DefaultCLIControllerContext getInventory() {
		DefaultVerbHandler dvh = new DefaultVerbHandler();
		dvh.addVerb(AlterPdbStatusVerb.createVerbDefinition());
		dvh.addVerb(SyncPdbVerb.createVerbDefinition());
		dvh.addVerb(AddPdbVerb.createVerbDefinition());

		return new DefaultCLIControllerContext(dvh, dvh, dvh, dvh, dvh);
	}

}
