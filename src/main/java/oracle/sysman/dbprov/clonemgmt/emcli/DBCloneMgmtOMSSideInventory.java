package oracle.sysman.dbprov.clonemgmt.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * OMS side inventory class for db_clone_management verb.
 *
 * This class registers the db_clone_management verb and its resource providers.
 * The command options of the verb are handled at the sub command level.
 *
 */
public class DBCloneMgmtOMSSideInventory {
    /**
    * Returns OMS side inventory.
    * @return DefaultCLIControllerContext
    */

   public static DefaultCLIControllerContext getInventory() {
      DefaultVerbHandler dvh = new DefaultVerbHandler();
      // Register the db_clone_management verb.
      VerbKey vk = new VerbKey("em", "db_clone_management",
            "13.1.0.0.0.0");

      // The controller class is named by string and built by reflection. Its constructor must
      // match the parameter types (Connection, String, PageInfo) in this order, and each type is
      // paired with the resource key at the same index.
      dvh.addVerb(vk, "oracle.sysman.dbprov.clonemgmt.emcli.DBCloneMgmtController", new Class[] { Connection.class,
            String.class, PageInfo.class },
            new String[] { "oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser",
            "oracle.sysman.emCLI.PageInfo"});

      // The single handler fills all four roles the context needs.
      DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

      // Each key used in addVerb needs a provider registered under that exact name. Only the
      // connection and user providers are added here.
      context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
            new RepConnFromOMSVRP());

      context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());

      return context;
   }

}
