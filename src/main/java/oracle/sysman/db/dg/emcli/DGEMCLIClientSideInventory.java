/*
 * Builds the command-line controller context for the data-guard verbs. getInventory creates one
 * DefaultVerbHandler and passes every verb to it through the private addVerb helper. It then wraps
 * that handler in a DefaultCLIControllerContext and registers the help group the verbs were filed
 * under. A verb is described only by strings: its name, its version, and usage and summary keys
 * naming entries in the message class held in msgclass. Nothing here checks those literals against
 * the constants in DGEMCLIClientSideMsgID, so the two must be kept matching by hand.
 */
package oracle.sysman.db.dg.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class DGEMCLIClientSideInventory
{
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();

    // Fully qualified name of the message bundle class; every NLSKey built here pairs this class
    // name with a key.
    String msgclass = "oracle.sysman.db.dg.emcli.DGEMCLIClientSideMsg";
    String dgEmcliHelpGroup = "dgemcli_help_group";

    // EM_DG_DG_SWITCHOVER verb
    addVerb("switchover", "13.1.0.0.0.0","DGSWITCHOVER_USAGE","DGSWITCHOVER_SUMMARY",msgclass,dgEmcliHelpGroup,dvh);
    // The 13.2.2.0.0.0 verbs repeat earlier 13.1.0.0.0.0 ones under new names. Each pair shares a
    // summary key but keeps its own usage key, e.g. switchover and dg_switchover both use
    // DGSWITCHOVER_SUMMARY.
    addVerb("dg_switchover", "13.2.2.0.0.0", "DG_SWITCHOVER_USAGE", "DGSWITCHOVER_SUMMARY", msgclass, dgEmcliHelpGroup, dvh);
	
    // EM_DG_DG_CREATE_STANDBY verb
    addVerb("create_standby", "13.1.0.0.0.0","DGCREATESTANDBY_USAGE","DGCREATESTANDBY_SUMMARY",msgclass,dgEmcliHelpGroup,dvh);
    addVerb("create_standby_database", "13.2.2.0.0.0", "DGCREATESTANDBY_DATABASE_USAGE", "DGCREATESTANDBY_SUMMARY", msgclass, dgEmcliHelpGroup, dvh);

    // EM_DG_DG_CHANGE_PROTECT_MODE verb
	addVerb("dg_change_protection_mode", "13.1.0.0.0.0","EDITPROTMODE_USAGE","EDITPROTMODE_SUMMARY",msgclass,dgEmcliHelpGroup,dvh);

    // EM_DG_DG_FSFO verb
	addVerb("dg_configure_fsfo", "13.1.0.0.0.0","FSFO_USAGE","FSFO_SUMMARY",msgclass,dgEmcliHelpGroup,dvh);

    // EM_DG_DG_VERIFY verb
	addVerb("verify_config", "13.1.0.0.0.0","DGVERIFYCONFIG_USAGE","DGVERIFYCONFIG_SUMMARY",msgclass,dgEmcliHelpGroup,dvh);
	
	// EM_DG_DG_FAILOVER verb
    addVerb("failover", "13.1.0.0.0.0","DGFAILOVER_USAGE","DGFAILOVER_SUMMARY",msgclass,dgEmcliHelpGroup,dvh);

    // EM_DG_DG_CREATE_FAR_SYNC verb
	addVerb("create_far_sync", "13.3.1.0.0.0","CREATE_FAR_SYNC_USAGE","CREATE_FAR_SYNC_SUMMARY",msgclass,dgEmcliHelpGroup,dvh);

    // EM_DG_DG_VERIFY verb
    addVerb("dg_verify_config", "13.2.2.0.0.0", "DG_VERIFY_CONFIG_USAGE", "DGVERIFYCONFIG_SUMMARY", msgclass, dgEmcliHelpGroup, dvh);

    // EM_DG_DG_FAILOVER verb
    addVerb("dg_failover", "13.2.2.0.0.0", "DG_FAILOVER_USAGE", "DGFAILOVER_SUMMARY", msgclass, dgEmcliHelpGroup, dvh);

    // EM_DG_REMOVE_STANDBY verb
    addVerb("dg_remove_standby_database", "13.2.2.0.0.0", "DG_REMOVE_DB_USAGE", "DG_REMOVE_DB_SUMMARY", msgclass, dgEmcliHelpGroup, dvh);

    // EM_DG_REMOVE_CONFIG verb
    addVerb("dg_remove_configuration", "13.2.2.0.0.0", "DG_REMOVE_CONFIG_USAGE", "DG_REMOVE_CONFIG_SUMMARY", msgclass, dgEmcliHelpGroup, dvh);

    // EM_DG_CONVERT verb
    addVerb("dg_convert_standby", "13.2.2.0.0.0", "DGCONVERT_USAGE", "DGCONVERT_SUMMARY", msgclass, dgEmcliHelpGroup, dvh);

    // EM_DG_CONFIGURE_OBSERVERS verb
    addVerb ("dg_configure_observers", "13.3.1.0.0.0", "DGCONFIGURE_OBSERVER_USAGE", "DGCONFIGURE_OBSERVER_SUMMARY", msgclass, dgEmcliHelpGroup, dvh);

    // The one handler fills all five constructor slots.
    DefaultCLIControllerContext context =
      new DefaultCLIControllerContext(dvh,dvh,dvh,dvh,dvh);
    NLSKey dgEmcliGroupName = new NLSKey(msgclass, "DGEMCLI_HELP_GROUP");
    // Verbs were filed under the id dgemcli_help_group, while the group's display name is the
    // DGEMCLI_HELP_GROUP entry of the message class.
    context.registerHelpGroup(dgEmcliHelpGroup,dgEmcliGroupName);
    return context;
  }
  
  /**
   * Every verb goes into namespace em and maps to the same FileArgRemoteVerb class name, with the
   * two null arguments passed as they are.
   */
  private static void addVerb(String verbName, String version, String usageKey, String summaryKey, String msgclass, String helpGroup, DefaultVerbHandler dvh) 
  {
    VerbKey vk = new VerbKey("em", verbName, version);
    NLSKey usage = new NLSKey(msgclass, usageKey);
    NLSKey summary = new NLSKey(msgclass,summaryKey);
    dvh.addVerb(vk,
                "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
                null,
                null,
                usage,
                summary,
                helpGroup);
  }
  
}
