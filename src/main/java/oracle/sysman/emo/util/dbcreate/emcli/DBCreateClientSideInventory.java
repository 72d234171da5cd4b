package oracle.sysman.emo.util.dbcreate.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * This class provides the inventory for EM CLI
 * This is used in creating new instances of CLI Controllers
 * 
 * Registers the Verbs and returns the CLI Controller Context
 */
public class DBCreateClientSideInventory
{

  /**
   * Returns the CLI Controller Context
   * @return CLI Controller Context
   */
  public static DefaultCLIControllerContext getInventory()
  {
        // A single handler instance is passed in all four roles of the controller context below,
        // so verbs registered on it here are what the context serves.
        DefaultVerbHandler         dvh            = new DefaultVerbHandler();
        // Must match the fully qualified name of the resource bundle class in this package, or
        // usage, summary and group-name lookups will not resolve.
        String                     msgclass       = "oracle.sysman.emo.util.dbcreate.emcli.DBCreateClientSideMsg";
        String                     dbcgroup     = "dbcreate_help_group";          
        NLSKey                     usage          = new NLSKey(msgclass, DBCreateClientSideMsgID.DBCREATE_USAGE);
        NLSKey                     summary        = new NLSKey(msgclass, DBCreateClientSideMsgID.DBCREATE_SUMMARY);
        // The verb is registered under the "em" namespace as "create_database", the same name the
        // usage text tells users to type after emcli.
        VerbKey                    vk             = new VerbKey("em", "create_database", "11.2.0.0.0.0");
                                   // The verb is attached to the help group by the same string
                                   // later passed to registerHelpGroup; the two must stay
                                   // identical or the verb lands in an unnamed group.
                                   dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbcgroup);
        DefaultCLIControllerContext context       = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
        // The literal equals DBCreateClientSideMsgID.DBCREATE_HELP_GROUP, which is the key the
        // bundle maps to the group title.
        NLSKey                     dbcGroupName   = new NLSKey(msgclass, "DBCREATE_HELP_GROUP");
                                   context.registerHelpGroup(dbcgroup, dbcGroupName);
      return context;
  }
   
}
