/*
 * Builds the command-line controller context that registers the execute_sql verb. One handler
 * receives the verb, its remote verb class and its usage and summary text keys, then serves as
 * every handler slot of the new context. The help group the verb was filed under is given its
 * display label last.
 */
package oracle.sysman.db.adm.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * This class is required for CLI framework.
 */
public class ExecuteCmdClientSideInventory{
    /**
     * Returns the CLI controller.
     * @return DefaultCLIControllerContext the context for the CLI controller.
     */
    public static DefaultCLIControllerContext getInventory()
    {
        DefaultVerbHandler dvh = new DefaultVerbHandler();
        String msgclass =
          "oracle.sysman.db.adm.emcli.ExecuteCmdClientSideMsg";
        // Must equal the group name later passed to registerHelpGroup, since that same string
        // links the verb to the label registered below.
        String helpGroup = "executeCmd";
        VerbKey vk = new VerbKey("em", "execute_sql", "10.2.0.5.0.0");
        NLSKey usage =
               new NLSKey(msgclass, ExecuteCmdClientSideMsgID.EXECUTE_CMD_USAGE);
        NLSKey summary =
               new NLSKey(msgclass, ExecuteCmdClientSideMsgID.EXECUTE_CMD_SUMMARY);
        dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, 
                null, usage, summary, helpGroup);
 
        DefaultCLIControllerContext context =
            new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
        NLSKey groupName =
            new NLSKey(msgclass, ExecuteCmdClientSideMsgID.EXECUTE_CMD_HELP_GROUP);
        context.registerHelpGroup(helpGroup, groupName);
        return context;
    }
}
