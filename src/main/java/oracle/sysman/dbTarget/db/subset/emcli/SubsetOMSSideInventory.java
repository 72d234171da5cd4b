/*
 * Registers five subset verbs with one command-line verb handler, all under the "em" namespace and
 * one version string; each registration names the implementing class, its (String, Connection)
 * constructor signature and the context keys paired with those parameters, and the filled handler
 * is wrapped in a controller context.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
Inventory of the OMS-side subset verbs
*/
public class SubsetOMSSideInventory
{
  /**
   * Provides the list of verbs used by the subset data import/export
   * @return inventory containing list of all the verbs OMS-side required by the
   * tool
   */
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();

    // Reassigning vk later only rebinds the variable, so the key object passed here stays as
    // registered.
    VerbKey vk = new VerbKey("em", "import_subset_dump", "12.1.0.4.0.0");
    // The two arrays pair by position, so the EM user key feeds the String parameter and the
    // repository connection key the Connection parameter, matching SubsetImportDumpVerb's (emUser,
    // repConn) constructor.
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.subset.emcli.SubsetImportDumpVerb",
                new Class[] { String.class, Connection.class}, 
                new String[]{ "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});
    
    vk = new VerbKey("em", "export_subset_definition", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.subset.emcli.SubsetExportModelVerb",
                new Class[] { String.class, Connection.class}, 
                new String[]{"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection" });
    
    vk = new VerbKey("em", "import_subset_definition", "12.1.0.4.0.0");
    // SubsetImportModelVerb keeps both values, storing the connection as well as the user.
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.subset.emcli.SubsetImportModelVerb",
                new Class[] { String.class, Connection.class}, 
                new String[]{"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});
    
    vk = new VerbKey("em", "generate_subset", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.subset.emcli.GenerateSubsetVerb",
                new Class[] { String.class, Connection.class}, 
                new String[]{"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});
    
    vk = new VerbKey("em", "list_subset_definitions", "12.1.0.4.0.0");
    dvh.addVerb(vk, "oracle.sysman.dbTarget.db.subset.emcli.ListSubsetDefinitionsVerb",
            new Class[] { String.class, Connection.class}, 
            new String[]{"oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.RepositoryConnection"});
      
    
    // The same handler instance fills all four arguments of the context.
    return new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
  }
}
