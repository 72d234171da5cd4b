/*
 * Builds the command-line context for four dbreplay verbs that share one help group. getInventory
 * adds each verb to a single handler with its name, version, the FileArgRemoteVerb class, and
 * usage and summary keys from DbreplayCliClientSideMsg. It then passes that handler as every
 * argument of a controller context and registers the group's display name.
 */
package oracle.sysman.db.dbreplaycli.pojo.client;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 This class introduces the new verbs for dbreplay.
*/
public class DbreplayCliClientSideInventory
{
  /**
    The inventory contains the dbreplay verbs and their help group
  */
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    VerbKey vk;
    NLSKey usage, summary;

    // Taking the bundle name from the class keeps the keys resolving if that class is renamed or
    // moved.
    final String resourceBundle = DbreplayCliClientSideMsg.class.getName();
    final String helpGroup = "dbreplay_help_group";

    // The usage and summary variables get new keys before each verb, so every verb keeps its own
    // pair, and the key strings match DbreplayCliClientSideMsgID.
    usage = new NLSKey(resourceBundle, "IMPORT_WORKLOADS_USAGE");
    summary = new NLSKey(resourceBundle, "IMPORT_WORKLOADS_SUMMARY");
    vk = new VerbKey("em", "import_workloads", "13.1.0.0.0.0");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup);

    usage = new NLSKey(resourceBundle, "IMPORT_REPLAYS_USAGE");
    summary = new NLSKey(resourceBundle, "IMPORT_REPLAYS_SUMMARY");
    vk = new VerbKey("em", "import_replays", "13.1.0.0.0.0");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup);

    usage = new NLSKey(resourceBundle, "DISCOVER_WORKLOADS_USAGE");
    summary = new NLSKey(resourceBundle, "DISCOVER_WORKLOADS_SUMMARY");
    vk = new VerbKey("em", "discover_workloads", "13.1.0.0.0.0");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup);

    usage = new NLSKey(resourceBundle, "START_REPLAY_USAGE");
    summary = new NLSKey(resourceBundle, "START_REPLAY_SUMMARY");
    vk = new VerbKey("em", "start_replay", "13.1.0.0.0.0");
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, helpGroup);

    DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh,
        dvh, dvh, dvh);
    // The group id matches the one passed to each addVerb call, which ties all four verbs to this
    // display name.
    NLSKey groupName = new NLSKey(resourceBundle, "DBREPLAY_HELP_GROUP");
    context.registerHelpGroup(helpGroup, groupName);

    return context;
  }

}
