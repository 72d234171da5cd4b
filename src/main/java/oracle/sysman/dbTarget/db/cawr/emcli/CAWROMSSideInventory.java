/*
 * Builds the EM CLI context that offers the Central AWR verbs on the management server side. Each
 * of eight verb names is mapped to a verb class given by its fully qualified name, along with the
 * constructor parameter types and the names of the resources to pass for them. Every verb asks for
 * the same two resources, an EM user name and a repository connection. The context created at the
 * end registers a provider under each of those two names so that the verbs' constructor arguments
 * can be supplied.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class CAWROMSSideInventory 
{
  
  /**
   * Builds the EM CLI controller context holding the CAWR verbs and
   * the resource providers they need.
   * @return context       
   * 
   */
  public static DefaultCLIControllerContext getInventory() 
  {

    // One handler collects every verb registration and is later passed for all four arguments of
    // the context.
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    VerbKey vk = null;

    // Each key combines "em", the verb name and a version string, and the version is the same for
    // all eight verbs.
    vk = new VerbKey("em", "awrwh_add_src_db", "12.1.0.4.0.0");
    // The class is named by a string, and the Class array and the resource-name array line up by
    // position with a constructor taking (String emUser, Connection repConn), as in the list
    // verb's constructor; both arrays must keep that order.
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.cawr.emcli.CAWRAddDbVerb", 
                new Class[] {String.class, Connection.class}, new String[]
                {"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});

    vk = new VerbKey("em", "awrwh_remove_src_db", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.cawr.emcli.CAWRRemoveDbVerb",
                new Class[] {String.class, Connection.class}, new String[]
                {"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});

    vk = new VerbKey("em", "awrwh_list_src_dbs", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.cawr.emcli.CAWRListDbsVerb", 
                new Class[] {String.class, Connection.class}, new String[]
                {"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});

    vk = new VerbKey("em", "awrwh_reconfigure", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.cawr.emcli.CAWRReconfigVerb", 
                new Class[] {String.class, Connection.class}, new String[]
                {"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});
    
    vk = new VerbKey("em", "awrwh_reconfigure_src", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.cawr.emcli.CAWRReconfigSrcVerb", 
                new Class[] {String.class, Connection.class}, new String[]
                {"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});

    vk = new VerbKey("em","set_awr_cred", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.cawr.emcli.CAWRSetWarehouseCredVerb",
                new Class[] {String.class, Connection.class}, new String[]
                {"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});
    
    vk = new VerbKey("em","diagnose_awr", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.cawr.emcli.CAWRRunDiagnosticsVerb",
                new Class[] {String.class, Connection.class}, new String[]
                {"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});
    
    vk = new VerbKey("em","update_awr_packages", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.cawr.emcli.CAWRUpdatePackagesVerb",
                new Class[] {String.class, Connection.class}, new String[]
                {"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});

    // The same handler object fills each of the four constructor arguments.
    DefaultCLIControllerContext context =
      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    
    // Register the VRP's
    context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", 
                                         new RepConnFromOMSVRP());
    // These keys must be spelled exactly as in the resource-name arrays passed to addVerb above,
    // so that each verb's constructor arguments can be matched to a provider.
    context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", 
                                         new EMUserVRP());

    return context;
  }
}
