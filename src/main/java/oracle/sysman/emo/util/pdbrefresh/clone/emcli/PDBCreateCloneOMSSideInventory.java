/*
 * Builds the EM CLI controller context that exposes the pdb_clone_management verb at version
 * 12.2.0.0.0.0. The verb class is named by string and declares three constructor argument types: a
 * Connection, a String and a PageInfo. These are paired by position with three resource names. The
 * context is then given providers for the repository connection and user resources. A fresh
 * handler and context are built on each call.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Registry for declaring PDB clone verbs.
 */
public class PDBCreateCloneOMSSideInventory 
{
  public static DefaultCLIControllerContext getInventory() 
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    VerbKey vk = new VerbKey("em", "pdb_clone_management","12.2.0.0.0.0");

    // The third pair ties PageInfo.class to the PageInfo resource name. Both arrays must keep the
    // same length and order.
    dvh.addVerb(vk, 
                "oracle.sysman.emo.util.pdbrefresh.clone.emcli.SubmitPDBCloneDPVerb", 
                new Class[]{Connection.class,String.class,PageInfo.class},
                new String[]{"oracle.sysman.emCLI.RepositoryConnection",
                             "oracle.sysman.emCLI.EMUser",
                             "oracle.sysman.emCLI.PageInfo"});

    // One handler fills all four constructor slots, as in the database upgrade inventory.
    DefaultCLIControllerContext context = 
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

      // Provider names must exactly match the resource strings listed in addVerb for those
      // resources to be resolved by name.
      context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", 
                                           new RepConnFromOMSVRP());
      context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", 
                                           new EMUserVRP());

    return context;
  }
}
