/*
 * Builds the controller context that lets the CLI dispatch three verbs in the em namespace to
 * handler classes named by string. Each verb is registered with the same constructor parameter
 * types, a Connection, a String and a PageInfo, paired with resource names for the context to
 * supply. Providers are registered here for the repository connection and the EM user, but not for
 * PageInfo. One DefaultVerbHandler is passed as all four constructor arguments of the context.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class GIOMSSideInventory
{
  public GIOMSSideInventory()
  {
  }

  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    VerbKey vk = new VerbKey("em", "db_software_maintenance", "11.2.0.0.0.0");
    dvh.addVerb(vk,
      "oracle.sysman.dbprov.gis.emcli.verbs.GIMangerVerb",
      new Class[] {Connection.class,
                   String.class,
                   PageInfo.class},
                   new String[] {"oracle.sysman.emCLI.RepositoryConnection",
                                 "oracle.sysman.emCLI.EMUser",
                                 "oracle.sysman.emCLI.PageInfo"});
    
    
     // switch_database and switch_gridinfrastructure both map to the same handler class.
     // Reassigning vk is harmless because each addVerb call received its own VerbKey object.
     vk = new VerbKey("em", "switch_database", "11.2.0.0.0.0");
    dvh.addVerb(vk,
      "oracle.sysman.dbprov.gis.emcli.verbs.MigrateDBToGoldImageVerb",
      new Class[] {Connection.class,
                   String.class,
                   PageInfo.class},
                   new String[] {"oracle.sysman.emCLI.RepositoryConnection",
                                 "oracle.sysman.emCLI.EMUser",
                                 "oracle.sysman.emCLI.PageInfo"});
    
    
     vk = new VerbKey("em", "switch_gridinfrastructure", "11.2.0.0.0.0");
    dvh.addVerb(vk,
      "oracle.sysman.dbprov.gis.emcli.verbs.MigrateDBToGoldImageVerb",
      new Class[] {Connection.class,
                   String.class,
                   PageInfo.class},
                   new String[] {"oracle.sysman.emCLI.RepositoryConnection",
                                 "oracle.sysman.emCLI.EMUser",
                                 "oracle.sysman.emCLI.PageInfo"});

    DefaultCLIControllerContext context =
        new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    // These provider names have to match the resource name strings given to addVerb above for
    // those constructor arguments to be supplied.
    context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
                                         new RepConnFromOMSVRP());
    context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser",
                                         new EMUserVRP());

    return context;

  }

}
