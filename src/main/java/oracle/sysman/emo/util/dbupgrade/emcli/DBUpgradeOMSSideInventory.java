/*
 * Builds the EM CLI controller context that exposes the upgrade_database verb at version
 * 11.2.0.0.0.0. A DefaultVerbHandler maps that verb key to a verb class given by its fully
 * qualified name, with a list of constructor argument types and a matching list of resource names.
 * The context then registers one provider under each of those resource names. getInventory creates
 * a new handler and a new context on every call, so callers share no state through this class.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * Registry for declaring Database Upgrade verbs.
 */
public class DBUpgradeOMSSideInventory 
{
  public static DefaultCLIControllerContext getInventory() 
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    VerbKey vk = new VerbKey("em", "upgrade_database","11.2.0.0.0.0");
    
    // The Class array and the String array are paired by position: Connection goes with
    // RepositoryConnection and String with EMUser, so reordering one array means reordering the
    // other the same way.
    dvh.addVerb(vk, 
                "oracle.sysman.emo.util.dbupgrade.emcli.SubmitDBUpgradeJobVerb", 
                new Class[]{Connection.class,String.class},
                new String[]{"oracle.sysman.emCLI.RepositoryConnection",
                             "oracle.sysman.emCLI.EMUser"});

    // The same handler instance is passed in all four constructor slots.
    DefaultCLIControllerContext context = 
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

      // Each provider name must match, character for character, a resource name given to addVerb
      // above.
      context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", 
                                           new RepConnFromOMSVRP());
      context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", 
                                           new EMUserVRP());

    return context;
  }
}
