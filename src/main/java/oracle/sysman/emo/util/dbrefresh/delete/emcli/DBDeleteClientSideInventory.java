package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * DBDeleteClientSideInventory provides the inventory for emcli
 * list which is shown when emcli verbs are invoked.
 * This DBDeleteClientSideInventory gets the usage, summary and help
 * group name from DBDeleteClientSideMsg.
 */
public class DBDeleteClientSideInventory
{
  /**
   * Gets the inventory for adding and invoking the commands
   * from the server side.
   */
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    
    // This must be the fully qualified name of DBDeleteClientSideMsg, because the bundle is looked
    // up only by this string.
    String msgclass = 
    "oracle.sysman.emo.util.dbrefresh.delete.emcli.DBDeleteClientSideMsg";
    String dbcgroup = "dbdelete_help_group";

    // Create NLSkeys to get the usage and summary for the delete database verb.
    NLSKey usage = new NLSKey(msgclass, DBDeleteClientSideMsgID.DBDELETE_USAGE);
    // The keys come from DBDeleteClientSideMsgID, so the inventory and the bundle cannot drift
    // apart on key spelling.
    NLSKey summary = new NLSKey(msgclass, DBDeleteClientSideMsgID.DBDELETE_SUMMARY);
    // now save all this information for delete database
    final VerbKey vk = new VerbKey("em", "delete_database", "12.2.0.0.0.0");
    // The verb is bound to its handler class by name. The two nulls and the group id are passed
    // through unchanged, and the group id must equal the one given to registerHelpGroup below.
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", 
                null, null, usage, summary, dbcgroup); 

    // We are all done with the saving phase, now return the controller context
    DefaultCLIControllerContext context = 
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    NLSKey dbcGroupName = new NLSKey(msgclass, 
                                     DBDeleteClientSideMsgID.DBDELETE_HELP_GROUP);
    // This uses the same group id as addVerb, so the verb is listed under the display name
    // resolved from DBDELETE_HELP_GROUP.
    context.registerHelpGroup(dbcgroup, dbcGroupName);
    return context;
  }
}
