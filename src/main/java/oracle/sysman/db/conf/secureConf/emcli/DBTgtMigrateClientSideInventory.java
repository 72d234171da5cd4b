package oracle.sysman.db.conf.secureConf.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 This class introduces the verb that migrates a db target from tcp to tcps,
 handled on the server side as a remote verb.
*/
public class DBTgtMigrateClientSideInventory
{
  public static final String EM = "em";
  // Commands version identifier
  public static final String VERSION_NUMBER = "12.1.0.4.0.0";

  /**
    The inventory contains the migrate verb and its help group
  */
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();

    // Only slot 0 is filled below; slot 1 stays null and is handed to the verb handler as it is.
    NLSKey usage_keys[] = new NLSKey[2];
    NLSKey summary_keys[] = new NLSKey[1];

    final String msgclass = "oracle.sysman.db.conf.secureConf.emcli.DBTgtMigrateClientSideMsg";
    final String helpGroup = "discoverPush";

    // The verb name, "em" namespace and version together form the key the handler registers the
    // verb under.
    VerbKey vk = new VerbKey(EM, "migrate_db_target_from_tcp_to_tcps",VERSION_NUMBER);
    usage_keys[0] = new NLSKey(msgclass, "VERB_USAGE");
    summary_keys[0] = new NLSKey(msgclass, "VERB_SUMMARY");
    // The verb is bound to the RemoteVerb class by name, so its processing runs on the server, not
    // in this client.
    dvh.addVerbWithNLSKeyArray(vk,"oracle.sysman.emSDK.emCLI.verb.RemoteVerb",null,null,usage_keys,summary_keys,helpGroup);

    // The one handler fills all four handler roles of the context.
    DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh,dvh,dvh,dvh);
    NLSKey groupName = new NLSKey(msgclass, "VERB_HELP_GROUP");
    // The help group name must equal the one passed to addVerbWithNLSKeyArray, or the verb would
    // not be listed under this group.
    context.registerHelpGroup(helpGroup,groupName);

    return context;
  }

}
