package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * DBCreateCloneClientSideInventory provides the inventory for emcli
 * list which is shown when emcli verbs are invoked.
 * This DBCreateCloneClientSideInventory gets the usage, summary and help
 * group name from DBCreateCloneClientSideMsg.
 */
public class DBCreateCloneClientSideInventory
{
  /**
   * Gets the inventory for adding and invoking the commands
   * from the server side.
   */
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    
    // This must be the fully qualified name of the message bundle class. The NLSKeys below refer
    // to it only by this name, so renaming or moving the bundle needs this string changed too.
    String msgclass = 
    "oracle.sysman.emo.util.dbrefresh.clone.emcli.DBCreateCloneClientSideMsg";
    // The same group id is used twice, in addVerb and in registerHelpGroup. Both uses must match,
    // or the verb is not linked to the group's display name.
    String dbcgroup = "dbcreateclone_help_group";

    // Create NLSkeys to get the usage and summary for the create clone database verb.
    NLSKey usage = new NLSKey(msgclass, "DBCREATECLONE_USAGE");
    // The key strings here must match the keys in DBCreateCloneClientSideMsg.contents exactly.
    NLSKey summary = new NLSKey(msgclass, "DBCREATECLONE_SUMMARY");
    // now save all this information for create clone database
    final VerbKey vk = new VerbKey("em", "create_clone", "12.2.0.0.0.0");
    // The verb is bound to its handler class by name, so renaming or moving that class needs this
    // string changed too. The two nulls and the group id are passed through unchanged.
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", 
                null, null, usage, summary, dbcgroup); 

    // We are all done with the saving phase, now return the controller context
    DefaultCLIControllerContext context = 
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    // The help group's display name comes from the same bundle, under its own key.
    NLSKey dbcGroupName = new NLSKey(msgclass, 
                                     "DBCREATECLONE_HELP_GROUP");
    // The group is registered on the context after the verb is added, using the same id that was
    // passed to addVerb.
    context.registerHelpGroup(dbcgroup, dbcGroupName);
    return context;
  }
}
