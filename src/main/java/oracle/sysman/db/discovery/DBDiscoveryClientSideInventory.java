/*
 * Builds the command-line controller context for the discovery verbs discover_db,
 * add_cloud_db_target and add_avdf_target. Each verb gets a key of namespace, name and version,
 * plus usage and summary keys into a message bundle class. All three go into one shared
 * DefaultVerbHandler, and that handler is wrapped in the context where the help group is
 * registered.
 */
package oracle.sysman.db.discovery;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class DBDiscoveryClientSideInventory
{
  public static final String EM = "em";

  /**
   * Used by discover_db and add_cloud_db_target; add_avdf_target passes 13.5.1.0.0.0 instead.
   */
  public static final String VERSION_NUMBER = "12.1.0.4.0.0";

  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();

    String msgclass = "oracle.sysman.db.discovery.DBDiscoveryClientSideMsg";
    String helpGroup = "discoverPush";

    // discover DB verb
    VerbKey vk = new VerbKey(EM, "discover_db", VERSION_NUMBER);
    NLSKey usage = new NLSKey(msgclass, "DB_DISCOVER_PUSH_USAGE");
    NLSKey summary = new NLSKey(msgclass,"DB_DISCOVER_PUSH_SUMMARY");
    dvh.addVerb(vk,
                "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
                null,
                null,
                usage,
                summary,
                helpGroup);
	// add cloud db verb		
	vk = new VerbKey(EM, "add_cloud_db_target", VERSION_NUMBER);
    usage = new NLSKey(msgclass, "CLOUD_DB_DISCOVER_PUSH_USAGE");
    summary = new NLSKey(msgclass,"CLOUD_DB_DISCOVER_PUSH_SUMMARY");
    // discover_db maps to FileArgRemoteVerb, while this verb and the AVDF verb map to RemoteVerb.
    dvh.addVerb(vk,
                "oracle.sysman.emSDK.emCLI.verb.RemoteVerb",
                null,
                null,
                usage,
                summary,
                helpGroup);
    
	// add AVDF target verb		
	vk = new VerbKey(EM, "add_avdf_target", "13.5.1.0.0.0");
    // The AVDF keys live in their own bundle class.
    String msgclass2 = "oracle.sysman.db.discovery.AVDFDiscoveryClientSideMsg";
    usage = new NLSKey(msgclass2, "AVDF_DISCOVER_PUSH_USAGE");
    summary = new NLSKey(msgclass2,"AVDF_DISCOVER_PUSH_SUMMARY");
    dvh.addVerb(vk,
                "oracle.sysman.emSDK.emCLI.verb.RemoteVerb",
                null,
                null,
                usage,
                summary,
                helpGroup);
    
    DefaultCLIControllerContext context =
      new DefaultCLIControllerContext(dvh,dvh,dvh,dvh);
    NLSKey groupName = new NLSKey(msgclass, "DB_DISCOVER_PUSH_HELP_GROUP");
    // All three verbs sit under discoverPush, and that id is registered twice, once with each
    // bundle's display key; both keys map to the same title text.
    context.registerHelpGroup(helpGroup, groupName);
    NLSKey groupName2 = new NLSKey(msgclass2, "AVDF_DISCOVER_PUSH_HELP_GROUP");
    context.registerHelpGroup(helpGroup, groupName2);
    return context;
  }

}
