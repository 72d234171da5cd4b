/*
 * Builds the command-line client inventory for two verbs, configure_db_ha and backup_database,
 * with a shared help group. getInventory registers both verbs on one handler, each with its usage
 * and summary message keys. It then wraps that handler in a controller context and registers the
 * group's display name there. The same RecHelpGroup string ties both verbs to that group.
 */
package oracle.sysman.emo.util.rec.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class RecClientSideInventory
{

	public static DefaultCLIControllerContext getInventory()
	{

		DefaultVerbHandler dvh = new DefaultVerbHandler();

        NLSKey            usage[], summary[];
        VerbKey           vk;
        String            msgclass;
        String            RecHelpGroup;

		
        msgclass = "oracle.sysman.emo.util.rec.emcli.RecClientSideMsg";
        RecHelpGroup = "rec_help_group";

        // configure_db_ha
        vk = new VerbKey("em", "configure_db_ha", "13.2.0.2.0.0");
        
        usage = new NLSKey[2];
        summary = new NLSKey[1];

        usage[0] = new NLSKey(msgclass, "CONFIGURE_DB_HA_SETTINGS_USAGE1");
        usage[1] = new NLSKey(msgclass, "CONFIGURE_DB_HA_SETTINGS_USAGE2");
        summary[0] = new NLSKey(msgclass, "CONFIGURE_DB_HA_SETTINGS_SUMMARY");

        // The array form is used because configure_db_ha has two usage keys, shown in the order
        // USAGE1 then USAGE2.
        dvh.addVerbWithNLSKeyArray(vk,"oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",null, null, usage, summary, RecHelpGroup);

        // backup_database
        vk = new VerbKey("em", "backup_database", "13.2.0.2.0.0");        
        
        NLSKey      usageBackup      = new NLSKey(msgclass, "SCHEDULE_DB_BACKUP_USAGE");
        NLSKey      summaryBackup    = new NLSKey(msgclass, "SCHEDULE_DB_BACKUP_SUMMARY");

        // backup_database has only one usage key and one summary key, so the single-key form of
        // addVerb is enough.
        dvh.addVerb(vk,"oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",null, null, usageBackup, summaryBackup, RecHelpGroup);

		DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh, dvh);

		NLSKey      RecGroupName = new NLSKey(msgclass, "REC_HELP_GROUP");
		context.registerHelpGroup(RecHelpGroup, RecGroupName);

		return context;
	}


}
