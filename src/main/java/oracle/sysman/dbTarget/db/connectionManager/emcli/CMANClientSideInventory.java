/*
 * Builds the EMCLI controller context for two connection-manager verbs, cman_control and
 * cman_list_services, both run by RemoteVerb. Each verb is added to one DefaultVerbHandler with
 * usage and summary keys from the CMANClientSideMsg bundle, and both share one help group. The
 * handler then fills all four constructor slots of the context, and the group's display name is
 * registered before the context is returned.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli;

import oracle.sysman.dbTarget.db.connectionManager.emcli.rsc.CMANClientSideMsg;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class CMANClientSideInventory
{
  public static DefaultCLIControllerContext getInventory()
  {
    final DefaultVerbHandler dvh = new DefaultVerbHandler();
    NLSKey usage;
    NLSKey summary;
    NLSKey groupName;

    // The bundle's class name, so every NLSKey below resolves its key against the
    // CMANClientSideMsg table.
    final String RB = CMANClientSideMsg.class.getName();

    // Add values to the inventory
    final String helpGroup = "help_group";

    usage = new NLSKey(RB, "CMAN_CONTROL_USAGE");
    summary = new NLSKey(RB, "CMAN_CONTROL_SUMMARY");
    VerbKey vk =
      new VerbKey("em", "cman_control", "13.2.1.0.0");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb",
                null, null, usage, summary, helpGroup);

    usage = new NLSKey(RB, "CMAN_LIST_SERVICES_USAGE");
    summary = new NLSKey(RB, "CMAN_LIST_SERVICES_SUMMARY");
    vk =
        new VerbKey("em", "cman_list_services", "13.2.1.0.0");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb",
                null, null, usage, summary, helpGroup);

    // Create a DefaultCLIControllerContext
    DefaultCLIControllerContext context =
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

    groupName = new NLSKey(RB, "HELP_GROUP");
    // This id must equal the string given to each addVerb call so both verbs list under the
    // HELP_GROUP text.
    context.registerHelpGroup(helpGroup, groupName);

    return context;
  }
}
