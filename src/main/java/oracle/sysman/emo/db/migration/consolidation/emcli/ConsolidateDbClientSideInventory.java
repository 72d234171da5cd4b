/*
 * Builds the EMCLI controller context for the client side of the database migration verbs. Two
 * verbs, migrate_db and the sample-XML verb, are each mapped by class name to a remote-verb class,
 * with usage and summary keys looked up in the msgclass bundle. Both verbs go into one help group,
 * whose localized title is registered after the context exists. The single DefaultVerbHandler
 * fills all five handler roles of the context.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emo.db.migration.consolidation.emcli.rsc.ConsolidateDbClientSideMsgID;

public class ConsolidateDbClientSideInventory
{

  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();

    // register verbs with the verb handler

    String msgclass = "oracle.sysman.emo.db.migration.consolidation.emcli.rsc.ConsolidateDbClientSideMsg";
    // This group id must match the id passed to registerHelpGroup below, or the verbs' group gets
    // no title.
    String consDbHelpGroup = "MOVE_DB_VERB_GROUP_NAME";

    // verb = migrate_db
    VerbKey vk = new VerbKey("em",
        "migrate_db", "13.1.0.0.0.0");

    NLSKey usage = new NLSKey(msgclass, ConsolidateDbClientSideMsgID.MOVE_DB_USAGE);

    NLSKey summary = new NLSKey(msgclass, ConsolidateDbClientSideMsgID.MOVE_DB_SUMMARY);
    // The handler is named by its fully qualified class name in a string, so a renamed class
    // breaks only at run time.
    dvh.addVerb(vk,
        "oracle.sysman.emo.db.migration.consolidation.emcli." + "ConsolidateDbRemoteVerb", null,
        null, usage, summary, consDbHelpGroup);

    // verb = get sample xml

    vk = new VerbKey("em",
        ConsolidateDbEmcliConstants.GET_SAMPLE_XML,"13.1.0.0.0.0");

    usage = new NLSKey(msgclass, ConsolidateDbClientSideMsgID.GET_SAMPLE_XML_USAGE);
    summary = new NLSKey(msgclass, ConsolidateDbClientSideMsgID.GET_SAMPLE_XML_SUMMARY);
    dvh.addVerb(vk,
        "oracle.sysman.emo.db.migration.consolidation.emcli." + "GetSampleXMLRemoteVerb", null,
        null, usage, summary, consDbHelpGroup);

    // Now do groups
    DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh,
        dvh,
        dvh,
        dvh,
        dvh);

    // register the help group
    NLSKey consDbGroupName = new NLSKey(msgclass, ConsolidateDbClientSideMsgID.MOVE_DB_HELP_GROUP);
    // The group can only be registered after the context is built, so this step follows the
    // constructor.
    context.registerHelpGroup(consDbHelpGroup, consDbGroupName);

    return context;
  }

}
