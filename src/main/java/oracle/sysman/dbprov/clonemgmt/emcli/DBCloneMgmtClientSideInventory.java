package oracle.sysman.dbprov.clonemgmt.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/** 
    Loads the Client Side Inventory for the "db_clone_management" emcli VERB.

    This class specifies the verb that is available for the subject  
    the FileArgRemoteVerb is loaded during usage.  

    @see DBCloneMgmtClientSideMsg
*/
public class DBCloneMgmtClientSideInventory
{
   /**
       Make a new Default Client-Side Inventory.
    */
   public static DefaultCLIControllerContext getInventory()
   {
      // One handler instance serves all four roles of the context built below, so the verb added
      // to it is visible through each of them.
      DefaultVerbHandler dvh = new DefaultVerbHandler();

      // Fully qualified bundle name, passed as a string; renaming or moving
      // DBCloneMgmtClientSideMsg breaks every message lookup without any compile error.
      String msgclass = "oracle.sysman.dbprov.clonemgmt.emcli.DBCloneMgmtClientSideMsg";
      String dbcgroup = "dbclonemgmt_help_group";
      
      // These key strings must match entries in DBCloneMgmtClientSideMsg's contents exactly, or
      // the lookup of that message fails.
      NLSKey usage = new NLSKey(msgclass, "DBCLONEMGMT_USAGE");
      NLSKey summary = new NLSKey(msgclass, "DBCLONEMGMT_SUMMARY");

      VerbKey vk = new VerbKey("em",
                              "db_clone_management", 
                              "13.1.0.0.0.0");
      // The verb is bound to the help group by this name; registerHelpGroup below must use the
      // same dbcgroup value.
      dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", 
                  null,null,  
                  usage,
                  summary,dbcgroup);

      // Register the dbclonemgmt_help_group.

      DefaultCLIControllerContext context = new
      DefaultCLIControllerContext(dvh,dvh,dvh,dvh);

      // The help group's display title comes from the bundle, and its internal id is the dbcgroup
      // string.
      NLSKey dbcGroupName = new NLSKey(msgclass, "DBCLONEMGMT_HELP_GROUP");
      context.registerHelpGroup(dbcgroup, dbcGroupName);

      return context;
   }
} // class DBCloneMgmtClientSideInventory
