package oracle.sysman.emo.util.dbupgrade.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * DBUpgradeClientSideInventory provides the inventory for emcli
 * list which is shown when emcli verbs are invoked. 
 * This DBUpgradeClientSideInventory gets the usage, summary and help
 * group name from DBUpgradeClientSideMsg.
 */
public class DBUpgradeClientSideInventory
{
  /**
   * Gets the inventory for adding and invoking the commands
   * from the server side.
   */
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    
    // This must be the fully qualified name of DBUpgradeClientSideMsg, because the NLSKeys resolve
    // their text through this name.
    String msgclass = "oracle.sysman.emo.util.dbupgrade.emcli.DBUpgradeClientSideMsg";
    String dbugroup = "dbupgrade_help_group";

    // Create NLSkeys to get the usage and summary for the upgrade database verb.
    NLSKey usage = new NLSKey(msgclass, DBUpgradeClientSideMsgID.DBUPGRADE_USAGE);
    // The keys come from DBUpgradeClientSideMsgID, so they match the rows in
    // DBUpgradeClientSideMsg.contents.
    NLSKey summary = new NLSKey(msgclass, DBUpgradeClientSideMsgID.DBUPGRADE_SUMMARY);
    // now save all this information for upgrade database
    final VerbKey vk = new VerbKey("em", "upgrade_database", "11.2.0.0.0.0");
    // This verb uses RemoteVerb rather than FileArgRemoteVerb, the handler used by the clone and
    // delete verbs. Its version string also differs from theirs.
    dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", 
                null, null, usage, summary, dbugroup); 

    // We are all done with the saving phase, now return the controller context
    DefaultCLIControllerContext context = 
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    NLSKey dbuGroupName = new NLSKey(msgclass, 
                                     DBUpgradeClientSideMsgID.DBUPGRADE_HELP_GROUP);
    // The group id must equal the one given to addVerb for the verb to appear under this group.
    context.registerHelpGroup(dbugroup, dbuGroupName);
    return context;
  }
}
