/*
 * Registers five ADM verbs with the EM CLI, each at version "12.1.0.4.0.0", with usage and summary
 * keys from ADMClientSideMsg and one shared help group. import_adm uses ADMRemoteFileReaderVerb,
 * which attaches a local XML file's contents to the command. export_adm uses ADMRemoteFileWriter,
 * which saves the output of RemoteVerb's execute in a local file. The other three verbs use plain
 * RemoteVerb. One DefaultVerbHandler collects the verbs and is passed into the returned context
 * together with the group title key.
 */
package oracle.sysman.dbTarget.db.adm.emcli;

import oracle.sysman.dbTarget.db.adm.emcli.rsc.ADMClientSideMsg;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class ADMClientSideInventory
{
    public static DefaultCLIControllerContext getInventory() {
        final DefaultVerbHandler dvh = new DefaultVerbHandler();
        // The bundle name is taken from the class object, so renaming or moving ADMClientSideMsg
        // keeps these keys pointing at it. The verb classes below are plain strings that the
        // compiler does not check.
        final String resourceBundle = ADMClientSideMsg.class.getName();
        final String helpGroup = "adm_help_group";
        NLSKey usage = new NLSKey(resourceBundle, "ADM_IMPORT_USAGE");
        NLSKey summary = new NLSKey(resourceBundle, "ADM_IMPORT_SUMMARY");
        // The same version literal is repeated in all five VerbKeys, so a version change must
        // update each one.
        VerbKey vk = new VerbKey("em", "import_adm", "12.1.0.4.0.0");
        dvh.addVerb(vk, "oracle.sysman.dbTarget.db.adm.emcli.ADMRemoteFileReaderVerb", null, null, usage, summary, helpGroup);
        usage = new NLSKey(resourceBundle, "ADM_EXPORT_USAGE");
        summary = new NLSKey(resourceBundle, "ADM_EXPORT_SUMMARY");
        vk = new VerbKey("em", "export_adm", "12.1.0.4.0.0");
        dvh.addVerb(vk, "oracle.sysman.dbTarget.db.adm.emcli.ADMRemoteFileWriter", null, null, usage, summary, helpGroup);
        usage = new NLSKey(resourceBundle, "LIST_ADM_USAGE");
        summary = new NLSKey(resourceBundle, "LIST_ADM_SUMMARY");
        vk = new VerbKey("em", "list_adms", "12.1.0.4.0.0");
        // list_adms, associate_target_to_adm and verify_adm need no local file work, so they use
        // RemoteVerb directly.
        dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, helpGroup);
        usage = new NLSKey(resourceBundle, "ASSOCS_DB_USAGE");
        summary = new NLSKey(resourceBundle, "ASSOCS_DB_SUMMARY");
        vk = new VerbKey("em", "associate_target_to_adm", "12.1.0.4.0.0");
        dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, helpGroup);
        usage = new NLSKey(resourceBundle, "VERIFY_ADM_USAGE");
        summary = new NLSKey(resourceBundle, "VERIFY_ADM_SUMMARY");
        vk = new VerbKey("em", "verify_adm", "12.1.0.4.0.0");
        dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, helpGroup);
        final DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
        final NLSKey groupName = new NLSKey(resourceBundle, "ADM_HELP_GROUP");
        // The group key must equal helpGroup, the value passed to every addVerb above, for the
        // verbs to list under ADM_HELP_GROUP's title.
        context.registerHelpGroup(helpGroup, groupName);
        return context;
    }
}
