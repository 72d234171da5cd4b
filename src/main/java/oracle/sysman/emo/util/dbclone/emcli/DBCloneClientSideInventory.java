/*
 * Builds the EM CLI controller context for two database verbs, clone_database and
 * refresh_database, both filed under one help group. getInventory registers each verb on a single
 * handler with usage and summary keys read from DBCloneClientSideMsg, hands that handler to the
 * context in all five slots, and last registers the group's display name.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * A class to help inject inventory components' EM CLI Verb objects.
 */
public class DBCloneClientSideInventory {

    public static DefaultCLIControllerContext getInventory() {
        final DefaultVerbHandler dvh = new DefaultVerbHandler();
        final NLSKey[] usage_keys = new NLSKey[2];
        final NLSKey[] summary_keys = new NLSKey[1];

        // commands under the help group
        final String msgclass = DBCloneClientSideMsg.class.getName();
        // This internal group id differs from the display key DBCLONE_HELP_GROUP; both addVerb
        // calls and registerHelpGroup must use the same id.
        final String dbCloneHelpGroup = "dbclone_help_group";

        // clone command
        VerbKey vk = new VerbKey("em", "clone_database", "10.2.0.5.0.0");
        NLSKey usage = new NLSKey(msgclass, "DBCLONE_USAGE");
        NLSKey summary = new NLSKey(msgclass, "DBCLONE_SUMMARY");
        dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
                    null, null, usage, summary, dbCloneHelpGroup);

        // refresh command
        vk = new VerbKey("em", "refresh_database", "10.2.0.5.0.0");
        // The locals are reassigned for the second verb; the first addVerb call has already
        // received the earlier key objects, so its keys are unchanged.
        usage = new NLSKey(msgclass, "DBCLONE_REFRESH_USAGE");
        summary = new NLSKey(msgclass, "DBCLONE_REFRESH_SUMMARY");

        dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
                    null, null, usage, summary, dbCloneHelpGroup);

        // Build the associated CLIControllerContext and return it...
        final DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh,
                                                                                    dvh, dvh, dvh);

        final NLSKey dbCloneGroupName = new NLSKey(msgclass, "DBCLONE_HELP_GROUP");
        context.registerHelpGroup(dbCloneHelpGroup, dbCloneGroupName);

        return context;
    }
}
