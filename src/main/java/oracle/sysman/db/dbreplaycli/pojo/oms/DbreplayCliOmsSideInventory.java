/*
 * Builds the command-line controller context for the database replay verbs by registering four
 * verb definitions with one verb handler, then passing that same handler into all four constructor
 * arguments of the context.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import oracle.sysman.db.dbreplaycli.pojo.verb.DiscoverVerb;
import oracle.sysman.db.dbreplaycli.pojo.verb.ImportReplayVerb;
import oracle.sysman.db.dbreplaycli.pojo.verb.ImportWorkloadVerb;
import oracle.sysman.db.dbreplaycli.pojo.verb.StartReplayVerb;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;

public class DbreplayCliOmsSideInventory
{
    public static DefaultCLIControllerContext getInventory()
    {
        // Create an inventory of verbs
        DefaultVerbHandler dvh = new DefaultVerbHandler();

        // Each definition comes from a static factory on its verb class.
        dvh.addVerb(DiscoverVerb.createVerbDefinition());
        dvh.addVerb(ImportReplayVerb.createVerbDefinition());
        dvh.addVerb(ImportWorkloadVerb.createVerbDefinition());
        dvh.addVerb(StartReplayVerb.createVerbDefinition());

        // Create the CLIControllerContext; the verb handler fills every role.
        return new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    }
}
